// Stand-in for the engine's CCSprite, written from the game's calls; it draws nothing.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
    private int opacity = 255;

    public static CCSprite sprite(String path) {
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(path);
        CCSprite sprite = new CCSprite();
        sprite.contentSize = CGSize.make(texture.width, texture.height);
        return sprite;
    }

    public void setOpacity(int opacity) { this.opacity = opacity; }
    public int getOpacity() { return opacity; }
}
