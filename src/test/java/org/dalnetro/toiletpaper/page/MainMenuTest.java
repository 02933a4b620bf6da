package org.dalnetro.toiletpaper.page;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.cocos2d.menus.CCMenu;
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
        CCMenu buttons = (CCMenu) menu.button_play.getParent();
        for (Object item : new Object[] {menu.button_more, menu.button_sound, menu.button_paiming}) {
            assertSame(buttons, ((org.cocos2d.nodes.CCNode) item).getParent());
        }
        assertFalse(menu.zhuagnshi.getVisible());
        assertTrue(menu.zhuagnshi1.getOpacity() < 255);
        frames(1100);
        assertEquals(0.7f, menu.button_play.getScaleX(), 0.02f);
        assertNull(menu.zhuagnshi1.getParent());
        assertTrue(menu.zhuagnshi.getVisible());
        frames(1100);
        assertEquals(0.6f, menu.button_play.getScaleY(), 0.02f);
    }

    @Test
    public void soundButtonFlipsStateMusicAndImage() {
        MainMenu menu = (MainMenu) layer(0);
        ShadowSoundPool pool = shadowOf((android.media.SoundPool) field(SoundEngine.sharedEngine(), "pool"));
        pool.clearPlayed();
        tap(365, 380);
        assertFalse(GameSetting.getSoundState(activity));
        assertTrue(pool.wasResourcePlayed(R.raw.button));
        assertSame(menu.asset.button_sound1, field(shownSoundButton(menu), "normalImage"));
        pool.clearPlayed();
        tap(445, 462);
        assertFalse(pool.wasResourcePlayed(R.raw.button));
        tap(365, 380);
        assertTrue(GameSetting.getSoundState(activity));
        assertFalse(pool.wasResourcePlayed(R.raw.button));
        assertSame(menu.asset.button_sound, field(shownSoundButton(menu), "normalImage"));
    }

    private static Object shownSoundButton(MainMenu menu) {
        assertNotNull(menu.button_sound.getParent());
        return menu.button_sound;
    }

    @Test
    public void pauseStopsLoopAndResumeRestartsIt() {
        MainMenu menu = (MainMenu) layer(0);
        controller.pause();
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").get(1).msg.startsWith("session end"));
        frames(2000);
        assertNotNull(menu.zhuagnshi1.getParent());
        controller.resume();
        assertEquals("session start", ShadowLog.getLogsForTag("MobclickAgent").get(2).msg);
        frames(1100);
        assertNull(menu.zhuagnshi1.getParent());
    }
}
