package support;

import android.content.Context;
import android.widget.TextView;

import app.support.AppTypefaces;

/**
 * Sets the app's text font on views whose text the screens fill in as they go (the recorder's
 * times).
 */
public final class TextFontHelper {

    private TextFontHelper() {
    }

    public static void apply(Context context, TextView view) {
        if (context == null || view == null) {
            return;
        }
        view.setTypeface(AppTypefaces.loadRegular(context.getAssets()));
    }
}
