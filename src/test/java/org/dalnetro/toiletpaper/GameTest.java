/*
 * Base class for the app's Robolectric tests. Before each test it builds MainActivity through its
 * full startup lifecycle, finds the cocos2d GL view inside the content frame and idles the main
 * looper for 100 ms, so the first scene is running. Subclasses then drive the game only through
 * that view and the looper clock: they tap at design points converted to pixels, look up layers by
 * tag and read private state by reflection.
 */
package org.dalnetro.toiletpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Launches MainActivity as a user does; touches go to the GL view at design (640x960) points. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected CCGLSurfaceView view;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Relies on the layout content, then its first child (a RelativeLayout, per
        // MainActivityTest), then that child's first child being the GL view; any change to that
        // layout breaks this cast in every test.
        view = (CCGLSurfaceView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        frames(100);
    }

    @After
    public void close() {
        // Runs pause, stop and destroy, so no activity carries over into the next test.
        controller.pause().stop().destroy();
    }

    protected void frames(long ms) {
        // Advances the paused looper clock by ms, running every frame callback that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected void touchPixels(int action, float x, float y) {
        // Takes raw pixel coordinates with the origin at the top left, as Android reports them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    protected void touch(int action, float x, float y) {
        // Flips y because design points count up from the bottom while Android counts down from
        // the top; for a 320x480 view, design 445,570 becomes pixel 222.5,195.
        touchPixels(action, x * view.getWidth() / 640f, (960 - y) * view.getHeight() / 960f);
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // Runs 50 ms of frames so the menu callback and any scene change have taken effect before
        // the caller asserts.
        frames(50);
    }

    protected static CCNode layer(int tag) {
        // Returns null when no child of the running scene has the tag; the tests find MainMenu at
        // 0 and GameMain at 1.
        return CCDirector.sharedDirector().getRunningScene().getChildByTag(tag);
    }

    protected static CharSequence adShown() {
        // Works only when the first child of the latest dialog's content view is a TextView.
        View content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content).getChildAt(0)).getText();
    }

    public static Object field(Object owner, String name) {
        // Walks up the class chain so fields declared by superclasses, such as a node's children
        // list, are found; the first match from the subclass upward wins.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new AssertionError(name);
    }
}
