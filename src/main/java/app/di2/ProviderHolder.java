package app.di2;

import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;

/**
 * The use cases that need nothing but the executor and the handler.
 */
public class ProviderHolder {
    DefaultTask createDefaultTask(TaskExecutor taskExecutor, Provider provider) {
        return new DefaultTask(taskExecutor, provider);
    }

    ClientInfoTask createClientInfoTask(TaskExecutor taskExecutor, Provider provider) {
        return new ClientInfoTask(taskExecutor, provider);
    }
}
