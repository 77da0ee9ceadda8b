package app.support;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.annotation.StringRes;

/**
 * Fills a string resource's placeholders (%1$s, %2$s...) and sets the filled-in values in bold,
 * so a search term or a name stands out in the message around it. The screens call it under
 * several names; all give the same result.
 */
public final class SpannableHelper {

    private SpannableHelper() {
    }

    public static SpannableStringBuilder format(Context context, @StringRes int resId, String... args) {
        String text = context.getString(resId, (Object[]) args);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int from = 0;
        for (String arg : args) {
            if (arg == null || arg.isEmpty()) {
                continue;
            }
            int start = text.indexOf(arg, from);
            if (start < 0) {
                start = text.indexOf(arg);
            }
            if (start >= 0) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + arg.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = start + arg.length();
            }
        }
        return builder;
    }

    public static SpannableStringBuilder buildFormatted(Context context, @StringRes int resId, String value) {
        return format(context, resId, value);
    }

    public static SpannableStringBuilder buildMessage(Context context, @StringRes int resId, String term) {
        return format(context, resId, term);
    }

    public static SpannableStringBuilder buildFilteredMessage(Context context, @StringRes int resId, String term,
                                                              String filter) {
        return format(context, resId, term, filter);
    }

    public static SpannableStringBuilder buildSpannable(Context context, @StringRes int resId, String name,
                                                        String query) {
        return format(context, resId, name, query);
    }
}
