// Stand-in for the engine's CGSize, written from the game's calls; it draws nothing.
package org.cocos2d.types;

public class CGSize {
    public float width, height;

    private CGSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static CGSize make(float width, float height) { return new CGSize(width, height); }
}
