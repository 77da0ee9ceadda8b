package com.brilatro.android.data.utils;

import com.google.gson.Gson;

/**
 * Turns profiling settings and session field lists into the JSON they are kept as in the
 * preferences, and back.
 */
public class ProfilingFormatter {

    private final Gson gson = new Gson();

    public String format(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
