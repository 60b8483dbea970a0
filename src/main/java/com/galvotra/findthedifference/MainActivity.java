/*
 * Shows the level board inside a vertical ScrollView. The board is rebuilt in every onResume, not
 * in onCreate, so scores saved by PlayActivity appear on return. One throttled click listener
 * serves every tile and reload overlay, and turns the clicked view id into a level number before
 * starting PlayActivity.
 */
package com.galvotra.findthedifference;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zentalor.R;
import com.zentalor.click.AbstractThrottledClickListener;

/**
 * The level grid: 100 puzzle tiles with their best scores. A tile opens its puzzle; the reload
 * overlay of a solved level (id 2000 + level) plays that level again.
 */
public class MainActivity extends Activity {
    private RelativeLayout root;
    private LevelBoard board;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.rgb(40, 53, 147));
        root = new RelativeLayout(this);
        scrollView.addView(root);
        setContentView(scrollView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Built again on every return so that the scores of a played puzzle show.
        root.removeAllViews();
        // The board gets a themed application context, the screen width in pixels for its layout,
        // and a fresh LevelProgress to read scores.
        board = new LevelBoard(new ContextThemeWrapper(getApplicationContext(), R.style.FindDiffLevels), root, new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(View view) {
                int id = view.getId();
                // Ids above 2000 are reload overlays, e.g. 2005 gives level 5; any other id is
                // resolved by the board, and 2000 itself goes to the board too.
                int level = id > 2000 ? id - 2000 : board.findIndexOfId(id);
                // Only a positive level starts a puzzle, so ids the board does not resolve to a
                // level are ignored.
                if (level > 0) {
                    PlayActivity.start(MainActivity.this, level);
                }
            }
        }, getResources().getDisplayMetrics().widthPixels, new LevelProgress(this));
    }
}
