/*
 * Saves a NowMru through NowMruSource.saveNowMru. The observable is typed Void, so any item it
 * emits carries no data.
 */
package app.tasks;

import app.prefs.NowMruSource;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.form.NowMru;
import rx.Observable;

public class NowMruTask extends UseCase {

    private final NowMruSource formRepository;
    private NowMru nowMru;

    public NowMruTask(final NowMruSource formRepository, final TaskExecutor scheduler,
            final Provider executor) {
        super(scheduler, executor);
        this.formRepository = formRepository;
    }


    @Override public Observable<Void> createObservable() {
        // nowMru is read here, so setNowMru must be called first or null is passed to the
        // repository.
        return formRepository.saveNowMru(nowMru);
    }

    public void setNowMru(NowMru nowMru) {
        this.nowMru = nowMru;
    }
}
