/*
 * Fetches an item by UUID from the session source and logs the folder selection for the same id
 * through the task-log data source, as one concatenated stream.
 */
package app.tasks;

import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

import java.util.UUID;

public class ItemDetailTask extends UseCase {

    private final SessionSource itemRepository;
    private final TaskLocalDataSource detailRepository;
    private UUID itemId = null;

    public ItemDetailTask(
            final SessionSource itemRepository,
            final TaskLocalDataSource detailRepository,
            final TaskExecutor context,
            final Provider provider) {
        super(context, provider);

        this.itemRepository = itemRepository;
        this.detailRepository = detailRepository;
    }

    @Override
    protected rx.Observable createObservable() {
        //fetch item observable
        rx.Observable itemObservable = this.itemRepository.fetchItem(itemId);
        //fetch detail observable
        rx.Observable detailObservable = this.detailRepository.logFolderSelected(itemId);
        // concat subscribes to the log observable only after the fetch completes. An error in the
        // fetch ends the stream before the log runs.
        return rx.Observable.concat(itemObservable, detailObservable);
    }

    public void setItemId(UUID itemId) {
        this.itemId = itemId;
    }
}
