/*
 * Writes a summary of a user action into the inherited task log and uploads it as an action log.
 * Callers set the action and the two flags and then call logSummary to rebuild the log from them.
 * Only after that should they build the observable, because createObservable hands whatever the
 * log holds at that moment to uploadActionLog.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class ActionSummaryTask extends BaseTask<Void> {
    public String action;
    public boolean commentsAdded;
    public boolean viewedAllAttachments;

    public ActionSummaryTask(
            final TaskExecutor context,
            final Provider provider,
            final TaskLocalDataSource repository) {
        super(context, provider, repository);
        this.repository = repository;
    }

    @Override
    protected rx.Observable createObservable() {
        return this.repository.uploadActionLog(this.taskLog);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setViewedAllAttachments(boolean viewedAllAttachments) {
        this.viewedAllAttachments = viewedAllAttachments;
    }

    public void setCommentsAdded(boolean commentsAdded) {
        this.commentsAdded = commentsAdded;
    }

    public void logSummary() {
        clearLog();

        // A null action throws NullPointerException here. Upper-casing uses the default locale, so
        // "approve" is logged as "APPROVE".
        this.taskLog.put("Action", action.toUpperCase());
        this.taskLog.put("Comments", this.commentsAdded ? "YES" : "NO");
        this.taskLog.put("Viewed all attachments", this.viewedAllAttachments ? "YES" : "NO");
    }
}
