/*
 * Checks MainActivity from the player's side: the window flags and layout at launch, each
 * main-menu button tapped at its design point, back-key navigation to the exit dialog, and
 * interstitial units taking turns. The menu points used are play at 445,570, more at 445,462, rank
 * at 445,380 and, in other tests, sound at 365,380.
 */
package org.dalnetro.toiletpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;

import org.cocos2d.nodes.CCDirector;
import org.dalnetro.toiletpaper.page.GameMain;
import org.dalnetro.toiletpaper.page.MainMenu;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends GameTest {

    @Test
    public void startShowsMainMenu() {
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(view.getParent() instanceof RelativeLayout);
        assertTrue(layer(0) instanceof MainMenu);
        assertEquals(640, CCDirector.sharedDirector().winSize().width, 0);
        assertEquals(960, CCDirector.sharedDirector().winSize().height, 0);
        // The banner shares the RelativeLayout with the GL view, which makes the two children
        // counted below, and it stays hidden while the menu is showing.
        assertSame(activity.rl, activity.adView.getParent());
        assertEquals(View.INVISIBLE, activity.adView.getVisibility());
        // A second load of the banner leaves it attached once.
        activity.adView.loadAd(new AdRequest.Builder().build());
        frames(50);
        assertEquals(2, activity.rl.getChildCount());
    }

    @Test
    public void playRunsGameAndShowsBanner() {
        tap(445, 570);
        assertTrue(layer(1) instanceof GameMain);
        // Tag 0 is gone because the play tap replaces the whole scene with one that holds the game
        // at tag 1.
        assertNull(layer(0));
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }

    @Test
    public void moreOpensStoreSearch() {
        tap(445, 462);
        // Robolectric only records the started intent without launching anything, so the test
        // checks its action and data.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://search?q=pub:ExampleStudio", intent.getDataString());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
    }

    @Test
    public void rankShowsLeaderboard() {
        tap(445, 380);
        // A fresh launch has no stored best time, so the rank button shows the empty-state
        // message.
        assertEquals("No scores yet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void backReturnsToMenuThenOpensWallThatLeaves() {
        tap(445, 570);
        // The first back press during play returns to the menu; the second, made on the menu,
        // opens the wall dialog instead of finishing the activity.
        activity.onBackPressed();
        frames(50);
        assertTrue(layer(0) instanceof MainMenu);
        activity.onBackPressed();
        AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("http://wall.example/api/a.php?cid=003001", shadowOf(wall).getMessage());
        assertFalse(activity.isFinishing());
        // Only the positive button ends the activity; until it is clicked, isFinishing stays
        // false.
        wall.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames(50);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialsTakeTurns() {
        // Three calls show unit 1, then 2, then 1 again, so the units alternate and wrap after
        // two.
        activity.showAds();
        frames(50);
        assertEquals("Ad: ca-app-pub-0000000000000000/0000000001", adShown());
        activity.showAds();
        frames(50);
        assertEquals("Ad: ca-app-pub-0000000000000000/0000000002", adShown());
        activity.showAds();
        frames(50);
        assertEquals("Ad: ca-app-pub-0000000000000000/0000000001", adShown());
    }
}
