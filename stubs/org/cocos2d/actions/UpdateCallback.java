// Stand-in for the engine's UpdateCallback, written from the game's calls; it draws nothing.
package org.cocos2d.actions;

public interface UpdateCallback {
    void update(float d);
}
