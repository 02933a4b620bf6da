// Stand-in for the engine's CCIntervalAction, written from the game's calls; it draws nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCIntervalAction extends CCFiniteTimeAction {
    protected float elapsed;

    /**
     * A zero duration stays zero here, whereas cocos2d substitutes a tiny epsilon.
     */
    protected CCIntervalAction(float duration) { this.duration = duration; }

    @Override
    public void start(CCNode node) {
        super.start(node);
        elapsed = 0;
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        update(Math.min(1f, elapsed / duration));
    }

    @Override
    public boolean isDone() { return elapsed >= duration; }
}
