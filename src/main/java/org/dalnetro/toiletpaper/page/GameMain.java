/*
 * Runs the toilet-paper pulling game: onEnter loads the sprites through GameAsset, draw lays out
 * the scene, and scheduleUpdate makes update run every frame. Downward touch drags add to
 * paperRollYSpeed. Each frame, move turns that speed into scroll offsets for two paper sheets and
 * a shrinking paperScale for the roll, and update redraws the roll and leapfrogs the sheets inside
 * a clipping node. The first touch starts the timer. When paperScale reaches minScale, move shows
 * a FinishDialog with the elapsed time, saves a lower best time and stops input until reset
 * restores the starting state.
 */
package org.dalnetro.toiletpaper.page;

import android.view.MotionEvent;

import org.dalnetro.toiletpaper.MainActivity;
import org.dalnetro.toiletpaper.R;
import org.dalnetro.toiletpaper.util.GameAsset;
import org.dalnetro.toiletpaper.util.GameSetting;
import org.dalnetro.toiletpaper.util.GameUtils;
import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GameMain extends BaseGame implements UpdateCallback {

    // 要用到的所有变量的定义

    GameAsset asset;            // 加载资源
    public CCSprite bg2, paper0, paper4, paper0_1, paper3, paper1, paper2, paper4_4_1;  // 游戏中主要的几个精灵
    public CCSprite biaoqing_hi, zhishi, biaoqing_1, biaoqing_2, biaoqing_3, biaoqing_4, biaoqing_5, biaoqing_6;    // 6个表情
    public CCSprite zhishi_shouxing;    // 手型标志图片

    /**
     * Lower bound for paperScale, and reaching it ends the round. Update clamps to it and move
     * tests with <=, so the round ends on the frame after paperScale first drops to or below it.
     */
    private float minScale = 0.650F;    // 卷纸缩到这个比例时结束
    private boolean paperBeginDrag = false; // 是否开始拉动了？
    /**
     * Length of the countdown given to each new touch; dropSleep restarts at this value on touch
     * down.
     */
    private int dropSleepMax = 10;      // 移动后下降的力度，让他有一些缓冲
    /**
     * Counts down once per dragging frame in move and is floored at 0, so on release it measures
     * how quickly the swipe ended. Releasing 4 frames after touch down leaves 6, which adds 6 * 3
     * = 18 to the speed while the speed is under 80.
     */
    private int dropSleep = 0;
    private float paperScale = 1.0F;    // 卷的缩放
    private float paperScaleBody = 1.0F;
    private float paper2RollY = 0F;     // 第二张纸的y偏移
    private float paper1RollY = 0F;     // 同上
    /**
     * Amount added to both sheet offsets each frame. It also drives how fast the roll shrinks and
     * which face is shown, and move never lets it go below 0.
     */
    private float paperRollYSpeed = 0F; // 纸的移动速度
    /**
     * Set on the first touch of a round and stays 0 until then.
     */
    private long startTime = 0;         // 计时开始的时间
    private long currentTime = 0;       // 当前时间
    private boolean debug = false;
    private boolean showDragIcon = true;    // 开始要不要显示？
    float middle_x;         // 中间位置
    float middle_y;
    private float mouseY;
    private float mouseDownY;
    CCBitmapFontAtlas currentTime_atlas;        // 显示时间的
    FinishDialog dialog;         // 显示完成的对话框
    /**
     * Base y of paper1. While scrolling, its y is paper1BaseY - paper1RollY.
     */
    float paper1BaseY = -100;   // 纸1下一个纸1的位置
    /**
     * Base y of paper2. While scrolling, its y is paper2BaseY - paper2RollY.
     */
    float paper2BaseY;
    /**
     * Elapsed milliseconds of the round, which is also the value compared against and saved as the
     * best score.
     */
    long mill;
    String score;   // 显示的分数

    /**
     * 静态的构造函数
     */
    public static GameMain onCreate() {
        return new GameMain();
    }

    /**
     * 构造函数
     */
    private GameMain() {
        setIsTouchEnabled(true);
    }

    @Override
    public void onEnter() {   // 进入这个层的时候
        super.onEnter();

        asset = GameAsset.create();
        asset.loadGameMain();

        this.draw();
    }

    // 画一个游戏界面
    public void draw() {

        CGSize winSize = CCDirector.sharedDirector().winSize();     // 得到屏幕的尺寸
        middle_x = winSize.width / 2;      // 得到中心位置
        middle_y = winSize.height / 2;     // 同上

        // 以下是背景的绘画
        bg2 = asset.bg2;
        bg2.setPosition(middle_x, middle_y);
        this.addChild(bg2, 0);
        bg2.setScaleY(1 / 2.0f);
        bg2.setScaleX(0.6f);
        // 以上是背景的绘画

        // 以下是第一个paper4的绘画
        paper4 = asset.paper4;
        paper4.setPosition(middle_x + 10, middle_y + 100);
        paper4.setScaleX(0.6f);
        paper4.setScaleY(1 / 2.0f);
        this.addChild(paper4, 0);
        // 以上是第一个paper4的绘画

        // 以下是paper0的绘画
        paper0 = asset.paper0;
        paper0.setPosition(middle_x + 87, middle_y + 77);
        paper0.setScaleX(0.6f);
        paper0.setScaleY(1 / 2.0f);
        this.addChild(paper0, 1);
        // 以上是paper0的绘画

        // 以下是paper0_1的绘画
        paper0_1 = asset.paper0_1;
        paper0_1.setPosition(middle_x + 87, middle_y + 77);
        paper0_1.setScaleX(0.6f);
        paper0_1.setScaleY(1 / 2.0f);
        this.addChild(paper0_1, 1);
        // 以上是paper0_1的绘画

        // 以下是paper3的绘画
        paper3 = asset.paper3;
        paper3.setScaleX(0.6f);
        paper3.setScaleY(1 / 2.0f);
        paper3.setPosition(middle_x - 95, middle_y + 75);
        this.addChild(paper3, 1);
        // 以上是paper3的绘画

        // 以下是paper4_4_1的绘画
        paper4_4_1 = asset.paper4_4_1;
        paper4_4_1.setScaleX(0.6f);
        paper4_4_1.setScaleY(1 / 2.0f);
        paper4_4_1.setPosition(middle_x + 10, middle_y + 100);
        this.addChild(paper4_4_1, 1);
        // 以上是paper4_4_1的绘画

        // 以下是paper1、paper2的共同父精灵的绘画
        MyCCClipNode clipFatherNode = new MyCCClipNode();
        clipFatherNode.setIsTouchEnabled(true);

        // Clip region in the node's own coordinates. paper1 and paper2 are positioned relative to
        // this node, which sits at x 320, so update subtracts 320 from screen-based x values.
        CGRect clipFatherRect = CGRect.make(0, 0, 640, 580);
        clipFatherNode.setClipRect(clipFatherRect);
        this.addChild(clipFatherNode, 1);
        clipFatherNode.setPosition(320, 480);
        // 以上是paper1、paper2的共同父精灵的绘画

        // 以下是paper1的绘画
        paper1 = asset.paper1;
        paper1.setScaleX(0.58f);
        paper1.setScaleY(0.65f);
        paper1.setPosition(120, -50);
        clipFatherNode.addChild(paper1);
        // 以上是paper1的绘画

        // 以下是paper2的绘画
        paper2 = asset.paper2;
        paper2.setScaleX(0.58f);
        paper2.setScaleY(0.65f);
        // Stacks paper2 above paper1. With paper1 at y -50, paper2 goes to its height minus 150,
        // overlapping the top of paper1 by 100.
        paper2BaseY = paper1.getBoundingBox().size.height - 150;
        paper2.setPosition(120, paper2BaseY);
        clipFatherNode.addChild(paper2);
        // 以上是paper2的绘画

        // 以下是6个表情的绘画
        biaoqing_1 = asset.biaoqing_1;
        biaoqing_1.setScaleX(0.58f);
        biaoqing_1.setScaleY(0.65f);
        biaoqing_1.setPosition(400, 620);
        // Tags 1 to 6 are what changeBiaoQing looks up with getChildByTag, so they must stay
        // unique among this layer's children. Only face 1 starts visible.
        this.addChild(biaoqing_1, 2, 1);

        biaoqing_2 = asset.biaoqing_2;
        biaoqing_2.setScaleX(0.58f);
        biaoqing_2.setScaleY(0.65f);
        biaoqing_2.setPosition(400, 620);
        this.addChild(biaoqing_2, 2, 2);
        biaoqing_2.setVisible(false);

        biaoqing_3 = asset.biaoqing_3;
        biaoqing_3.setScaleX(0.58f);
        biaoqing_3.setScaleY(0.65f);
        biaoqing_3.setPosition(400, 620);
        this.addChild(biaoqing_3, 2, 3);
        biaoqing_3.setVisible(false);

        biaoqing_4 = asset.biaoqing_4;
        biaoqing_4.setScaleX(0.58f);
        biaoqing_4.setScaleY(0.65f);
        biaoqing_4.setPosition(400, 620);
        this.addChild(biaoqing_4, 2, 4);
        biaoqing_4.setVisible(false);

        biaoqing_5 = asset.biaoqing_5;
        biaoqing_5.setScaleX(0.58f);
        biaoqing_5.setScaleY(0.65f);
        biaoqing_5.setPosition(400, 620);
        this.addChild(biaoqing_5, 2, 5);
        biaoqing_5.setVisible(false);

        biaoqing_6 = asset.biaoqing_6;
        biaoqing_6.setScaleX(0.58f);
        biaoqing_6.setScaleY(0.65f);
        biaoqing_6.setPosition(400, 620);
        this.addChild(biaoqing_6, 2, 6);
        biaoqing_6.setVisible(false);

        // 以下是 hi 表情的绘画
        biaoqing_hi = asset.biaoqing_hi;
        biaoqing_hi.setScaleX(0.58f);
        biaoqing_hi.setScaleY(0.65f);
        biaoqing_hi.setPosition(340, 660);
        this.addChild(biaoqing_hi, 2);
        // 以上是 hi 表情的绘画

        // 以下是手形状标志的绘画
        zhishi_shouxing = asset.zhishi_shouxing;    // 实例化
        zhishi_shouxing.setScaleX(0.6F);            // 缩放
        zhishi_shouxing.setScaleY(1 / 2.0F);        // 同上
        zhishi_shouxing.setPosition(450F, 200F);    // 位置
        this.addChild(zhishi_shouxing, 2);          // 绘图
        // 以上是手型标志的绘画

        // 以下是指示手指的绘画
        zhishi = asset.zhishi;
        zhishi.setScaleX(0.6f);
        zhishi.setScaleY(1 / 2.0f);
        zhishi.setPosition(136, 225);
        this.addChild(zhishi);
        // 以上是指示手指的绘画

        // 以下是当前时间的字
        currentTime_atlas = CCBitmapFontAtlas.bitmapFontAtlas("", "demofont.fnt");
        currentTime_atlas.setScale(2.0F);
        currentTime_atlas.setColor(ccColor3B.ccWHITE);
        // 在顶端放置时间显示字样
        currentTime_atlas.setPosition(320, 840);
        this.addChild(currentTime_atlas);

        // Background music loops only when the stored sound setting is on.
        if (GameSetting.getSoundState(MainActivity.getInstance()))
            SoundEngine.sharedEngine().playSound(MainActivity.getInstance(), R.raw.bg, true); // 播放背景

        // The finger bob starts before scheduleUpdate, and every sprite update touches must
        // already exist by then.
        this.zhishiAction();        // 开始指示手指的运动

        // 启动更新
        this.scheduleUpdate();
    }

    // 按下
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        // Any touch hides the hand and hi hints, and nothing in this class shows them again, reset
        // included.
        zhishi_shouxing.setVisible(false);
        biaoqing_hi.setVisible(false);

        // Every press adds a small 0.3 to the speed. Only the first press of a round starts the
        // timer and sets paperBeginDrag, which move and update need before anything scrolls.
        paperRollYSpeed += 0.3F;
        if (!paperBeginDrag) {
            // 请求移动纸 记录时间 变为开始
            startTime = System.currentTimeMillis();
            paperBeginDrag = true;
            if (GameSetting.getSoundState(MainActivity.getInstance()))
            SoundEngine.sharedEngine().playEffect(MainActivity.getInstance(), R.raw.drag0);
        }
        System.out.println("ccTouchesBegan");
        mouseY = event.getY();

        // mouseY follows the finger during moves, while mouseDownY keeps the press point so the
        // release can measure the whole drag.
        mouseDownY = event.getY();

        dropSleep = dropSleepMax;
        return super.ccTouchesBegan(event);
    }

    // 抬起
    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        // Android y grows downward, so this fires only when the finger lifts more than 8 pixels
        // below where it pressed. The bonus is dropSleep times 3 below speed 80 and times 0.6
        // above it, so quick swipes add most and already fast paper gains less.
        if (event.getY() - mouseDownY > 8) {
            if (GameSetting.getSoundState(MainActivity.getInstance()))
                SoundEngine.sharedEngine().playEffect(MainActivity.getInstance(), R.raw.drag1);
            System.out.println("ccTouchesEnded");

            if (paperRollYSpeed < 80F) {
                paperRollYSpeed += (dropSleep * 3F);
            } else {
                paperRollYSpeed += (dropSleep * 0.6F);
            }
        }

        return super.ccTouchesEnded(event);
    }


    // 移动
    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        // Only downward motion counts. Each counted move adds 5% of the pixels travelled since the
        // last counted move, so 40 pixels adds 2. mouseY is not updated on upward moves, so a
        // later downward move counts only the part below the old reference.
        if (event.getY() > mouseY) {
            System.out.println("ccTouchesMoved");

            if (event.getY() - mouseDownY < 10000) {
                paperRollYSpeed += ((event.getY() - mouseY) * 0.05F);

                if (debug) {
                    paperRollYSpeed += 3F;
                }
                mouseY = event.getY();
            }

        }
        return super.ccTouchesMoved(event);
    }

    public void zhishiAction() {
        zhishi.runAction(CCRepeatForever.action(CCSequence.actions(CCMoveTo.action(1.1f, CGPoint.make(136, 215)),
                CCMoveTo.action(1.1f, CGPoint.make(136, 225)))));
    }

    /**
     * Runs every frame after scheduleUpdate. The roll sprites are scaled from paperScale: at 1.0,
     * paper0 gets y scale 0.5 and paper3 gets x scale 0.6. At minScale 0.65 these reach 0.15 and
     * 0.25, so the roll visibly thins.
     */
    @Override
    public void update(float delta) {
        if (paperScale <= minScale) {
            paperScale = minScale;
        }

        paper0.setScaleY(Math.abs(0.5F - paperScale));
        paper0_1.setScaleY(Math.abs(0.5F - paperScale));
        paper3.setScaleY(Math.abs(0.5F - paperScale));
        paper3.setScaleX(Math.abs(0.4F - paperScale));

        // nextX follows the right edge of the shrinking roll in paper3 plus half a sheet width, so
        // paper0 and both sheets stay attached to the roll as it narrows.
        float nextX = paper3.getPosition().x + (paper3.getBoundingBox().size.width / 2.0f) * paperScale + (paper1.getBoundingBox().size.width / 2.0f) + 7;
        paper0.setPosition(
                nextX - 26,
                paper0.getPosition().y
        );

        changeBiaoQing();

        // The sheets move only once dragging has started and paper2 has some offset. Their y is
        // base minus accumulated roll, and their x is converted into the clip node's coordinates.
        if (paper2RollY != 0F && paperBeginDrag) {
            paper2.setPosition(nextX - 320, paper2BaseY - paper2RollY);
            paper1.setPosition(nextX - 320, paper1BaseY - paper1RollY);
        }

        // A sheet that has scrolled down to -805 moves to sit on top of the other sheet, and its
        // base and offset restart there, so two sprites make an endless strip. For example, paper2
        // at y 100 with height 600 puts paper1 at 700.
        if (paper1.getPosition().y <= -805 && paperBeginDrag) {
            float nextPaper1Y = paper2.getBoundingBox().size.height + paper2.getPosition().y;
            paper1.setPosition(nextX - 320, nextPaper1Y);
            paper1RollY = 0F;
            paper1BaseY = nextPaper1Y;
        }

        if (paper2.getPosition().y <= -805 && paperBeginDrag) {
            float nextPaper2Y = paper1.getBoundingBox().size.height + paper1.getPosition().y;
            paper2.setPosition(nextX - 320, nextPaper2Y);
            paper2RollY = 0F;
            paper2BaseY = nextPaper2Y;
        }

        // move runs after positioning, so this frame's positions use the previous frame's offsets.
        move();
    }

    // 让纸动起来
    public void move() {
        // The timer text is rebuilt every frame, and shows zeros when no time has passed since
        // startTime.
        currentTime = System.currentTimeMillis();
        if (currentTime - startTime != 0) {           // 计算当前时间
            mill = currentTime - startTime;
            score = GameUtils.millisecondsToString(mill);
        }
        else {
            score = "00:00:00";
        }

        // The round ends only once, because paperBeginDrag is cleared here and touch input is
        // disabled, so no further speed arrives.
        if (paperScale <= minScale && paperBeginDrag) {
            paperBeginDrag = false;

            this.setIsTouchEnabled(false);

            dialog = FinishDialog.onCreate(score);
            dialog.setPosition(0, 0);
            dialog.setScale(0.1f);
            // Dialog sits above the other children at z 3. The action below calls showAd by name
            // after scaling the dialog from 0.1 to 1 over a quarter second, so that method must
            // stay public under that name.
            this.addChild(dialog, 3);

            // 对话框放大出现后显示广告
            dialog.runAction(CCSequence.actions(
                    CCScaleTo.action(1 / 4.0F, 1.0F),
                    CCCallFunc.action(this, "showAd")));

            if (GameSetting.getSoundState(MainActivity.getInstance()))
                SoundEngine.sharedEngine().playEffect(MainActivity.getInstance(), R.raw.huanhu);

            // Both sheets are parked at -805, and with dragging off, update neither moves nor
            // recycles them.
            paper1.setPosition(paper1.getPosition().x, -805);
            paper2.setPosition(paper2.getPosition().x, -805);

            // Lower times are better: the stored best is replaced and submitted when it is greater
            // than or equal to this round's time.
            if (GameSetting.getBestScore(MainActivity.getInstance()) >= mill) {
                GameSetting.setBestScore(MainActivity.getInstance(), (int) mill);

                MainActivity.getInstance().submitScore(mill);
            }

            currentTime_atlas.setString(score);  // 得到当前的时间
        }


        // On each dragging frame this counts down dropSleep and slows the speed by 1.5 above 8 or
        // by 0.1 below, floored at 0. It then shrinks paperScale by 1.8e-6 per unit of speed and
        // adds the speed to both sheet offsets. At a steady speed of 40, the roll would take about
        // 4861 frames to go from 1.0 to 0.65.
        if (paperBeginDrag) {
            currentTime_atlas.setString(score);  // 得到当前的时间

            dropSleep--;

            if (dropSleep < 0) {
                dropSleep = 0;
            }

            if (paperRollYSpeed > 0F) {
                if (paperRollYSpeed > 8F) {
                    paperRollYSpeed -= 1.5F;
                } else {
                    paperRollYSpeed -= 0.1F;
                }

                if (paperRollYSpeed < 0F) {
                    paperRollYSpeed = 0F;
                }

                paperScaleBody -= paperRollYSpeed * 0.0000009F;

                paperScale -= 2F * 0.0000009F * paperRollYSpeed;
            }

            paper2RollY += paperRollYSpeed;
            paper1RollY += paperRollYSpeed;

            // Each sheet's offset is capped at 2000.
            if (paper2RollY > 2000F) {
                paper2RollY = 2000F;
            }

            if (paper1RollY > 2000F) {
                paper1RollY = 2000F;
            }
        }
    }

    /**
     * 看广告的
     */
    public void showAd() {
        // Reached through the CCCallFunc queued in move once the finish dialog has grown to full
        // size.
        MainActivity.getInstance().showAds();
    }

    /**
     * 重来
     */
    public void reset() {
        // Restores a fresh round after the finish dialog. dialog must already exist, which is only
        // after move has ended a round. paperBeginDrag is still false from the finish, so the next
        // touch restarts the timer.
        this.setIsTouchEnabled(true);

        dialog.removeFromParentAndCleanup(true);

        dropSleepMax = 10;      // 移动后下降的力度，让他有一些缓冲
        dropSleep = 0;
        paperScale = 1.0F;    // 卷的缩放
        paperScaleBody = 1.0F;
        paper2RollY = 0F;     // 第二张纸的y偏移
        paper1RollY = 0F;     // 同上

        paperRollYSpeed = 0.0F;
        startTime = 0;
        currentTime = 0;
        showDragIcon = true;                // 开始要不要显示？

        paper0.setScaleX(0.6f);
        paper0.setScaleY(1 / 2.0f);

        paper3.setScaleX(0.6f);
        paper3.setScaleY(1 / 2.0f);

        // 在顶端放置时间显示字样
        currentTime_atlas.setString("00:00:00");

        // Sheets return to their draw positions, and paper2's base is recomputed from paper1's
        // bounding box as in draw.
        paper1.setPosition(120, -50);

        paper2BaseY = paper1.getBoundingBox().size.height - 150;
        paper1BaseY = -100;
        paper2.setPosition(120, paper2BaseY);
    }

    /**
     * Picks a face from the current speed in bands of 20. Speed 0 shows face 1, up to 20 face 2,
     * up to 40 face 3, up to 60 face 4, up to 80 face 5, and anything higher face 6. For example,
     * speed 35 selects tag 3.
     */
    public void changeBiaoQing() {
        int tag = 0;

        if (paperRollYSpeed == 0) {
            biaoqing_1.setVisible(true);

            tag = 1;
        }
        else if (paperRollYSpeed > 0 && paperRollYSpeed <= 20) {
            biaoqing_2.setVisible(true);

            tag = 2;
        }
        else if (paperRollYSpeed > 20 && paperRollYSpeed <= 40) {
            biaoqing_3.setVisible(true);

            tag = 3;
        }
        else if (paperRollYSpeed > 40 && paperRollYSpeed <= 60) {
            biaoqing_4.setVisible(true);

            tag = 4;
        }
        else if (paperRollYSpeed > 60 && paperRollYSpeed <= 80) {
            biaoqing_5.setVisible(true);

            tag = 5;
        }
        else {
            biaoqing_6.setVisible(true);

            tag = 6;
        }

        // 隐藏其余的表情
        for (int i =1; i <= 6; i++) {
            // Every other tag from 1 to 6 is hidden, so exactly one of the six faces stays visible
            // each frame.
            if (tag != i) {
                this.getChildByTag(i).setVisible(false);
            }
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // Leaving the layer pauses the sound engine, which stops the looping background music
        // started in draw.
        SoundEngine.sharedEngine().pauseSound();
    }
}
