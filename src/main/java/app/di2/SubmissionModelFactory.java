package app.di2;

import javax.inject.Provider;
import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.DeleteItemTask;

public final class SubmissionModelFactory implements Provider<DeleteItemTask> {
    /**
     * Builds a DeleteItemTask through SubmissionModule.createSubmissionModel. The arguments are
     * passed in the module method's order, and the result passes through r6.b.d.
     */
    public static DeleteItemTask provideSubmissionModel(SubmissionModule module,
                                                       FormRepository formRepository,
                                                       TaskExecutor taskExecutor,
                                                       Provider provider){
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.createSubmissionModel(formRepository,taskExecutor,provider));
    }
}
