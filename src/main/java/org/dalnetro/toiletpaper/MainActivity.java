/*
 * Hosts a cocos2d game in a full-screen portrait activity and runs its ads. onCreate builds a
 * RelativeLayout holding the GL surface, starts the director on a MainMenu scene, starts loading
 * the first interstitial and a bottom banner, and creates the JiFenExit helper. Game code asks for
 * ads through showAds, showBanner, dismissBanner and openMore, which only post a message code.
 * handler_ad acts on that code on the main thread, which is where views and ads are touched. Two
 * interstitial slots take turns, and each show preloads the other slot.
 */
package org.dalnetro.toiletpaper;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.example.jifenqiang.JiFenExit;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

import org.dalnetro.toiletpaper.page.MainMenu;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * Single activity hosting the cocos2d GL view and the ad views. It stores itself in a static field
 * so game layers can reach it through getInstance().
 */
public class MainActivity extends BaseActivity {
    public static MainActivity instance;
    public static MainActivity getInstance() {
        return instance;
    }
    /**
     * Design resolution passed to setScreenSize; these fields are not final, so changing them
     * before onCreate changes the coordinate space every layer uses.
     */
    public static int SUPPOSED_WIN_WIDTH = 640;
    public static int SUPPOSED_WIN_HEIGHT = 960;
    private CCGLSurfaceView mGLSurfaceView;
    RelativeLayout.LayoutParams adParams;
    RelativeLayout rl;
    AdView adView;
    public Vibrator vib;
    private JiFenExit jf;
    //积分墙
    private String jf_url="http://wall.example/api/a.php?cid=003001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //不锁屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //震动
        vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

        // Set before any layer is built, because MainMenu and BaseGame reach the activity through
        // getInstance() during scene setup.
        instance = this;
        mGLSurfaceView = new CCGLSurfaceView(this);
        // Requests 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil; the alpha bits pair with the translucent holder format set next.
        mGLSurfaceView.setEGLConfigChooser(8,8,8,8,16,0);
        mGLSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        rl = new RelativeLayout(this);
        rl.addView(mGLSurfaceView);
        this.setContentView(rl);
        CCDirector director = CCDirector.sharedDirector();
        director.attachInView(mGLSurfaceView);
        // Design size is 640x960 portrait, and layers place nodes in these units. For example,
        // FinishDialog's 320,480 is the centre.
        director.setScreenSize(SUPPOSED_WIN_WIDTH, SUPPOSED_WIN_HEIGHT);
        //竖屏
        director.setDeviceOrientation(1);
        CCScene scene = CCScene.node();
        CCLayer myLayer = MainMenu.onCreate();
        // Adds the layer at z-order 1 with tag 0. onBackPressed looks for a child tagged 1, which
        // this menu layer lacks, so pressing back from the menu falls through to jf.showMore().
        scene.addChild(myLayer, 1, 0);

        //设为false ，按a按钮无效
        CCDirector.sharedDirector().setIsEnableKeyEvent(true);
        CCDirector.sharedDirector().runWithScene(scene);

        //ad
        loadInterstitial1("ca-app-pub-0000000000000000/0000000001");
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
        adView.setAdSize(AdSize.SMART_BANNER);
        // The banner stays hidden even once loaded, until showBanner posts code 3.
        adView.setVisibility(View.INVISIBLE);
        adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);  //place adview in the bottom
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                // The load callback fires again on each refresh. Adding the same view twice would
                // throw because it already has a parent, so flag_first limits addView to the first
                // load.
                if (flag_first) {
                    rl.addView(adView, adParams);
                    flag_first = false;
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //积分墙
        jf = new JiFenExit(this, jf_url);
        jf.addJFQ();
    }

    //--------------通过handler调用native java方法------------------//
    private Handler handler_ad = new Handler() {
        // Runs on the thread that created the handler, which is the main thread because the
        // activity is constructed there. Callers on other threads, such as the director's GL
        // thread, therefore reach views and ads only through here.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //多广告轮流出现
                if (flag_ad1){
                    // Worked order: flag_ad1 starts true and slot 1 was loaded in onCreate. The
                    // first call shows slot 1 and loads slot 2; the second shows slot 2 and
                    // reloads slot 1. An ad that has not loaded is skipped, but the flip and the
                    // reload still happen.
                    displayInterstitial1();
                    loadInterstitial2("ca-app-pub-0000000000000000/0000000002");
                    flag_ad1 = false;
                } else {
                    displayInterstitial2();
                    loadInterstitial1("ca-app-pub-0000000000000000/0000000001");
                    flag_ad1 = true;
                }
            } else if(msg.what==3){
                adView.setVisibility(View.VISIBLE);
            } else if(msg.what==4){
                adView.setVisibility(View.INVISIBLE);
            } else if(msg.what==5){
                //开启推广
                Uri uri = Uri.parse("market://search?q=pub:ExampleStudio");
                Intent it = new Intent(Intent.ACTION_VIEW,uri);
                // Pins the intent to the store app's browser activity; if that activity is absent,
                // startActivity throws ActivityNotFoundException.
                it.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            }
        }
    };
    //----------------------------------------------------------//

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the director's loop along with the activity so the game does not advance in the
        // background; onResume mirrors this and the analytics session calls.
        CCDirector.sharedDirector().onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CCDirector.sharedDirector().onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        // The banner is released before the superclass teardown, and the director is ended last.
        adView.destroy();
        super.onDestroy();
        CCDirector.sharedDirector().end();
    }

    @Override
    public void onBackPressed(){
        // Tag 1 marks scenes that should return to the menu. The menu scene built here uses tag 0,
        // so a non-null node means some other scene is running.
        CCNode node=CCDirector.sharedDirector().getRunningScene().getChildByTag(1);
        if(node!=null){
            CCScene scene = CCScene.node();
            CCLayer myLayer = MainMenu.onCreate();
            scene.addChild(myLayer, 1, 0);
            CCDirector.sharedDirector().replaceScene(scene);
        } else {
            jf.showMore();
        }
    }

    //显示全屏广告
    public void showAds(){
        // Only posts code 1; the handler chooses which slot to show.
        Message msg=new Message();
        msg.what = 1;
        handler_ad.sendMessage(msg);
    }

    private InterstitialAd interstitial1;
    /**
     * True means slot 1 is shown next.
     */
    private boolean flag_ad1=true;
    //加载全屏广告
    private void loadInterstitial1(String ad_id){
        //初始化全屏广告
        interstitial1 = new InterstitialAd(this);
        // 插页式广告UnitId.
        interstitial1.setAdUnitId(ad_id);
        // Create ad request.
        AdRequest adRequest =new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial1.loadAd(adRequest);
    }
    //显示全屏广告
    public void displayInterstitial1(){
        // Does nothing if the ad has not finished loading.
        if (interstitial1.isLoaded()) {
            interstitial1.show();
        }
    }

    private InterstitialAd interstitial2;
    //加载全屏广告
    private void loadInterstitial2(String ad_id){
        //初始化全屏广告
        interstitial2 = new InterstitialAd(this);
        // 插页式广告UnitId.
        interstitial2.setAdUnitId(ad_id);
        // Create ad request.
        AdRequest adRequest =new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial2.loadAd(adRequest);
    }
    //显示全屏广告
    public void displayInterstitial2(){
        // interstitial2 stays null until loadInterstitial2 runs, and the handler's alternation
        // always loads it before reaching this call.
        if (interstitial2.isLoaded()) {
            interstitial2.show();
        }
    }

    /**
     * Cleared once the banner has first been attached to rl.
     */
    boolean flag_first = true;
    //显示banner广告
    public void showBanner(){
        Message msg=new Message();
        msg.what = 3;
        handler_ad.sendMessage(msg);
    }
    public void dismissBanner(){
        Message msg=new Message();
        msg.what = 4;
        handler_ad.sendMessage(msg);
    }

    //开启广告墙
    public void openMore(){
        // Code 5 makes the handler open a store search from the main thread.
        Message msg = new Message();
        msg.what = 5;
        handler_ad.sendMessage(msg);
    }
}
