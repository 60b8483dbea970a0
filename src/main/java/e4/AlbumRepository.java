/*
 * Builds the kid-art album from saved works and links it to the editors and the phone's picture
 * store. loadAlbumCards calls loadArtworks once per kind in DRAW_TYPES, keeps the first
 * PREVIEW_COUNT works of each, and adds the title and card drawable. startCreate opens the
 * matching editor. saveToAlbum copies a work's PNG into the stream from openAlbumPicture, which
 * uses MediaStore from Android 10 on and a plain file in the public pictures folder below that.
 */
package e4;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.net.Uri;

import com.ixtafen.magicdoodle.activity.NewWorkActivityStar;
import com.midavex.GlowActivityStar;
import com.zentalor.R;
import com.zentalor.symmetry.SymmetryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import workstore.GalleryWork;
import workstore.WorkRepository;

/**
 * The app's own drawings as the kid-art submit screen sees them, read through the gallery's
 * workstore.WorkRepository: drawType 0 magic painting, 1 glow painting, 2 symmetry painting.
 */
public final class AlbumRepository {
    /**
     * The order here is the order of the cards.
     */
    public static final int[] DRAW_TYPES = {0, 1, 2};
    /** Drawings shown on a card's preview row. */
    public static final int PREVIEW_COUNT = 10;

    private AlbumRepository() {
    }

    /** One card per drawing kind; call it off the main thread (it lists files). */
    public static List<AlbumCard> loadAlbumCards(Context context) {
        List<AlbumCard> cards = new ArrayList<>();
        for (int type : DRAW_TYPES) {
            List<Artwork> artworks = loadArtworks(context, type);
            // Takes the first PREVIEW_COUNT entries and copies them, so the card holds no view
            // into the full list: 4 works give 4, 25 give 10, and none give an empty preview.
            List<Artwork> preview = new ArrayList<>(artworks.subList(0, Math.min(PREVIEW_COUNT, artworks.size())));
            cards.add(new AlbumCard(type, logoOf(type), getAlbumTitle(type), preview));
        }
        return cards;
    }

    /** All drawings of one kind, newest first. */
    public static List<Artwork> loadArtworks(Context context, int drawType) {
        List<Artwork> artworks = new ArrayList<>();
        // Order and content come straight from WorkRepository.loadWorks, and each GalleryWork maps
        // to one Artwork of the requested kind.
        for (GalleryWork work : WorkRepository.loadWorks(context, drawType)) {
            artworks.add(new Artwork(drawType, work.imagePath, work.createTime, work.trackPath));
        }
        return artworks;
    }

    /**
     * Any value other than 1 or 2, including 0 and unknown kinds, gets the magic-painting title;
     * logoOf follows the same rule.
     */
    public static String getAlbumTitle(int drawType) {
        switch (drawType) {
            case 1: return "动态画画";
            case 2: return "对称画画";
            default: return "魔幻画画";
        }
    }

    private static int logoOf(int drawType) {
        switch (drawType) {
            case 1: return R.drawable.ka_bg_card_mint;
            case 2: return R.drawable.ka_bg_card_yellow;
            default: return R.drawable.ka_bg_card_pink;
        }
    }

    /** Opens the editor of that drawing kind, as the gallery's create button does. */
    public static void startCreate(Activity activity, int drawType) {
        // Any kind other than 0 and 1 opens the symmetry editor, with onlyMovie false.
        if (drawType == 0) {
            activity.startActivity(new Intent(activity, NewWorkActivityStar.class));
        } else if (drawType == 1) {
            activity.startActivity(new Intent(activity, GlowActivityStar.class));
        } else {
            Intent intent = new Intent(activity, SymmetryActivity.class);
            intent.putExtra("onlyMovie", false);
            activity.startActivity(intent);
        }
    }

    /**
     * Copies a submitted drawing into the phone's pictures (Pictures/KidArt), named by its kind
     * and time; quietly does nothing when the picture is gone or the store refuses it.
     */
    public static void saveToAlbum(Context context, int drawType, String artPath, long artTime) {
        File source = new File(artPath);
        if (!source.exists()) return;
        // For example, kind 2 with time 1700 gives kidart_2_1700.png, so the same work saved twice
        // gets the same name.
        String name = "kidart_" + drawType + "_" + artTime + ".png";
        // Passes overwrite false, so below Android 10 an existing copy makes the stream null and
        // the copy is skipped.
        try (OutputStream out = openAlbumPicture(context, name, false)) {
            // try-with-resources closes the stream even when the copy throws.
            if (out != null) Files.copy(source.toPath(), out);
        } catch (Exception ignored) {
            // saving a copy is a courtesy; the submission itself already succeeded
        }
    }

    /**
     * A stream into a new PNG named name in the phone's pictures (Pictures/KidArt); null when the
     * store gives no place for it or, below Android 10 without overwrite, the file is there already.
     */
    public static OutputStream openAlbumPicture(Context context, String name, boolean overwrite) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/KidArt");
            // insert returns null when the store refuses the entry, and that null is passed back
            // to the caller.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return uri == null ? null : context.getContentResolver().openOutputStream(uri);
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "KidArt");
        // When the folder cannot be made, FileOutputStream below throws, and the caller sees an
        // IOException.
        dir.mkdirs();
        File target = new File(dir, name);
        // overwrite matters only here, below Android 10: true truncates an existing file of that
        // name, and false returns null for it.
        return !overwrite && target.exists() ? null : new FileOutputStream(target);
    }
}
