/*
 * Injects a RecordingCompletedReceiver with a DeleteItemTask obtained from SubmissionModelFactory.
 * No provider graph is built: the constructor only stores the SubmissionModule and AppProvider.
 * Each inject call asks the module factory afresh, using the form repository, task executor and
 * app.task.Provider read from AppProvider at that moment.
 */
package app.di;

import com.brilatro.android.receiver.RecordingCompletedReceiver;
import com.brilatro.android.receiver.RecordingCompletedReceiver_MembersInjector;

import app.di2.SubmissionModelFactory;
import app.di2.SubmissionModule;

import app.tasks.DeleteItemTask;

import dagger.internal.Preconditions;

public final class RecordingReceiverComponent implements RecordingReceiverInjector {
  private final SubmissionModule submissionModule;

  private final AppProvider appComponent;

  public static RecordingReceiverComponentBuilder builder() {
    return new RecordingReceiverComponentBuilder();
  }

  private RecordingCompletedReceiver injectReceiver(RecordingCompletedReceiver instance) {
    RecordingCompletedReceiver_MembersInjector.injectRecorder(instance, createReceiverModule());
    return instance;
  }

  private DeleteItemTask createReceiverModule() {
    // Arguments are checked left to right, so a null formRepository() throws NullPointerException
    // before taskExecutor() is read.
    return SubmissionModelFactory.provideSubmissionModel(submissionModule, Preconditions.checkNotNullFromComponent(appComponent.formRepository()), Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()), Preconditions.checkNotNullFromComponent(appComponent.provider()));
  }

  @Override
  public void inject(final RecordingCompletedReceiver receiver) {
    injectReceiver(receiver);
  }

  private RecordingReceiverComponent(final SubmissionModule submissionModule,
      final AppProvider appProvider) {
    this.submissionModule = submissionModule;
    this.appComponent = appProvider;
  }

  public static final class RecordingReceiverComponentBuilder {
    private SubmissionModule submissionModule;

    private AppProvider appComponent;

    private RecordingReceiverComponentBuilder() {
    }

    public RecordingReceiverComponentBuilder appComponent(AppProvider appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RecordingReceiverInjector build() {
      // A module given to receiverModule() is kept; otherwise a default SubmissionModule is
      // created here.
      if (submissionModule == null) {
        this.submissionModule = new SubmissionModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppProvider.class);
      return new RecordingReceiverComponent(submissionModule, appComponent);
    }

    public RecordingReceiverComponentBuilder receiverModule(SubmissionModule submissionModule) {
      // Null is rejected here rather than being replaced by the default in build().
      this.submissionModule = Preconditions.checkNotNull(submissionModule);
      return this;
    }
  }
}
