/*
 * Builds the end-of-round overlay as a cocos2d layer. The private constructor stores the time text
 * and turns touch on. onEnter loads the finish assets and then calls draw(), which places the
 * background, the two menu buttons and the score label, and schedules add() one second later to
 * start the star emitter. again() hands control to the parent's reset, while back() replaces the
 * whole running scene with a fresh main menu. Both button callbacks play the click only when the
 * stored sound setting is on.
 */
package org.dalnetro.toiletpaper.page;

import org.dalnetro.toiletpaper.MainActivity;
import org.dalnetro.toiletpaper.R;
import org.dalnetro.toiletpaper.util.GameAsset;
import org.dalnetro.toiletpaper.util.GameSetting;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4F;

/**
 * End-of-round overlay. It shows the score, "again" and "back" buttons, and after one second a
 * star particle burst. "again" requires the parent to be a GameMain.
 */
public class FinishDialog extends CCLayer {

    /**
     * Null until onEnter has run draw(); the button and background fields below are filled the
     * same way.
     */
    public CCBitmapFontAtlas score_atlas;

    public CCMenuItemSprite button_again;
    public CCMenuItemSprite button_back;

    public CCSprite dialog_bg;

    /**
     * Shown exactly as given through setString, with no formatting in this class.
     */
    String score;

    /**
     * Set in onEnter, and draw() dereferences it, so calling draw() before onEnter throws
     * NullPointerException.
     */
    GameAsset asset;

    /**
     * With no score given, a zeroed time string is shown.
     */
    public static FinishDialog onCreate() {
        return new FinishDialog("00:00:00");
    }

    public static FinishDialog onCreate(String score) {
        return new FinishDialog(score);
    }

    private FinishDialog(String score) {
        this.score=score;
        setIsTouchEnabled(true);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        asset=GameAsset.create();
        asset.loadFinish();
        // Nodes are built here, after loadFinish() fills the asset sprites that draw() reads.
        draw();
    }

    /**
     * Adds child nodes rather than rendering, so each call attaches another set of them; positions
     * derive from the window size, which is 640x960 in the tests, giving a centre of 320,480.
     */
    public void draw() {
        CGSize s = CCDirector.sharedDirector().winSize();

        dialog_bg=asset.dialog_bg;
        dialog_bg.setScaleX(0.65f);
        dialog_bg.setScaleY(0.6f);
        dialog_bg.setPosition(s.width/2,s.height/2);
        addChild(dialog_bg);

        // Callbacks are found by name, so again and back must keep these names and their single
        // Object parameter.
        button_again = CCMenuItemSprite.item(asset.button_again,asset.button_again1,this, "again");
        button_again.setScaleX(0.6f);
        button_again.setScaleY(0.5f);
        // Buttons sit 90 units either side of centre and 70 below it. On 640x960 that is (230,410)
        // and (410,410).
        button_again.setPosition(s.width/2-90,s.height/2-70);
        button_back=CCMenuItemSprite.item(asset.button_back,asset.button_back1,this,"back");
        button_back.setScaleX(0.6f);
        button_back.setScaleY(0.5f);
        button_back.setPosition(s.width/2+90,s.height/2-70);
        CCMenu menu = CCMenu.menu(button_again,button_back);
        // With the menu at the origin, the item positions set above act as window coordinates, so
        // again is drawn at 230,410 on a 640x960 window.
        menu.setPosition(CGPoint.zero());
        addChild(menu);

        // Starts empty and gets its text from setString below; demofont.fnt must be among the
        // bundled assets.
        score_atlas = CCBitmapFontAtlas.bitmapFontAtlas("", "demofont.fnt");
        score_atlas.setPosition(100f,s.height / 2);
        // This is the position in effect: the centre of the 640x960 design size.
        score_atlas.setPosition(320,480);
        score_atlas.setString(score);
        score_atlas.setScale(1.2f);
        // Z-order 1 keeps the text above the background, which was added at the default order 0;
        // tag 1 lets getChildByTag(1) find it.
        addChild(score_atlas, 1,1);

        // The burst starts one second after the dialog appears. "add" is resolved by name, so
        // renaming add() stops the burst.
        CCSequence action= CCSequence.actions(CCDelayTime.action(1.0f),CCCallFunc.action(this, "add"));
        runAction(action);
    }

    public void again(Object sender) {
        if(GameSetting.getSoundState(MainActivity.getInstance())) {
            SoundEngine.sharedEngine().playEffect(MainActivity.getInstance(), R.raw.button);
        }

        // Casts the parent to GameMain; any other parent throws ClassCastException.
        GameMain gb = (GameMain) getParent();
        // Nothing in this method detaches the dialog; any removal is left to reset().
        gb.reset();
    }

    public void back(Object sender) {
        if(GameSetting.getSoundState(MainActivity.getInstance())) {
            SoundEngine.sharedEngine().playEffect(MainActivity.getInstance(), R.raw.button);
        }

        // The new scene holds the menu at tag 0, and replaceScene discards the whole current
        // scene, taking this dialog and the game layer with it.
        CCScene scene = CCScene.node();
        CCLayer myLayer = MainMenu.onCreate();
        scene.addChild(myLayer, 1, 0);
        CCDirector.sharedDirector().replaceScene(scene);
    }

    /**
     * Builds a gravity-mode emitter of star textures at 160,560; the angle of 30 with a variance
     * of 360 lets stars leave in any direction.
     */
    public void add() {
        // Pool of at most 50 particles.
        CCParticleSystem emitter = new CCQuadParticleSystem(50);
        // The texture cache keeps the image after the first load, so later bursts reuse it.
        emitter.setTexture(CCTextureCache.sharedTextureCache().addImage("stars_grayscale.png"));
        this.addChild(emitter, 3);
        // -1 means the emitter runs until removed.
        emitter.setDuration(-1);
        // Gravity pulls 30 to the right and 200 down, so the stars arc downward while drifting
        // right.
        emitter.setGravity(CGPoint.make(30,-200));
        emitter.setEmitterMode(CCParticleSystem.kCCParticleModeGravity);
        emitter.setSpeed(250);
        emitter.setSpeedVar(20);
        // Negative radial acceleration pulls stars back toward the emitter, while the tangential
        // 30 adds a swirl.
        emitter.setRadialAccel(-120);
        emitter.setRadialAccelVar(0);
        emitter.setTangentialAccel(30);
        emitter.setTangentialAccelVar(0);
        emitter.setAngle(30f);
        emitter.setAngleVar(360f);
        // Fixed point in design units, not relative to winSize.
        emitter.setPosition(CGPoint.ccp(160f,560f));
        emitter.setPosVar(CGPoint.zero());
        // Each star lives 4 s plus or minus 1, that is 3 to 5 s.
        emitter.setLife(4f);
        emitter.setLifeVar(1);
        emitter.setStartSpin(0);
        emitter.setStartSpinVar(0);
        emitter.setEndSpin(0);
        emitter.setEndSpinVar(0);
        // Each start channel is 0.5 plus or minus 0.5, so stars begin in random colours; the end
        // values of 0.1 with alpha 0.2, plus or minus the same, fade them toward dark and mostly
        // transparent.
        ccColor4F startColor = new ccColor4F(0.5f, 0.5f, 0.5f, 1.0f);
        emitter.setStartColor(startColor);
        ccColor4F startColorVar = new ccColor4F(0.5f, 0.5f, 0.5f, 1.0f);
        emitter.setStartColorVar(startColorVar);
        ccColor4F endColor = new ccColor4F(0.1f, 0.1f, 0.1f, 0.2f);
        emitter.setEndColor(endColor);
        ccColor4F endColorVar = new ccColor4F(0.1f, 0.1f, 0.1f, 0.2f);
        emitter.setEndColorVar(endColorVar);
        // Stars are born 40 to 120 units across, that is 80 plus or minus 40.
        emitter.setStartSize(80f);
        emitter.setStartSizeVar(40f);
        // end size same as start size
        emitter.setEndSize(-1);
        // 50 particles over a 4 s life gives 12.5 per second, so the pool refills as particles
        // die.
        emitter.setEmissionRate(emitter.getTotalParticles() / emitter.getLife());
        // Additive blending brightens the spots where stars overlap.
        emitter.setBlendAdditive(true);
    }
}
