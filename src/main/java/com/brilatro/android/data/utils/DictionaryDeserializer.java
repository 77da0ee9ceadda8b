package com.brilatro.android.data.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a dictionary the way the gateway writes it, either as a JSON object or as a list of
 * {"Key": ..., "Value": ...} entries, into a map of strings. A value that is not a string is kept as
 * its JSON text; null stays null.
 */
public class DictionaryDeserializer implements JsonDeserializer<Map<String, String>> {

    @Override
    public Map<String, String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        Map<String, String> map = new LinkedHashMap<>();
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), text(entry.getValue()));
            }
        } else if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                if (!element.isJsonObject()) {
                    throw new JsonParseException("Not a dictionary entry: " + element);
                }
                JsonObject entry = element.getAsJsonObject();
                JsonElement key = entry.has("Key") ? entry.get("Key") : entry.get("key");
                JsonElement value = entry.has("Value") ? entry.get("Value") : entry.get("value");
                if (key == null || key.isJsonNull()) {
                    throw new JsonParseException("A dictionary entry without key: " + element);
                }
                map.put(key.getAsString(), text(value));
            }
        } else {
            throw new JsonParseException("Not a dictionary: " + json);
        }
        return map;
    }

    private static String text(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
