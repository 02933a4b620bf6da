/*
 * Base cocos2d layer that, whenever it enters the running scene, preloads the bg track and the
 * button, huanhu, light and drag0 to drag2 effects into the shared SoundEngine, so that later
 * plays need not load them.
 */
package org.dalnetro.toiletpaper.page;

import org.dalnetro.toiletpaper.MainActivity;
import org.dalnetro.toiletpaper.R;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.sound.SoundEngine;

public class BaseGame extends CCLayer {

    @Override
    public void onEnter(){
        super.onEnter();
        // Needs MainActivity.instance, which is set in MainActivity.onCreate.
        SoundEngine.sharedEngine().preloadSound(MainActivity.getInstance(), R.raw.bg);
        // These calls run on every onEnter, so re-entering a subclass layer issues them again.
        SoundEngine.sharedEngine().preloadEffect(MainActivity.getInstance(), R.raw.button);
        SoundEngine.sharedEngine().preloadEffect(MainActivity.getInstance(), R.raw.huanhu);
        SoundEngine.sharedEngine().preloadEffect(MainActivity.getInstance(), R.raw.light);
        SoundEngine.sharedEngine().preloadEffect(MainActivity.getInstance(), R.raw.drag0);
        SoundEngine.sharedEngine().preloadEffect(MainActivity.getInstance(), R.raw.drag1);
        SoundEngine.sharedEngine().preloadEffect(MainActivity.getInstance(), R.raw.drag2);
    }
}
