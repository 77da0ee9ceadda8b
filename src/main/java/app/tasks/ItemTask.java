/*
 * Emits the FormTemplate obtained from ItemRepository.getTemplate; the task takes no parameters
 * and asks the repository again on each createObservable call.
 */
package app.tasks;

import app.model2.FormTemplate;
import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import rx.Observable;

public class ItemTask extends UseCase {

    private final ItemRepository itemRepository;

    public ItemTask(ItemRepository itemRepository, final TaskExecutor scheduler,
            final Provider executor) {
        super(scheduler, executor);
        this.itemRepository = itemRepository;
    }

    @Override protected Observable<FormTemplate> createObservable() {
        return itemRepository.getTemplate();
    }
}
