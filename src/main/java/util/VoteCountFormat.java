/*
 * Null-tolerant static formatters: every text getter accepts a null work and returns a default
 * instead of throwing. The format* methods, workTitle, formatFlowerCount and formatVoteCount only
 * delegate to getName, getAgeGroup, getCategory and formatCount.
 */
package util;

import android.text.TextUtils;

import com.galratia.common.model.KaCommonModels;

import java.util.Locale;

/**
 * Display texts of a kid-art work: its name (or a default), age group and category ("" when
 * absent), and flower counts compacted to 万/亿 like the exhibition home does.
 */
public final class VoteCountFormat {

    private VoteCountFormat() {
    }

    public static String getName(KaCommonModels.WorkItem work) {
        // An empty name falls back to the default too, not only a null work or null name.
        return work == null || TextUtils.isEmpty(work.workName) ? "未命名作品" : work.workName;
    }

    public static String formatName(KaCommonModels.WorkItem work) {
        return getName(work);
    }

    public static String workTitle(KaCommonModels.WorkItem work) {
        return getName(work);
    }

    public static String getAgeGroup(KaCommonModels.WorkItem work) {
        // Only null becomes ""; an empty age group passes through as it is.
        return work == null || work.ageGroupName == null ? "" : work.ageGroupName;
    }

    public static String formatAgeGroup(KaCommonModels.WorkItem work) {
        return getAgeGroup(work);
    }

    public static String getCategory(KaCommonModels.WorkItem work) {
        return work == null || work.categoryName == null ? "" : work.categoryName;
    }

    public static String formatCategory(KaCommonModels.WorkItem work) {
        return getCategory(work);
    }

    /** "age · category", or whichever of the two is present. */
    public static String formatSub(KaCommonModels.WorkItem work) {
        String age = getAgeGroup(work);
        String category = getCategory(work);
        // With age "A" and no category this gives "A", with both it gives "A · B", and with
        // neither it gives "".
        if (age.isEmpty()) return category;
        if (category.isEmpty()) return age;
        return age + " · " + category;
    }

    public static String formatCount(int value) {
        // Values below 10000, negatives included, are printed as plain integers.
        if (value < 10000) {
            return String.valueOf(value);
        }
        // Below 100000000 the value is shown in units of 10000 with one decimal, and above that in
        // units of 100000000, so 12345 gives 1.2万 and 150000000 gives 1.5亿. Locale.US keeps "." as
        // the decimal point.
        String text = value < 100000000
                ? String.format(Locale.US, "%.1f万", value / 10000D)
                : String.format(Locale.US, "%.1f亿", value / 100000000D);
        // Drops a zero decimal, so 10000 shows as 1万 rather than 1.0万.
        return text.replace(".0万", "万").replace(".0亿", "亿");
    }

    public static String formatFlowerCount(int value) {
        return formatCount(value);
    }

    public static String formatVoteCount(int value) {
        return formatCount(value);
    }
}
