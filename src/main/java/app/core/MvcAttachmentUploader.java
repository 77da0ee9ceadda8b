/*
 * Uploads dictation audio and attachments as Base64-encoded chunks, computing an MD5 checksum of
 * each whole file before the first chunk is sent. uploadDictation and uploadAttachment open the
 * source and compute the chunk count and checksum. sendInChunks then reads each chunk, gives it a
 * sequence code, encodes it and passes it to sendChunk, which picks the audio or the attachment
 * call by usage. A chunk counts as sent only when the response body's isSuccess flag is true; the
 * HTTP status is only logged. The first failure stops the loop, and each sent chunk is reported on
 * the shared progress subject.
 */
package app.core;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.FileUploadResponseEntity;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.sync.SyncHelper;
import com.brilatro.android.data.utils.FileUtils;

import mvc.UploadService;

import network.ApiBuilder;

import app.model2.FileAttachment;
import app.model2.Task;
import app.prefs.AttachmentUploader;
import app.prefs.FileRepository;
import app.prefs.Preferences;

import retrofit2.Response;

import subject.PublishSubjectImpl;

import logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class MvcAttachmentUploader extends AudioFileHelper implements AttachmentUploader {

    private final Preferences prefs;
    private final ApiServiceFactory service;
    private final FileUtils fileUtils;
    private final PublishSubjectImpl<FileRepository.FileInfo> progressSubject;

    public MvcAttachmentUploader(Context context,
                                 FileUtils fileUtils,
                                 Preferences prefs,
                                 ApiServiceFactory service,
                                 PublishSubjectImpl<FileRepository.FileInfo> progressSubject) {
        super(context);
        this.fileUtils = fileUtils;
        this.prefs = prefs;
        this.service = service;
        this.progressSubject = progressSubject;

        prefs.getString("gwVersion", "");
    }

    @Override
    public boolean finishUpload() {
        return true;
    }

    /**
     * 65536 bytes, that is 64 KiB of raw data per chunk before Base64 encoding.
     */
    public long chunkSize() {
        return 65536L;
    }
    
    /**
     * Several values are passed twice: file name, offset, sync id, task id and attachment id. The
     * total argument receives the sequence code from sendChunk, not the chunk count. The raw
     * response is returned so the caller can log its status.
     */
    private Response<FileUploadResponseEntity> submitAttachmentCall(String email, String syncId, String usage, Task task, String fileName,
        UUID attachmentId, int offset, int total, String base64Data) throws IOException {
        Logger.info("Service call - MVC - Submit attachment");
        return service
            .create(ApiBuilder.current(), UploadService.class)
            .uploadAttachment(
                4,
                locale,
                "android",
                email,
                task.getReference(),
                task.getPriority().getName(),
                wrapUuid(task.getWorkflow().getGuid()),
                wrapUuid(task.getTaskId()),
                wrapUuid(attachmentId),
                usage,
                fileName,
                offset,
                syncId,
                syncId,
                fileName,
                offset,
                wrapUuid(task.getTaskId()),
                wrapUuid(attachmentId),
                total,
                12,
                base64Data).execute();
    }

    /**
     * Here fileName is the format label: "wav" when the tag is Opus, "amr" otherwise. The priority
     * GUID is parsed with UUID.fromString, which throws on a malformed value. byteLength is the
     * raw chunk length, not the Base64 length. A null response or body counts as failure.
     */
    private boolean uploadFile(Task task, int position, String checksum, int sequence, long byteLength, String deadline, boolean useOpus,
        String base64Data) throws IOException {
        String fileName;

        if (useOpus) {
            fileName = "wav";
        } else {
            fileName = "amr";
        }

        Logger.info("Service call - MVC - Upload file");
        Response<FileUploadResponseEntity> response = service
            .create(ApiBuilder.current(), UploadService.class)
            .uploadAudio(
                4,
                locale,
                fileName,
                "android",
                task.getWorkflow().getGuid(),
                task.getReference(),
                SyncHelper.getSyncId(),
                task.getTaskId(),
                12,
                sequence,
                UUID.fromString(task.getPriority().getGuid()),
                position,
                checksum,
                deadline,
                task.getExternalId(),
                task.getState(),
                task.getRemark(),
                task.getTenantId(),
                task.getMemo(),
                task.getTitle(),
                byteLength,
                base64Data,
                task.getSequence(),
                task.getCreatedAt()).execute();
        return response != null
            && response.body() != null ?
            response.body().isSuccess() : false;
    }

    /**
     * Only the exact usage "dictation" goes to the audio call; everything else goes to the
     * attachment call. The email and sync id are read again for every chunk. A null body returns
     * false.
     */
    @VisibleForTesting
    boolean sendChunk(String usage, Task task, String fileName, UUID attachmentId, int offset, String checksum, int sequence, long byteLength, String deadline, String base64Data)
        throws IOException {
        String email = prefs.readString("commEmail", "");
        String syncId = Integer.toString(SyncHelper.getSyncId());
        if ("dictation".equals(usage)) {
            boolean success = uploadFile(task, offset, checksum, sequence, byteLength, deadline, isOpus(task.getTag()), base64Data);
            Logger.debug("sendChunk:sendAudioTask response" + success);
            return success;
        } else {
            Response<FileUploadResponseEntity> response = submitAttachmentCall(email, syncId, usage, task, fileName, attachmentId, offset, sequence, base64Data);
            Logger.debug("sendChunk:sendAttachmentPart " + response.code());
            return response.body() != null ? response.body().isSuccess() : false;
        }
    }

    /**
     * If chunkCount is 0, nothing is sent and true is returned. The offset is the sum of full
     * chunk sizes before this chunk, cast to int for the call. For example, three chunks get
     * offsets 0, 65536 and 131072.
     */
    public boolean sendInChunks(String usage, String filePath, String fileName, UUID attachmentId, Task task, String checksum, InputStream inputStream, final long chunkSize,
        long chunkCount) throws IOException, NoSuchAlgorithmException {
        long numBytesSentTotal = 0;
        for (long chunk = 1; chunk <= chunkCount; chunk++) {
            byte[] chunk1Bytes = readRange(inputStream, chunk, chunkSize);
            
            // 1 = single blob, 2 = start, 3 = continue, 4 = finish
            int sequence;
            // Worked examples: one chunk gives code 1; two chunks give 2 then 4; three chunks give
            // 2, 3 and 4.
            if (chunkCount <= 1) {
                sequence = 1;
            } else if (chunk == 1) {
                sequence = 2;
            } else if (chunk == chunkCount) {
                sequence = 4;
            } else {
                sequence = 3;
            }
            // NO_WRAP keeps the encoded chunk on a single line, with no newline characters inside
            // the request value.
            String base64Chunk = Base64.encodeToString(chunk1Bytes, Base64.NO_WRAP);
            String deadline = formatDate(task.getDeadline(), true);
            
            if (!sendChunk(usage, task, fileName, attachmentId, (int) numBytesSentTotal, checksum, sequence, chunk1Bytes.length, deadline, base64Chunk)) {
                return false;
            }
            
            numBytesSentTotal += chunkSize;
            progressSubject.onNext(new FileRepository.FileInfo(filePath, chunk1Bytes.length));
        }
        return true;
    }

    /**
     * The stream is opened before the try block, so if openStream throws there is nothing to
     * close. The checksum is computed by computeDigest over the file and the Opus flag, not over
     * the bytes read from the stream. MessageDigest.getInstance throws NoSuchAlgorithmException if
     * MD5 is unavailable.
     */
    @Override
    public boolean uploadDictation(Task task) throws Exception {
        long chunkSize = chunkSize();
        File file = buildFile(task.getSource(), task.getTag());
        long chunkCount = ceilDiv(chunkSize, streamLength(file, task.getTag()));
        InputStream inputStream = openStream(file, task.getTag());
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            String checksum = computeDigest(digest, file, isOpus(task.getTag()));
            return sendInChunks("dictation", file.getPath(), null, null, task, checksum, inputStream, chunkSize, chunkCount);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }


    /**
     * The checksum field is the local file path, and the path field is turned into the attachment
     * id by parseUuid. The name sent falls back to the name FileUtils derives from the local path
     * when the stored file name is null or empty. The MD5 covers the whole file.
     */
    @Override
    public boolean uploadAttachment(Task task, FileAttachment fileAttachment) throws Exception {
        long chunkSize = chunkSize();
        File file = new File(fileAttachment.getChecksum());
        long chunkCount = ceilDiv(chunkSize, file.length());
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            String filePath = fileAttachment.getChecksum();
            String fileName = fileAttachment.getPath();
            UUID attachmentId = parseUuid(fileName);
            String realFileName = fileAttachment.getFileName() != null && !fileAttachment.getFileName().equals("") ? fileAttachment.getFileName() :
                fileUtils.getFileName(fileAttachment.getChecksum());

            String checksum = md5(MessageDigest.getInstance("MD5"),
                file);

            return sendInChunks("attachment", filePath, realFileName, (attachmentId), task, checksum, inputStream, chunkSize(), chunkCount);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }
}
