/*
 * Turns raw exhibition fields into display text and a card background. Every input is trimmed and
 * null is treated as empty, so the text methods never return null.
 */
package helper;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.zentalor.R;

/**
 * Texts and card style of a past exhibition. The month background follows characters 4-5 of the
 * exhibition code (yyyyMM...), the same rule as the exhibition home; other months use March's.
 */
public final class ExhibitionTextHelper {

    private ExhibitionTextHelper() {
    }

    public static String normalizeCode(String code) {
        return code == null ? "" : code.trim();
    }

    public static String safeText(String text) {
        return text == null ? "" : text.trim();
    }

    /** The exhibition's name, or "<code> 月度画展" when it has none. */
    public static String buildTitle(String code, String name) {
        // A blank name falls back to the code: name "  " with code " 202405 " gives "202405 月度画展",
        // and both blank give "月度画展" alone.
        String title = safeText(name);
        if (!title.isEmpty()) return title;
        String normalized = normalizeCode(code);
        return normalized.isEmpty() ? "月度画展" : normalized + " 月度画展";
    }

    public static String formatTitle(String code, String name) {
        return buildTitle(code, name);
    }

    /** "start 至 end" by date: from the submit start to the result day (or the submit end). */
    public static String formatPeriod(String submitStart, String resultPublish, String submitEnd) {
        String start = day(submitStart);
        // A null or blank result day gives way to the submit end.
        String end = day(TextUtils.isEmpty(safeText(resultPublish)) ? submitEnd : resultPublish);
        // An empty side is dropped, so a single known date shows alone and no date shows the
        // placeholder.
        if (start.isEmpty() && end.isEmpty()) return "时间待公布";
        if (start.isEmpty()) return end;
        if (end.isEmpty()) return start;
        return start + " 至 " + end;
    }

    private static String day(String value) {
        String text = safeText(value);
        // Keeps the first ten characters, the date part: "2024-05-01 10:00:00" becomes
        // "2024-05-01", and shorter text passes through unchanged.
        return text.length() >= 10 ? text.substring(0, 10) : text;
    }

    public static void applyCardStyle(LinearLayout card, String code) {
        card.setBackgroundResource(monthBackground(normalizeCode(code)));
    }

    /**
     * The card background of the exhibition's month. Month comes from characters 4-5 of the code,
     * e.g. a code starting "202405" gives 5. A short code, or one that fails to parse, keeps 3. Any
     * month without its own drawable (1, 2 or out of range) uses the month-03 background.
     */
    public static int monthBackground(String code) {
        int month = 3;
        if (code != null && code.length() >= 6) {
            try {
                // parseInt accepts a sign, so "-5" parses to -5 and falls to the default; letters
                // throw and leave the month at 3.
                month = Integer.parseInt(code.substring(4, 6));
            } catch (NumberFormatException ignored) {
            }
        }
        int bgRes;
        switch (month) {
            case 4: bgRes = R.drawable.ka_bg_card_month_04; break;
            case 5: bgRes = R.drawable.ka_bg_card_month_05; break;
            case 6: bgRes = R.drawable.ka_bg_card_month_06; break;
            case 7: bgRes = R.drawable.ka_bg_card_month_07; break;
            case 8: bgRes = R.drawable.ka_bg_card_month_08; break;
            case 9: bgRes = R.drawable.ka_bg_card_month_09; break;
            case 10: bgRes = R.drawable.ka_bg_card_month_10; break;
            case 11: bgRes = R.drawable.ka_bg_card_month_11; break;
            case 12: bgRes = R.drawable.ka_bg_card_month_12; break;
            default: bgRes = R.drawable.ka_bg_card_month_03; break;
        }
        return bgRes;
    }
}
