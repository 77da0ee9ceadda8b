package support;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

/**
 * Colours a toolbar: its title, or its icons (up arrow, overflow and action icons).
 */
public final class ToolbarStyler {

    private ToolbarStyler() {
    }

    /** Sets the toolbar's title and subtitle in the colour. */
    public static void applyColor(Toolbar toolbar, @ColorRes int colorRes) {
        int color = ContextCompat.getColor(toolbar.getContext(), colorRes);
        toolbar.setTitleTextColor(color);
        toolbar.setSubtitleTextColor(color);
    }

    /** Tints the toolbar's up arrow, overflow icon and action icons in the colour. */
    public static void applyIconTint(Toolbar toolbar, Context context, @ColorRes int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        tint(toolbar.getNavigationIcon(), color);
        tint(toolbar.getOverflowIcon(), color);
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            tint(menu.getItem(i).getIcon(), color);
        }
    }

    private static void tint(Drawable icon, int color) {
        if (icon != null) {
            icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
