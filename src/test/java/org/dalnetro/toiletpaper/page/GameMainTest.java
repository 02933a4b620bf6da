/*
 * Drives a running round with raw pixel touches. Each test first taps play and keeps the GameMain
 * found at tag 1. Swipes pull the paper, its speed is read from a private field, and frames
 * advance the looper clock; finishRound keeps swiping until the finish dialog appears. The tests
 * cover the expression sprites, the speed arithmetic, storage of the best time, the dialog's
 * delayed star burst and its again button.
 */
package org.dalnetro.toiletpaper.page;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.cocos2d.particlesystem.CCParticleSystem;
import org.dalnetro.toiletpaper.GameTest;
import org.dalnetro.toiletpaper.util.GameSetting;
import org.dalnetro.toiletpaper.util.GameUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class GameMainTest extends GameTest {
    GameMain game;

    @Before
    public void play() {
        tap(445, 570);
        game = (GameMain) layer(1);
    }

    // Down at the top of the view, drag to its bottom, quick release.
    private void swipe() {
        // Uses pixels, not design points: the drag runs from y 0 to the view's full height with no
        // clock time in between.
        touchPixels(ACTION_DOWN, 100, 0);
        touchPixels(ACTION_MOVE, 100, view.getHeight());
        touchPixels(ACTION_UP, 100, view.getHeight());
    }

    private float speed() {
        return (Float) field(game, "paperRollYSpeed");
    }

    private void oneFrame() {
        // Runs exactly one queued looper task, normally one frame, without moving the clock any
        // further.
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    private void finishRound() {
        // Capped at 300 swipes of 100 ms each, 30 s of simulated time, so a round that never ends
        // fails on the assert instead of looping forever.
        for (int i = 0; i < 300 && game.dialog == null; i++) {
            swipe();
            frames(100);
        }
        assertNotNull(game.dialog);
    }

    @Test
    public void touchesPullPaperAndShrinkRoll() {
        assertTrue(game.biaoqing_1.getVisible());
        swipe();
        assertFalse(game.zhishi_shouxing.getVisible());
        assertFalse(game.biaoqing_hi.getVisible());
        oneFrame();
        assertTrue(game.biaoqing_4.getVisible());
        assertFalse(game.biaoqing_1.getVisible());
        boolean recycled = false;
        // Counts the paper as recycled when its y jumps upward between swipes; a y that only ever
        // falls leaves recycled false.
        float last = game.paper1.getPosition().y;
        for (int i = 0; i < 10; i++) {
            swipe();
            frames(100);
            recycled |= game.paper1.getPosition().y > last;
            last = game.paper1.getPosition().y;
        }
        assertTrue(recycled);
        assertTrue(game.biaoqing_6.getVisible());
        assertTrue(game.paper3.getScaleX() < 0.6f);
        // The round stays under 60 s of simulated time, and the clock label shows mill formatted
        // as a time string.
        assertTrue(game.mill < 60000);
        assertEquals(GameUtils.millisecondsToString(game.mill), field(game.currentTime_atlas, "string"));
    }

    @Test
    public void speedRules() {
        touchPixels(ACTION_DOWN, 100, 200);
        assertEquals(0.3f, speed(), 0.001f);
        touchPixels(ACTION_MOVE, 100, 150);
        // A move to a smaller y, which is upward on screen, leaves the speed unchanged.
        assertEquals(0.3f, speed(), 0.001f);
        touchPixels(ACTION_MOVE, 100, 250);
        touchPixels(ACTION_MOVE, 100, 300);
        // Dragging down to 300 adds 5 in total.
        assertEquals(5.3f, speed(), 0.001f);
        touchPixels(ACTION_UP, 100, 300);
        // Releasing after that quick drag adds 30 more.
        assertEquals(35.3f, speed(), 0.001f);
        touchPixels(ACTION_DOWN, 100, 300);
        touchPixels(ACTION_UP, 100, 308);
        // An 8 px drag and release adds only 0.3.
        assertEquals(35.6f, speed(), 0.001f);
        touchPixels(ACTION_DOWN, 100, 0);
        touchPixels(ACTION_MOVE, 100, 1000);
        touchPixels(ACTION_UP, 100, 1000);
        // A flick over the full height adds 56.3.
        assertEquals(91.9f, speed(), 0.001f);
        oneFrame();
        // One frame takes 1.5 off the speed.
        assertEquals(90.4f, speed(), 0.001f);
        touchPixels(ACTION_DOWN, 100, 0);
        frames(500);
        float before = speed();
        touchPixels(ACTION_UP, 100, 400);
        // A release after a 500 ms hold adds nothing.
        assertEquals(before, speed(), 0.001f);
        frames(2000);
        // Two seconds untouched bring the speed to exactly 0 rather than a small positive value.
        assertEquals(0f, speed(), 0f);
    }

    @Test
    public void roundEndShowsTimeThenAdAndKeepsBest() {
        finishRound();
        // The dialog shows the string the on-screen clock held when the round ended, and touches
        // to the game are now off.
        assertEquals(field(game.currentTime_atlas, "string"), game.dialog.score);
        assertFalse(game.isTouchEnabled());
        // No dialog is shown at the moment the round ends; the interstitial appears within the
        // next 300 ms of frames.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        frames(300);
        assertEquals("Ad: ca-app-pub-0000000000000000/0000000001",
                adShown());
        int best = GameSetting.getBestScore(activity);
        // With no earlier best, this round's time is stored, and its formatted form equals the
        // dialog text.
        assertEquals(GameUtils.millisecondsToString(best), game.dialog.score);
        // Taps back at 410,410, then rank on the menu; the message reports the stored best in
        // milliseconds.
        tap(410, 410);
        tap(445, 380);
        assertEquals("Best: " + best, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void worseTimeLeavesBest() {
        // A best of 1 ms cannot be beaten, so this round's time must not replace it.
        GameSetting.setBestScore(activity, 1);
        finishRound();
        assertEquals(1, GameSetting.getBestScore(activity));
        tap(410, 410);
        tap(445, 380);
        // Rank still shows the empty-state text, so the worse time never reached the leaderboard.
        assertEquals("No scores yet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void finishDialogAgainAndStarBurst() {
        finishRound();
        FinishDialog dialog = game.dialog;
        // The burst is due one second after the dialog enters: there is none at 0.5 s and one by
        // 1.1 s.
        frames(500);
        assertFalse(hasEmitter(dialog));
        frames(600);
        assertTrue(hasEmitter(dialog));
        // Again at 230,410 resets the round: the dialog is detached, touches are back on, the
        // clock reads zero and the roll returns to scale 0.6.
        tap(230, 410);
        assertNull(dialog.getParent());
        assertTrue(game.isTouchEnabled());
        assertEquals("00:00:00", field(game.currentTime_atlas, "string"));
        assertEquals(0.6f, game.paper3.getScaleX(), 0.001f);
        // Cleared by hand so that finishRound waits for a new dialog instead of finding the old
        // one.
        game.dialog = null;
        finishRound();
    }

    private static boolean hasEmitter(FinishDialog dialog) {
        // Looks only at direct children, which is where add() puts the emitter.
        for (Object child : (List<?>) field(dialog, "children")) {
            if (child instanceof CCParticleSystem) return true;
        }
        return false;
    }
}
