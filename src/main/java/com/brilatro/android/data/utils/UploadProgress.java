/*
 * Gson calls deserialize for each Date it reads and serialize for each Date it writes. deserialize
 * tries the forms in order: a JSON number, then the /Date()/ text, then ISO 8601. It throws
 * JsonParseException when none of them matches. Each call makes its own SimpleDateFormat, so calls
 * share no parser state.
 */
package com.brilatro.android.data.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.prefs.Preferences;

/**
 * The Gson adapter for dates exchanged with the gateway. It reads "/Date(ms)/" and "/Date(ms+hhmm)/"
 * (the gateway's JSON dates), epoch milliseconds, and ISO 8601 date-times with or without fraction
 * and zone; one without zone is local time. It writes ISO 8601 local date-times.
 */
public class UploadProgress implements JsonDeserializer<Date>, JsonSerializer<Date> {

    private static final Pattern MS_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");
    private static final Pattern ISO = Pattern.compile(
            "(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2})(\\.\\d+)?(Z|[+-]\\d{2}:?\\d{2})?");
    private static final String LOCAL_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    public UploadProgress(Preferences preferences) {
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // Gson's getAsJsonPrimitive throws IllegalStateException for a JSON object or array.
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return new Date(primitive.getAsLong());
        }
        String text = primitive.getAsString().trim();
        // An empty or blank string reads as null instead of failing.
        if (text.isEmpty()) {
            return null;
        }
        Matcher ms = MS_DATE.matcher(text);
        if (ms.matches()) {
            // Only group 1 sets the time, so /Date(1000+0200)/ gives the same Date as
            // /Date(1000)/, 1000 ms after the epoch.
            return new Date(Long.parseLong(ms.group(1)));
        }
        Matcher iso = ISO.matcher(text);
        if (!iso.matches()) {
            throw new JsonParseException("Not a date: " + text);
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(LOCAL_FORMAT, Locale.US);
            String zone = iso.group(3);
            if (zone != null) {
                // With no zone the format keeps the device's default zone, so the text is read as
                // local time. For example, "+05:30" becomes GMT+05:30 and "Z" becomes UTC.
                format.setTimeZone(TimeZone.getTimeZone("Z".equals(zone) ? "UTC" : "GMT" + zone));
            }
            long time = format.parse(iso.group(1)).getTime();
            if (iso.group(2) != null) {
                // The fraction is padded or cut to three digits of milliseconds: ".5" gives 500
                // and ".123456" gives 123.
                String fraction = (iso.group(2).substring(1) + "00").substring(0, 3);
                time += Long.parseLong(fraction);
            }
            return new Date(time);
        } catch (ParseException e) {
            throw new JsonParseException("Not a date: " + text, e);
        }
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // Written without zone or milliseconds, in the device's local time.
        return new JsonPrimitive(new SimpleDateFormat(LOCAL_FORMAT, Locale.US).format(src));
    }
}
