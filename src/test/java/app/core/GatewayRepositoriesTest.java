/*
 * Drives the app's repositories against a GatewayServer started for each test and reached over
 * plain http at the host and port setUp stores in SecurePreferences. setUp also builds one
 * TaskDataManager over the Robolectric database, which the repositories share for what they cache.
 * tearDown stops the server, closes the database and clears the DatabaseManager and TaskCache
 * singletons, so the next test starts with new ones. Tests log in through the login helper before
 * the calls made as a user. They cover login outcomes, the cached version, workflow and priority
 * lists, task upload by three routes, downloading and approving an approval, and the settings
 * sync.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.brilatro.android.data.entity.AttachmentEntity;
import com.brilatro.android.data.entity.GatewayVersionInfoEntity;
import com.brilatro.android.data.entity.WorkflowEntity;
import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.exception.AuthFailedException;
import com.brilatro.android.data.exception.UserExpiredException;
import com.brilatro.android.data.exception.UserLockedexception;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.AttachmentFileManager;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.SecurePreferences;
import com.brilatro.android.data.utils.UploadProgress;
import com.brilatro.android.domain.models.DomainPriority;
import com.brilatro.android.domain.models.DomainWorkflow;
import com.brilatro.android.domain.models.form.TaskType;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import app.api.ApiClient;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.DatabaseHelper;
import app.db.TaskDao;
import app.mapper.FederatedTaskMapper;
import app.model2.GatewayVersionInfo;
import app.model2.LoginResult;
import app.model2.SyncStatus;
import app.model2.Task;
import app.remote.PriorityRemoteSource;
import app.repository.ApprovalRepository;
import app.repository.AttachmentRepository;
import app.repository.FolderRepository;
import app.repository.FormRepository;
import app.repository.GatewayVersionStoreImpl;
import app.repository.NowMruRepository;
import app.repository.PriorityRepository;
import app.repository.ProfilingDataSource;
import app.repository.TaskCache;
import app.repository.TaskCustomAttributeRepository;
import app.repository.TaskDataManager;
import app.repository.TemplateInfoRepository;
import approval.ApprovalAttachment;
import approval.ApprovalTaskKey;
import database.DatabaseManager;
import gateway.GatewayServer;
import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import keystore.AndroidKeyStoreProvider;
import workflow.ActionOptions;

/**
 * Login, gateway version, workflows and priorities, sending tasks, approving and the settings sync
 * through the app's repositories against the gateway stand-in, whose address is given as the login
 * screen stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayRepositoriesTest {

    /**
     * The number of priorities the gateway is expected to list; the paged call, the full list and
     * the stored count are each checked against it.
     */
    private static final int PRIORITIES = 3;

    private GatewayServer gateway;
    private Context context;
    private SecurePreferences preferences;
    private ApiServiceFactory services;
    private TaskDataManager manager;
    private FileUtils fileUtils;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        gateway = GatewayServer.start();
        context = RuntimeEnvironment.getApplication();
        preferences = new SecurePreferences(context.getSharedPreferences("BrilaTroGoPreferences", 0), context);
        // commHost goes into the secure string store, which AuthViewModel reads back with
        // readString, while the port and the secure flag are plain values.
        preferences.putSecureString("commHost", gateway.host());
        preferences.putInt("commPort", gateway.port());
        preferences.putBoolean("commSecure", false);
        services = new ApiServiceFactory(preferences, context);

        // Creates the DatabaseManager singleton that tearDown reaches through peekInstance and the
        // version test reads from.
        DatabaseManager.getInstance(context);
        fileUtils = new FileUtils(context.getFilesDir().getPath());
        DatabaseHelper helper = new DatabaseHelper(context);
        ApiClient client = new ApiClient(helper);
        FormRepository forms = new FormRepository();
        // Database gets the same ApiClient as the manager, and its DAOs share the one helper, so
        // tasks, attachments and cached lists all land in one database.
        manager = new TaskDataManager(client,
                new Database(client, new TaskDao(helper), new AttachmentDao(helper), fileUtils, preferences),
                context, new GatewayVersionStoreImpl(), new FolderRepository(), new AttachmentRepository(),
                new app.repository.WorkflowRepository(), new PriorityRepository(), new ApprovalRepository(),
                new ProfilingDataSource(preferences), new TaskCustomAttributeRepository(), forms,
                new NowMruRepository(forms), new NowMruEntityMapper(), new TemplateInfoRepository(),
                new TemplateInfoEntityMapper(), fileUtils);
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
        // Closed through the singleton before its field is cleared, since peekInstance would find
        // nothing afterwards.
        DatabaseManager.peekInstance().getDaoSession().getDatabase().close();
        // Robolectric gives each test a new application, so the static instances are reset by
        // reflection; a kept instance would still point at the closed database.
        for (Class<?> type : new Class<?>[]{DatabaseManager.class, TaskCache.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private LoginResult login(String user, String password) {
        // Builds a new LoginRepository each time and logs in at the gateway's address without TLS;
        // toBlocking().single() waits for the one result and rethrows a failure.
        return new LoginRepository(context, services, preferences)
                .login(gateway.host(), gateway.port(), false, user, password, true, new SyncStatus())
                .toBlocking().single();
    }

    private Throwable loginError(String user, String password) {
        try {
            login(user, password);
        } catch (RuntimeException e) {
            // The blocking call delivers the failure wrapped in a RuntimeException; its cause is
            // the exception the login raised.
            return e.getCause();
        }
        // Reached only when login returned; fail throws, so the return below never runs.
        fail(user + " logged in");
        return null;
    }

    @Test
    public void loginWithGoodWrongLockedAndExpiredCredentials() {
        // Each bad account gives its own exception type, keeping a wrong password, a locked
        // account and an expired one apart; none of them sets isLoggedIn.
        assertTrue(loginError("author@example.com", "wrong") instanceof AuthFailedException);
        assertTrue(loginError("locked@example.com", "locked") instanceof UserLockedexception);
        assertTrue(loginError("expired@example.com", "expired") instanceof UserExpiredException);
        assertFalse(preferences.getBoolean("isLoggedIn", false));

        // Only the good credentials set isLoggedIn and store the authorGuid the gateway returns.
        LoginResult good = login("author@example.com", "secret");
        assertTrue(good.isSuccess());
        assertTrue(preferences.getBoolean("isLoggedIn", false));
        assertEquals("5b8f0c8e-7c3a-4a51-9d43-2f1f3c1a9e01", preferences.readString("authorGuid", ""));

        // A gateway that does not answer is a network error, not a wrong password.
        gateway.stop();
        // With the server stopped the connection itself fails, which login reports as
        // NetworkErrorException rather than AuthFailedException.
        assertTrue(loginError("author@example.com", "secret") instanceof android.accounts.NetworkErrorException);
    }

    @Test
    public void gatewayVersionWorkflowsAndPrioritiesAreFetchedAndCached() {
        // Fetched before any login; the version is both returned and written to the database.
        GatewayVersionInfo version = new GatewayVersionRepository(services, manager, preferences)
                .getVersionInfo(null).toBlocking().single();
        assertEquals("5.2c516", version.getVersion());
        List<GatewayVersionInfoEntity> stored = DatabaseManager.peekInstance().getDaoSession()
                .getGatewayVersionInfoEntityDao().loadAll();
        // The last row loaded is checked, as the table may also hold rows written earlier.
        assertEquals("5.2c516", stored.get(stored.size() - 1).getVersion());

        login("author@example.com", "secret");
        WorkflowRepository workflows = new WorkflowRepository(manager, null, services, preferences, new Gson());
        // A page asked for before any is stored (the Now page's first 30) comes from the gateway.
        assertEquals(3, workflows.getWorkflows(0, 30, null).toBlocking().single().size());
        // listWorkflows fetches the full list and stores it: the gateway's three, the manager's
        // count and the cached list all agree.
        List<DomainWorkflow> fetched = workflows.listWorkflows().toBlocking().single();
        assertEquals(3, fetched.size());
        assertEquals(3L, manager.getWorkflowCount());
        List<WorkflowEntity> cached = manager.getWorkflowsAsync().toBlocking().single();
        assertEquals(3, cached.size());

        PriorityDataRepository repository = new PriorityDataRepository(manager, services,
                new PriorityRemoteSource(context, preferences), preferences, null, new Gson());
        // A page asked for before any is stored (the Now page's first 30) comes from the gateway.
        assertEquals(PRIORITIES, repository.getPriorities(0, 30, null).toBlocking().single().size());
        // The full list is stored as it is fetched, so the manager's count afterwards equals the
        // list's size.
        List<DomainPriority> priorities = repository.getAllPriorities().toBlocking().single();
        assertEquals(PRIORITIES, priorities.size());
        assertEquals(PRIORITIES, manager.getPriorityCount());
    }

    /**
     * tag picks the recording format the sender reads, and source is the recording's path without
     * extension; a Now task passes null for both. Workflow and priority are the same fixed values
     * for every task.
     */
    private Task task(TaskType type, String tag, String source) {
        Task task = new Task();
        task.setTaskId(UUID.randomUUID());
        task.setType(type);
        task.setTag(tag);
        task.setSource(source);
        task.setTitle("Discharge letter");
        task.setReference("REF-7");
        task.setWorkflow(new DomainWorkflow(UUID.fromString("f3a1c2d4-5e6f-4a7b-8c9d-0e1f2a3b4c51"), "Letters", 1));
        task.setPriority(new DomainPriority("75C520EA-DAB4-4DCA-9E47-CB2A0D2D2D81", "Normal"));
        task.setCreatedAt(new Date());
        return task;
    }

    /** Stores a file as the task's attachment, as the task screen does; returns its id. */
    private String attach(Task task, byte[] bytes) throws Exception {
        // A random name keeps the attachments of different tasks apart in the files directory.
        File file = new File(context.getFilesDir(), UUID.randomUUID() + ".pdf");
        Files.write(file.toPath(), bytes);
        AttachmentEntity attachment = new AttachmentEntity(null, null, null, file.getPath(), null, 0, null, null,
                bytes.length, "pdf", null, "scan.pdf");
        // The id is read from the entity after addAttachments, and the test looks the uploaded
        // file up at the gateway by it.
        manager.addAttachments(task.getTaskId(), Collections.singletonList(attachment));
        return attachment.getGuid();
    }

    private static byte[] random(int size) {
        byte[] bytes = new byte[size];
        // Seeded with the size, so the content is repeatable: a 70,000-byte call and a
        // 100,000-byte call each give the same bytes on every run.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    /** One second of a 440 Hz tone, Opus-encoded at 16 kHz and 16000 bps as the recorder stores it: 40-byte packets. */
    private static byte[] opusRecording() throws Exception {
        // 16 kHz mono at a constant 16,000 bps: a 320-sample frame is 20 ms, and 16,000 bits/s ×
        // 0.02 s = 320 bits = 40 bytes, so 50 frames make one second of 2,000 bytes.
        OpusEncoder encoder = new OpusEncoder(16000, 1, OpusApplication.OPUS_APPLICATION_VOIP);
        encoder.setBitrate(16000);
        encoder.setUseVBR(false);
        byte[] out = new byte[50 * 40];
        short[] pcm = new short[320];
        for (int frame = 0; frame < 50; frame++) {
            for (int i = 0; i < pcm.length; i++) {
                // The sample index runs on across frames, so the tone's phase is continuous; an
                // amplitude of 8000 stays well inside a short.
                pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (frame * 320 + i) / 16000.0));
            }
            // With VBR off every packet is exactly 40 bytes, and the output offset frame × 40
            // packs the packets back to back.
            assertEquals(40, encoder.encode(pcm, 0, 320, out, frame * 40, 40));
        }
        return out;
    }

    @Test
    public void aTaskSentByEachOfTheThreeUploadersArrivesWhole() throws Exception {
        login("author@example.com", "secret");
        TaskSender sender = new TaskSender(context, manager, fileUtils, preferences, services,
                new FederatedTaskMapper(), new UploadProgress(preferences));
        String base = new File(context.getFilesDir(), "rec").getPath();

        // MVC: an AMR recording of two chunks with an attachment of two chunks.
        preferences.putBoolean("isNewServicesSupported", true);
        byte[] amr = random(70000);
        Files.write(new File(base + ".amr").toPath(), amr);
        Task mvc = task(TaskType.Voice, "AMR", base);
        byte[] scan = random(100000);
        String scanId = attach(mvc, scan);
        // sendFiles emits true once the task has gone up. The gateway then holds the recording
        // under audio, the scan under its attachment id, and the task in state Sent.
        assertTrue(sender.sendFiles(mvc).toBlocking().single());
        String id = mvc.getTaskId().toString();
        assertArrayEquals(amr, gateway.data().file(id, "audio"));
        assertArrayEquals(scan, gateway.data().file(id, scanId));
        assertEquals("Sent", gateway.data().stateName(id));

        // ASPX: an Opus recording of 32 s whose first packet a second take overwrote; it goes as a WAV.
        // Its .data file keeps both takes (64,000 bytes: one chunk), the WAV (56 + 63,960 bytes) two.
        preferences.putBoolean("isNewServicesSupported", false);
        byte[] opus = new byte[64000];
        // 32 one-second recordings of 2,000 bytes fill the 64,000-byte .data file; a fresh encoder
        // gets the same input each call, so every copy is identical.
        for (int i = 0; i < 32; i++) {
            System.arraycopy(opusRecording(), 0, opus, i * 2000, 2000);
        }
        Files.write(new File(base + ".data").toPath(), opus);
        // Two UTF-16LE lines ending in CRLF. Traced through the assertions below, the WAV body is
        // the 40 bytes at offset 63,960 followed by bytes 40 to 63,960 (63,960 bytes in all). So
        // the second take's packet replaces the first 40 bytes, and the file's last 40 bytes do
        // not appear a second time.
        Files.write(new File(base + ".trans").toPath(), "0,0,0,63960\r\n63960,0,0,40\r\n".getBytes(StandardCharsets.UTF_16LE));
        Task aspx = task(TaskType.Voice, "Opus", base);
        assertTrue(sender.sendFiles(aspx).toBlocking().single());
        byte[] wav = gateway.data().file(aspx.getTaskId().toString(), "audio");
        // A RIFF start shows the Opus data went up as a WAV; the audio follows a 56-byte header,
        // 56 + 63,960 = 64,016 bytes.
        assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.US_ASCII));
        assertEquals(56 + 63960, wav.length);
        assertArrayEquals(Arrays.copyOfRange(opus, 63960, 64000), Arrays.copyOfRange(wav, 56, 96));
        assertArrayEquals(Arrays.copyOfRange(opus, 40, 63960), Arrays.copyOfRange(wav, 96, wav.length));
        assertEquals("Sent", gateway.data().stateName(aspx.getTaskId().toString()));

        // Federated file upload: a Now task is created, then its attachment goes up in chunks.
        Task now = task(TaskType.Now, null, null);
        String formId = attach(now, scan);
        assertTrue(sender.sendFiles(now).toBlocking().single());
        assertArrayEquals(scan, gateway.data().file(now.getTaskId().toString(), formId));
        assertEquals("Sent", gateway.data().stateName(now.getTaskId().toString()));
    }

    @Test
    public void anApprovalsDocumentIsDownloadedAndTheApprovalApprovedOnTheServer() throws Exception {
        login("author@example.com", "secret");
        // syncApprovals runs before getApprovals so that there are approvals to read; the first
        // one is used.
        ApprovalActionRepository approvals = new ApprovalActionRepository(manager, preferences, services,
                new AttachmentFileManager(fileUtils), new Gson());
        approvals.syncApprovals();
        ApprovalTaskKey approval = approvals.getApprovals().toBlocking().single().get(0);
        // uploadAttachment, given the approval's first attachment, returns it with a local file
        // path whose text is compared with the expected document.
        ApprovalAttachment document = new ApprovalDocumentRepository(manager, preferences, services,
                new AttachmentFileManager(fileUtils)).uploadAttachment(approval.getApprovalAttachments().get(0)).toBlocking().single();
        assertEquals("Patient discharged in good health.",
                new String(Files.readAllBytes(new File(document.getFilePath()).toPath()), StandardCharsets.UTF_8));
        // The action with the comment Fine must succeed, and the state the gateway records equals
        // ActionOptions.APPROVE, which shows the approve option was the one chosen.
        assertTrue(approvals.applyApprovalAction(approval, "Fine").toBlocking().single().isSuccess());
        assertEquals(ActionOptions.APPROVE, gateway.data().approvalState(approval.getApprovalTaskId()));
    }

    @Test
    public void settingsAreSyncedFromTheServer() {
        login("author@example.com", "secret");
        SettingsDataRepository settings = new SettingsDataRepository(context, services, preferences,
                new SettingsRepository(preferences), null, null, null);
        // getServices(true) syncs from the server and stores its Opus support as isOpusSupported.
        assertTrue(settings.getServices(true).toBlocking().single());
        assertTrue(preferences.getBoolean("isOpusSupported", false));
        // synced again (the audio setting stored now): the server still takes Opus
        assertTrue(settings.getServices(true).toBlocking().single());
        // The first emission of getOptions lists the accepted file types, compared in order.
        assertArrayEquals(new String[]{"pdf", "jpg", "jpeg", "png", "txt", "docx"}, settings.getOptions().toBlocking().first());
    }
}
