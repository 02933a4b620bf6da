// Stand-in for the engine's CCCallFunc, written from the game's calls; it draws nothing.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCCallFunc extends CCFiniteTimeAction {
    private final Object callee;
    private final String selector;
    private boolean done;

    private CCCallFunc(Object callee, String selector) {
        this.callee = callee;
        this.selector = selector;
    }

    public static CCCallFunc action(Object target, String selector) {
        return new CCCallFunc(target, selector);
    }

    @Override
    public void step(float dt) { update(1); }

    @Override
    public boolean isDone() { return done; }

    /**
     * Runs the method on update; the engine runs it when the action starts.
     */
    @Override
    public void update(float t) {
        done = true;
        try {
            callee.getClass().getMethod(selector).invoke(callee);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
