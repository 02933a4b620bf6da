// Stand-in for the engine's CCFiniteTimeAction, written from the game's calls; it draws nothing.
package org.cocos2d.actions.base;

public abstract class CCFiniteTimeAction extends CCAction {
    protected float duration;

    public float getDuration() { return duration; }

    public abstract void update(float t);
}
