/*
 * Builds the start menu: onEnter loads the menu assets, and draw places the background, four menu
 * buttons, a light effect and a bobbing pointer finger, then hides the banner ad. The menu items
 * call play, more, paiming and changeSound by name, passing the tapped item as sender, so those
 * methods must stay public with an Object parameter. play replaces this scene with a new GameMain
 * scene. changeSound flips the stored sound setting and swaps the sound button for one with its
 * images reversed.
 */
package org.dalnetro.toiletpaper.page;

import org.dalnetro.toiletpaper.MainActivity;
import org.dalnetro.toiletpaper.R;
import org.dalnetro.toiletpaper.util.GameAsset;
import org.dalnetro.toiletpaper.util.GameSetting;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class MainMenu extends BaseGame {

    GameAsset asset;        // 加载资源

    CCSprite bg, zhuagnshi, zhuagnshi1, zhishi;
    CCSprite button_play1, button_sound1,button_more1;

    // 首页的4个按钮
    CCMenuItemSprite button_play, button_sound, button_more, button_paiming;

    public static MainMenu onCreate() {
        return new MainMenu();
    }

    // 构造函数
    private MainMenu() {
        setIsTouchEnabled(true);
    }

    // 加载
    @Override
    public void onEnter() {        // 进入这个层的时候
        super.onEnter();

        // 加载资源
        asset = GameAsset.create();
        asset.loadMain();

        // 画
        draw();
    }

    // 画一个启动
    public void draw() {
        CGSize winSize = CCDirector.sharedDirector().winSize();    // 得到屏幕的尺寸

        // 背景
        bg = asset.bg;
        bg.setPosition(winSize.width / 2, winSize.height / 2);
        bg.setScaleX(0.6f);
        bg.setScaleY(1 / 2.0f);
        this.addChild(bg);

        // 游戏按钮
        button_play = CCMenuItemSprite.item(asset.button_play, asset.button_play1, this, "play");
        button_play.setScaleX(0.6f);
        button_play.setScaleY(1 / 2.0f);
        button_play.setPosition(445, 528 + 42);

        // 更多应用
        button_more = CCMenuItemSprite.item(asset.button_more, asset.button_more1, this, "more");
        button_more.setScaleX(0.6f);
        button_more.setScaleY(1 / 2.0f);
        button_more.setPosition(445, 420 + 42);

        // 显示排名
        button_paiming = CCMenuItemSprite.item(asset.button_paiming, null, this, "paiming");
        button_paiming.setScaleX(0.6f);
        button_paiming.setScaleY(1 / 2.0f);
        button_paiming.setPosition(445, 338 + 42);

        // 声音
        if (GameSetting.getSoundState(MainActivity.getInstance())) {
            // Normal and selected images are swapped with the sound state, so the button shows
            // button_sound1 while sound is off. changeSound rebuilds the item the same way.
            button_sound = CCMenuItemSprite.item(asset.button_sound, asset.button_sound1, this, "changeSound");
        }
        else {
            button_sound = CCMenuItemSprite.item(asset.button_sound1, asset.button_sound, this, "changeSound");
        }
        button_sound.setScaleX(0.6f);
        button_sound.setScaleY(1 / 2.0f);
        button_sound.setPosition(365, 338 + 42);

        // 菜单
        CCMenu menu = CCMenu.menu(button_play, button_more, button_sound, button_paiming);
        // With the menu at the origin, the item positions set above act as screen coordinates.
        menu.setPosition(CGPoint.getZero());
        this.addChild(menu);

        // 光线1
        zhuagnshi = asset.zhuagnshi;
        zhuagnshi.setScaleX(0.6f);
        zhuagnshi.setScaleY(1 / 2.0f);
        zhuagnshi.setPosition(360, 798 + 42);
        this.addChild(zhuagnshi);
        // zhuagnshi stays hidden until the fade-in of zhuagnshi1 at the same spot finishes and
        // changZhanShi swaps them.
        zhuagnshi.setVisible(false);

        // 光线2
        zhuagnshi1 = asset.zhuagnshi1;
        zhuagnshi1.setScaleX(0.6f);
        zhuagnshi1.setScaleY(1 / 2.0f);
        zhuagnshi1.setPosition(360, 798 + 42);
        this.addChild(zhuagnshi1);

        // 指示手指
        zhishi = asset.zhishi;
        zhishi.setScaleX(0.6f);
        zhishi.setScaleY(1 / 2.0f);
        zhishi.setPosition(136, 225);
        this.addChild(zhishi);

        this.playAction();        // 按钮变大变小

        this.zhishiAction();    // 指示动画

        // The light animation plays its sound only when sound is on. The banner is then hidden
        // because play shows it when the game starts.
        this.zhanshiAction();    // 展示动画

        // 隐藏广告
        MainActivity.getInstance().dismissBanner();
    }

    // 声音变化的时候
    public void changeSound(Object sender) {
        // The click plays before the toggle, so it is heard only when turning sound off.
        if (GameSetting.getSoundState(MainActivity.getInstance())) SoundEngine.sharedEngine().playEffect(MainActivity.getInstance(), R.raw.button);

        if (GameSetting.getSoundState(MainActivity.getInstance())) {
            // 设置状态
            GameSetting.setSoundState(MainActivity.getInstance(), false);
            button_sound = CCMenuItemSprite.item(asset.button_sound1, asset.button_sound, this, "changeSound");
            // 停掉
            SoundEngine.sharedEngine().pauseSound();
        }
        else {
            // 设置状态
            GameSetting.setSoundState(MainActivity.getInstance(), true);
            button_sound = CCMenuItemSprite.item(asset.button_sound, asset.button_sound1, this, "changeSound");
            // 播放
            SoundEngine.sharedEngine().resumeSound();
        }
        // The new item takes the shown one's place in the menu.
        CCMenuItemSprite shown = (CCMenuItemSprite) sender;
        // The new item needs the same 0.6 by 0.5 scale. It joins the menu the tapped item belongs
        // to, and the old item is removed with its actions, so one sound button remains.
        button_sound.setScaleX(0.6f);
        button_sound.setScaleY(1 / 2.0f);
        button_sound.setPosition(shown.getPosition());
        shown.getParent().addChild(button_sound);
        shown.removeFromParentAndCleanup(true);
    }

    // 开始游戏
    public void play(Object sender) {
        if (GameSetting.getSoundState(MainActivity.getInstance())) SoundEngine.sharedEngine().playEffect(MainActivity.getInstance(), R.raw.button);

        final CCScene scene = CCScene.node();    // 用来构造场景

        GameMain main = GameMain.onCreate();    // 主页
        scene.addChild(main, 1, 1);                // 主页标号 1

        CCDirector.sharedDirector().replaceScene(scene);      // 替换 不是 推 所以没有 back

        MainActivity.getInstance().showBanner();				//显示广告
    }

    // 跳更多应用
    public void more(Object sender){
        if (GameSetting.getSoundState(MainActivity.getInstance())) SoundEngine.sharedEngine().playEffect(MainActivity.getInstance(), R.raw.button);
        MainActivity.getInstance().openMore();
    }

    // 跳出排行榜
    public void paiming(Object sender) {
        if (GameSetting.getSoundState(MainActivity.getInstance())) SoundEngine.sharedEngine().playEffect(MainActivity.getInstance(), R.raw.button);
        
        MainActivity.getInstance().showLeaderboard();
    }

    // 播放按钮放大缩小的效果
    public void playAction() {
        // CCScaleTo sets both axes to one value, so after the first step the play button drops its
        // 0.5 y scale. It then pulses uniformly between 0.70 and 0.60, taking 1.1 seconds each
        // way.
        this.button_play.runAction(CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(1.1F, 0.70F),
                CCScaleTo.action(1.1F, 0.60F))));
    }

    // 指示手指上下的动画
    public void zhishiAction() {
        // The finger moves 10 units down and back, taking 1.1 seconds each way, forever.
        zhishi.runAction(CCRepeatForever.action(CCSequence.actions(CCMoveTo.action(1.1F, CGPoint.make(136, 215)),
                CCMoveTo.action(1.1F, CGPoint.make(136, 225)))));
    }

    // 展示动画
    public void zhanshiAction() {
        // 如果当前声音是开启的 播放特效
        if (GameSetting.getSoundState(MainActivity.getInstance())) SoundEngine.sharedEngine().playEffect(MainActivity.getInstance(), R.raw.light);
        // changZhanShi is called by name once the one-second fade-in finishes, so it must stay
        // public under that name.
        zhuagnshi1.runAction(CCSequence.actions(CCFadeIn.action(1.0f), CCCallFunc.action(this, "changZhanShi")));
    }

    // 在展示动画完了 改变一下
    public void changZhanShi() {
        // Removing the faded copy with cleanup also stops its actions, and the static copy at the
        // same position takes its place.
        zhuagnshi1.removeFromParentAndCleanup(true);
        zhuagnshi.setVisible(true);
    }

    @Override
    public void onExit() {
        super.onExit();
        // Leaving the menu pauses the sound engine.
        SoundEngine.sharedEngine().pauseSound();
    }
}
