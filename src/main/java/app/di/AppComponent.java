/*
 * Declares the three root accessors that DaggerAppComponent implements, each returning one task
 * object from the graph.
 */
package app.di;

import app.tasks.LogoutTask;
import app.tasks.NewServicesTask;
import app.tasks.RememberPasswordAction;

public interface AppComponent {

    RememberPasswordAction rememberPasswordAction();

    NewServicesTask newServicesTask();

    LogoutTask logoutTask();

}
