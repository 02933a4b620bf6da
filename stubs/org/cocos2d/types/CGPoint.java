// Stand-in for the engine's CGPoint, written from the game's calls; it draws nothing.
package org.cocos2d.types;

public class CGPoint {
    public float x, y;

    private CGPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static CGPoint make(float x, float y) { return new CGPoint(x, y); }
    public static CGPoint ccp(float x, float y) { return new CGPoint(x, y); }
    public static CGPoint zero() { return new CGPoint(0, 0); }
    public static CGPoint getZero() { return new CGPoint(0, 0); }
}
