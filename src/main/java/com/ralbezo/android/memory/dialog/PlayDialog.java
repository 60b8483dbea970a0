/*
 * Shows the end-of-round dialog with the score, fixed title texts, a button icon and a score
 * background. The button icon and titles are chosen by the dialog type, and the background and
 * text color by the shared color from Utility. newInstance packs level, score, size and the type's
 * ordinal into the argument bundle, and onCreate reads them back, so the dialog has to be built
 * through newInstance. Tapping the button advances the shared color. It then either relaunches
 * PlayActivity with the stored values or just finishes the host activity. The whole root fades in
 * over two seconds.
 */
package com.ralbezo.android.memory.dialog;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbezo.android.memory.activity.PlayActivity;
import com.ralbezo.android.memory.task.TaskDialogFragment;
import com.ralbezo.android.memory.utility.Utility;
import com.zentalor.R;

public class PlayDialog extends TaskDialogFragment {

    private int level;
    private int score;
    private int size;
    /**
     * Kept in the bundle as its ordinal, so reordering the enum constants changes which type
     * stored arguments map back to.
     */
    private DialogType type;

    public enum DialogType {
        LEVEL_WON, GAME_WON, GAME_LOOSE
    }

    public static PlayDialog newInstance(int level, int score, int size, DialogType type) {
        PlayDialog playTaskDialog = new PlayDialog();

        Bundle args = new Bundle();
        args.putInt("level", level);
        args.putInt("score", score);
        args.putInt("size", size);
        // Stores the position, e.g. GAME_WON as 1, which onCreate turns back into a constant
        // through values()[1].
        args.putInt("type", type.ordinal());
        playTaskDialog.setArguments(args);

        return playTaskDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        level = getArguments().getInt("level");
        score = getArguments().getInt("score");
        size = getArguments().getInt("size");
        // Inverse of the ordinal stored in newInstance; an int outside 0..2 would throw
        // ArrayIndexOutOfBoundsException here.
        type = DialogType.values()[getArguments().getInt("type")];
        // Back presses and outside touches do not close the dialog, so the button handler below is
        // the only way out.
        setCancelable(false);
        // No frame is drawn around the inflated layout; the look comes from the theme and the
        // layout itself.
        setStyle(STYLE_NO_FRAME, R.style.AppDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_play, container, false);
        // Load the font used by the dialog texts
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/comic-webfont.ttf");
        // Find the text components of the dialog
        TextView titleUp = view.findViewById(R.id.dialog_play_title_up);
        titleUp.setTypeface(typeFace);
        // Add the typeface to all of our fragment components

        TextView titleBottom = view.findViewById(R.id.dialog_play_title_bottom);
        titleBottom.setTypeface(typeFace);

        TextView titleScore = view.findViewById(R.id.dialog_play_score_title);
        titleScore.setTypeface(typeFace);

        TextView valueScore = view.findViewById(R.id.dialog_play_score_value);
        valueScore.setTypeface(typeFace);
        valueScore.setText(String.valueOf(score));

        ImageView nextLevel = view.findViewById(R.id.dialog_play_next_level_btn);

        // GAME_WON and GAME_LOOSE share the menu icon; only LEVEL_WON shows the next-level icon.
        switch (type) {
            case LEVEL_WON:
                nextLevel.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play_selector_next_level, null));
                break;
            case GAME_WON:
                nextLevel.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play_selector_menu_level, null));
                break;
            case GAME_LOOSE:
                nextLevel.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play_selector_menu_level, null));
                break;
        }

        switch (type) {
            case LEVEL_WON:
                // The level number is appended to a fixed prefix, e.g. level 3 ends the text with
                // "3"; the bottom title gets the same text in all three cases.
                titleUp.setText("\u6e38\u620f\u7b49\u7ea7\uff1a" + String.valueOf(level));
                titleBottom.setText("\u5b8c\u6210");
                break;
            case GAME_WON:
                titleUp.setText("\u6311\u6218\u6210\u529f");
                titleBottom.setText("\u5b8c\u6210");
                break;
            case GAME_LOOSE:
                titleUp.setText("\u6311\u6218\u5931\u8d25");
                titleBottom.setText("\u5b8c\u6210");
                break;
        }

        ImageView backgroundScore = view.findViewById(R.id.dialog_play_score_background);

        // getColor reads the static colorIndex on each call, which only changes through nextColor
        // or randomizeColor, so the repeated calls here all see the same value.
        if (Utility.getColor() == Utility.Color.BLUE) {
            backgroundScore.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play_selector_score_blue, null));
            titleBottom.setTextColor(ContextCompat.getColor(getActivity(), R.color.play_color_blue));
        } else if (Utility.getColor() == Utility.Color.YELLOW) {
            backgroundScore.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play_dialog_score_yellow, null));
            titleBottom.setTextColor(ContextCompat.getColor(getActivity(), R.color.play_color_yellow));
        } else if (Utility.getColor() == Utility.Color.ORANGE) {
            backgroundScore.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play_dialog_score_orange, null));
            titleBottom.setTextColor(ContextCompat.getColor(getActivity(), R.color.play_color_orange));
        } else {
            // Since Color has only four values, this branch is GREEN.
            backgroundScore.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play_dialog_score_green, null));
            titleBottom.setTextColor(ContextCompat.getColor(getActivity(), R.color.play_color_green));
        }

        RelativeLayout nextLevelBtnRoot = view.findViewById(R.id.dialog_play_next_level_root);
        nextLevelBtnRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the null check, so the color advances on every tap; e.g. colorIndex
                // 1 (BLUE) becomes 2, and the next screen reads ORANGE.
                Utility.nextColor();

                // After the fragment is detached there is no activity to finish or start from, so
                // the tap does nothing further.
                if (getActivity() == null)
                    return;

                // Only LEVEL_WON relaunches PlayActivity with the same level, score and size.
                // GAME_WON and GAME_LOOSE just close.
                if (type == DialogType.LEVEL_WON) {
                    Intent intent = new Intent(getActivity(), PlayActivity.class);
                    intent.putExtra("INTENT_ACTUAL_LEVEL", level);
                    intent.putExtra("INTENT_ACTUAL_SCORE", score);
                    intent.putExtra("INTENT_ACTUAL_SIZE", size);
                    // The dialog is dismissed before the new activity starts so it does not stay
                    // attached to the activity being finished.
                    dismiss();
                    startActivity(intent);
                    // Finishing the current PlayActivity makes the new one replace it instead of
                    // stacking on top.
                    getActivity().finish();
                    // Called right after finish so the zoom animations apply to this transition.
                    getActivity().overridePendingTransition(R.anim.zoom_in, R.anim.zoom_exit);
                } else {
                    dismiss();
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.zoom_in, R.anim.zoom_exit);
                }
            }
        });

        RelativeLayout background = view.findViewById(R.id.dialog_play_root);
        // Fades from fully transparent to opaque over 2000 ms; setFillAfter keeps it opaque once
        // the animation ends.
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(2000);
        animation.setFillAfter(true);
        background.startAnimation(animation);
        return view;
    }
}
