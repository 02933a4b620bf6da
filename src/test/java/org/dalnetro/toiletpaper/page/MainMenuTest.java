/*
 * Exercises the main menu layer just after launch: the button grouping and the timed intro
 * animation, the sound toggle's stored state, its click and image swap, and how pausing the
 * activity freezes the menu's scheduled actions until it resumes.
 */
package org.dalnetro.toiletpaper.page;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.dalnetro.toiletpaper.GameTest;
import org.dalnetro.toiletpaper.R;
import org.dalnetro.toiletpaper.util.GameSetting;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

public class MainMenuTest extends GameTest {

    @Test
    public void menuPulsesPlayAndEndsIntroLight() {
        MainMenu menu = (MainMenu) layer(0);
        // Takes the play button's parent as the menu node that should hold every button.
        CCNode buttons = buttonsOf(menu);
        assertTrue(buttons instanceof CCMenu);
        for (CCNode item : new CCNode[] {menu.button_more, menu.button_sound, menu.button_paiming}) {
            assertSame(buttons, item.getParent());
        }
        assertFalse(menu.zhuagnshi.getVisible());
        // During the intro, zhuagnshi1 is partly faded and zhuagnshi is hidden; by 1.1 s
        // zhuagnshi1 has been removed and zhuagnshi is shown.
        assertTrue(menu.zhuagnshi1.getOpacity() < 255);
        frames(1100);
        // Play's scale pulses: 0.7 wide at 1.1 s and 0.6 tall at 2.2 s, each within 0.02.
        assertEquals(0.7f, menu.button_play.getScaleX(), 0.02f);
        assertNull(menu.zhuagnshi1.getParent());
        assertTrue(menu.zhuagnshi.getVisible());
        frames(1100);
        assertEquals(0.6f, menu.button_play.getScaleY(), 0.02f);
    }

    @Test
    public void soundButtonFlipsStateClickAndImage() {
        MainMenu menu = (MainMenu) layer(0);
        ShadowSoundPool pool = shadowOf((android.media.SoundPool) field(SoundEngine.sharedEngine(), "pool"));
        // Clears the record of played sounds so that each tap's click is checked on its own.
        pool.clearPlayed();
        tap(365, 380);
        assertFalse(GameSetting.getSoundState(activity));
        // The tap that turns sound off still clicks, so the click follows the state before the
        // toggle; the later tap that turns it back on is silent.
        assertTrue(pool.wasResourcePlayed(R.raw.button));
        assertSame(buttonsOf(menu), menu.button_sound.getParent());
        // The item stays in the same menu, but while sound is off its normal image is
        // button_sound1.
        assertSame(menu.asset.button_sound1, field(menu.button_sound, "normalImage"));
        pool.clearPlayed();
        tap(445, 462);
        assertFalse(pool.wasResourcePlayed(R.raw.button));
        tap(365, 380);
        assertTrue(GameSetting.getSoundState(activity));
        assertFalse(pool.wasResourcePlayed(R.raw.button));
        assertSame(buttonsOf(menu), menu.button_sound.getParent());
        assertSame(menu.asset.button_sound, field(menu.button_sound, "normalImage"));
    }

    private static CCNode buttonsOf(MainMenu menu) {
        return menu.button_play.getParent();
    }

    @Test
    public void pauseStopsLoopAndResumeRestartsIt() {
        MainMenu menu = (MainMenu) layer(0);
        controller.pause();
        // Log entries 1 and 2 under that tag are the session end at pause and the session start at
        // resume.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").get(1).msg.startsWith("session end"));
        frames(2000);
        // Two seconds of frames while paused do not remove zhuagnshi1, so the intro action is
        // frozen; it completes 1.1 s after resume.
        assertNotNull(menu.zhuagnshi1.getParent());
        controller.resume();
        assertEquals("session start", ShadowLog.getLogsForTag("MobclickAgent").get(2).msg);
        frames(1100);
        assertNull(menu.zhuagnshi1.getParent());
    }
}
