// Stand-in for the engine's SoundEngine, written from the game's calls; it draws nothing.
package org.cocos2d.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundEngine {
    private static final SoundEngine sharedEngine = new SoundEngine();

    private final SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();
    private final Map<Integer, Integer> soundIds = new HashMap<>();
    private int musicStream;

    public static SoundEngine sharedEngine() { return sharedEngine; }
    public void preloadSound(Context context, int resId) { load(context, resId); }
    public void preloadEffect(Context context, int resId) { load(context, resId); }

    public void playEffect(Context context, int resId) {
        pool.play(load(context, resId), 1, 1, 1, 0, 1);
    }

    /**
     * Background sound shares the four-stream SoundPool with effects, unlike the engine's
     * SoundEngine, which plays it through a MediaPlayer.
     */
    public void playSound(Context context, int resId, boolean loop) {
        int soundId = load(context, resId);
        if (musicStream != 0) {
            pool.stop(musicStream);
        }
        musicStream = pool.play(soundId, 1, 1, 1, loop ? -1 : 0, 1);
    }

    public void pauseSound() {
        if (musicStream != 0) {
            pool.pause(musicStream);
        }
    }

    public void resumeSound() {
        if (musicStream != 0) {
            pool.resume(musicStream);
        }
    }

    // Each resource is loaded once.
    private int load(Context context, int resId) {
        Integer soundId = soundIds.get(resId);
        if (soundId == null) {
            soundId = pool.load(context, resId, 1);
            soundIds.put(resId, soundId);
        }
        return soundId;
    }
}
