// Stand-in for the engine's CCLayer, written from the game's calls; it draws nothing.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class CCLayer extends CCNode {
    private boolean touchEnabled;

    public CCLayer() {
        CGSize s = CCDirector.sharedDirector().winSize();
        contentSize = CGSize.make(s.width, s.height);
    }

    /**
     * Only stores the flag; the engine also registers running layers for touches.
     */
    public void setIsTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public boolean isTouchEnabled() { return touchEnabled; }
    public boolean ccTouchesBegan(MotionEvent event) { return false; }
    public boolean ccTouchesMoved(MotionEvent event) { return false; }
    public boolean ccTouchesEnded(MotionEvent event) { return false; }
}
