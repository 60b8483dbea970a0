/*
 * Sends a recommended game's title and description as plain text through the system chooser, using
 * the title as the chooser heading.
 */
package sharing;

import android.content.Context;
import android.content.Intent;

import com.renriren.more.data.RecommendData;

/** Shares a recommended game as text through the system chooser. */
public final class SystemShare {
    private SystemShare() {
    }

    public static void share(Context context, RecommendData data) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, data.getTitle() + "\n" + data.getDescription());
        Intent chooser = Intent.createChooser(send, data.getTitle());
        // NEW_TASK lets a non-activity context start the chooser. data must not be null, since its
        // getters are called first.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
