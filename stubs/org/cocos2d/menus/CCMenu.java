// Stand-in for the engine's CCMenu, written from the game's calls; it draws nothing.
package org.cocos2d.menus;

import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
    private CCMenuItemSprite pressed;

    /**
     * The menu stays at the origin here, whereas cocos2d centers a new menu in the window.
     */
    private CCMenu() { setIsTouchEnabled(true); }

    public static CCMenu menu(CCMenuItemSprite... items) {
        CCMenu menu = new CCMenu();
        for (CCMenuItemSprite item : items) {
            menu.addChild(item);
        }
        return menu;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        pressed = itemAt(event);
        if (pressed == null) {
            return false;
        }
        pressed.selected();
        return true;
    }

    /**
     * Moves never change the pressed item here, whereas cocos2d's menu follows the finger to the
     * item under it.
     */
    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        CCMenuItemSprite item = pressed;
        if (item == null) {
            return false;
        }
        pressed = null;
        item.unselected();
        if (itemAt(event) == item) {
            item.activate();
        }
        return true;
    }

    // The view's point in design units, then in this menu's space; the visible item under it.
    private CCMenuItemSprite itemAt(MotionEvent event) {
        CGSize win = CCDirector.sharedDirector().winSize();
        View view = CCDirector.sharedDirector().getOpenGLView();
        CGPoint p = CGPoint.make(event.getX() * win.width / view.getWidth(),
                win.height - event.getY() * win.height / view.getHeight());
        for (CCNode n = this; n != null; n = n.getParent()) {
            p.x -= n.getPosition().x;
            p.y -= n.getPosition().y;
        }
        for (CCNode child : children) {
            if (child.getVisible() && CGRect.containsPoint(child.getBoundingBox(), p)) {
                return (CCMenuItemSprite) child;
            }
        }
        return null;
    }
}
