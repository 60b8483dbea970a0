/*
 * Shows the end-of-round popup for the memory game. newInstance packs level, score, size and
 * result kind into arguments, onCreate reads them back, and onCreateView sets titles, score,
 * button image and colours from them. Tapping the next area advances the shared colour index and
 * then either starts a fresh PlayActivity for the next level or only finishes the current one. The
 * dialog is not cancelable, so back and outside taps do not dismiss it.
 */
package com.zentalor.memory.dialog;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.zentalor.memory.R;
import com.zentalor.memory.activity.PlayActivity;
import com.zentalor.memory.task.TaskDialogFragment;
import com.zentalor.memory.utility.Utility;

public class PlayDialog extends TaskDialogFragment {


    /**
     * Kind of result. It is stored in the arguments by ordinal, so reordering these constants
     * changes which kind a stored number maps back to.
     */
    public enum DialogType {
        LEVEL_WON,
        GAME_WON,
        GAME_LOOSE
    }

    public DialogType dialogType;
    public int level;
    public int score;
    public int size;

    /**
     * Empty public constructor lets the framework recreate the fragment. State comes back only
     * through the arguments, which is why newInstance puts everything there.
     */
    public PlayDialog() {
    }
    public static PlayDialog newInstance(int level, int score, int size, DialogType dialogType) {
        PlayDialog f = new PlayDialog();

        Bundle args = new Bundle();
        args.putInt("level", level);
        args.putInt("score", score);
        args.putInt("size", size);
        // The enum travels as its ordinal: GAME_WON becomes 1, and onCreate turns 1 back into
        // GAME_WON through values().
        args.putInt("type",dialogType.ordinal());
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        // Requires the arguments from newInstance. If the fragment is built without them,
        // getArguments returns null and these reads throw.
        level = getArguments().getInt("level");
        score = getArguments().getInt("score");
        size = getArguments().getInt("size");
        int index = getArguments().getInt("type");
        dialogType = DialogType.values()[index];

        // Non-cancelable plus a frameless style means the layout draws the whole popup.
        setCancelable(false);
        setStyle(STYLE_NO_FRAME, R.style.mem_AppDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mem_dialog_play, container, false);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/comic-webfont.ttf");

        TextView titleUp = view.findViewById(R.id.dialog_play_title_up);
        titleUp.setTypeface(font);

        TextView titleBottom = view.findViewById(R.id.dialog_play_title_bottom);
        titleBottom.setTypeface(font);

        TextView scoreTitle = view.findViewById(R.id.dialog_play_score_title);
        scoreTitle.setTypeface(font);

        TextView scoreValue = view.findViewById(R.id.dialog_play_score_value);
        scoreValue.setTypeface(font);
        scoreValue.setText(String.valueOf(score));

        ImageView nextLevelBtn = view.findViewById(R.id.dialog_play_next_level_btn);
        // Both end-of-game kinds show the level-menu image. Only LEVEL_WON shows the next-level
        // image.
        switch (dialogType) {
            case GAME_LOOSE:
                nextLevelBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mem_play_selector_menu_level, null));
                break;
            case GAME_WON:
                nextLevelBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mem_play_selector_menu_level, null));
                break;
            case LEVEL_WON:
                nextLevelBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mem_play_selector_next_level, null));
                break;
        }

        // The top title is fixed for a lost or won game. For LEVEL_WON it appends the level, so
        // level 3 shows the label followed by 3. The bottom title is the same in all three cases.
        switch (dialogType) {
            case GAME_LOOSE:
                titleUp.setText("挑战失败");
                titleBottom.setText("完成");
                break;
            case GAME_WON:
                titleUp.setText("挑战成功");
                titleBottom.setText("完成");
                break;
            case LEVEL_WON:
                titleUp.setText("游戏等级："+level);
                titleBottom.setText("完成");
                break;
        }

        ImageView scoreBackground = view.findViewById(R.id.dialog_play_score_background);
        // The colour comes from Utility's current index, chosen randomly in PlayActivity.onCreate.
        // Any colour other than blue, yellow or orange falls through to the green set.
        if (Utility.currentColor() == Utility.Color.BLUE) {
            scoreBackground.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mem_play_selector_score_blue, null));
            titleBottom.setTextColor(ContextCompat.getColor(getActivity(), R.color.mem_play_color_blue));
        } else if (Utility.currentColor() == Utility.Color.YELLOW) {
            scoreBackground.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mem_play_dialog_score_yellow, null));
            titleBottom.setTextColor(ContextCompat.getColor(getActivity(), R.color.mem_play_color_yellow));
        } else if (Utility.currentColor() == Utility.Color.ORANGE) {
            scoreBackground.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mem_play_dialog_score_orange, null));
            titleBottom.setTextColor(ContextCompat.getColor(getActivity(), R.color.mem_play_color_orange));
        } else {
            scoreBackground.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mem_play_dialog_score_green, null));
            titleBottom.setTextColor(ContextCompat.getColor(getActivity(), R.color.mem_play_color_green));
        }

        RelativeLayout nextLayout = view.findViewById(R.id.dialog_play_next_level_root);
        // The listener sits on the whole row layout, so a tap anywhere in it counts, not only on
        // the image.
        nextLayout.setOnClickListener(v -> PlayDialog.this.handleNextClick(v));

        RelativeLayout root = view.findViewById(R.id.dialog_play_root);
        // Fades in from transparent over 2000 ms. setFillAfter keeps the view fully opaque once
        // the animation ends.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(2000);
        animation.setFillAfter(true);
        root.startAnimation(animation);

        return view;
    }

    public final void handleNextClick(View v) {

        // The colour advances before the activity check, so it moves even when the dialog is no
        // longer attached.
        Utility.advanceColorIndex();

        // When detached, the tap changes only the colour index: no dismiss, no new activity.
        if (getActivity() == null) return;

        // Only LEVEL_WON starts a new PlayActivity. Level is passed unchanged and size grows by
        // one, so size 4 leads to size 5.
        if (dialogType == DialogType.LEVEL_WON) {
            Intent intent = new Intent(getActivity(), PlayActivity.class);
            intent.putExtra(PlayActivity.EXTRA_LEVEL, level);
            intent.putExtra(PlayActivity.EXTRA_SCORE, score);
            // Size grows by one while level and score pass through unchanged. The time-left and
            // way-ended extras are not set here.
            intent.putExtra(PlayActivity.EXTRA_SIZE, size + 1);

            PlayDialog.this.dismiss();

            startActivity(intent);
            // The transition override comes straight after startActivity and finish, so the zoom
            // animations apply to this switch of rounds.
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.mem_zoom_in, R.anim.mem_zoom_exit);

        } else {
            // On a loss or a won game no new screen is started. The play activity just finishes.
            PlayDialog.this.dismiss();

            getActivity().finish();
            // Same zoom transition as the next-level branch, applied when the play activity
            // closes.
            getActivity().overridePendingTransition(R.anim.mem_zoom_in, R.anim.mem_zoom_exit);
        }
    }
}
