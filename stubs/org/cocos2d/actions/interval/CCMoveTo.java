// Stand-in for the engine's CCMoveTo, written from the game's calls; it draws nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
    private final CGPoint end;
    private float startX, startY;

    private CCMoveTo(float duration, CGPoint end) {
        super(duration);
        this.end = CGPoint.make(end.x, end.y);
    }

    public static CCMoveTo action(float duration, CGPoint position) {
        return new CCMoveTo(duration, position);
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        startX = node.getPosition().x;
        startY = node.getPosition().y;
    }

    @Override
    public void update(float t) {
        target.setPosition(startX + (end.x - startX) * t, startY + (end.y - startY) * t);
    }
}
