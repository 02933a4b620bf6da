package org.dalnetro.toiletpaper.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameUtilsTest {

    @Test
    public void formatsMinutesSecondsHundredths() {
        assertEquals("00:00:00", GameUtils.millionSecondToString(0));
        assertEquals("01:15:43", GameUtils.millionSecondToString(75432));
        assertEquals("12:34:56", GameUtils.millionSecondToString(754569));
        assertEquals("100:00:00", GameUtils.millionSecondToString(6000000));
    }
}
