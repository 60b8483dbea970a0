/*
 * Plays one asset as looping music through a single MediaPlayer and remembers its name, so playing
 * the same name again resumes the player instead of reloading it. Any other name releases the old
 * player first. A load failure leaves no player, after which pause, resume, stop and isPlaying do
 * nothing or report false.
 */
package w5;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/** Background music of the movie playback: one looping asset. */
public class BgmPlayer {
    private MediaPlayer player;
    private String asset;

    public void play(Context context, String assetName) {
        // assetName must not be null, since equals is called on it.
        if (player != null && assetName.equals(asset)) {
            player.start();
            return;
        }
        release();
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(assetName);
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            mp.setLooping(true);
            // prepare is synchronous, so play blocks until the asset is ready to start.
            mp.prepare();
            mp.start();
            player = mp;
            asset = assetName;
        } catch (Exception e) {
            // asset is still null here, so the next play of the same name tries a full load again.
            player = null;
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) player.pause();
    }

    public void resume() {
        if (player != null && !player.isPlaying()) player.start();
    }

    public void stop() {
        // stop rewinds but keeps the player, so a later play with the same name starts again from
        // the beginning.
        if (player != null) {
            player.pause();
            player.seekTo(0);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            asset = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
