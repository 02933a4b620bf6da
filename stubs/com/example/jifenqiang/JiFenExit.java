// Stand-in for the offer-wall SDK, written from the game's calls. The wall is not fetched:
// showMore() shows a plain dialog with its url, a button that leaves the game and one that
// closes the dialog.
package com.example.jifenqiang;

import android.app.Activity;
import android.app.AlertDialog;

public class JiFenExit {
    private final Activity activity;
    private final String url;
    private AlertDialog.Builder wall;

    public JiFenExit(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void addJFQ() {
        wall = new AlertDialog.Builder(activity)
                .setTitle("More games")
                .setMessage(url)
                .setPositiveButton("Exit", (dialog, which) -> activity.finish())
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
    }

    public void showMore() {
        wall.show();
    }
}
