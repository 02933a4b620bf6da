// Stand-in for the engine's CCMenuItemSprite, written from the game's calls; it draws nothing.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class CCMenuItemSprite extends CCNode {
    private final CCSprite normalImage;
    private final CCSprite selectedImage;
    private final Object target;
    private final String selector;
    private boolean showsSelected;

    private CCMenuItemSprite(CCSprite normal, CCSprite selected, Object target, String selector) {
        normalImage = normal;
        selectedImage = selected;
        this.target = target;
        this.selector = selector;
        CGSize s = normal.getContentSize();
        contentSize = CGSize.make(s.width, s.height);
    }

    public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, Object target,
            String selector) {
        return new CCMenuItemSprite(normal, selected, target, selector);
    }

    public void selected() { showsSelected = selectedImage != null; }
    public void unselected() { showsSelected = false; }

    // Calls the target's public method named selector with this item as its one argument.
    public void activate() {
        try {
            target.getClass().getMethod(selector, Object.class).invoke(target, this);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
