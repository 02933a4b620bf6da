/*
 * Holds the sprites for three screens (main menu, gameplay and the fail dialog), each group filled
 * by its own load method from image files in its asset folder. The create method returns a holder
 * whose fields are all null. A group's fields stay null until its load method runs, so that method
 * must be called before those sprites are read. Each load call builds new sprites and replaces the
 * ones already held.
 */
package org.dalnetro.toiletpaper.util;

import org.cocos2d.nodes.CCSprite;

public class GameAsset {

	/** main **/
	public CCSprite bg;
	public CCSprite button_more;
	public CCSprite button_more1;
	public CCSprite button_paiming;
	public CCSprite button_play;
	public CCSprite button_play1;
	public CCSprite button_sound;
	public CCSprite button_sound1;
	public CCSprite zhuagnshi;
	public CCSprite zhuagnshi1;
	
	/** game **/
	public CCSprite bg2 ;
	public CCSprite biaoqing_1 ;
	public CCSprite biaoqing_2 ;
	public CCSprite biaoqing_3 ;
	public CCSprite biaoqing_4 ;
	public CCSprite biaoqing_5 ;
	public CCSprite biaoqing_6 ;
	public CCSprite biaoqing_hi ;
	public CCSprite paper0 ;
	public CCSprite paper0_1 ;
	public CCSprite paper1 ;
	public CCSprite paper2 ;
	public CCSprite paper4 ;
	public CCSprite paper4_4_1 ;
	public CCSprite paper3 ;
	public CCSprite zhishi ;
	public CCSprite zhishi_shouxing ;
	
	/** fail **/
	public CCSprite button_again;
	public CCSprite button_again1;
	public CCSprite button_back;
	public CCSprite button_back1;
	public CCSprite dialog_bg;
	
	/**
	 * Returns a new holder that has no sprites loaded yet.
	 */
	public static GameAsset create() {
		return new GameAsset();
	}
	
	/**
	 * Fills the menu group and also zhishi from the game folder, so the menu screen can use that
	 * sprite without calling loadGameMain.
	 */
	public void loadMain(){
		bg = CCSprite.sprite("main/bg.png");
		button_more = CCSprite.sprite("main/button_more.png");
		button_more1 = CCSprite.sprite("main/button_more1.png");
		button_paiming = CCSprite.sprite("main/button_paiming.png");
		button_play = CCSprite.sprite("main/button_play.png");
		button_play1 = CCSprite.sprite("main/button_play1.png");
		button_sound = CCSprite.sprite("main/button_sound.png");
		button_sound1 = CCSprite.sprite("main/button_sound1.png");
		zhuagnshi = CCSprite.sprite("main/zhuagnshi.png");
		zhuagnshi1 = CCSprite.sprite("main/zhuagnshi1.png");
		// loadGameMain sets this same field again, replacing the sprite built here with a new one.
		zhishi = CCSprite.sprite("game/zhishi.png");
	}

	public void loadGameMain(){
		bg2 = CCSprite.sprite("game/bg2.png");
		biaoqing_1 = CCSprite.sprite("game/biaoqing_1.png");
		biaoqing_2 = CCSprite.sprite("game/biaoqing_2.png");
		biaoqing_3 = CCSprite.sprite("game/biaoqing_3.png");
		biaoqing_4 = CCSprite.sprite("game/biaoqing_4.png");
		biaoqing_5 = CCSprite.sprite("game/biaoqing_5.png");
		biaoqing_6 = CCSprite.sprite("game/biaoqing_6.png");
		biaoqing_hi = CCSprite.sprite("game/biaoqing_hi.png");
		// The field and image names differ here: paper0 is read from paper0_0.png.
		paper0 = CCSprite.sprite("game/paper0_0.png");
		paper0_1 = CCSprite.sprite("game/paper0_1.png");
		paper1 = CCSprite.sprite("game/paper1.png");
		paper2 = CCSprite.sprite("game/paper1.png");
		paper4 = CCSprite.sprite("game/paper4.png");
		// The field paper4_4_1 is read from paper4-1.png, so the field name does not match the
		// file name.
		paper4_4_1 = CCSprite.sprite("game/paper4-1.png");
		paper3 = CCSprite.sprite("game/paper3.png");
		zhishi = CCSprite.sprite("game/zhishi.png");
		zhishi_shouxing = CCSprite.sprite("game/zhishi_shouxing.png");
	}
	
	
	/**
	 * Fills only the fail dialog fields, from the faile folder. The menu and game groups are left
	 * as they are.
	 */
	public void loadFinish(){
		button_again = CCSprite.sprite("faile/button_again.png");
		button_again1 = CCSprite.sprite("faile/button_again1.png");
		button_back = CCSprite.sprite("faile/button_back.png");
		button_back1 = CCSprite.sprite("faile/button_back1.png");
		dialog_bg = CCSprite.sprite("faile/dialog_bg.png");
	}
}
