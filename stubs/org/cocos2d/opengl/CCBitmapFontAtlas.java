// Stand-in for the engine's CCBitmapFontAtlas, written from the game's calls; it draws nothing.
package org.cocos2d.opengl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.ccColor3B;

public class CCBitmapFontAtlas extends CCNode {
    private static final Pattern PAGE_FILE = Pattern.compile("(?m)^page\\b.*?\\bfile=\"([^\"]*)\"");

    private String string;
    private ccColor3B color = ccColor3B.ccWHITE;

    private CCBitmapFontAtlas(String string) { this.string = string; }

    /**
     * Loads only the first page texture; the engine also parses glyph metrics and builds a sprite
     * per letter.
     */
    public static CCBitmapFontAtlas bitmapFontAtlas(String string, String fntFile) {
        String text;
        try (InputStream in = CCDirector.sharedDirector().getContext().getAssets().open(fntFile)) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Matcher m = PAGE_FILE.matcher(text);
        m.find();
        CCTextureCache.sharedTextureCache().addImage(m.group(1));
        return new CCBitmapFontAtlas(string);
    }

    public void setString(String string) { this.string = string; }
    public void setColor(ccColor3B color) { this.color = color; }
}
