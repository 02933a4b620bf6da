// Stand-in for the engine's CCScene, written from the game's calls; it draws nothing.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class CCScene extends CCNode {
    private CCScene() {
        CGSize s = CCDirector.sharedDirector().winSize();
        contentSize = CGSize.make(s.width, s.height);
    }

    public static CCScene node() { return new CCScene(); }
}
