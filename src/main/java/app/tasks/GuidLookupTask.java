/*
 * Looks up a Criteria for a guid through ItemRepository.getWorkType.
 */
package app.tasks;

import app.model2.Criteria;
import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import rx.Observable;

public class GuidLookupTask extends UseCase {

    private final ItemRepository itemRepository;
    private String guid;

    public GuidLookupTask(ItemRepository itemRepository, final TaskExecutor scheduler,
            final Provider executor) {
        super(scheduler, executor);
        this.itemRepository = itemRepository;
    }

    @Override public Observable<Criteria> createObservable() {
        // A missing guid fails fast with an IllegalStateException thrown from this call, before
        // the repository is asked, so setGuid must run first.
        if (guid == null) {
            throw new IllegalStateException("Guid cannot be null!");
        }
        return itemRepository.getWorkType(guid);
    }

    /**
     * Any string is accepted here; only null is rejected later in createObservable.
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }
}
