/*
 * Builds a share text from the player's rank result and sends it through the system chooser. A
 * null result or a hasRecord of 0 picks the fixed invitation text. Otherwise rankNo and bestLevel
 * are put into the ranking sentence.
 */
package q7;

import android.app.Activity;
import android.content.Intent;

import com.galratia.app.model.KaAppModels;

/** Shares the player's colour-rank result as text through the system chooser. */
public final class ShareUtils {
    private ShareUtils() {
    }

    public static void shareMyRank(Activity activity, KaAppModels.ColorRankMyRes my) {
        String text = my == null || my.hasRecord == 0
                ? "一起来挑战色彩拼图吧！"
                : "我在色彩拼图排行榜第 " + my.rankNo + " 名，已通过第 " + my.bestLevel + " 关，快来挑战我！";
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, "邀请好友挑战"));
    }
}
