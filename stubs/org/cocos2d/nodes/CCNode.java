// Stand-in for the engine's CCNode, written from the game's calls; it draws nothing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
    protected final List<CCNode> children = new ArrayList<>();
    protected final List<CCAction> actions = new ArrayList<>();
    protected CCNode parent;
    protected int zOrder;
    protected int tag = -1;
    protected final CGPoint position = CGPoint.zero();
    protected float scaleX = 1, scaleY = 1;
    protected boolean visible = true;
    protected boolean isRunning;
    protected boolean updateScheduled;
    protected CGSize contentSize = CGSize.make(0, 0);

    public void addChild(CCNode child) { addChild(child, 0, -1); }
    public void addChild(CCNode child, int z) { addChild(child, z, -1); }

    public void addChild(CCNode child, int z, int tag) {
        // Nothing checks here whether the child already has a parent, whereas cocos2d asserts that
        // it has none.
        child.parent = this;
        child.zOrder = z;
        child.tag = tag;
        int i = children.size();
        while (i > 0 && children.get(i - 1).zOrder > z) {
            i--;
        }
        children.add(i, child);
        if (isRunning) {
            child.onEnter();
        }
    }

    public CCNode getChildByTag(int tag) {
        for (CCNode child : children) {
            if (child.tag == tag) {
                return child;
            }
        }
        return null;
    }

    public CCNode getParent() { return parent; }

    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    public void setPosition(CGPoint p) { setPosition(p.x, p.y); }
    public CGPoint getPosition() { return position; }

    public void setScale(float s) {
        scaleX = s;
        scaleY = s;
    }

    public void setScaleX(float s) { scaleX = s; }
    public void setScaleY(float s) { scaleY = s; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public void setVisible(boolean v) { visible = v; }
    public boolean getVisible() { return visible; }
    public CGSize getContentSize() { return contentSize; }

    // Anchor in the middle: origin is the position minus half the scaled size.
    public CGRect getBoundingBox() {
        float w = contentSize.width * scaleX;
        float h = contentSize.height * scaleY;
        return CGRect.make(position.x - w / 2, position.y - h / 2, w, h);
    }

    public void runAction(CCAction action) {
        action.start(this);
        actions.add(action);
    }

    public void scheduleUpdate() { updateScheduled = true; }

    public void removeFromParentAndCleanup(boolean cleanup) {
        // A node without a parent throws NullPointerException here, whereas cocos2d's version does
        // nothing.
        parent.children.remove(this);
        parent = null;
        if (isRunning) {
            onExit();
        }
        if (cleanup) {
            cleanup();
        }
    }

    // Stops this node's and its children's actions and updates.
    protected void cleanup() {
        actions.clear();
        updateScheduled = false;
        for (CCNode child : children) {
            child.cleanup();
        }
    }

    public void onEnter() {
        isRunning = true;
        for (CCNode child : new ArrayList<>(children)) {
            child.onEnter();
        }
    }

    public void onExit() {
        for (CCNode child : new ArrayList<>(children)) {
            child.onExit();
        }
        isRunning = false;
    }

    public void visit(GL10 gl) {
        if (!visible) {
            return;
        }
        for (CCNode child : children) {
            child.visit(gl);
        }
    }
}
