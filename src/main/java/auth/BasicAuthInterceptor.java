/*
 * Adds credentials to each outgoing OkHttp request, either as one Basic Authorization header or as
 * separate userIdentity and password headers, as chosen by useAuthHeader. If both credentials are
 * present but either one is empty, the request still goes out unchanged, and its response is
 * replaced by a built 401 with an empty JSON body. Null credentials leave the request untouched.
 * When a real call answers 401, a logout intent is broadcast through the stored Context; the built
 * 401 returns earlier and broadcasts nothing.
 */
package auth;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;

import logging.Logger;

public class BasicAuthInterceptor implements Interceptor {
    final Context context;
    /**
     * When true the Basic Authorization header is used, otherwise the two plain headers.
     */
    boolean useAuthHeader = false;

    private final String username;
    private final String password;

    public BasicAuthInterceptor(Context context, boolean useAuthHeader, String username,  String password) {
        this.context = context;
        this.useAuthHeader = useAuthHeader;

        this.username = username;
        this.password = password;
    }

    /**
     * Joins the pair with a colon, takes its UTF-8 bytes and Base64-encodes them with NO_WRAP so
     * no newline ends up in the header value; for example "u" and "p" give "Basic dTpw".
     */
    private String encodeBasicAuth(String username, String password) {
        String usernameAndPassword = username + ":" + password;
        byte[] bytes = usernameAndPassword.getBytes(StandardCharsets.UTF_8);
        return "Basic " + Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        List<String> locale =  request.headers("Locale");
        // Only the first Locale header value is logged; a request without one skips logging.
        if (!locale.isEmpty()) {
            if (locale.size() > 0){
                Logger.info("Local being used for call is %s.", locale.get(0));
            }
        }

        if (username != null && password != null) {
            if (username.isEmpty() || password.isEmpty()) {
                if (username.isEmpty())
                    Logger.warn("User was empty when trying to authorise a service call.");
                if (password.isEmpty()) {
                    Logger.warn("Password was empty when trying to authorise a service call.");
                }
                // The real response is closed and then only used as a template: its body is
                // replaced by the empty JSON one and its protocol is set to HTTP/2.
                Response original = chain.proceed(chain.request());
                original.close();
                return original.newBuilder().code(HttpURLConnection.HTTP_UNAUTHORIZED).
                        protocol(Protocol.HTTP_2).
                        message("401 Unauthorized").
                        body(ResponseBody.create(MediaType.parse("application/json"), "")).
                        header("content-type", "application/json").build();
            } else if (useAuthHeader){
                Logger.debug("Using authorisation header for service call.");
                String auth = encodeBasicAuth(username, password);

                // header() replaces any Authorization header already on the request, and method()
                // keeps the original method and body.
                request = request.newBuilder()
                        .header("Authorization", auth)
                        .method(request.method(), request.body())
                        .build();
            } else {
                Logger.debug("Using username and password as standard headers for service call.");
                request = request.newBuilder()
                        .header("userIdentity", username)
                        .header("password", password)
                        .method(request.method(), request.body())
                        .build();
            }
        }

        Response response = chain.proceed(request);

        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Logger.warn("Intercept showed 401 for %s", chain.toString());

            Intent i = new Intent("com.brilatro.android.logout");
            context.sendBroadcast(i);
        }

        return response;
    }
}
