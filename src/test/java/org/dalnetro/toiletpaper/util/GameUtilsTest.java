/*
 * Checks that GameUtils.millisecondsToString gives zero-padded minutes:seconds:hundredths,
 * dropping leftover milliseconds (754569 ms gives 12:34:56, not :57) and letting minutes grow past
 * two digits (100:00:00).
 */
package org.dalnetro.toiletpaper.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameUtilsTest {

    @Test
    public void formatsMinutesSecondsHundredths() {
        assertEquals("00:00:00", GameUtils.millisecondsToString(0));
        assertEquals("01:15:43", GameUtils.millisecondsToString(75432));
        assertEquals("12:34:56", GameUtils.millisecondsToString(754569));
        assertEquals("100:00:00", GameUtils.millisecondsToString(6000000));
    }
}
