/*
 * Drives three web handlers directly with parsed request URIs and reads their JSON answers. setUp
 * builds its own preferences and service factory pointing at a locally started gateway and signs
 * in, without AppGraph's database and manager; tearDown only stops the gateway. send() requires
 * status 200 and parses the body as UTF-8 JSON, and get() expects that JSON to be an array. The
 * tests cover a user search narrowed to listed ids, data-source values still answered after the
 * gateway is stopped, and local settings kept per signed-in author id regardless of letter case.
 */
package app.web;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.SecurePreferences;
import com.brilatro.android.view.activity.Screens;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import app.core.LoginRepository;
import app.core.TemplateRepository2;
import app.model2.SyncStatus;
import app.tasks.DataValueListTask;
import app.tasks.UserListTask;
import app.user.UserRepositoryImpl;
import gateway.GatewayServer;
import holders.ScreenHandler;
import keystore.AndroidKeyStoreProvider;
import mapper.UserMapper;
import query.QueryParser;

/**
 * Requests of the Now web page answered by the app's handlers from the gateway stand-in, after a
 * sign-in as the login screen makes it.
 */
@RunWith(RobolectricTestRunner.class)
public class NowWebHandlersTest {
    private GatewayServer gateway;
    private SecurePreferences preferences;
    private TemplateRepository2 formApi;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        gateway = GatewayServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // Same file name and mode as AppGraph uses, with host, port and plain connection stored
        // before the service factory is made from them.
        preferences = new SecurePreferences(context.getSharedPreferences("BrilaTroGoPreferences", 0), context);
        preferences.putSecureString("commHost", gateway.host());
        preferences.putInt("commPort", gateway.port());
        preferences.putBoolean("commSecure", false);
        ApiServiceFactory services = new ApiServiceFactory(preferences, context);
        new LoginRepository(context, services, preferences)
                .login(gateway.host(), gateway.port(), false, "author@example.com", "secret", true, new SyncStatus())
                .toBlocking().single();
        // The two null arguments are passed as they stand; formApi is shared by the user and
        // data-value list tasks below.
        formApi = new TemplateRepository2(services, null, null);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private static JsonArray get(WebHandler handler, String url) {
        return send(handler, "GET", url).getAsJsonArray();
    }

    private static JsonElement send(WebHandler handler, String method, String url) {
        Uri uri = Uri.parse(url);
        // The request carries the URI and method, and the query is parsed separately from the same
        // URI and passed alongside it.
        WebResourceResponse response = handler.handle(new Screens.Request(uri, method), QueryParser.parseUri(uri));
        // Any other status fails here, before the body is parsed.
        assertEquals(200, response.getStatusCode());
        return JsonParser.parseReader(new InputStreamReader(response.getData(), StandardCharsets.UTF_8));
    }

    @Test
    public void usersAreSearchedOnTheServerAndNarrowedToTheListedIds() {
        RequestedByUsersHandler handler = new RequestedByUsersHandler(new Gson(), preferences,
                new UserRepositoryImpl(new UserListTask(null, null, formApi)), new UserMapper());

        // Two ids are listed, so the search results are narrowed to those two users, expected in
        // the order asserted below.
        JsonArray users = get(handler, "https://now.local/users?page=1&pageSize=30&searchTerm=t"
                + "&userIds=0d6a3e55-8d2b-4f0e-b1a7-6c2f4e8b9a02,5b8f0c8e-7c3a-4a51-9d43-2f1f3c1a9e01");

        assertEquals(2, users.size());
        assertEquals("Alex Author", users.get(0).getAsJsonObject().get("displayName").getAsString());
        assertEquals("Tess Typist", users.get(1).getAsJsonObject().get("displayName").getAsString());
    }

    @Test
    public void dataSourceValuesServedBeforeAnswerWhenTheServerIsGone() {
        DataSourcesHandler handler = new DataSourcesHandler(new Gson(),
                new DataValueListTask(null, null, formApi), new ScreenHandler());
        String url = "https://now.local/datasources?dataSourceId=departments&searchTerm=olog";

        // First answered while the gateway is up; the same URL is asked again after the stop, and
        // three values must still come back.
        assertEquals(3, get(handler, url).size());
        gateway.stop();

        JsonArray kept = get(handler, url);
        assertEquals(3, kept.size());
        assertEquals("Cardiology", kept.get(0).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void pageSettingsAreKeptPerSignedInAuthor() {
        LocalSettingsHandler handler = new LocalSettingsHandler(new Gson(), preferences);
        String url = "https://now.local/account/local-settings";
        preferences.putSecureString("authorGuid", "5b8f0c8e-7c3a-4a51-9d43-2f1f3c1a9e01");
        // The body must be set before send, since the PATCH carries a replace of lastUsedTab with
        // "recent".
        handler.setBody("[{\"operation\":\"replace\",\"keyName\":\"lastUsedTab\",\"value\":\"recent\"}]");
        send(handler, "PATCH", url);

        preferences.putSecureString("authorGuid", "5B8F0C8E-7C3A-4A51-9D43-2F1F3C1A9E01");
        assertEquals("recent", send(handler, "GET", url).getAsJsonObject().get("lastUsedTab").getAsString());

        preferences.putSecureString("authorGuid", "0d6a3e55-8d2b-4f0e-b1a7-6c2f4e8b9a02");
        assertEquals("all", send(handler, "GET", url).getAsJsonObject().get("lastUsedTab").getAsString());
    }
}
