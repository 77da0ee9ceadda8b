package helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.constants.Defaults;

/**
 * Reads the GUID a task state carries, with or without braces.
 */
public final class GuidFormat {

    private static final Pattern GUID = Pattern.compile(
            "[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");

    private GuidFormat() {
    }

    /**
     * The GUID in the text without braces, or null when there is none or it is the nil GUID.
     * "{6F9619FF-8B86-D011-B42D-00C04FC964FF}" gives "6F9619FF-8B86-D011-B42D-00C04FC964FF".
     */
    public static String extract(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = GUID.matcher(text);
        if (!matcher.find() || Defaults.NIL_GUID.toString().equals(matcher.group())) {
            return null;
        }
        return matcher.group();
    }
}
