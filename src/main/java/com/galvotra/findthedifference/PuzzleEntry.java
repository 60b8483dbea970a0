/*
 * Plain Gson model of one puzzle: fields are filled by the SerializedName keys and read through
 * getters only. Only the prefix getter transforms data, passing it through BackendUrl; the width
 * and height set the drawing scale in PlayActivity, and the spots rows are read there as {x, y,
 * radius}.
 */
package com.galvotra.findthedifference;

import com.google.gson.annotations.SerializedName;
import com.zentalor.network.BackendUrl;

/**
 * One find-the-difference puzzle of the list (Special/zhaochamoshu/): the picture paths under
 * prefix (thumbnail, original, changed copy), the picture size in pixels and the differences as
 * {x, y, radius} in picture pixels.
 */
public class PuzzleEntry {
    @SerializedName("id")
    private int id;
    @SerializedName("prefix")
    private String prefix;
    @SerializedName("small_path")
    private String smallPath;
    @SerializedName("left_path")
    private String leftPath;
    @SerializedName("right_path")
    private String rightPath;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("spots")
    private int[][] spots;

    public int getId() {
        return id;
    }

    /** The image base URL; it goes through the one backend setting like every base URL. */
    public String getPrefix() {
        // A null prefix stays null rather than going through BackendUrl.
        return prefix == null ? null : BackendUrl.of(prefix);
    }

    public String getSmallPath() {
        return smallPath;
    }

    public String getLeftPath() {
        return leftPath;
    }

    public String getRightPath() {
        return rightPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the stored array itself; PlayActivity copies at most its first ten rows.
     */
    public int[][] getSpots() {
        return spots;
    }
}
