// Stand-in for the engine's ccColor4F, written from the game's calls; it draws nothing.
package org.cocos2d.types;

public class ccColor4F {
    public float r, g, b, a;

    public ccColor4F(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
