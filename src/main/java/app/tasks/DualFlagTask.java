/*
 * Reads two boolean flags from the mode repository and joins them into one Flags value.
 */
package app.tasks;

import app.prefs.ModeRepository;
import rx.functions.Func2;
import rx.Observable;
import app.task.TaskExecutor;

public class DualFlagTask extends UseCase {
  private final ModeRepository  repository;

  public DualFlagTask(ModeRepository repository, TaskExecutor executor, app.task.Provider provider) {
    super(executor, provider);
    this.repository = repository;
  }

  @Override
  protected  Observable<Flags> createObservable() {

    // zip pairs the first item from each source, so a Flags value appears only after both flags
    // have been read. If either source completes without emitting, nothing is emitted.
    return  Observable.zip(repository.loadFirstFlag(), repository.loadSecondFlag(false),
            new Func2<Boolean, Boolean, Flags>() {
              @Override
              public Flags call(Boolean first, Boolean second) {
                return new Flags(first, second);
              }
            });
  }

  /**
   * An inner class, not a static one, so each instance holds a reference to the task that built
   * it. Flags are kept as Boolean objects, so either one may be null.
   */
  public class Flags {
    Boolean first, second;

    public Flags(Boolean first, Boolean second) {
      this.first = first;
      this.second = second;
    }

    public Boolean getSecond() {
      return second;
    }

    public Boolean getFirst() {
      return first;
    }
  }

}
