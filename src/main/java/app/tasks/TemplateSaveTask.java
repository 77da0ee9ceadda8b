/*
 * Saves templates by id through RemoteFormApi while recording the save under a name in
 * TaskLocalDataSource, and emits only the remote response.
 */
package app.tasks;

import com.brilatro.android.domain.models.form.TemplateSaveResponse;

import app.prefs.RemoteFormApi;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

import java.util.List;

public class TemplateSaveTask extends UseCase {
    private final RemoteFormApi templateRepo;
    private List<String> ids;
    private final TaskLocalDataSource formRepo;
    private String name;

    public TemplateSaveTask(TaskExecutor taskExecutor, Provider provider, RemoteFormApi templateRepo, TaskLocalDataSource formRepo) {
        super(taskExecutor, provider);
        this.templateRepo = templateRepo;
        this.formRepo = formRepo;
    }

    @Override
    public rx.Observable<TemplateSaveResponse> createObservable() {
        // zip pairs items one to one and stops with the shorter source, so a response is emitted
        // only when the record call also emits; the record result is discarded, and an error from
        // either side fails the whole.
        return rx.Observable.zip(templateRepo.saveTemplates(ids), formRepo.recordTemplateSave(name), (saveResponse, form) -> saveResponse
        );
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setName(String name) {
        this.name = name;
    }
}
