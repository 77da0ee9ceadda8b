package app.prefs;

import app.model2.FileAttachment;
import app.model2.JobResult;

public interface JobRepository {
    ha.e_2<JobResult>
    submit(FileAttachment payload);

    /**
     * cancel takes no job argument and returns nothing that would confirm the cancellation.
     */
    void cancel();
}
