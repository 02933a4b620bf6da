/*
 * Keeps one games-service client for its subclasses, created and told to connect in onCreate, and
 * sends every best-time submission and leaderboard request to the same leaderboard id.
 */
package org.dalnetro.toiletpaper;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.games.GamesClient;

/**
 * Holds the game's best-time leaderboard on the games service. It signs in as the activity
 * starts; MainActivity's game layers submit times and open the leaderboard through it.
 */
public class BaseActivity extends Activity {
    private static final String LEADERBOARD_BEST_TIME = "leaderboard_best_time";
    private GamesClient gamesClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned only here, so calling submitScore or showLeaderboard before onCreate
        // dereferences a null client.
        gamesClient = new GamesClient(this);
        gamesClient.connect();
    }

    // 提交成绩（毫秒，越小越好）
    public void submitScore(long score) {
        gamesClient.submitScore(LEADERBOARD_BEST_TIME, score);
    }

    // 显示排行榜
    public void showLeaderboard() {
        gamesClient.showLeaderboard(LEADERBOARD_BEST_TIME);
    }
}
