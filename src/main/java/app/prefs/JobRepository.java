package app.prefs;

import app.model2.FileAttachment;
import app.model2.JobResult;

public interface JobRepository {
    rx.Observable<JobResult>
    submit(FileAttachment payload);

    /**
     * cancel takes no job argument and returns nothing that would confirm the cancellation.
     */
    void cancel();
}
