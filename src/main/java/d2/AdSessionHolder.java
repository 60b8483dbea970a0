/*
 * Starts the private-message screen for another user, passing the user's id, nickname and avatar
 * URL as the extras that screen reads.
 */
package d2;

import android.app.Activity;
import android.content.Intent;

import com.landador.app.ui.privatemsg.ChainPrivateMessageActivity;

/**
 * Opens the private chat with a user.
 */
public final class AdSessionHolder {
    private AdSessionHolder() {
    }

    /**
     * userId goes in as a long extra, so the receiving screen must read it as a long.
     */
    public static void startChat(Activity activity, long userId, String nickname, String avatarUrl) {
        Intent intent = new Intent(activity, ChainPrivateMessageActivity.class);
        intent.putExtra(ChainPrivateMessageActivity.EXTRA_OTHER_USER_ID, userId);
        intent.putExtra(ChainPrivateMessageActivity.EXTRA_OTHER_USER_NAME, nickname);
        intent.putExtra(ChainPrivateMessageActivity.EXTRA_OTHER_USER_LOGO, avatarUrl);
        activity.startActivity(intent);
    }
}
