package com.brilatro.android.data.services;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import app.prefs.Preferences;
import app.auth.AuthHeaderProvider;
import auth.BasicAuthInterceptor;
import auth.BearerAuthInterceptor;
import network.ApiBuilder;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit services of the gateway. The address is the one the user gave at login
 * (commHost, commPort, commSecure), the credentials are the stored ones unless a call passes its own.
 * The MVC services take them as a Basic Authorization header, the ASPX pages (XML) as userIdentity
 * and password headers. After an OpenID sign-in, every call also carries its access token as a Bearer
 * Authorization header.
 */
public class ApiServiceFactory {

    private final Preferences preferences;
    private final Context context;

    public ApiServiceFactory(Preferences preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    public <T> T create(ApiBuilder builder, Class<T> service) {
        return build(baseUrl(null), builder, service, storedUser(), storedPassword(), !builder.isXml(), null);
    }

    /**
     * The interceptor runs before the credentials are added, so it may rebuild the request.
     */
    public <T> T create(ApiBuilder builder, Class<T> service, Interceptor interceptor) {
        return build(baseUrl(null), builder, service, storedUser(), storedPassword(), !builder.isXml(), interceptor);
    }

    public <T> T createService(ApiBuilder builder, Class<T> service) {
        return create(builder, service);
    }

    public <T> T createWithCredentials(ApiBuilder builder, Class<T> service, String userName, String password) {
        return build(baseUrl(null), builder, service, userName, password, !builder.isXml(), null);
    }

    /**
     * For a server not yet stored, as typed on the server screen: no credentials are sent.
     */
    public <T> T createForHost(String host, ApiBuilder builder, Class<T> service) {
        return build(baseUrl(host), builder, service, null, null, false, null);
    }

    /**
     * The legacy pages always take the credentials as headers.
     */
    public <T> T createLegacy(ApiBuilder builder, Class<T> service) {
        return build(baseUrl(null), builder, service, storedUser(), storedPassword(), false, null);
    }

    private <T> T build(String baseUrl, ApiBuilder builder, Class<T> service, String userName, String password,
                        boolean useAuthHeader, Interceptor interceptor) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        if (interceptor != null) {
            client.addInterceptor(interceptor);
        }
        client.addInterceptor(new BasicAuthInterceptor(context, useAuthHeader, userName, password));
        client.addInterceptor(new BearerAuthInterceptor(AuthHeaderProvider.INSTANCE));
        Retrofit.Builder retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client.build());
        return builder.apply(retrofit).build().create(service);
    }

    /**
     * A host may come with its scheme and port ("https://host:8443"); otherwise the stored scheme and
     * port are added.
     */
    private String baseUrl(String host) {
        String address = host != null ? host.trim() : preferences.readString("commHost", "");
        if (!address.contains("://")) {
            boolean secure = preferences.getBoolean("commSecure", true);
            int port = preferences.getInt("commPort", secure ? 443 : 80);
            address = (secure ? "https://" : "http://") + address + ":" + port;
        }
        return address.endsWith("/") ? address : address + "/";
    }

    /**
     * Null while none is stored, so the request goes without credentials (an older gateway's
     * login passes them as fields).
     */
    private String storedUser() {
        return preferences.readString("commEmail", null);
    }

    private String storedPassword() {
        return preferences.readString("commPassword", null);
    }
}
