// Stand-in for the engine's CCSequence, written from the game's calls; it draws nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
    private final CCFiniteTimeAction[] actions;
    private int current;
    private float currentStart;

    private CCSequence(CCFiniteTimeAction[] actions, float duration) {
        super(duration);
        this.actions = actions;
    }

    public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
        CCFiniteTimeAction[] all = new CCFiniteTimeAction[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        float duration = 0;
        for (CCFiniteTimeAction action : all) {
            duration += action.getDuration();
        }
        return new CCSequence(all, duration);
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        current = 0;
        currentStart = 0;
        actions[0].start(node);
    }

    // Finishes every action whose end time has passed, carrying the leftover time to the next.
    @Override
    public void update(float t) {
        float time = t * duration;
        while (current < actions.length && time >= currentStart + actions[current].getDuration()) {
            actions[current].update(1);
            currentStart += actions[current].getDuration();
            if (++current < actions.length) {
                actions[current].start(target);
            }
        }
        if (current < actions.length) {
            actions[current].update((time - currentStart) / actions[current].getDuration());
        }
    }
}
