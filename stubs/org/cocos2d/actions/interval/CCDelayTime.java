// Stand-in for the engine's CCDelayTime, written from the game's calls; it draws nothing.
package org.cocos2d.actions.interval;

public class CCDelayTime extends CCIntervalAction {
    private CCDelayTime(float duration) { super(duration); }
    public static CCDelayTime action(float duration) { return new CCDelayTime(duration); }

    @Override
    public void update(float t) {
    }
}
