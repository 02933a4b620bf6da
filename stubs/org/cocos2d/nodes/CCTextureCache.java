// Stand-in for the engine's CCTextureCache, written from the game's calls; it draws nothing.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
    private static final CCTextureCache sharedTextureCache = new CCTextureCache();

    private final Map<String, CCTexture2D> textures = new HashMap<>();

    public static CCTextureCache sharedTextureCache() { return sharedTextureCache; }

    public CCTexture2D addImage(String path) {
        CCTexture2D texture = textures.get(path);
        if (texture == null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Only the image's bounds are read here, whereas cocos2d decodes the bitmap and loads
            // a GL texture.
            opts.inJustDecodeBounds = true;
            try (InputStream in = CCDirector.sharedDirector().getContext().getAssets().open(path)) {
                BitmapFactory.decodeStream(in, null, opts);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            texture = new CCTexture2D(opts.outWidth, opts.outHeight);
            textures.put(path, texture);
        }
        return texture;
    }
}
