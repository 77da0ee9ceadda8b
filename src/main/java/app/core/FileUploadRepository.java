/*
 * Uploads a task and its file attachments to the server as Base64 chunks through
 * FileUploadService. createTask posts the mapped task and stores the returned string as the
 * session id. Every chunk, finish and startSession call sends that id, so a task has to be created
 * before its attachments are uploaded. uploadAttachment opens the file and passes it to
 * uploadAndFinish, which sends the first chunk with initUpload and the rest with uploadChunk, then
 * finishes that file. Each sent chunk publishes its byte count on the shared progress subject, and
 * finishUpload() passes the session id to startSession.
 */
package app.core;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.VisibleForTesting;

import app.api.FileUploadService;
import app.mapper.FederatedTaskMapper;
import app.model2.FileAttachment;
import app.model2.Task;
import network.ApiBuilder;
import app.prefs.AttachmentUploader;
import app.prefs.FileRepository;
import app.prefs.Preferences;

import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.UploadProgress;
import com.brilatro.android.data.sync.SyncHelper;
import com.brilatro.android.domain.models.form.FederatedTask;
import com.brilatro.android.domain.models.form.FileResult;
import com.brilatro.android.domain.models.form.SessionId;
import com.brilatro.android.domain.models.form.TaskFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.UUID;

import retrofit2.Response;

public class FileUploadRepository extends AudioFileHelper implements AttachmentUploader {

    private final Preferences preferences;
    private final ApiServiceFactory apiFactory;
    private final FederatedTaskMapper taskMapper;
    private final subject.PublishSubjectImpl<FileRepository.FileInfo> progressSubject;
    private final UploadProgress dateAdapter;
    private final FileUtils fileUtils;
    /**
     * Holds the string body of the last successful createTask. It is null until then, and every
     * upload, finish and startSession call reads it.
     */
    private String sessionId;

    public FileUploadRepository(
            Context context,
            FileUtils fileUtils,
            Preferences preferences,
            ApiServiceFactory apiFactory,
            FederatedTaskMapper taskMapper,
            subject.PublishSubjectImpl<FileRepository.FileInfo> progressSubject,
            UploadProgress dateAdapter
    ) {
        super(context);
        this.fileUtils = fileUtils;
        this.preferences = preferences;
        this.apiFactory = apiFactory;
        this.taskMapper = taskMapper;
        this.progressSubject = progressSubject;
        this.dateAdapter = dateAdapter;
    }

    /**
     * Reads and sends chunks 1 through chunks in order and returns false at the first failed
     * request. It returns true once all are sent, or at once when chunks is 0. For chunks = 3 and
     * chunkSize = 0x10000, chunk 1 goes through initUpload, chunk 2 through uploadChunk with
     * begins 65536, and chunk 3 with begins 131072.
     */
    private boolean uploadChunks(String checkSum, UUID uuid, String fileName, InputStream inputStream, long chunkSize, long chunks) throws IOException {
        int chunk = 1;
        int totalBytes = 0;
        while (true) {
            if (chunk > chunks) {
                return true;
            }
            // readRange receives the 1-based chunk number and the chunk size. NO_WRAP keeps the
            // encoded chunk on a single line so it can be sent as one string.
            final byte[] data = readRange(inputStream, chunk, chunkSize);
            final String dataAsString = Base64.encodeToString(data, Base64.NO_WRAP);
            // the first chunk also sends the file description
            final boolean success = chunk == 1 ?
                    initUpload(uuid, 1, 0, fileName, dataAsString) :
                    uploadChunk(uuid, totalBytes, dataAsString);
            if(!success){
                return false;
            }
            // The offset grows by the full chunk size, not by data.length. Each begins value
            // therefore assumes every earlier chunk was full.
            totalBytes += chunkSize;

            // Progress is reported only after a chunk succeeds. It is keyed by the attachment
            // checksum and carries the bytes actually read for this chunk.
            progressSubject.onNext(new FileRepository.FileInfo(checkSum, data.length));

            chunk++;
        }
    }

    /**
     * Builds a Gson that uses the injected adapter for Date, the fixed date format, and no HTML
     * escaping, so characters such as < and = stay literal in the JSON. It then asks the server to
     * start the session named by the current session id. A null response or an empty body gives
     * false.
     */
    @Override
    public boolean finishUpload() throws IOException {
        final com.google.gson.Gson gson = new com.google.gson.GsonBuilder()
                .registerTypeAdapter(Date.class, dateAdapter)
                .disableHtmlEscaping()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
                .create();
        final FileUploadService service = apiFactory
                .create(
                        ApiBuilder.createWithGson(
                                gson
                        ),
                        FileUploadService.class
                );
        final Response<FederatedTask> response = service.startSession(
                4,
                getLanguage(),
                new SessionId(getSessionId())
        ).execute();
        return response != null && response.body() != null;
    }

    /**
     * Uploading a dictation only creates the task. On success this sets the session id that the
     * following attachment uploads send.
     */
    @Override
    public boolean uploadDictation(Task task) throws Exception{
        return createTask(task);
    }

    @Override
    public boolean uploadAttachment(Task task, FileAttachment attachment) throws Exception{
        // get file from attachment's path and copy into inputStream
        File attachmentFile = new File(attachment.getChecksum());
        // The chunk count is computed once, using ceilDiv over the file length and the same
        // getChunkSize value that is later passed to uploadAndFinish. The File is built from the
        // attachment's checksum value.
        final long chunks = ceilDiv(getChunkSize(), attachmentFile.length());
        InputStream fileStream = null;
        boolean uploaded = false;
        try {

            fileStream = new FileInputStream(attachmentFile);
            // The attachment's getPath value is parsed as the UUID that identifies this file in
            // every chunk and finish call.
            final String attachmentUuid = attachment.getPath();
            String fileName;
            // A null or empty stored name falls back to the name that fileUtils extracts from the
            // checksum value.
            if(attachment.getFileName() != null && !attachment.getFileName().equals("")) {
                fileName = attachment.getFileName();
            }
            else{
                fileName = fileUtils.extractFileName(attachment.getChecksum());
            }
            uploaded =  uploadAndFinish(attachment.getChecksum(),
                    fileName,
                    AudioFileHelper.parseUuid(attachmentUuid),
                    fileStream,
                    getChunkSize(),
                    chunks);
        } finally {
            // The stream is closed even when an upload call throws. An IOException from close
            // itself replaces the result.
            if(fileStream != null){
                fileStream.close();
            }            
        }
        return uploaded;
    }

    public String getSessionId() {
        return sessionId;
    }

    private String getLanguage() {
        return preferences.getString("language", "Auto");
    }

    /**
     * Sends one chunk after the first, with the session id and its begins offset. The result is
     * true only when the body reports success, so an HTTP error or an empty body counts as
     * failure.
     */
    @VisibleForTesting
    public boolean uploadChunk(UUID fileUuid, int begins, String dataAsString) throws IOException {
        final FileUploadService service = apiFactory
                .create(
                        ApiBuilder.createDefault(),
                        FileUploadService.class
                );
        final Response<FileResult> response = service.uploadChunk(
                4,
                getLanguage(),
                fileUuid.toString(),
                getSessionId(),
                dataAsString,
                begins
        ).execute();
        return response != null && response.body() != null && response.body().isSuccess();
    }

    /**
     * The per-file finish request is made only after every chunk succeeded. After a failed chunk
     * the server never receives the finish call for this UUID.
     */
    public boolean uploadAndFinish(String fileUuid, String fileName, UUID uuid, InputStream fileStream, long chunkSize, long chunks)  throws IOException {
        // upload all chunks
        boolean uploadSucceeded = uploadChunks(fileUuid, uuid, fileName, fileStream, chunkSize, chunks);
        if (uploadSucceeded) {
            // notify server when done
            return finishUpload(uuid);
        }
        return false;
    }


    /**
     * Closes one file's upload by its UUID within the current session. It uses the same success
     * rule as the chunk calls.
     */
    private boolean finishUpload(UUID uuid) throws IOException {
        final FileUploadService service = apiFactory
                .create(
                        ApiBuilder.createDefault(),
                        FileUploadService.class
                );
        final Response<FileResult> response = service.finishUpload(
                4,
                getLanguage(),
                uuid.toString(),
                getSessionId()
        ).execute();
        return response != null && response.body() != null && response.body().isSuccess();
    }

    /**
     * Fixed chunk size of 0x10000 (65,536), used both for the chunk count and for each readRange
     * call.
     */
    public long getChunkSize() {
        return 0x10000;
    }

    /**
     * Uses a Gson with the date format but without the custom date adapter. A successful response
     * with a non-null body becomes the session id. Any other response leaves the previous session
     * id in place and returns false.
     */
    public boolean createTask(Task task) throws IOException {
        final com.google.gson.Gson gson = new com.google.gson.GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
                .create();
        final FileUploadService service = apiFactory
                .create(
                        ApiBuilder.createWithGson(
                                gson
                        ),
                        FileUploadService.class
                );
        FederatedTask transformed = taskMapper.transform(task);
        transformed.setSource(12);
        // The client-sent date is taken at call time, just before the request, together with the
        // timezone value from SyncHelper.
        transformed.setClientSentDate(new Date());
        transformed.setSourceTimezone(SyncHelper.getTimezone());

        final Response<String> response = service.createTask(
                4,
                getLanguage(),
                transformed
        ).execute();
        if (response != null && response.body() != null && response.isSuccessful()) {
            setSessionId(response.body());
            return true;
        }
        return false;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Sends chunk 1 with a JSON TaskFile holding the UUID, a total chunk of 1, total parts of 0
     * and the name. uploadChunks always passes those fixed counts.
     */
    @VisibleForTesting
    public boolean initUpload(UUID cid, int totalChunk, int totalParts, String name, String dataAsString) throws IOException {
        final FileUploadService service = apiFactory
                .create(
                        ApiBuilder.createDefault(),
                        FileUploadService.class
                );
        String serialized = serializeTaskFile(new TaskFile(cid, totalChunk, totalParts, name));
        final Response<FileResult> response = service.uploadFirstChunk(
                4,
                getLanguage(),
                getSessionId(),
                serialized,
                dataAsString
        ).execute();
        return response != null && response.body() != null && response.body().isSuccess();
    }

    /**
     * A default Gson is used here, so TaskFile is serialized without the date adapter or date
     * format of the other builders.
     */
    private String serializeTaskFile(TaskFile taskFile){
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.toJson(taskFile);
    }
}
