/*
 * Checks under Robolectric that GameSetting reports sound and vibration on and a best score of
 * 600000 before anything is stored, then reads back stored false flags and a new score.
 */
package org.dalnetro.toiletpaper.util;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSettingTest {

    @Test
    public void defaultsThenStoredValues() {
        // Robolectric gives each test a fresh application, so no preferences are stored yet and
        // the first three assertions see the defaults.
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(GameSetting.getSoundState(context));
        assertTrue(GameSetting.getViberState(context));
        assertEquals(600000, GameSetting.getBestScore(context));
        GameSetting.setSoundState(context, false);
        GameSetting.setViberState(context, false);
        GameSetting.setBestScore(context, 12345);
        assertFalse(GameSetting.getSoundState(context));
        assertFalse(GameSetting.getViberState(context));
        assertEquals(12345, GameSetting.getBestScore(context));
        // This pins the storage layout: the score is an int under key "score" in the "setting"
        // preferences, and mode 0 is MODE_PRIVATE.
        assertEquals(12345, context.getSharedPreferences("setting", 0).getInt("score", 0));
    }
}
