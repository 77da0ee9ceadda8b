/*
 * Saves a pending signature or approves a file, for the file guid and owner id set beforehand.
 * While a signature is pending, createObservable returns saveSignature. Because the signature is
 * then cleared, the next build with the same ids returns approveFile with the approval task id
 * instead.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.model2.SettingsMap;

public class FileApprovalTask extends UseCase<Void> {
    private final TaskLocalDataSource repository;

    private String fileGuid;
    private String ownerId;
    private String approvalTaskId;
    private SettingsMap signature;

    public FileApprovalTask(
            final TaskExecutor context,
            final TaskLocalDataSource repository,
            final Provider provider) {
        super(context, provider);
        this.repository = repository;
    }

    @Override
    protected rx.Observable createObservable() {
        // Without a file guid or an owner id, neither branch runs and the method returns null
        // instead of an observable.
        if (fileGuid != null && ownerId != null) {
            if (signature != null) {
                // A pending signature is saved once and then cleared
                rx.Observable<Void> observable = this.repository.saveSignature(fileGuid, ownerId, signature);
                signature = null;
                return observable;
            } else {
                // approvalTaskId is not checked and is passed as set, which is null if it was
                // never set.
                return this.repository.approveFile(fileGuid, ownerId, approvalTaskId);
            }
        } else {
            return null;
        }
    }

    public void setSignature(SettingsMap signature) {
        this.signature = signature;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setFileGuid(String fileGuid) {
        this.fileGuid = fileGuid;
    }

    public void setApprovalTaskId(String approvalTaskId) {
        this.approvalTaskId = approvalTaskId;
    }
}
