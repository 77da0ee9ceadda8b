/*
 * Fetches folders for a page number from FolderSource; the page starts at 0 and is changed through
 * setPage.
 */
package app.tasks;

import app.prefs.FolderSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class PageTask extends UseCase {

    private final FolderSource repo;
    private int page = 0;

    public PageTask(FolderSource repo, TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
        this.repo = repo;
    }

    /**
     * Reads page at call time, so setPage must come first.
     */
    @Override
    protected rx.Observable createObservable() {
        return repo.getFolders(page);
    }

    public void setPage(int page) {
        this.page = page;
    }
}
