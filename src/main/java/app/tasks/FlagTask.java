/*
 * Use case that emits the Boolean flag stream from the item repository's getFlag; the executor and
 * thread provider go straight to the UseCase base class.
 */
package app.tasks;

import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public class FlagTask extends UseCase {
    private final ItemRepository itemRepository;

    public FlagTask(ItemRepository itemRepository,
                    TaskExecutor executor, Provider threadExecutor) {
        super(executor, threadExecutor);
        this.itemRepository = itemRepository;
    }

    @Override
    protected rx.Observable<Boolean> createObservable() {
        return itemRepository.getFlag();
    }
}
