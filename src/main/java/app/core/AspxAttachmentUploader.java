/*
 * Uploads dictation audio and file attachments to a server by splitting each source stream into
 * fixed-size chunks and posting them one at a time. uploadDictation and uploadAttachment open the
 * stream, compute the chunk count and pass both to sendInChunks. sendInChunks reads each chunk,
 * labels its place in the sequence, and routes it through uploadPart to the audio or the
 * attachment service call. Each accepted chunk is reported on the shared progress subject. The
 * first rejected chunk stops the loop and the upload returns false. The file resolution, stream,
 * range-reading, UUID-wrapping and date-formatting helpers come from AudioFileHelper.
 */
package app.core;

import android.content.Context;

import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.sync.SyncHelper;
import com.brilatro.android.data.utils.FileUtils;

import aspx.AspxService;

import network.ApiBuilder;

import auth.DictationRequestInterceptor;

import app.model2.FileAttachment;
import app.model2.Task;
import app.prefs.AttachmentUploader;
import app.prefs.FileRepository;
import app.prefs.Preferences;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import subject.PublishSubjectImpl;

import logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class AspxAttachmentUploader extends AudioFileHelper implements AttachmentUploader {


    private final Preferences prefs;
    private final ApiServiceFactory service;
    private final FileUtils fileUtils;
    /**
     * Receives one FileInfo per accepted chunk, carrying the file path and that chunk's byte
     * length, so subscribers can add up progress across chunks.
     */
    private final PublishSubjectImpl<FileRepository.FileInfo> progressSubject;

    public AspxAttachmentUploader(Context context,
                                  FileUtils fileUtils,
                                  Preferences prefs,
                                  ApiServiceFactory service,
                                  PublishSubjectImpl<FileRepository.FileInfo> progressSubject) {
        super(context);
        this.fileUtils = fileUtils;
        this.prefs = prefs;
        this.service = service;
        this.progressSubject = progressSubject;
    }

    /**
     * A task without an external id yields null here, and that null is passed as the remote id
     * argument of both upload calls.
     */
    private String getRemoteId(Task task) {
        return task.getExternalId() != null ? task.getExternalId().toString() : null;
    }

    /**
     * Success means exactly HTTP 200; any other status returns false, and network errors surface
     * as IOException. A fresh service and interceptor are built for every chunk, so changes to the
     * task's reference, state, remark, memo or title between chunks are picked up.
     */
    private boolean uploadAttachmentAspx(Task task, int offset, String usage, String fileName, String chunkPart, String deadline, UUID attachmentId, byte[] buffer) throws IOException {
        Logger.info("Service call - ASPX - Upload task attachment");
        DictationRequestInterceptor interceptor = new DictationRequestInterceptor(task.getReference(), task.getState(), task.getRemark(), task.getMemo(), task.getTitle());

        return service
            .create(ApiBuilder.current(), AspxService.class, interceptor)
            .uploadAttachment(
                getAppVersion(),
                SyncHelper.getSyncId(),
                prefs.readString("commEmail", ""),
                locale,
                wrapUuid(task.getTaskId()),
                wrapUuid(task.getWorkflow().getGuid()),
                task.getPriority().getName(),
                wrapBraces(task.getPriority().getGuid()),
                deadline,
                "attachment",
                "android",
                chunkPart,
                offset,
                multipartType,
                "*/*",
                wrapUuid(attachmentId),
                getRemoteId(task),
                fileName,
                RequestBody.create(MediaType.parse(usage), buffer)).execute().code() == 200;
    }

    /**
     * Audio chunks carry the extension derived from the task tag, but no attachment id or file
     * name. As with attachments, only an HTTP 200 counts as success.
     */
    private boolean uploadAudioAspx(Task task, int offset, String audioExt, String chunkPart, String deadline, byte[] buffer) throws IOException {
        Logger.info("Service call - ASPX - Upload task audio");
        DictationRequestInterceptor interceptor = new DictationRequestInterceptor(task.getReference(), task.getState(), task.getRemark(), task.getMemo(), task.getTitle());
        return service
            .create(ApiBuilder.current(), AspxService.class, interceptor)
            .uploadAudio(
                getAppVersion(),
                SyncHelper.getSyncId(),
                prefs.readString("commEmail", ""),
                locale,
                wrapUuid(task.getTaskId()),
                wrapUuid(task.getWorkflow().getGuid()),
                task.getPriority().getName(),
                wrapBraces(task.getPriority().getGuid()),
                deadline,
                "dictation",
                "android",
                chunkPart,
                offset,
                audioExt,
                "multipart/form-data;boundary=~~~~~~",
                getRemoteId(task),
                RequestBody.create(MediaType.parse("audio/*"), buffer)).execute().code() == 200;
    }


    @Override
    public boolean finishUpload() {
        return true;
    }

    public long chunkSize() {
        return 64000L;
    }

    @Override
    public boolean uploadDictation(Task task) throws Exception {
        File file = buildFile(task.getSource(), task.getTag());
        long totalNumberOfChunks = ceilDiv(chunkSize(), streamLength(file, task.getTag()));
        InputStream inputStream = null;

        try {
            inputStream = openStream(file, task.getTag());
            return sendInChunks(file.getPath(), task, "dictation", null, null, inputStream, chunkSize(), totalNumberOfChunks);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }


    @Override
    public boolean uploadAttachment(Task task, FileAttachment fileAttachment) throws Exception {
        long chunkSize = chunkSize();
        File file = new File(fileAttachment.getChecksum());

        long totalNumberOfChunks = ceilDiv(chunkSize, file.length());
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            String fileName = fileAttachment.getPath();
            String realFileName = fileUtils.getFileName(fileAttachment.getChecksum());

            return sendInChunks(file.getPath(), task, "attachment", realFileName, UUID.fromString(fileName), inputStream, chunkSize(), totalNumberOfChunks);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Only the exact string "attachment" selects the attachment call; every other usage, including
     * null and "dictation", goes to the audio call.
     */
    boolean uploadPart(Task task, int offset, String usage, String fileName, String chunkPart, String deadline, UUID attachmentId, byte[] buffer)
        throws IOException {

        if ("attachment".equals(usage)) {
            return uploadAttachmentAspx(
                task,
                offset,
                usage,
                fileName,
                chunkPart,
                deadline,
                attachmentId,
                buffer);
        } else {
            return uploadAudioAspx(
                task,
                offset,
                fileExtension(task.getTag()),
                chunkPart,
                deadline,
                buffer);
        }
    }

    /**
     * If the chunk count is 0 or less, no request is sent and true is returned. The offset sent
     * with each chunk is the sum of full chunk sizes before it; the compound assignment narrows
     * the long to int.
     */
    public boolean sendInChunks(String filePath, Task task, String usage, String fileName, UUID attachmentId, InputStream inputStream, final long chunkSize, long totalNumberOfChunks) throws IOException {
        int numBytesSentTotal = 0;
        String chunkPart = "SendInOneChunk";
        for (long chunk = 1; chunk <= totalNumberOfChunks; chunk++) {
            byte[] chunk1Bytes = readRange(inputStream, chunk, chunkSize);
            
            // With one chunk the label stays SendInOneChunk. With three chunks of 64000 bytes, the
            // labels are SendStart, SendContinue and SendComplete, and the offsets are 0, 64000
            // and 128000.
            if (totalNumberOfChunks > 1) {
                if (chunk == 1) {
                    chunkPart = "SendStart";
                } else if (chunk == totalNumberOfChunks) {
                    chunkPart = "SendComplete";
                } else {
                    chunkPart = "SendContinue";
                }
            }
            // The deadline is formatted again for every chunk, with the false flag, and the same
            // value is sent with each part.
            String deadline = formatDate(task.getDeadline(), false);

            if (!uploadPart(task, numBytesSentTotal, usage, fileName, chunkPart, deadline, attachmentId, chunk1Bytes)) {
                return false;
            }
            // The offset advances by the full chunk size, not by the bytes actually read; only
            // chunks after this one use it, so a short final chunk does not affect earlier
            // offsets.
            numBytesSentTotal += chunkSize;
            progressSubject.onNext(new FileRepository.FileInfo(filePath, chunk1Bytes.length));
        }
        return true;
    }

}
