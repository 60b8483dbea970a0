/*
 * Stores one counter under the key count in the private prefs file ssm_usage and reads 0 before
 * anything was stored; callers read, change and write it back themselves.
 */
package e5;

import android.content.Context;

/** How often the symmetry canvas was opened, kept in the prefs file "ssm_usage". */
public final class UsageCounter {
    public static final UsageCounter INSTANCE = new UsageCounter();

    private UsageCounter() {
    }

    public int getCount(Context context) {
        return context.getSharedPreferences("ssm_usage", Context.MODE_PRIVATE).getInt("count", 0);
    }

    public void setCount(Context context, int count) {
        context.getSharedPreferences("ssm_usage", Context.MODE_PRIVATE).edit().putInt("count", count).apply();
    }
}
