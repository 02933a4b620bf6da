// Stand-in for the engine's CCFadeIn, written from the game's calls; it draws nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

public class CCFadeIn extends CCIntervalAction {
    private CCFadeIn(float duration) { super(duration); }
    public static CCFadeIn action(float duration) { return new CCFadeIn(duration); }

    @Override
    public void update(float t) { ((CCSprite) target).setOpacity((int) (255 * t)); }
}
