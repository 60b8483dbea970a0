/*
 * Immutable value object whose constructor sets all four fields, which only getters expose. The
 * three numbers are stored as given and are neither validated nor interpreted here.
 */
package trend;

/**
 * One tab of the star gallery: title and the list query (type, category, period in days).
 */
public class TrendTab {
    private final String title;
    private final int type;
    private final int category;
    private final int period;

    public TrendTab(String title, int type, int category, int period) {
        this.title = title;
        this.type = type;
        this.category = category;
        this.period = period;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getCategory() {
        return category;
    }

    public int getPeriod() {
        return period;
    }
}
