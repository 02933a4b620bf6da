/*
 * Loads, resizes, crops, rotates, converts and saves Android bitmaps, and reads image paths and
 * orientation from MediaStore and EXIF data. Most loaders decode in two passes: a bounds-only pass
 * fills outWidth and outHeight, calculateInSampleSize turns those and a target size into a sample
 * factor, and a second decode reads the reduced image. The zoom helpers build on those sampled
 * loaders, then scale with a Matrix through Bitmap.createBitmap and recycle the intermediate
 * bitmap when a new one was made. Shared state is a single lazily created instance returned by
 * getInstance; every method works only on its arguments.
 */
package org.dalnetro.toiletpaper.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.OrientationEventListener;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 工具包 说明: Bitmap 相关工具类 
 */
public class BitmapUtil {
	/**
	 * Holds the one instance handed out by getInstance; it stays null until the first call.
	 */
	private static BitmapUtil bitmapUtil;

	/**
	 * Private, so getInstance is the only way to get an object of this class.
	 */
	private BitmapUtil() {
		super();
	}

	/**
	 * 刷新相册
	 * 
	 * @param context
	 *            Context As Activity
	 * @param imageFile
	 *            The full path，图片文件的位置
	 */
	public void refreshGallery(Context context, String imageFile) {
		// Adds a MediaStore row that points at an existing file, so that image shows up in gallery
		// queries; nothing happens when the path does not exist.
		ContentResolver localContentResolver = context.getContentResolver();
		Uri localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		File localFile = new File(imageFile);
		if (localFile.exists()) {
			String photoName = localFile.getName();
			String displayName = localFile.getName();
			String filePath = localFile.getAbsolutePath();
			long time = System.currentTimeMillis();
			long size = localFile.length();
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, photoName);// 名称
			values.put(MediaStore.Images.Media.DATE_ADDED, time);
			values.put(MediaStore.Images.Media.DATE_MODIFIED, time);
			values.put(MediaStore.Images.Media.DATE_TAKEN, time);
			values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);// 显示名称
			// The MIME type is fixed to JPEG whatever the file actually holds.
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			// Stores the EXIF rotation in degrees (0, 90, 180 or 270); a file without readable
			// EXIF gets 0.
			int jpegOrientation = getExifOrientation(imageFile);

			values.put(MediaStore.Images.Media.ORIENTATION, jpegOrientation);
			values.put(MediaStore.Images.Media.DATA, filePath);
			values.put(MediaStore.Images.Media.SIZE, size);
			localContentResolver.insert(localUri, values);
		}
	}

	/**
	 * 分享Bitmap
	 */
	public void shareBitmapAndText(Context context, Bitmap shareBitmap, String shareText) {
		/* Create the Intent */
		final Intent intent = new Intent(Intent.ACTION_SEND);
		/* Fill it with Data */
		// 分享的内容
		intent.setType("image/png");
		// 分享的主题，邮件分享或者短信分享才会用到
		intent.putExtra(Intent.EXTRA_SUBJECT, "\u5206\u4eab");
		// 添加图片
		Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), shareBitmap, null, null));

		// The stream extra is a content URI created by insertImage, which writes the bitmap into
		// MediaStore before the share sheet opens, so every share adds an image to the gallery.
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		context.startActivity(Intent.createChooser(intent, shareText));
	}

	/* SDCard Photos SavePath */
	public File savePic(byte[] jpegData) {
		// Writes to a "temp" folder under the public Pictures directory and creates it when
		// missing; if it can't be created, the method returns null without writing.
		File dirs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp");
		if (dirs.exists() || dirs.mkdirs()) {
			// Names are only precise to the second, so two calls in the same second produce the
			// same name, and the second write truncates and replaces the first file.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			File photoFile = new File(dirs.getAbsolutePath() + File.separator + "IMG_" + timeStamp + ".jpg");
			System.out.println(photoFile.getAbsolutePath() + "--A--");
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(photoFile);
				fos.write(jpegData);
				fos.flush();
				fos.close();
				// The stream is closed here and again in finally; the finally close is what
				// releases the file if write or flush throws, in which case null is returned.
				return photoFile;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static BitmapUtil getInstance() {
		if (bitmapUtil == null) {
			bitmapUtil = new BitmapUtil();
		}
		return bitmapUtil;
	}

	/**
	 * @param fileName
	 *            文件名称: 只需要文件名称加文件后缀,文件在/assets/fileName
	 * @return 返回从assets目录中获取的图片资源 Bitmap
	 */
	public Bitmap getImageFromAssetsFile(Resources res, String fileName) {
		// Uses a sample factor of 2, which halves width and height and so needs about a quarter of
		// the memory.
		return getImageFromAssetsFile(res, fileName, 2);
	}

	/**
	 * @param inSampleSize
	 *            缩放倍数因子,小于1不缩放,内存约为原来的1/inSampleSize^2
	 * @param fileName
	 *            同{@link BitmapUtil#getImageFromAssetsFile(Resources, String)}
	 * @return 同{@link BitmapUtil#getImageFromAssetsFile(Resources, String)}
	 */
	public Bitmap getImageFromAssetsFile(Resources res, String fileName, int inSampleSize) {
		Bitmap image = null;
		InputStream is = null;
		try {
			is = res.getAssets().open(fileName);
			Options options = new Options();
			options.inSampleSize = inSampleSize;
			// This first decode is at full size and serves only to learn the dimensions; the
			// bitmap is recycled at once, and the stream is reopened because decoding has consumed
			// it.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			ourBitmapRecycle(bitmap);
			// 第一次解码已读完输入流，需重新打开
			is.close();
			is = res.getAssets().open(fileName);
			// The second decode applies inSampleSize, so with 2 an image of 1000x800 comes back as
			// 500x400; any IOException is printed and null is returned.
			image = BitmapFactory.decodeStream(is, rect, options);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return image;
	}

	public Bitmap getImageFromResourceFile(Resources res, int resourceId) {
		// Same default factor of 2 as the assets loader.
		return getImageFromResourceFile(res, resourceId, 2);
	}

	/**
	 * @param resourceId
	 *            图片id
	 * @param inSampleSize
	 *            预读取图片的大小
	 * @return 转换后的图片
	 */
	public Bitmap getImageFromResourceFile(Resources res, int resourceId, int inSampleSize) {
		Options options = new Options();
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// inJustDecodeBounds is false, so this returns a real bitmap, scaled down by inSampleSize.
		return BitmapFactory.decodeResource(res, resourceId, options);
	}

	/**
	 * 缩放读取sd卡内图片
	 * 
	 * @param fileName
	 *            读取图片的全路径
	 * @param format
	 *            关于这个{@link Config}参数请参照: {@link BitmapFactory#decodeStream(InputStream, android.graphics.Rect, Options)}
	 * @return Bitmap 图片
	 */
	public Bitmap getImageFromSDsFile(String fileName, Config format) {
		// Loads with a sample factor of 2 and the pixel format given.
		return getImageFromSDsFile(fileName, 2, format);
	}

	/**
	 * 
	 * 缩放读取sd卡内图片
	 * 
	 * @param fileName
	 *            读取图片的全路径
	 * @param inSampleSize
	 *            本次图片缩放的倍数
	 * @param format
	 *            关于这个{@link Config}参数请参照: {@link BitmapFactory#decodeStream(InputStream, android.graphics.Rect, Options)}
	 * @return 缩放后的图片
	 */
	public Bitmap getImageFromSDsFile(String fileName, int inSampleSize, Config format) {
		File portraitF = new File(fileName);
		if (portraitF.exists()) {
			InputStream is = null;
			try {
				is = new FileInputStream(portraitF);
				BufferedInputStream bis = new BufferedInputStream(is);
				// The options come back from a bounds-only decode and are reused for the real
				// decode, so inJustDecodeBounds must be set back to false below, or decodeStream
				// returns no pixels.
				BitmapFactory.Options option = this.getOptionFromFileName(fileName);
				int width = option.outWidth;
				int height = option.outHeight;
				Rect rect = new Rect(0, 0, width, height);
				option.inSampleSize = inSampleSize;
				option.inJustDecodeBounds = false;
				option.inPurgeable = true;
				option.inInputShareable = true;
				option.inPreferredConfig = format;
				// A null bitmap falls through to the final return null, as does a missing file.
				Bitmap bitmap = BitmapFactory.decodeStream(bis, rect, option);
				if (bitmap != null) {
					return bitmap;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						// Closing the FileInputStream also releases the buffered wrapper, which
						// holds no other resource.
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		return null;
	}

	/**
	 * 缩放读取sd卡内图片
	 * 
	 * @param uri
	 *            图片的URI
	 * @param format
	 *            关于这个{@link Config}参数请参照: {@link BitmapFactory#decodeStream(InputStream, android.graphics.Rect, Options)}
	 * @return Bitmap 图片
	 */
	public Bitmap getImageFromSDsFile(Context context, Uri uri, Config format) {
		// Resolves the URI to a file path first, so it only works for URIs whose provider exposes
		// a DATA column.
		String fileName = getImagePathFromURI(context, uri);
		return getImageFromSDsFile(fileName, format);
	}

	/**
	 * 
	 * 缩放读取sd卡内图片
	 * 
	 * @param uri
	 *            图片的URI
	 * @param inSampleSize
	 *            本次图片缩放的倍数
	 * @param format
	 *            关于这个{@link Config}参数请参照: {@link BitmapFactory#decodeStream(InputStream, android.graphics.Rect, Options)}
	 * @return 缩放后的图片
	 */
	public Bitmap getImageFromSDsFile(Context context, Uri uri, int inSampleSize, Config format) {
		String fileName = getImagePathFromURI(context, uri);
		return getImageFromSDsFile(fileName, inSampleSize, format);
	}

	/**
	 * @param context
	 * @param uri
	 *            图片的URI,由系统资源管理器选取图片后获得
	 * @return 返回Uri对应的图片路径
	 */
	public String getImagePathFromURI(Context context, Uri uri) {
		String result = null;
		String[] proj = { Media.DATA };
		// Queries only the DATA column; result stays null when the cursor is null or has no rows,
		// and the cursor is closed on both paths.
		Cursor localCursor = context.getContentResolver().query(uri, proj, null, null, null);
		if (localCursor != null && localCursor.moveToFirst()) {
			int localColumnIndex = localCursor.getColumnIndexOrThrow(Media.DATA);
			result = localCursor.getString(localColumnIndex);
		}
		if (localCursor != null) {
			localCursor.close();
		}
		return result;
	}

	/**
	 * 根据Id获取图片路径
	 * 
	 * @param context
	 * @param id
	 *            : 图片资源的Id
	 * @return 图片路径
	 */
	public String getImagePathFromId(Context context, int id) {
		Resources resources = context.getResources();
		Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" // Resource scheme
				+ resources.getResourcePackageName(id) + "/" // Package the resource is in
				+ resources.getResourceTypeName(id) + "/" // Resource type
				+ resources.getResourceEntryName(id)); // Resource entry name
		System.out.println(uri.toString() + "------FF----");
		return getImagePathFromURI(context, uri);
	}

	public int getImageOrientation(Context context, Uri photoUri) {
		// Reads the ORIENTATION column in degrees; -1 means the query gave no cursor or no row.
		Cursor cursor = context.getContentResolver().query(photoUri, new String[] { Media.ORIENTATION }, null, null, null);
		int orientation = -1;

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				orientation = cursor.getInt(0);
			}
			cursor.close();
		}

		return orientation;
	}

	/**
	 * 获取文件中图片的尺寸信息
	 * 
	 * @param absFilePath
	 *            文件绝对路径
	 * @return （Options）包含Bitmap的长,宽
	 */

	public BitmapFactory.Options getOptionFromFileName(String absFilePath) {
		final BitmapFactory.Options localOptions = new Options();
		// With inJustDecodeBounds set, decodeFile fills only outWidth, outHeight and outMimeType
		// and returns no bitmap; the recycle call simply ignores the null.
		localOptions.inJustDecodeBounds = true;
		Bitmap localBitmap = BitmapFactory.decodeFile(absFilePath, localOptions);
		ourBitmapRecycle(localBitmap);
		return localOptions;
	}

	/**
	 * 获取图片资源的尺寸信息
	 * 
	 * @param res
	 *            Resources
	 * @param resId
	 *            图片资源 Id int
	 * @return （Options）包含Bitmap的长,宽
	 */
	public BitmapFactory.Options getOptionFromResource(Resources res, int resId) {
		final BitmapFactory.Options localOptions = new Options();
		// Same bounds-only pass for a drawable resource.
		localOptions.inJustDecodeBounds = true;
		Bitmap localBitmap = BitmapFactory.decodeResource(res, resId, localOptions);
		ourBitmapRecycle(localBitmap);
		return localOptions;
	}

	/**
	 * 获取输入流中图片的尺寸信息
	 * 
	 * @param inputStream
	 *            InputStream
	 * @return （Options）包含Bitmap的长,宽
	 */
	public BitmapFactory.Options getOptionFromStream(InputStream inputStream) {
		final BitmapFactory.Options localOptions = new Options();
		localOptions.inJustDecodeBounds = true;
		// Bounds-only pass that reads from the stream, so the caller must reopen or reset the
		// stream before decoding the pixels.
		Bitmap localBitmap = BitmapFactory.decodeStream(inputStream, null, localOptions);
		ourBitmapRecycle(localBitmap);
		return localOptions;
	}

	/**
	 * 获取图片数据的尺寸信息
	 * 
	 * @param buff
	 *            图片数据
	 * @return （Options）包含Bitmap的长,宽
	 */
	public BitmapFactory.Options getOptionFromByte(byte[] buff) {
		BitmapFactory.Options opts = new Options();
		opts.inJustDecodeBounds = true;
		// Bounds-only pass over the whole array; buff must not be null, since its length is read.
		BitmapFactory.decodeByteArray(buff, 0, buff.length, opts);
		return opts;
	}

	/**
	 * 获取读取图片时的文件缩小倍数
	 * 
	 * @param paramOptions
	 * @param reqWidth
	 * @param reqHeight
	 * @return 返回文件缩小倍数
	 */
	public int calculateInSampleSize(BitmapFactory.Options paramOptions, int reqWidth, int reqHeight) {
		// Returns 0 when the image already fits within reqWidth by reqHeight; BitmapFactory treats
		// any value below 1 as 1, so no downsampling then.
		int inSampleSize = 0;
		int height = paramOptions.outHeight;
		int width = paramOptions.outWidth;
		if ((height > reqHeight) || (width > reqWidth)) {

			// The ints are divided before rounding, so the result is truncated: 4000x3000 against
			// 1000x1000 gives widthRatio 4, heightRatio 3, factor 4, while 3999/1000 gives 3.
			int heightRatio = Math.round(height / reqHeight);
			int widthRatio = Math.round(width / reqWidth);

			// Takes the larger ratio so both sides end up no bigger than about the requested size.
			inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;

			// Keeps the factor at least 1 once downsampling is needed.
			if (inSampleSize <= 0) {
				inSampleSize = 1;
			}
		}

		return inSampleSize;
	}

	public int degreesToExifOrientation(float degrees) {
		// Only exact multiples 0, 90, 180 and 270 map to a rotation tag; any other angle, such as
		// 45, gives ORIENTATION_NORMAL.
		int result = ExifInterface.ORIENTATION_NORMAL;

		if (degrees == 0.0F) {
			result = ExifInterface.ORIENTATION_NORMAL;
		} else if (degrees == 90.0F) {
			result = ExifInterface.ORIENTATION_ROTATE_90;
		} else if (degrees == 180.0F) {
			result = ExifInterface.ORIENTATION_ROTATE_180;
		} else if (degrees == 270.0F) {
			result = ExifInterface.ORIENTATION_ROTATE_270;
		}
		return result;
	}

	public float exifOrientationToDegrees(int exifOrientation) {
		// The inverse of degreesToExifOrientation; NORMAL, flip, transpose and unknown tags all
		// give 0 degrees.
		float degrees = 0.0F;
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			degrees = 90.0F;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			degrees = 180.0F;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			degrees = 270.0F;
		}
		return degrees;
	}

	public int roundOrientation(int orientation) {
		int angle = orientation;
		// ORIENTATION_UNKNOWN is reported when the device is close to flat; it is treated as 0 so
		// the result is always one of 0, 90, 180 or 270.
		if (angle == OrientationEventListener.ORIENTATION_UNKNOWN) {
			angle = 0;
		}
		// Snaps to the nearest quarter turn with 45-degree boundaries: 100 gives 90, 200 gives
		// 180, 350 wraps to 0.
		angle = angle % 360;
		int result;
		if (angle < 45) {
			result = 0;
		} else if (angle < 135) {
			result = 90;
		} else if (angle < 225) {
			result = 180;
		} else if (angle < 315) {
			result = 270;
		} else {
			result = 0;
		}

		return result;
	}

	/**
	 * 获取图片旋转角度
	 * 
	 * @param imagePath
	 * @return 旋转角度
	 */
	public int getExifOrientation(String imagePath) {
		int degree = 0;
		ExifInterface exif = null;
		try {
			// If the file can't be read, exif stays null and the method returns 0.
			exif = new ExifInterface(imagePath);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		if (exif != null) {
			// The default -1 marks a file with no orientation tag, which also yields 0.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (orientation != -1) {
				// We only recognize a subset of orientation tag values.
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;

				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				}

			}
		}

		return degree;
	}

	/**
	 * 创建缩略图
	 * 
	 * @param filePath
	 *            图片路径
	 * @param width
	 *            缩略图宽
	 * @param height
	 *            缩略图高
	 */
	public Bitmap getImageThumbnail(String filePath, int width, int height) {
		// Decodes a sampled version first so a large photo never has to be loaded at full size.
		Options option = getOptionFromFileName(filePath);
		int inSampleSize = calculateInSampleSize(option, width, height);
		option.inJustDecodeBounds = false;
		option.inSampleSize = inSampleSize;
		// 生成缩略图
		Bitmap newBitmap = BitmapFactory.decodeFile(filePath, option);
		// extractThumbnail scales and center-crops to exactly width by height; the recycle flag
		// frees the intermediate decoded bitmap.
		return ThumbnailUtils.extractThumbnail(newBitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	public Bitmap getRoundedCornerBitmap(Bitmap srcBitmap, float radius) {
		// The output is always ARGB_8888 and the same size as the source, so the rounded corners
		// can be transparent; the source is not recycled.
		Bitmap localBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas localCanvas = new Canvas(localBitmap);
		Paint localPaint = new Paint();
		Rect localRect = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
		RectF localRectF = new RectF(localRect);
		localPaint.setAntiAlias(true);
		// Clears the canvas to fully transparent before the mask is drawn.
		localCanvas.drawARGB(0, 0, 0, 0);
		localPaint.setColor(Color.WHITE);
		localCanvas.drawRoundRect(localRectF, radius, radius, localPaint);
		// SRC_IN keeps source pixels only where the white rounded rectangle was drawn, which cuts
		// off the corners.
		localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		localCanvas.drawBitmap(srcBitmap, localRect, localRect, localPaint);
		return localBitmap;
	}

	public void ourBitmapRecycle(Bitmap bitmap) {
		// Null and already recycled bitmaps are ignored, so this can be called on the null result
		// of a bounds-only decode.
		if ((bitmap != null) && (!bitmap.isRecycled())) {
			bitmap.recycle();
		}
	}

	/**
	 * 计算覆盖目标边长的缩放比例；矩阵随后被重置，因此按原尺寸创建新图
	 * 
	 * @param bitmap
	 * @param side
	 * @return 原尺寸的图片
	 */
	public Bitmap sampleMinZoomFromBitmap(Bitmap bitmap, int side) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleX = side / width;
		float scaleY = side / height;
		float scale = scaleX;
		if (scaleX < scaleY) {
			scale = scaleY;
		}
		Matrix localMatrix = new Matrix();
		localMatrix.postScale(scale, scale);
		localMatrix.reset();
		// The matrix is reset before use, so the copy has the same width and height as the input.
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, localMatrix, true);
	}

	/**
	 * 缩放读取sd卡内图片到最小尺寸
	 * 
	 * @param filePath
	 *            图片名称
	 * @param side
	 *            读入变换后图片的最大值
	 * @return
	 */
	public Bitmap sampleMinZoomFromFile(String filePath, int side) {
		// Decodes bounded by side x side, then passes the result through sampleMinZoomFromBitmap;
		// a failed decode returns null.
		Bitmap sampledBitmap = sampledBitmapFromFile(filePath, side, side);
		Bitmap zoomedBitmap = null;
		if (sampledBitmap == null) {
			zoomedBitmap = null;
		} else {
			zoomedBitmap = sampleMinZoomFromBitmap(sampledBitmap, side);
			// Bitmap.createBitmap can hand back the source itself when nothing changes, so the
			// sampled bitmap is recycled only when a different object came back.
			if (sampledBitmap != zoomedBitmap)
				ourBitmapRecycle(sampledBitmap);
		}
		return zoomedBitmap;
	}

	/**
	 * 根据变换后的边长对Bitmap进行等比缩放
	 * 
	 * @param bitmap
	 *            需要缩放的Bitmap
	 * @param side
	 *            变换后需要设置的图片边长值
	 * @return 缩放后的Bitmap
	 */
	public Bitmap sampleZoomFromBitmap(Bitmap bitmap, int side) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Float division keeps fractional ratios; the smaller ratio is chosen so the whole image
		// fits inside side x side with its aspect ratio kept: 800x400 with side 200 gives scales
		// 0.25 and 0.5, so 0.25 and a 200x100 result.
		float scaleX = (float) side / width;
		float scaleY = (float) side / height;
		float temp = scaleX;
		if (scaleX > scaleY) {
			temp = scaleY;
		}
		Matrix localMatrix = new Matrix();
		localMatrix.postScale(temp, temp);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, localMatrix, true);
	}

	/**
	 * 读取sd卡内图片，并进行变换操作
	 * 
	 * @param fileName
	 * @param side
	 * @return
	 */
	public Bitmap sampleZoomFromFile(String fileName, int side) {
		// Same sample-then-scale path as sampleMinZoomFromFile, but fitting the image within side
		// x side.
		Bitmap sampledBitmap = sampledBitmapFromFile(fileName, side, side);
		Bitmap zoomedBitmap = null;
		if (sampledBitmap == null) {
			zoomedBitmap = null;
		} else {
			zoomedBitmap = sampleZoomFromBitmap(sampledBitmap, side);
			if (sampledBitmap != zoomedBitmap) {
				ourBitmapRecycle(sampledBitmap);
			}
		}
		return zoomedBitmap;
	}

	/**
	 * 读取图片并进行缩放变换
	 * 
	 * @param res
	 *            resources
	 * @param resId
	 * @param width
	 * @return
	 */
	public Bitmap sampleZoomFromResource(Resources res, int resId, int width) {
		Bitmap sampledBitmap = sampledBitmapFromResource(res, resId, width);
		Bitmap zoomedBitmap = sampleZoomFromBitmap(sampledBitmap, width);
		// Recycles the intermediate only when scaling produced a new bitmap, as the file variant
		// does.
		if (sampledBitmap != zoomedBitmap) {
			ourBitmapRecycle(sampledBitmap);
		}
		return zoomedBitmap;
	}

	public Bitmap sampledBitmapFromFile(String filePath, int width, int height) {
		// Decodes with ARGB_8888, 4 bytes per pixel.
		return sampledBitmapFromFile(filePath, width, height, Config.ARGB_8888);
	}

	/**
	 * 按目标宽高采样读取图片
	 * 
	 * @param filePath
	 * @param width
	 * @param height
	 * @param config
	 * @return
	 */
	public Bitmap sampledBitmapFromFile(String filePath, int width, int height, Config config) {
		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		localOptions.inJustDecodeBounds = true;
		// The first pass fills only the bounds; the same options object then carries the sample
		// factor into the second pass.
		BitmapFactory.decodeFile(filePath, localOptions);

		localOptions.inSampleSize = calculateInSampleSize(localOptions, width, height);
		localOptions.inJustDecodeBounds = false;
		localOptions.inPreferredConfig = config;
		localOptions.inPurgeable = true;
		localOptions.inInputShareable = true;
		// The pixel decode; returns null if the file can't be decoded.
		return BitmapFactory.decodeFile(filePath, localOptions);
	}

	/**
	 * 读取图片并缩放
	 * 
	 * @param resImg
	 *            Resources
	 * @param mImgId
	 *            图片资源Id
	 * @param mImgWidth
	 *            变换后图像的边长
	 * @return 缩放后的Bitmap
	 */
	public Bitmap sampledBitmapFromResource(Resources resImg, int mImgId, int mImgWidth) {
		// The one size bounds both sides, so the image is sampled toward a square box.
		return sampledBitmapFromResource(resImg, mImgId, mImgWidth, Bitmap.Config.ARGB_8888);
	}

	public Bitmap sampledBitmapFromResource(Resources resImg, int mImgId, int mImgWidth, Bitmap.Config config) {
		// Bounds come from a separate decode of the same resource, then the options are switched
		// to a full decode.
		BitmapFactory.Options localOptions = getOptionFromResource(resImg, mImgId);
		localOptions.inSampleSize = calculateInSampleSize(localOptions, mImgWidth, mImgWidth);
		localOptions.inPurgeable = true;
		localOptions.inInputShareable = true;
		localOptions.inJustDecodeBounds = false;
		localOptions.inPreferredConfig = config;
		return BitmapFactory.decodeResource(resImg, mImgId, localOptions);
	}

	/**
	 * 读取图片并缩放
	 * 
	 * @param inputStream
	 *            输入流
	 * @param localOptions
	 *            选项
	 * @param width
	 *            变换后图像的宽
	 * @param height
	 *            变换后图像的高
	 * @return Bitmap
	 */
	public Bitmap sampledBitmapFromStream(InputStream inputStream, BitmapFactory.Options localOptions, int width, int height) {
		// The options must already hold outWidth and outHeight from a bounds pass, and the stream
		// must be positioned at the start of the image data again.
		localOptions.inSampleSize = calculateInSampleSize(localOptions, width, height);
		localOptions.inJustDecodeBounds = false;
		localOptions.inPurgeable = true;
		localOptions.inInputShareable = true;
		return BitmapFactory.decodeStream(inputStream, null, localOptions);
	}

	/**
	 * 根据行列切割图片
	 * 
	 * @param bitmap
	 * @param line
	 * @param column
	 * @return
	 * @throws OutOfMemoryError
	 */
	public List<Bitmap> createImagePieces(Bitmap bitmap, int line, int column) {
		// No gaps between pieces.
		return createImagePieces(bitmap, line, column, 0, 0);
	}

	/**
	 * 根据行列,先将图片缩放到指定宽高,再切割图片
	 * 
	 * @param bitmap
	 *            图片资源
	 * @param boxWidth
	 *            变换后的图片宽
	 * @param boxHeight
	 *            变换后的图片高
	 * @param lineNum
	 *            切割行数
	 * @param columnNum
	 *            切割列数
	 * @return 切割后所有图片的列表
	 * @throws OutOfMemoryError
	 */
	public List<Bitmap> createImagePiecesScaled(Bitmap bitmap, int boxWidth, int boxHeight, int lineNum, int columnNum) {
		// Scales to exactly boxWidth x boxHeight first, ignoring aspect ratio, then cuts that
		// scaled copy.
		Bitmap process = Bitmap.createScaledBitmap(bitmap, boxWidth, boxHeight, true);
		return createImagePieces(process, lineNum, columnNum, 0, 0);

	}

	/**
	 * 
	 * 根据行、列、行间距、列间距去切割创建图片
	 * 
	 * @param bitmap
	 *            当前图片数据
	 * @param line
	 *            需要切割的行数
	 * @param column
	 *            需要切割的列数
	 * @param xSpace
	 *            行间距
	 * @param ySpace
	 *            列间距
	 * @return 所有创建图片的列表
	 * @throws OutOfMemoryError
	 */
	public List<Bitmap> createImagePieces(Bitmap bitmap, int line, int column, int xSpace, int ySpace) {
		// line splits the width and column splits the height, and pieces are added column by
		// column: all of the first x position top to bottom, then the next.
		List<Bitmap> localArrayList = new ArrayList<Bitmap>(line * column);
		int imgWidth = bitmap.getWidth();
		int imgHeight = bitmap.getHeight();
		int pieceWidth = (imgWidth - (line - 1) * xSpace) / line;
		int pieceHeight = (imgHeight - (column - 1) * ySpace) / column;
		for (int i = 0; i < line; i++) {
			for (int j = 0; j < column; j++) {
				int piecePosX = i * (pieceWidth + xSpace);
				int piecePosY = j * (pieceHeight + ySpace);
				// Integer division can leave a few pixels at the right and bottom edges that no
				// piece covers.
				Bitmap localBitmap = Bitmap.createBitmap(bitmap, piecePosX, piecePosY, pieceWidth, pieceHeight);
				localArrayList.add(localBitmap);
			}
		}
		return localArrayList;
	}

	/**
	 * 
	 * 创建九宫格图片
	 * 
	 * @param bitmap
	 * @return
	 * @throws OutOfMemoryError
	 */
	public List<Bitmap> getNineGridImage(Bitmap bitmap) {
		// A 3x3 grid without gaps, giving nine pieces.
		return createImagePieces(bitmap, 3, 3, 0, 0);
	}

	/**
	 * 创建带有间隙的九宫格图片
	 * 
	 * @param bitmap
	 *            原始Btimap
	 * @param space
	 *            图片间隙宽度
	 * @return 九宫格图片列表
	 * @throws OutOfMemoryError
	 */
	public List<Bitmap> getNineGridImage(Bitmap bitmap, int space) {
		// A 3x3 grid with the same gap on both axes.
		return createImagePieces(bitmap, 3, 3, space, space);
	}

	/**
	 * 将Drawable转化为Bitmap
	 * 
	 * @param drawable
	 * @return Bitmap
	 */
	public Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();// 获取图片的宽
		int height = drawable.getIntrinsicHeight();// 获取图片的高
		// Opaque drawables use RGB_565 at 2 bytes per pixel; any other opacity keeps alpha with
		// ARGB_8888.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;// 创建图片颜色配置和样式
		// The drawable must have a positive intrinsic size, because createBitmap rejects zero or
		// negative dimensions.
		Bitmap localBitmap = Bitmap.createBitmap(width, height, config);// 创建图片
		Canvas canvas = new Canvas(localBitmap);// 创建画布盛放图片
		// The bounds must be set before draw, or the drawable may paint into an empty rectangle.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());// 设置绘制区域
		drawable.draw(canvas);// 在画布上绘制图片对象
		return localBitmap;
	}

	/**
	 * 以资源的原始流读取图片
	 * @param resId 图片ID
	 * @param context 当前上下文
	 * @return 图片
	 */
	public Bitmap readBitMap(int resId, Context context) {
		Options options = new Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Decoding the raw stream skips the density scaling that decodeResource applies, so the
		// bitmap keeps the file's pixel size.
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, options);
		} finally {
			try {
				// The finally block closes the stream even if decoding throws.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 按指定宽高缩放图片
	 * 
	 * @param bm
	 *            原图
	 * @param newWidth
	 *            新图的宽
	 * @param newHeight
	 *            新图的高
	 * @param isFlip
	 *            翻转
	 * @param rotate
	 *            旋转
	 * @return 处理后的图
	 */
	public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight, boolean isFlip, int rotate) {

		float scaleHeight, scaleWidth;

		int width = bm.getWidth();// 获得图片的宽高
		int height = bm.getHeight();

		// 计算缩放比例
		scaleWidth = (float) newWidth / width;
		scaleHeight = (float) newHeight / height;

		Matrix localMatrix = new Matrix();
		if (isFlip) {
			// A negative x scale mirrors the image; createBitmap moves the transformed result back
			// to positive coordinates.
			localMatrix.postScale(-scaleWidth, scaleHeight); // 水平镜像翻转
		} else {
			localMatrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
		}
		// Rotation is applied after scaling, about the origin, and the output size grows to hold
		// the rotated bounds, so 90 swaps the width and height.
		localMatrix.postRotate(rotate); // 旋转角度

		return Bitmap.createBitmap(bm, 0, 0, width, height, localMatrix, true);
	}

	public byte[] getBitmapBytes(Bitmap bitmap) {
		ByteArrayOutputStream baops = new ByteArrayOutputStream(); // 字节数组保存流, 方便后面的调用
		// The resulting array holds PNG-encoded data, not raw pixels.
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, baops); // PNG为无损格式, 质量参数被忽略
		return baops.toByteArray(); // 返回字节数组
	}

	public Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
		Matrix localMatrix = new Matrix();
		localMatrix.postRotate(rotate);
		// Filtering is off, so non-right-angle rotations show jagged edges; 90 and 270 swap width
		// and height.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), localMatrix, false);
	}

	/**
	 * 打印bitmap所占内存大小（MB）
	 * 
	 * @param bitmap
	 *            仅在 API 12 以上打印
	 */
	@SuppressLint("NewApi")
	public void printLong(Bitmap bitmap) {
		// getByteCount needs API 12 or later, hence the version guard; a null bitmap prints
		// nothing.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1 && bitmap != null) {
			// Bytes are divided by 1024 as ints before the double math, so 4,000,000 bytes prints
			// 3906 / 1024, about 3.81.
			System.out.println(bitmap.getByteCount() / 1024 * 1.0 / 1024 + "-----------");
		}
	}

	@SuppressLint("NewApi")
	public void showLong(Context context, Bitmap bitmap) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1 && bitmap != null) {
			// Same megabyte figure as printLong, shown in a short Toast instead of the console.
			Toast.makeText(context, bitmap.getByteCount() / 1024 * 1.0 / 1024 + "-----------", Toast.LENGTH_SHORT).show();
		}
	}

	private Bitmap createBitmapFromARGB(int colorARGB, int width, int height) {
		// Fills every pixel with one ARGB color, so a 10x10 call makes 100 identical pixels.
		int[] argb = new int[width * height];
		for (int i = 0; i < argb.length; i++) {
			argb[i] = colorARGB;
		}
		return Bitmap.createBitmap(argb, width, height, Config.ARGB_8888);
	}

	private Bitmap setBitmapAlpha(Bitmap bm, int alpha) {
		int[] argb = new int[bm.getWidth() * bm.getHeight()];
		bm.getPixels(argb, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
		for (int i = 0; i < argb.length; i++) {
			// Replaces only the alpha byte and keeps the RGB bits: alpha 128 on 0xFF112233 gives
			// 0x80112233; alpha should be 0 to 255.
			argb[i] = (alpha << 24) | (argb[i] & 0x00FFFFFF);
		}
		return Bitmap.createBitmap(argb, bm.getWidth(), bm.getHeight(), Config.ARGB_8888);
	}

	/**
	 * 将Drawable转化为Bitmap
	 * 
	 * @param drawable
	 * @return
	 */

	public Bitmap convertDrawable2BitmapSimple(Drawable drawable) {
		// Works only for BitmapDrawable, since any other Drawable fails the cast with
		// ClassCastException; it returns the drawable's own bitmap.
		BitmapDrawable bd = (BitmapDrawable) drawable;
		return bd.getBitmap();
	}

	// Bitmap转Drawable
	public Drawable convertBitmap2Drawable(Bitmap bitmap) {
		// The BitmapDrawable wraps the given bitmap, and no Resources object is passed.
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		// 因为BtimapDrawable是Drawable的子类，最终直接使用bd对象即可。
		return bd;
	}

	public Bitmap overTurnBitmap(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// Mirrors horizontally: the scale maps x to -x and the translate shifts it back by the
		// width, so the pixel at x 0 lands at x = width.
		matrix.setScale(-1, 1);
		matrix.postTranslate(bitmap.getWidth(), 0);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		return bitmap;
	}
}
