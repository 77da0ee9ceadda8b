package app.support;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a count in the badge of a tab or navigation button: the number, or no badge at all for 0.
 */
public final class TabBadgeHelper {

    private TabBadgeHelper() {
    }

    public static void setCount(Context context, TextView badge, int count) {
        if (badge == null) {
            return;
        }
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public static void updateBadge(Context context, TextView badge, int count) {
        setCount(context, badge, count);
    }
}
