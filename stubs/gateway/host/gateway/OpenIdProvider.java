/*
 * Stand-in for the gateway's OpenID provider (no identity server can be had here), enough for
 * AppAuth: the discovery document, authorize (a sign-in form, or a known login_hint with
 * prompt=none, then a redirect with a code), token (code and refresh grants; the ID token is an
 * unsigned JWT) and end session (a redirect back). Access tokens it issues are accepted as Bearer
 * credentials by GatewayServer.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class OpenIdProvider {

    private final GatewayServer server;
    private final GatewayData data;
    /** Code to [user id, client id, nonce]. */
    private final Map<String, String[]> codes = new LinkedHashMap<>();
    /** Access or refresh token to user id. */
    private final Map<String, String> tokens = new LinkedHashMap<>();

    OpenIdProvider(GatewayServer server, GatewayData data) {
        this.server = server;
        this.data = data;
    }

    synchronized JsonObject userForToken(String token) {
        String userId = tokens.get(token);
        return userId == null ? null : data.userById(userId);
    }

    void handle(GatewayServer.Request request, String path) throws IOException {
        switch (path) {
            case "/.well-known/openid-configuration":
                discovery(request);
                break;
            case "/connect/authorize":
                authorize(request);
                break;
            case "/connect/token":
                token(request);
                break;
            case "/connect/endsession":
                String back = request.query.get("post_logout_redirect_uri");
                if (back == null) {
                    request.send(200, "text/html", "<html><body>Signed out</body></html>");
                } else {
                    String state = request.query.get("state");
                    request.redirect(back + (state != null ? (back.contains("?") ? "&" : "?") + "state=" + GatewayServer.encode(state) : ""));
                }
                break;
            default:
                request.send(404, "text/plain", "");
        }
    }

    private void discovery(GatewayServer.Request request) throws IOException {
        String issuer = server.issuer();
        JsonObject doc = new JsonObject();
        doc.addProperty("issuer", issuer);
        doc.addProperty("authorization_endpoint", issuer + "/connect/authorize");
        doc.addProperty("token_endpoint", issuer + "/connect/token");
        doc.addProperty("end_session_endpoint", issuer + "/connect/endsession");
        doc.addProperty("jwks_uri", issuer + "/.well-known/jwks");
        doc.add("response_types_supported", array("code"));
        doc.add("subject_types_supported", array("public"));
        doc.add("id_token_signing_alg_values_supported", array("none"));
        doc.add("scopes_supported", array("openid", "profile", "email", "offline_access"));
        doc.add("grant_types_supported", array("authorization_code", "refresh_token"));
        request.send(200, "application/json", doc.toString());
    }

    /**
     * GET shows the sign-in form unless prompt=none comes with a known login_hint; POST checks the
     * credentials and redirects with a code, or shows the form again.
     */
    private void authorize(GatewayServer.Request request) throws IOException {
        Map<String, String> params = new LinkedHashMap<>(request.query);
        params.putAll(request.form);
        JsonObject user = null;
        String error = "";
        if (request.form.containsKey("username")) {
            user = data.authenticate(request.form.get("username"), request.form.get("password"));
            error = user == null ? "Invalid user name or password" : "";
        } else if ("none".equals(params.get("prompt")) && params.get("login_hint") != null) {
            user = data.userByEmail(params.get("login_hint"));
        }
        if (user == null || user.get("Locked").getAsBoolean()) {
            StringBuilder form = new StringBuilder("<html><body><form method=\"post\" action=\"authorize\">");
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!e.getKey().equals("username") && !e.getKey().equals("password")) {
                    form.append("<input type=\"hidden\" name=\"").append(GatewayServer.xml(e.getKey()))
                            .append("\" value=\"").append(GatewayServer.xml(e.getValue())).append("\"/>");
                }
            }
            form.append("<p>").append(GatewayServer.xml(error)).append("</p>")
                    .append("<input name=\"username\" value=\"").append(GatewayServer.xml(GatewayServer.defaultIfNull(params.get("login_hint"), "")))
                    .append("\"/><input name=\"password\" type=\"password\"/><button type=\"submit\">Sign in</button></form></body></html>");
            request.send(200, "text/html", form.toString());
            return;
        }
        String code = UUID.randomUUID().toString();
        synchronized (this) {
            codes.put(code, new String[]{GatewayServer.s(user, "Id"), params.get("client_id"), params.get("nonce")});
        }
        String redirect = params.get("redirect_uri");
        String state = params.get("state");
        request.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + (state != null ? "&state=" + GatewayServer.encode(state) : ""));
    }

    private void token(GatewayServer.Request request) throws IOException {
        String grant = request.form.get("grant_type");
        String userId;
        String clientId = request.form.get("client_id");
        String nonce = null;
        synchronized (this) {
            if ("authorization_code".equals(grant)) {
                String[] granted = codes.remove(request.form.get("code"));
                userId = granted == null ? null : granted[0];
                if (granted != null) {
                    clientId = granted[1];
                    nonce = granted[2];
                }
            } else if ("refresh_token".equals(grant)) {
                userId = tokens.get(request.form.get("refresh_token"));
            } else {
                userId = null;
            }
        }
        if (userId == null) {
            request.send(400, "application/json", "{\"error\":\"invalid_grant\"}");
            return;
        }
        JsonObject user = data.userById(userId);
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        synchronized (this) {
            tokens.put(access, userId);
            tokens.put(refresh, userId);
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", server.issuer());
        claims.addProperty("sub", userId);
        claims.addProperty("aud", clientId);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 3600);
        if (nonce != null) {
            claims.addProperty("nonce", nonce);
        }
        claims.addProperty("email", GatewayServer.s(user, "Email"));
        claims.addProperty("name", GatewayServer.s(user, "DisplayName"));
        claims.addProperty("role", GatewayServer.s(user, "Role"));
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String idToken = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        JsonObject response = new JsonObject();
        response.addProperty("access_token", access);
        response.addProperty("token_type", "Bearer");
        response.addProperty("expires_in", 3600);
        response.addProperty("refresh_token", refresh);
        response.addProperty("id_token", idToken);
        response.addProperty("scope", "openid profile email offline_access");
        request.send(200, "application/json", response.toString());
    }

    private static JsonArray array(String... values) {
        JsonArray array = new JsonArray();
        for (String v : values) array.add(v);
        return array;
    }
}
