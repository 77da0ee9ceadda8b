package contract;

import java.util.List;

import app.model2.FileAttachment;

/**
 * The attachment list screen as its presenter drives it. The failure lists come from checking
 * the files the user picked: too large (one file or several), of a type not allowed (one or
 * several), or several files failing in different ways; too many files at once is reported
 * without a list.
 */
public interface AttachmentView {

    /** The presenter has the view: the screen may offer its menu. */
    void enableOptionsMenu();

    /** The document types the file picker may offer. */
    void setMimeTypes(String[] mimeTypes);

    void showAttachments(List<FileAttachment> attachments);

    void showContent();

    void showEmptyState();

    void showProgress();

    void hideProgress();

    /** One file was too large. */
    void onDeleteFailed(List<FileAttachment> failedAttachments);

    /** Several files were too large. */
    void onUploadFailed(List<FileAttachment> failedAttachments);

    /** One file was of a type not allowed. */
    void onMoveFailed(List<FileAttachment> failedAttachments);

    /** Several files were of a type not allowed. */
    void onExportFailed(List<FileAttachment> failedAttachments);

    /** Several files failed the checks in different ways. */
    void onCopyFailed(List<FileAttachment> failedAttachments);

    /** More files than a task may hold. */
    void showErrorDialog();
}
