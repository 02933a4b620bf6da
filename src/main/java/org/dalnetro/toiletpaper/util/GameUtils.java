package org.dalnetro.toiletpaper.util;

public class GameUtils {

	/**
	 * Formats as mm:ss:cc, with cc in hundredths. For example, 75432 becomes "01:15:43". Minutes
	 * are not capped.
	 */
	public static String millionSecondToString(long millionSecond){
		
		long minutes =  millionSecond / 60000;
		long seconds = (millionSecond % 60000);
		long second = seconds / 1000;
		long millions = seconds % 1000;
		millions = millions /10;
		String sminu = (minutes < 10) ? "0"+String.valueOf(minutes) : String.valueOf(minutes);
		String timeS = (second < 10) ? "0"+String.valueOf(second) : String.valueOf(second);
		String timeMs = (millions < 10) ? "0"+String.valueOf(millions) : String.valueOf(millions);
		
		return sminu+":"+timeS+":"+timeMs;
	}
}
