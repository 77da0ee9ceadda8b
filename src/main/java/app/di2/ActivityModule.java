/*
 * Holds the activity passed in at construction and hands it out for dependency injection.
 */
package app.di2;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityModule {
    private final AppCompatActivity activity;
    public ActivityModule(AppCompatActivity activity)
    {
        this.activity=activity;
    }
    AppCompatActivity getActivity()
    {
        return activity;
    }
}
