/*
 * Formats a millisecond count as minutes:seconds:hundredths, with each part padded to at least two
 * digits.
 */
package org.dalnetro.toiletpaper.util;

public class GameUtils {

	public static String millisecondsToString(long milliseconds){
		
		long minutes =  milliseconds / 60000;
		long remainder = (milliseconds % 60000);
		long second = remainder / 1000;
		// For example, 65432 ms gives remainder 5432, second 5 and hundredths 43, so the result is
		// "01:05:43".
		long hundredths = remainder % 1000 / 10;
		String sminu = (minutes < 10) ? "0"+String.valueOf(minutes) : String.valueOf(minutes);
		String timeS = (second < 10) ? "0"+String.valueOf(second) : String.valueOf(second);
		String timeMs = (hundredths < 10) ? "0"+String.valueOf(hundredths) : String.valueOf(hundredths);
		
		return sminu+":"+timeS+":"+timeMs;
	}
}
