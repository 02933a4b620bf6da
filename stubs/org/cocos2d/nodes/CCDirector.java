// Stand-in for the engine's CCDirector, written from the game's calls; it draws nothing.
package org.cocos2d.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final CCDirector sharedDirector = new CCDirector();

    // A GL10 that does nothing: every call returns null, and only void calls are made.
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> null);
    private final CGSize winSize = CGSize.make(0, 0);
    private View view;
    private Context context;
    private Handler handler;
    private CCScene runningScene;
    private CCScene nextScene;
    private int deviceOrientation;
    private boolean enableKeyEvent;
    private long lastFrame;

    private final Runnable frame = new Runnable() {
        public void run() {
            handler.postDelayed(this, 16);
            long now = SystemClock.uptimeMillis();
            float dt = (now - lastFrame) / 1000f;
            lastFrame = now;
            drawScene(dt);
        }
    };

    public static CCDirector sharedDirector() { return sharedDirector; }

    public void attachInView(View view) {
        if (handler != null) {
            handler.removeCallbacks(frame);
        }
        this.view = view;
        context = view.getContext();
        handler = new Handler(Looper.getMainLooper());
    }

    public View getOpenGLView() { return view; }
    public Context getContext() { return context; }

    public void setScreenSize(float width, float height) {
        winSize.width = width;
        winSize.height = height;
    }

    public CGSize winSize() { return winSize; }
    /**
     * These values are only stored here; nothing reads them, whereas cocos2d applies the
     * orientation and key-event setting.
     */
    public void setDeviceOrientation(int orientation) { deviceOrientation = orientation; }
    public void setIsEnableKeyEvent(boolean enable) { enableKeyEvent = enable; }
    public CCScene getRunningScene() { return runningScene; }

    public void runWithScene(CCScene scene) {
        // Any running scene is ended first, whereas cocos2d asserts that none is running and
        // points to replaceScene.
        end();
        runningScene = scene;
        scene.onEnter();
        startLoop();
    }

    // The swap happens at the start of the next frame.
    public void replaceScene(CCScene scene) { nextScene = scene; }
    public void onPause() { handler.removeCallbacks(frame); }

    public void onResume() {
        if (runningScene != null) {
            startLoop();
        }
    }

    public void end() {
        exitRunningScene();
        runningScene = null;
        nextScene = null;
        handler.removeCallbacks(frame);
    }

    private void exitRunningScene() {
        if (runningScene != null) {
            runningScene.onExit();
            runningScene.cleanup();
        }
    }

    private void startLoop() {
        lastFrame = SystemClock.uptimeMillis();
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    private void drawScene(float dt) {
        if (nextScene != null) {
            exitRunningScene();
            runningScene = nextScene;
            nextScene = null;
            runningScene.onEnter();
        }
        tick(runningScene, dt);
        runningScene.visit(gl);
    }

    // Walks over copies: handlers add and remove nodes and replace scenes meanwhile.
    private void tick(CCNode node, float dt) {
        if (!node.isRunning) {
            return;
        }
        if (node.updateScheduled && node instanceof UpdateCallback) {
            ((UpdateCallback) node).update(dt);
        }
        for (CCAction action : new ArrayList<>(node.actions)) {
            if (!node.isRunning) {
                return;
            }
            action.step(dt);
            if (action.isDone()) {
                node.actions.remove(action);
            }
        }
        for (CCNode child : new ArrayList<>(node.children)) {
            tick(child, dt);
        }
    }

    // Called by CCGLSurfaceView: the event goes unchanged to every running, touch-enabled layer.
    public boolean onTouchEvent(MotionEvent event) {
        List<CCLayer> layers = new ArrayList<>();
        collectLayers(runningScene, layers);
        for (CCLayer layer : layers) {
            if (!layer.isRunning || !layer.isTouchEnabled()) {
                continue;
            }
            // ACTION_CANCEL and pointer actions reach no layer here, whereas cocos2d's touch
            // dispatcher also delivers cancellation.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    layer.ccTouchesBegan(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    layer.ccTouchesMoved(event);
                    break;
                case MotionEvent.ACTION_UP:
                    layer.ccTouchesEnded(event);
                    break;
            }
        }
        return true;
    }

    private void collectLayers(CCNode node, List<CCLayer> layers) {
        if (node instanceof CCLayer) {
            layers.add((CCLayer) node);
        }
        for (CCNode child : node.children) {
            collectLayers(child, layers);
        }
    }
}
