// Stand-in for the games service's client, written from BaseActivity's calls. Sign-in succeeds
// here; a submitted score is kept per leaderboard on this device, the lowest winning (the game's
// scores are times), and the leaderboard screen is a plain dialog listing the kept score.
package com.google.android.gms.games;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

public class GamesClient {
    private final Activity activity;
    private final SharedPreferences scores;
    private boolean connected;

    public GamesClient(Activity activity) {
        this.activity = activity;
        this.scores = activity.getSharedPreferences("games_leaderboards", 0);
    }

    /**
     * This marks the client connected at once, whereas the games service's client connects
     * asynchronously and reports through callbacks.
     */
    public void connect() {
        connected = true;
    }

    public void submitScore(String leaderboardId, long score) {
        if (!connected) throw new IllegalStateException("not signed in");
        if (score < scores.getLong(leaderboardId, Long.MAX_VALUE)) {
            scores.edit().putLong(leaderboardId, score).commit();
        }
    }

    public void showLeaderboard(String leaderboardId) {
        if (!connected) throw new IllegalStateException("not signed in");
        long best = scores.getLong(leaderboardId, -1);
        new AlertDialog.Builder(activity)
                .setTitle(leaderboardId)
                .setMessage(best < 0 ? "No scores yet" : "Best: " + best)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
