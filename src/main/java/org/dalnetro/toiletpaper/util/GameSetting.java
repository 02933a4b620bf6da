/*
 * Saves three values in a single private preferences file: the sound flag, the vibration flag and
 * a best score. Each value has a static setter and getter that use a fixed key. Setters save with
 * commit, which writes before it returns. Getters give true for both flags and 600000 for the
 * score when nothing is stored yet.
 */
package org.dalnetro.toiletpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

public class GameSetting {

	/**
	 * Every setting is stored in this one preferences file, opened in private mode.
	 */
	private static String preferencesName = "setting";
	
	/**
	 * Returns an instance, but every method here is static and needs only a Context.
	 */
	public static GameSetting create() {
		return new GameSetting();
	}
	
	public static void setSoundState(Context context, boolean soundstate){
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		// commit writes at once and returns a success flag, which is ignored here.
		settings.edit().putBoolean("soundState", soundstate).commit();
	}
	
	public static boolean getSoundState(Context context){
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		return settings.getBoolean("soundState", true);
	}
	
	
	public static void setViberState(Context context, boolean viberState){
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		settings.edit().putBoolean("viberState", viberState).commit();
	}
	
	public static boolean getViberState(Context context){
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		return settings.getBoolean("viberState", true);
	}
	

	public static void setBestScore(Context context, int score){
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		settings.edit().putInt("score", score).commit();
	}
	
	public static int getBestScore(Context context){
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		// Until setBestScore runs, this returns 600000.
		return settings.getInt("score", 600000);
	}
	

}
