package app.tasks;

import java.util.UUID;

import app.prefs.FormRepository;
import rx.functions.Func1;
import rx.Observable;
import app.task.TaskExecutor;

public class DeleteItemTask extends UseCase {

  private final FormRepository repository;
  private UUID itemId;
  private long timestamp;

  public DeleteItemTask(FormRepository repository, TaskExecutor executor, app.task.Provider provider) {
    super(executor, provider);
    this.repository = repository;
  }

  /**
   * Stores the recording's length (the timestamp) on the item, then tells that the item with the
   * UUID that step emits changed. The notice runs only if storing emits.
   */
  @Override
  public Observable createObservable() {
    return repository.markDeleted(itemId,timestamp)
            .flatMap(new Func1<UUID, Observable<?>>() {
              @Override
              public Observable<?> call(UUID uuid) {
                return repository.notifyTaskChanged(uuid);
              }
            });
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public  void setItemId(UUID itemId) {
    this.itemId = itemId;
  }
}
