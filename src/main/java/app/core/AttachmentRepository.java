package app.core;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.AttachmentEntity;
import com.brilatro.android.data.entity.mapper.AttachmentDataMapper;
import com.brilatro.android.data.utils.FileUtils;

import rx.Subscriber;
import rx.Observable;

import app.model2.FileAttachment;
import app.model2.ItemCollector;
import app.prefs.Preferences;
import app.prefs.WorkflowDataSource;
import app.repository.TaskDataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Inserts records into the attachment database.
 */
public class AttachmentRepository implements WorkflowDataSource {

    private final Context context;
    private final FileUtils fileManager;
    private final TaskDataManager attachmentDao;
    private final Preferences settings;

    public AttachmentRepository(Context context, TaskDataManager attachmentDao,
                                FileUtils fileManager, Preferences settings) {
        this.attachmentDao = attachmentDao;
        this.context = context;
        this.fileManager = fileManager;
        this.settings = settings;
    }

    /**
     * Handles the entry at index i. Only resize code 1 stores a copy, code 2 reports the image
     * through a placeholder, and any other code adds nothing. The temp file is deleted in every
     * case.
     */
    private void processImage(final List<FileAttachment> fileAttachments, final boolean mediaOnly,
                              final float imageWidth, final float imageHeight,
                              final int imageQuality, final UUID taskGuid,
                              final int existingAttachmentCount, final ItemCollector itemCollector,
                              final List<FileAttachment> resizeAttachments, final int i) {

        String imageName = fileAttachments.get(i).getFileName();
        final Uri uri = Uri.parse(fileAttachments.get(i).getRemoteId());
        // The extension is always "jpeg", whatever the source file was, so the allowed-types check
        // always tests "jpeg" for resized images.
        final String extension = "jpeg";
        if (mediaOnly) {
            // In media-only mode the stored name ends in ".jpg" even though the extension field
            // says "jpeg".
            imageName = fileManager.getBaseName(imageName) + ".jpg";
        }

        int errorCode = FileUtils.resizeImage(context, uri, imageName, imageWidth, imageHeight,
                imageQuality, mediaOnly);

        if (errorCode == 1) {
            // A null destination skips the attachment entirely, but the temp file below is still
            // deleted.
            Uri destUri = fileManager.copyToStorage(context, uri.getPath(), imageName, true);

            if (destUri != null) {
                // The size comes from the stored copy, so the size check sees the resized length,
                // not the original.
                long imageSize = new File(destUri.getPath()).length();

                FileAttachment fileAttachment = new FileAttachment();
                fileAttachment.setFileName(imageName);
                fileAttachment.setTitle(extension);
                fileAttachment.setExtension(extension);
                fileAttachment.setDisplayName(taskGuid.toString());
                fileAttachment.setPath(UUID.randomUUID().toString());
                fileAttachment.setUrl(destUri.toString());
                // The checksum holds the local path; deleteAttachments and normalizeAttachment
                // later read it as a path.
                fileAttachment.setChecksum(destUri.getPath());
                fileAttachment.setSize(imageSize);
                // This is added before validation, so an image that fails is still saved by
                // resizeAndStore, only after clearPending.
                resizeAttachments.add(fileAttachment);

                // The index is 1-based: with 48 existing attachments, the third image (i = 2)
                // gives 48 + 3 = 51 > 50 and fails.
                if (!validateAttachment(fileAttachment, itemCollector, existingAttachmentCount, i + 1)) {
                    fileAttachment.clearPending();
                }
            }

        } else if (errorCode == 2) {
            addPlaceholderAttachment(itemCollector, imageName);
        }

        fileManager.deleteTempFile(context, imageName);
    }

    private void addPlaceholderAttachment(final ItemCollector itemCollector, final String imageName) {
        // Adds an oversized placeholder so the image is reported as too large
        FileAttachment fileAttachment = new FileAttachment();
        fileAttachment.setFileName(imageName);
        fileAttachment.setTitle("jpeg");
        fileAttachment.setExtension("jpeg");
        // 60 * 1024 * 1024 + 1 = 62,914,561 bytes. Passing 1 and 1 gives a count of 2, so the
        // count check never fires here. The placeholder is never added to resizeAttachments, so it
        // is never saved.
        fileAttachment.setSize(60*1024*1024+1);
        fileAttachment.clearPending();
        validateAttachment(fileAttachment, itemCollector, 1, 1);
    }


    /**
     * Add a single attachment record to the database.
     */
    @Override
    public Observable<Boolean> setAttachmentState(final FileAttachment fileAttachment,
                                             final UUID taskGuid) {
        // The save runs when the returned Observable is subscribed; a failure is passed to
        // onError.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> emitter) {
                try {
                    AttachmentEntity entity = AttachmentDataMapper.transform(fileAttachment);
                    entity.setState(taskGuid.toString());

                    attachmentDao.saveAttachment(entity);

                    emitter.onNext(true);
                    emitter.onCompleted();
                } catch (Throwable throwable) {
                    emitter.onError(throwable);
                }
            }
        });

    }

    /**
     * Resolve actual file Uri for this attachment based on it's name
     *
     * @param existingAttachmentCount - Number of attachments linked to the task in the DB.
     * @return Observable with object {@link ItemCollector} grouped by {@link FileAttachment}
     */
    @Override
    public Observable<ItemCollector> getWorkflows(final UUID taskGuid,
                                                        final List<FileAttachment> fileAttachments,
                                                        final int existingAttachmentCount) {

        return Observable.create(new Observable.OnSubscribe<ItemCollector>() {
            @Override
            public void call(Subscriber<? super ItemCollector> emitter) {
                resolveAndSave(emitter, fileAttachments, taskGuid, existingAttachmentCount);
            }
        });
    }

    /**
     * Delete the files of the given attachments and, unless kept, their records.
     *
     * @param keepAttachments False, the attachment records are removed from database
     */
    @Override
    public Observable<Void> submitAttachments(final List<FileAttachment> tasks,
                                      final boolean keepAttachments) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                deleteAttachments(emitter, tasks, keepAttachments);
            }
        });
    }

    /**
     * Create a list of {@link FileAttachment} resized according to the image settings.
     *
     * @param existingAttachmentCount - Number of attachments linked to the task in the DB.
     * @return Observable of {@link ItemCollector} grouped by {@link FileAttachment}.
     */
    @Override
    public Observable<ItemCollector> uploadAttachments(final UUID taskGuid,
                                                             final List<FileAttachment> fileAttachments,
                                                             final boolean loadImagesOnly,
                                                             final int existingAttachmentCount) {

        // resizeAndStore already catches Exception. This also forwards Errors and anything thrown
        // while reading the image settings.
        return Observable.create(new Observable.OnSubscribe<ItemCollector>() {
            @Override
            public void call(Subscriber<? super ItemCollector> emitter) {
                try {
                    processImages(emitter, fileAttachments, loadImagesOnly, taskGuid,
                            existingAttachmentCount);
                } catch (Throwable throwable) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    /**
     * Fetch list of {@link FileAttachment}s for the given task.
     */
    @Override
    public Observable<List<FileAttachment>> getAttachments(final UUID taskGuid) {

        return Observable.create(new Observable.OnSubscribe<List<FileAttachment>>() {
            @Override
            public void call(Subscriber<? super List<FileAttachment>> emitter) {
                loadAttachments(emitter, taskGuid);
            }
        });
    }

    @VisibleForTesting
    void resolveAndSave(Subscriber<? super ItemCollector> emitter,
                        List<FileAttachment> fileAttachments, UUID taskGuid,
                        int existingAttachmentCount) {

        // Every entry is saved at the end, including ones that failed validation or had no
        // resolvable Uri; those only get clearPending.
        ItemCollector itemCollector = new ItemCollector();

        for (int i = 0; i < fileAttachments.size(); i++) {
            FileAttachment fileAttachment = fileAttachments.get(i);
            String url = fileAttachment.getUrl();
            String fileName = fileAttachment.getFileName();

            // Validate the attachment we got from environment.
            if (!validateAttachment(fileAttachment, itemCollector, existingAttachmentCount, i + 1)) {
                // Ensure we don't process it further (for example, set URL value).
                fileAttachment.clearPending();
                continue;
            }

            // The URL is tried first through the file manager, then as a plain local path that
            // must already exist.
            Uri uri = fileManager.findFileUri(context, url, fileName);
            File file = new File(url);
            if (uri == null && file.exists()) {
                uri = Uri.fromFile(file);
            }
            if(uri != null) {
                // Normalize the URL value.
                fileAttachment.setUrl(uri.toString());
                fileAttachment.setChecksum(uri.getPath());
            }
            else{
                fileAttachment.clearPending();
            }
        }

        // Save the attachments for the task.
        attachmentDao.addAttachments(taskGuid, AttachmentDataMapper.transform(fileAttachments));

        // An empty input still saves an empty batch and emits an empty collector.
        emitter.onNext(itemCollector);
        emitter.onCompleted();
    }

    @VisibleForTesting
    void processImages(Subscriber<? super ItemCollector> emitter,
                       List<FileAttachment> fileAttachments, boolean mediaOnly,
                       UUID taskGuid, int existingAttachmentCount) {

        // Defaults are height 1024, width 700 and quality 90; the ints are widened to float for
        // the resize call.
        final float imageHeight = settings.getInt("imageHeight", 1024);
        final float imageWidth = settings.getInt("imageWidth", 700);
        final int imageQuality = settings.getInt("imageQuality", 90);

        resizeAndStore(emitter, fileAttachments, mediaOnly, imageWidth, imageHeight,
                imageQuality, taskGuid, existingAttachmentCount);
    }

    @VisibleForTesting
    void deleteAttachments(Subscriber<? super Void> emitter,
                           List<FileAttachment> tasks, boolean keepAttachments) {

        // remove the files tied to the task
        if (tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                FileAttachment task = tasks.get(i);
                // Each cached file is located by its checksum, which holds the local path set when
                // the attachment was stored.
                fileManager.deleteCachedFile(task.getChecksum());
            }
        }

        if (!keepAttachments) {
            attachmentDao.deleteAttachments(AttachmentDataMapper.transform(tasks));
        }

        // Only completion is signalled; no value is emitted.
        emitter.onCompleted();
    }


    @VisibleForTesting
    void loadAttachments(Subscriber<? super List<FileAttachment>> emitter, UUID taskGuid) {
        List<FileAttachment> fileAttachments =
                AttachmentDataMapper.transformFromEntities(attachmentDao.getAttachments(taskGuid));

        for (FileAttachment fileAttachment : fileAttachments) {
            normalizeAttachment(fileAttachment);
        }

        emitter.onNext(fileAttachments);
        emitter.onCompleted();
    }

    @VisibleForTesting
    public void resizeAndStore(Subscriber<? super ItemCollector> emitter,
                         List<FileAttachment> fileAttachments,
                         boolean mediaOnly,
                         float imageWidth, float imageHeight, int imageQuality,
                         UUID formGuid, int existingAttachmentCount) {
        try {
            ItemCollector itemCollector = new ItemCollector();
            List<FileAttachment> resizeAttachments = new ArrayList<>();

            // Every image shares the same existingAttachmentCount; only the index differs, so
            // later images hit the limit first.
            for (int i = 0; i < fileAttachments.size(); i++) {
                processImage(fileAttachments, mediaOnly,
                        imageWidth, imageHeight, imageQuality, formGuid,
                        existingAttachmentCount, itemCollector, resizeAttachments, i);
            }

            // Save the resized attachments for the task.
            attachmentDao.addAttachments(formGuid, AttachmentDataMapper.transform(resizeAttachments));

            emitter.onNext(itemCollector);
            emitter.onCompleted();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    @VisibleForTesting
    void normalizeAttachment(FileAttachment fileAttachment) {
        fileAttachment.setFileName(fileAttachment.getFileName());
        fileAttachment.setTitle(fileManager.extractTitle(fileAttachment.getUrl()));

        // A missing or empty name is rebuilt from the checksum path.
        if (fileAttachment.getFileName() == null || fileAttachment.getFileName().equals("")) {
            fileAttachment.setFileName(fileManager.extractFileName(fileAttachment.getChecksum()));
        }
    }

    /**
     * Validate attachment to decide if it can be saved in the DB for later processing.
     *
     * @param fileAttachment          - the attachment being verified.
     * @param itemCollector           - the list used to store the invalid attachments.
     * @param existingAttachmentCount - Number of attachments linked to the task in the DB.
     * @param attachmentIndex         - The index of the {@code fileAttachment} within the
     *                                current chunk of work being processed. This is used in case
     *                                more than the allowed number of attachments are
     *                                being processed. See
     *                                {@link app.core.AttachmentRepository#resolveAttachments(UUID, List, int)}.
     * @return true if the attachment is allowed to be added to the data store for later
     * processing, false otherwise.
     */
    @VisibleForTesting
    boolean validateAttachment(FileAttachment fileAttachment, ItemCollector itemCollector,
                               int existingAttachmentCount, int attachmentIndex) {
        // All three checks always run, so one attachment can be added to several groups in the
        // collector.
        boolean isValid = true;
        boolean validType, oversize, overCount;
        String[] allowedTypes;
        allowedTypes = settings.getStringArray("allowedFileTypes");

        /*Code for checking validations*/
        //allowed files workflows validation
        validType = false;
        for (String type : allowedTypes) {
            // The match ignores case. A null extension or an empty allowed list fails every
            // comparison, so the attachment fails type B.
            if (type.equalsIgnoreCase(fileAttachment.getExtension())) {
                validType = true;
                break;
            }
        }

        // B. Allowed File Types workflows validation.
        if (!validType) {
            itemCollector.addToTypeB(fileAttachment);

            // Failed Type B, mark invalid.
            isValid = false;
        }

        // A. Maximum file size validation.
        oversize = fileManager.isOversized(fileAttachment.getSize());
        if (oversize) {
            itemCollector.addToTypeA(fileAttachment);

            // Failed Type A, mark invalid.
            isValid = false;
        }

        // C. Number of attachment validation.
        overCount = existingAttachmentCount + attachmentIndex > 50;
        if (overCount) {
            itemCollector.addToTypeC(fileAttachment);

            // Failed Type C, mark invalid.
            isValid = false;
        }

        return isValid;
    }
}
