package com.brilatro.android.data.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brilatro.android.data.entity.FileUploadResponseEntity;
import com.brilatro.android.data.entity.LoginResultEntity;
import com.brilatro.android.data.entity.PriorityResult;
import com.brilatro.android.data.entity.TaskResult;
import com.brilatro.android.data.entity.WorkflowResult;
import com.brilatro.android.data.entity.WorkflowXmlBodyEntity;
import com.brilatro.android.domain.models.SaveTemplate;
import com.brilatro.android.domain.models.form.SaveTemplateCustomAttribute;
import com.brilatro.android.domain.models.form.SaveTemplateFormAttribute;
import com.brilatro.android.domain.models.form.Template;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import api.ApiConnection;
import app.api.TemplateService;
import app.usecase.gateway.ServerGatewayVersionUseCase;
import com.brilatro.android.domain.login.entity.ServerDetailEntity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.ServerEndpoint;
import app.aspxapi.AspxWorkflowService;
import app.mvcapi.MvcWorkflowService;
import app.prefs.Preferences;
import app.service.json.PriorityJsonService;
import aspx.AspxTaskService;
import aspxclient.AspxApiBuilder;
import e0.BaseFragment;
import gateway.GatewayServer;
import mvc.UploadService;
import network.ApiBuilder;
import rest.TaskRestService;
import retrofit2.Response;

/**
 * The app's service interfaces, built by ApiServiceFactory from the address and credentials in
 * the preferences, against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceFactoryTest {

    private static final String AUTHOR_ID = "5b8f0c8e-7c3a-4a51-9d43-2f1f3c1a9e01";
    private static final String SENT = "8edcc8a6-287f-4d04-87c4-0946179a9810";

    private GatewayServer gateway;
    private MemoryPreferences preferences;
    private ApiServiceFactory factory;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start();
        preferences = new MemoryPreferences();
        preferences.putSecureString("commHost", gateway.host());
        preferences.putInt("commPort", gateway.port());
        preferences.putBoolean("commSecure", false);
        factory = new ApiServiceFactory(preferences, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private void signIn() {
        preferences.putSecureString("commEmail", "author@example.com");
        preferences.putSecureString("commPassword", "secret");
    }

    @Test
    public void loginChecksTheCredentials() throws Exception {
        LoginResultEntity ok = factory.createWithCredentials(ApiBuilder.build(), BaseFragment.class,
                "author@example.com", "secret").login(null, null, 4).execute().body();
        assertTrue(ok.isSuccess());
        assertEquals(AUTHOR_ID, ok.getUserGuid());

        LoginResultEntity wrong = factory.createWithCredentials(ApiBuilder.build(), BaseFragment.class,
                "author@example.com", "wrong").login(null, null, 4).execute().body();
        assertFalse(wrong.isSuccess());
        assertEquals("", wrong.getUserGuid());

        LoginResultEntity locked = factory.create(ApiBuilder.build(), BaseFragment.class)
                .login("locked@example.com", "locked", 4).execute().body();
        assertTrue(locked.isLocked());
        assertFalse(locked.isSuccess());
    }

    /**
     * A gateway before 5.0 has no MVC login (404); the workflow page then proves the credentials.
     */
    @Test
    public void olderGatewayLogsInThroughTheWorkflowPage() throws Exception {
        gateway.data().setVersion("4.6c200");
        assertEquals(404, factory.create(ApiBuilder.build(), BaseFragment.class)
                .login("author@example.com", "secret", 4).execute().code());

        Response<WorkflowXmlBodyEntity> ok = factory.createWithCredentials(AspxApiBuilder.build(),
                AspxWorkflowService.class, "author@example.com", "secret").getWorkflows("device", "en_GB").execute();
        assertEquals(200, ok.code());
        assertEquals(3, ok.body().getWorkflowResults().size());

        Response<WorkflowXmlBodyEntity> wrong = factory.createWithCredentials(AspxApiBuilder.build(),
                AspxWorkflowService.class, "author@example.com", "wrong").getWorkflows("device", "en_GB").execute();
        assertEquals(401, wrong.code());
        assertEquals("Invalid user name or password", wrong.headers().get("Error"));
    }

    @Test
    public void readsWorkflowsAndPriorities() throws Exception {
        signIn();
        List<WorkflowResult> workflows = factory.createService(ApiBuilder.createWithGson(new com.google.gson.Gson()),
                MvcWorkflowService.class).getWorkflows(4, "en_GB", 0).execute().body();
        List<String> names = new ArrayList<>();
        for (WorkflowResult w : workflows) {
            names.add(w.getName());
        }
        assertEquals(Arrays.asList("Letters", "Reports", "Memos"), names);

        List<PriorityResult> priorities = factory.createService(ApiBuilder.create(new com.google.gson.Gson()),
                PriorityJsonService.class).getPriorities(4, "en_GB", "application/json").execute().body();
        assertEquals(3, priorities.size());
        assertEquals("Normal", priorities.get(1).getName());
        assertTrue(priorities.get(1).getIsDefault());
        assertEquals(2, priorities.get(1).getOrder());
    }

    @Test
    public void unauthenticatedCallIsRefused() throws Exception {
        assertEquals(401, factory.createService(ApiBuilder.create(), PriorityJsonService.class)
                .getPriorities(4, "en_GB", "application/json").execute().code());
    }

    /**
     * The chunks go the way MvcAttachmentUploader sends them: 64 KiB each, sequence 2, 3, 4, the
     * offset advancing by the chunk size.
     */
    @Test
    public void dictationUploadedInChunksArrivesWhole() throws Exception {
        signIn();
        byte[] audio = new byte[150000];
        new Random(7).nextBytes(audio);
        UUID taskId = UUID.randomUUID();
        UploadService upload = factory.create(ApiBuilder.current(), UploadService.class);
        int chunkSize = 65536;
        int chunks = (audio.length + chunkSize - 1) / chunkSize;
        for (int chunk = 1; chunk <= chunks; chunk++) {
            int offset = (chunk - 1) * chunkSize;
            byte[] part = Arrays.copyOfRange(audio, offset, Math.min(audio.length, offset + chunkSize));
            int sequence = chunk == 1 ? 2 : chunk == chunks ? 4 : 3;
            FileUploadResponseEntity response = upload.uploadAudio(4, "en_GB", "amr", "android",
                    UUID.fromString("f3a1c2d4-5e6f-4a7b-8c9d-0e1f2a3b4c51"), "REF-1", 1, taskId, 12, sequence,
                    UUID.fromString("75C520EA-DAB4-4DCA-9E47-CB2A0D2D2D81"), offset, "", "", null, null, null,
                    null, null, "Dictated letter", part.length, Base64.getEncoder().encodeToString(part), 10L,
                    null).execute().body();
            assertTrue(response.isSuccess());
            if (chunk < chunks) {
                assertEquals("Unsent", gateway.data().stateName(taskId.toString()));
            }
        }
        assertArrayEquals(audio, gateway.data().file(taskId.toString(), "audio"));
    }

    /**
     * Sending a dictation's last chunk changes the task's state; the task list reads it back.
     */
    @Test
    public void stateChangedBySendingIsReadBack() throws Exception {
        signIn();
        UUID taskId = UUID.randomUUID();
        TaskRestService tasks = factory.createService(ApiBuilder.createWithGson(new com.google.gson.Gson()), TaskRestService.class);
        assertNull(tasks.getTaskStates(4, "en_GB", 12).execute().body().get(taskId));

        factory.create(ApiBuilder.current(), UploadService.class).uploadAudio(4, "en_GB", "amr", "android",
                UUID.fromString("f3a1c2d4-5e6f-4a7b-8c9d-0e1f2a3b4c51"), "REF-2", 1, taskId, 12, 1,
                UUID.fromString("75C520EA-DAB4-4DCA-9E47-CB2A0D2D2D81"), 0, "", "", null, null, null, null,
                null, "Short note", 3, Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}), 1L, null).execute();

        Map<UUID, UUID> states = tasks.getTaskStates(4, "en_GB", 12).execute().body();
        assertEquals(UUID.fromString(SENT), states.get(taskId));

        List<TaskResult> xmlTasks = factory.createService(AspxApiBuilder.create(), AspxTaskService.class)
                .getTaskXml(60, -1, "en_GB").execute().body().getTaskResults();
        boolean found = false;
        for (TaskResult t : xmlTasks) {
            if (t.getObjectGuid().equalsIgnoreCase("{" + taskId + "}")) {
                found = true;
                assertEquals("{" + SENT + "}", t.getState());
                assertEquals("REF-2", t.getTitle()); // the app sends a dictation's title as "reference" ("title" is its location)
            }
        }
        assertTrue(found);
    }

    /**
     * A new template's name must be free; once saved, the template is listed.
     */
    @Test
    public void savedTemplateIsListed() throws Exception {
        signIn();
        TemplateService templates = factory.create(ApiBuilder.createDefault(), TemplateService.class);
        assertEquals(409, templates.createTemplate("en-GB", "Standard letter", "").execute().code());
        String id = templates.createTemplate("en-GB", "Ward letter", "").execute().body();

        SaveTemplate saveTemplate = new SaveTemplate(new HashMap<>(), AUTHOR_ID,
                "0f1e2d3c-4b5a-4968-8776-655443322101", "", id, "Ward letter", "WT-LETTER");
        SaveTemplateCustomAttribute attribute = new SaveTemplateCustomAttribute(saveTemplate,
                Arrays.asList(new SaveTemplateFormAttribute("Ward", "Ward 1", id)), id, AUTHOR_ID);
        assertTrue(templates.saveCustomAttribute(4, "en-GB", "application/json", attribute).execute().body().getSuccess());

        List<String> names = new ArrayList<>();
        for (Template t : templates.getTemplates("en-GB", null, null).execute().body()) {
            names.add(t.getFormTemplateName());
        }
        assertEquals(Arrays.asList("Standard letter", "Ward letter"), names);
    }

    /**
     * The server screen's check: the version page first; a gateway from 5.5.1 on then names the
     * OpenID issuer, whose discovery document the stand-in serves.
     */
    @Test
    public void serverDetailsNameTheOpenIdIssuer() throws Exception {
        gateway.data().setVersion("5.5.1c100");
        ServerEndpoint endpoint = new ServerEndpoint(new ApiConnection(factory), preferences);
        String address = gateway.baseUrl() + "/";
        Response<ServerDetailEntity> version = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> endpoint.invoke(ServerGatewayVersionUseCase.Mode.QUERY_GATEWAY, address, continuation));
        assertEquals("5.5.1c100", version.body().getVersion());

        Response<ServerDetailEntity> details = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> endpoint.invoke(ServerGatewayVersionUseCase.Mode.RETRIEVE_SERVER_DETAILS, address, continuation));
        assertEquals(gateway.issuer(), details.body().getAuthority());

        okhttp3.Response discovery = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(details.body().getAuthority() + "/.well-known/openid-configuration").build()).execute();
        assertTrue(discovery.body().string().contains("\"token_endpoint\":\"" + gateway.issuer() + "/connect/token\""));
    }

    /** The preferences the factory reads, in memory. */
    private static final class MemoryPreferences implements Preferences {
        private final Map<String, Object> values = new HashMap<>();

        @Override public String[] getStringArray(String key) { return (String[]) values.get(key); }
        @Override public boolean getBoolean(String key, boolean def) { return values.containsKey(key) ? (Boolean) values.get(key) : def; }
        @Override public String getString(String key, String def) { return values.containsKey(key) ? (String) values.get(key) : def; }
        @Override public void putStringArray(String key, String[] value) { values.put(key, value); }
        @Override public void putBoolean(String key, boolean value) { values.put(key, value); }
        @Override public void putInt(String key, int value) { values.put(key, value); }
        @Override public void putString(String key, String value) { values.put(key, value); }
        @Override public boolean contains(String key) { return values.containsKey(key); }
        @Override public void remove(String key) { values.remove(key); }
        @Override public String readString(String key, String def) { return getString(key, def); }
        @Override public void putSecureString(String key, String value) { values.put(key, value); }
        @Override public int getInt(String key, int def) { return values.containsKey(key) ? (Integer) values.get(key) : def; }
    }
}
