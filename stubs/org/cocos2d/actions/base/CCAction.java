// Stand-in for the engine's CCAction, written from the game's calls; it draws nothing.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    protected CCNode target;

    public void start(CCNode node) { target = node; }

    public abstract void step(float dt);

    public abstract boolean isDone();
}
