/*
 * Tests the BitmapUtil singleton against real bundled assets copied to temporary files and a
 * recording content provider registered under the media authority. Store answers each query with
 * one row, or with none for the NONE uri, and fills the row with a path or an orientation
 * depending on the first projected column; it also records every insert. The tests cover decoding
 * with subsampling, bounds-only option reads, sample-size arithmetic, EXIF and angle conversions,
 * the gallery insert and share intent, transforms and slicing, and drawable conversion and size
 * reports.
 */
package org.dalnetro.toiletpaper.util;

import static android.graphics.Bitmap.Config.*;
import static android.media.ExifInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.res.Resources;
import android.database.*;
import android.graphics.*;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.*;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore.Images.Media;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();
    BitmapUtil u = BitmapUtil.getInstance();
    // 30x32
    static final int STAR = android.R.drawable.btn_star_big_on;
    static final Uri ONE = Uri.parse("content://media/x/1"), NONE = Uri.parse("content://media/x/none");

    public static class Store extends ContentProvider {
        /**
         * inserts and uris grow together, so index i in each belongs to the same insert call.
         */
        final List<ContentValues> inserts = new ArrayList<>();
        final List<Uri> uris = new ArrayList<>();
        String data;
        /**
         * Tests set these before querying; query returns one of them as its single column.
         */
        int orientation;
        Cursor last;

        public Cursor query(Uri uri, String[] proj, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(proj);
            // The first projection entry picks the value: DATA gets data, and any other column
            // gets orientation boxed as an Integer.
            if (!uri.equals(NONE)) c.addRow(new Object[] {proj[0].equals(Media.DATA) ? data : orientation});
            // Kept in last so tests can check that the caller closed the cursor.
            return last = c;
        }

        public Uri insert(Uri uri, ContentValues v) {
            uris.add(uri);
            inserts.add(v);
            // Ids count from 1, so the second insert returns id 2, as the share test expects.
            return ContentUris.withAppendedId(uri, inserts.size());
        }

        public boolean onCreate() { return true; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public String getType(Uri uri) { return null; }
    }

    /**
     * Copies an asset to a real file so that path-based decoders and ExifInterface can open it.
     */
    File asset(String name) throws IOException {
        File f = tmp.newFile();
        try (InputStream in = app.getAssets().open(name)) {
            Files.write(f.toPath(), in.readAllBytes());
        }
        return f;
    }

    String tagged(int exif) throws IOException {
        // Writes the orientation tag into a fresh copy of the 100x140 zhishi.png and returns the
        // copy's path.
        String path = asset("game/zhishi.png").getPath();
        ExifInterface e = new ExifInterface(path);
        e.setAttribute(TAG_ORIENTATION, "" + exif);
        e.saveAttributes();
        return path;
    }

    // Whether this process still holds a descriptor open on the file.
    static boolean open(String path) throws IOException {
        // Each entry under /proc/self/fd links to a file the process holds open; entries that
        // close during the scan throw and are skipped.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                if (Files.readSymbolicLink(fd.toPath()).equals(Paths.get(path).toRealPath())) return true;
            } catch (IOException gone) {
            }
        }
        return false;
    }

    static void size(int w, int h, Bitmap b) {
        // Compares WxH strings so that a failure shows both dimensions at once.
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
    }

    static void size(int w, int h, Options o) {
        assertEquals(w + "x" + h, o.outWidth + "x" + o.outHeight);
    }

    static void pieces(int n, int w, int h, List<Bitmap> p) {
        assertEquals(n, p.size());
        size(w, h, p.get(n - 1));
    }

    static Drawable color(int c) {
        // Gives a solid colour a 30x10 intrinsic size, since a plain ColorDrawable reports none.
        return new ColorDrawable(c) {
            public int getIntrinsicWidth() { return 30; }
            public int getIntrinsicHeight() { return 10; }
        };
    }

    @Test public void loadsWithSubsampling() throws IOException {
        Resources res = app.getResources();
        String bg = asset("main/bg.png").getPath();
        Robolectric.setupContentProvider(Store.class, "media").data = bg;
        // The file is 1067x1920: the plain call yields half that, 533x960, and a sample of 4 gives
        // 1067/4 by 1920/4, which is 266x480.
        size(533, 960, u.getImageFromAssetsFile(res, "main/bg.png"));
        size(266, 480, u.getImageFromAssetsFile(res, "main/bg.png", 4));
        // The resource decode halves STAR's 30x32 to 15x16, while readBitMap keeps the full size.
        size(15, 16, u.getImageFromResourceFile(res, STAR));
        size(30, 32, u.readBitMap(STAR, app));
        // A path decode with RGB_565 keeps that config, and the check below proves the file was
        // closed afterward.
        Bitmap sd = u.getImageFromSDsFile(bg, RGB_565);
        size(533, 960, sd);
        assertEquals(RGB_565, sd.getConfig());
        assertFalse(open(bg));
        // The uri overload resolves ONE to bg through Store's data column, then samples by 4.
        size(266, 480, u.getImageFromSDsFile(app, ONE, 4, ARGB_8888));
        // A missing file gives null rather than an exception.
        assertNull(u.getImageFromSDsFile(bg + "-gone", ARGB_8888));
        // 1920/600 = 3 beats 1067/600 = 1
        size(355, 640, u.sampledBitmapFromFile(bg, 600, 600));
        size(355, 640, u.sampledBitmapFromStream(new FileInputStream(bg), u.getOptionFromFileName(bg), 600, 600));
        size(10, 10, u.sampledBitmapFromResource(res, STAR, 10));
        // sampled to 56x101, then scaled to fit 100x100
        size(55, 100, u.sampleZoomFromFile(bg, 100));
        // Fitting STAR into 8 gives 7x8, from 30 times 8/32 = 7.5 rounded down, and leaves the
        // source unrecycled.
        Bitmap same = u.sampleZoomFromResource(res, STAR, 8);
        size(7, 8, same);
        assertFalse(same.isRecycled());
        // Returns exactly the requested 200x100 even though the source is 1067x1920.
        size(200, 100, u.getImageThumbnail(bg, 200, 100));
    }

    @Test public void sizesAndSampleSize() throws IOException {
        File f = asset("faile/dialog_bg.png");
        // Bounds-only reads: faile/dialog_bg.png is 800x600 and zhishi.png is 100x140.
        size(800, 600, u.getOptionFromFileName(f.getPath()));
        size(30, 32, u.getOptionFromResource(app.getResources(), STAR));
        size(100, 140, u.getOptionFromStream(app.getAssets().open("game/zhishi.png")));
        Options o = u.getOptionFromByte(Files.readAllBytes(f.toPath()));
        size(800, 600, o);
        // Returns 0 when the target equals the image size; otherwise it takes the larger ratio:
        // max(800/100, 600/100) = 8, and max(800/400, 600/100) = 6.
        assertEquals(0, u.calculateInSampleSize(o, 800, 600));
        assertEquals(8, u.calculateInSampleSize(o, 100, 100));
        assertEquals(6, u.calculateInSampleSize(o, 400, 100));
    }

    @Test public void orientation() throws IOException {
        // Each EXIF rotation maps to 90, 180 or 270 degrees in both directions and is read back
        // from a tagged file.
        int[] exif = {ORIENTATION_ROTATE_90, ORIENTATION_ROTATE_180, ORIENTATION_ROTATE_270};
        for (int i = 0; i < 3; i++) {
            int deg = 90 * (i + 1);
            assertEquals(exif[i], u.degreesToExifOrientation(deg));
            assertEquals(deg, u.exifOrientationToDegrees(exif[i]), 0);
            assertEquals(deg, u.getExifOrientation(tagged(exif[i])));
        }
        // An angle that is not a multiple of 90, such as 89.9, maps to normal, and a flip tag
        // counts as 0 degrees.
        assertEquals(ORIENTATION_NORMAL, u.degreesToExifOrientation(89.9f));
        assertEquals(0, u.exifOrientationToDegrees(ORIENTATION_FLIP_HORIZONTAL), 0);
        assertEquals(0, u.getExifOrientation(tagged(ORIENTATION_FLIP_HORIZONTAL)));
        // -1 is OrientationEventListener.ORIENTATION_UNKNOWN
        int[] in = {-1, 44, 45, 134, 135, 224, 225, 314, 315, 405};
        // Rounds to the nearest quarter turn, with 45 rounding up: 44 gives 0, 45 gives 90, 315
        // wraps to 0 and 405 to 90.
        int[] out = {0, 0, 90, 90, 180, 180, 270, 270, 0, 90};
        for (int i = 0; i < in.length; i++) assertEquals("" + in[i], out[i], u.roundOrientation(in[i]));
        // An untagged file and a missing path both give 0.
        assertEquals(0, u.getExifOrientation(asset("game/zhishi.png").getPath()));
        assertEquals(0, u.getExifOrientation(tmp.getRoot() + "/gone.jpg"));
        Store s = Robolectric.setupContentProvider(Store.class, "media");
        s.orientation = 90;
        assertEquals(90, u.getImageOrientation(app, ONE));
        // getImageOrientation closes its cursor, and when there is no row it returns -1.
        assertTrue(s.last.isClosed());
        assertEquals(-1, u.getImageOrientation(app, NONE));
    }

    @Test public void galleryAndSharing() throws IOException {
        Store s = Robolectric.setupContentProvider(Store.class, "media");
        String path = tagged(ORIENTATION_ROTATE_270);
        // The missing path inserts nothing, so only the real file reaches the provider, once, at
        // the external images uri.
        u.refreshGallery(app, path + "-gone");
        u.refreshGallery(app, path);
        assertEquals(Arrays.asList(Media.EXTERNAL_CONTENT_URI), s.uris);
        ContentValues v = s.inserts.get(0);
        assertEquals(path, v.getAsString(Media.DATA));
        // The insert carries the rotation of 270 read from the file's tag, the file's name and
        // length, and the mime type image/jpeg.
        assertEquals(270, (int) v.getAsInteger(Media.ORIENTATION));
        assertEquals(new File(path).getName(), v.getAsString(Media.TITLE));
        assertEquals(new File(path).length(), (long) v.getAsLong(Media.SIZE));
        assertEquals("image/jpeg", v.getAsString(Media.MIME_TYPE));

        s.data = "/pics/a.png";
        assertEquals("/pics/a.png", u.getImagePathFromURI(app, ONE));
        assertTrue(s.last.isClosed());
        // No row gives a null path, and id 0 throws Resources.NotFoundException.
        assertNull(u.getImagePathFromURI(app, NONE));
        assertThrows(Resources.NotFoundException.class, () -> u.getImagePathFromId(app, 0));

        // A plain file named temp in place of the directory makes savePic return null; once it is
        // deleted, savePic creates the directory and writes the bytes.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp");
        dir.getParentFile().mkdirs();
        assertTrue(dir.createNewFile());
        assertNull(u.savePic(new byte[] {1}));
        assertTrue(dir.delete());
        File pic = u.savePic(new byte[] {1, 2, 3});
        assertEquals(dir, pic.getParentFile());
        // The name is IMG_, an 8-digit date, an underscore, a 6-digit time and .jpg.
        assertTrue(pic.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(pic.toPath()));

        // Id 2, because the gallery refresh above made the first insert; the resolver sends writes
        // for this uri into jpeg.
        Uri shared = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, 2);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(act.getContentResolver()).registerOutputStream(shared, jpeg);
        // Inserts the image, writes it to the returned uri and starts a chooser that wraps an
        // ACTION_SEND of image/png.
        u.shareBitmapAndText(act, Bitmap.createBitmap(40, 20, ARGB_8888), "Share via");
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals("\u5206\u4eab", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(shared, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The written stream decodes back to the 40x20 source size.
        size(40, 20, BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size()));
    }

    @Test public void transforms() {
        Bitmap b = Bitmap.createBitmap(40, 20, ARGB_8888);
        // Both calls use an 80x10 target; the call with true and 90 returns it turned a quarter,
        // 10x80.
        size(10, 80, u.zoomImg(b, 80, 10, true, 90));
        size(80, 10, u.zoomImg(b, 80, 10, false, 0));
        // Rotating by 90 swaps the sides, and overTurnBitmap keeps them.
        size(20, 40, u.rotateBitmap(b, 90));
        size(40, 20, u.overTurnBitmap(b));
        Bitmap round = u.getRoundedCornerBitmap(Bitmap.createBitmap(40, 20, RGB_565), 4);
        size(40, 20, round);
        // Comes back as ARGB_8888 even from an RGB_565 source.
        assertEquals(ARGB_8888, round.getConfig());
        int[][] at = {{0, 0}, {0, 10}, {20, 0}, {20, 10}, {22, 11}};
        // Marks each expected piece origin with the values 1 to 5: the four quarter corners and
        // 22,11.
        for (int i = 0; i < at.length; i++) b.setPixel(at[i][0], at[i][1], i + 1);
        List<Bitmap> p = u.createImagePieces(b, 2, 2);
        assertEquals(4, p.size());
        for (int i = 0; i < 4; i++) {
            size(20, 10, p.get(i));
            // Pieces are ordered column by column: index 1 starts at 0,10 and index 2 at 20,0.
            assertEquals(i + 1, p.get(i).getPixel(0, 0));
        }
        p = u.createImagePieces(b, 2, 2, 4, 2);
        // (40 - 4) / 2 by (20 - 2) / 2; the last piece starts at 22,11
        pieces(4, 18, 9, p);
        assertEquals(5, p.get(3).getPixel(0, 0));
        // Scaled to 60x30 first, then cut into 3 columns by 2 rows of 20x15.
        pieces(6, 20, 15, u.createImagePiecesScaled(b, 60, 30, 3, 2));
        // A nine-grid of 40x20 gives pieces of 40/3 = 13 by 20/3 = 6.
        pieces(9, 13, 6, u.getNineGridImage(b));
        // (40 - 2) / 3 by (20 - 2) / 3
        pieces(9, 12, 6, u.getNineGridImage(b, 1));
    }

    @Test public void conversionsAndReports() {
        Bitmap ob = u.drawableToBitmap(color(Color.RED));
        // An opaque colour yields RGB_565 at the drawable's 30x10, while the half-transparent 0x80
        // alpha yields ARGB_8888.
        size(30, 10, ob);
        assertEquals(RGB_565, ob.getConfig());
        assertEquals(ARGB_8888, u.drawableToBitmap(color(0x80FF0000)).getConfig());
        Bitmap b = Bitmap.createBitmap(100, 100, ARGB_8888);
        // The round trip returns the very same bitmap object, and a drawable that is not
        // bitmap-backed fails the cast.
        assertSame(b, u.convertDrawable2BitmapSimple(u.convertBitmap2Drawable(b)));
        assertThrows(ClassCastException.class, () -> u.convertDrawable2BitmapSimple(color(0)));
        byte[] png = u.getBitmapBytes(b);
        // The encoded bytes decode back to 100x100.
        size(100, 100, BitmapFactory.decodeByteArray(png, 0, png.length));

        PrintStream old = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        // Null prints nothing, so only one line appears.
        u.printLong(null);
        // A 100x100 ARGB_8888 bitmap holds 100*100*4 = 40000 bytes.
        u.printLong(b);
        System.setOut(old);
        // 40000 bytes = 39 whole KB = 0.0380859375 MB
        assertEquals("0.0380859375-----------", log.toString().trim());
        u.showLong(app, null);
        // Null shows no toast, and the bitmap shows the same text that printLong printed.
        assertEquals(0, ShadowToast.shownToastCount());
        u.showLong(app, b);
        assertEquals("0.0380859375-----------", ShadowToast.getTextOfLatestToast());
        u.ourBitmapRecycle(null);
        // Recycling null does nothing, while a real bitmap ends up recycled.
        u.ourBitmapRecycle(b);
        assertTrue(b.isRecycled());
    }
}
