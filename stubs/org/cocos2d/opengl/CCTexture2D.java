// Stand-in for the engine's CCTexture2D, written from the game's calls; it draws nothing.
package org.cocos2d.opengl;

/**
 * Holds a size only, no GL texture.
 */
public class CCTexture2D {
    public final int width, height;

    public CCTexture2D(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
