package app.api;

import app.db.DatabaseHelper;

/**
 * Gives access to the legacy database through its helper, for the one-time move of its data into
 * the current store.
 */
public class ApiClient {

    public final DatabaseHelper database;

    public ApiClient(DatabaseHelper database) {
        this.database = database;
    }
}
