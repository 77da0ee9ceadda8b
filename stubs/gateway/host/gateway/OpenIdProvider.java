/*
 * Stand-in for the gateway's OpenID provider (no identity server can be had here), enough for
 * AppAuth: the discovery document, authorize (a sign-in form, then a redirect with a code; with
 * prompt=none the login_hint's user must have a session, else login_required), token (code and
 * refresh grants; the ID and access tokens are unsigned JWTs, the access token carrying the user's
 * role as the app reads it) and end session (ends the session named by the id_token_hint, then a
 * redirect back). A session is made at each sign-in; its tokens are accepted as Bearer credentials
 * by GatewayServer, and refreshed, until it ends.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class OpenIdProvider {

    private final GatewayServer server;
    private final GatewayData data;
    /** Code to [session id, client id, nonce]. */
    private final Map<String, String[]> codes = new LinkedHashMap<>();
    /** Access or refresh token to session id. */
    private final Map<String, String> tokens = new LinkedHashMap<>();
    /** Session id to user id, from sign-in to end session. */
    private final Map<String, String> sessions = new LinkedHashMap<>();

    OpenIdProvider(GatewayServer server, GatewayData data) {
        this.server = server;
        this.data = data;
    }

    synchronized JsonObject userForToken(String token) {
        String userId = userOfSession(tokens.get(token));
        return userId == null ? null : data.userById(userId);
    }

    private synchronized String userOfSession(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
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
                endSession(request.query.get("id_token_hint"));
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
        // Advertised, but handle answers 404 for this path; the tokens from jwt carry no signature
        // for such keys to check.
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
        String sessionId = null;
        if (request.form.containsKey("username")) {
            user = data.authenticate(request.form.get("username"), request.form.get("password"));
            error = user == null ? "Invalid user name or password" : "";
        } else if ("none".equals(params.get("prompt"))) {
            JsonObject hinted = params.get("login_hint") == null ? null : data.userByEmail(params.get("login_hint"));
            sessionId = hinted == null ? null : sessionOf(GatewayServer.s(hinted, "Id"));
            if (sessionId == null) {
                redirect(request, params, "error=login_required");
                return;
            }
            user = hinted;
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
            if (sessionId == null) {
                sessionId = UUID.randomUUID().toString();
                sessions.put(sessionId, GatewayServer.s(user, "Id"));
            }
            // Only the client id and nonce are kept with the code, so the code grant checks
            // neither redirect_uri nor a PKCE code_verifier and lets any client redeem the code,
            // where OAuth 2.0 providers check these when they came with the authorization request.
            codes.put(code, new String[]{sessionId, params.get("client_id"), params.get("nonce")});
        }
        redirect(request, params, "code=" + code);
    }

    /** Back to the client's redirect URI with the answer and its state. */
    private static void redirect(GatewayServer.Request request, Map<String, String> params, String answer) throws IOException {
        // The redirect URI is used as the request gives it, with no match against URIs registered
        // for the client.
        String redirect = params.get("redirect_uri");
        String state = params.get("state");
        request.redirect(redirect + (redirect.contains("?") ? "&" : "?") + answer
                + (state != null ? "&state=" + GatewayServer.encode(state) : ""));
    }

    /** The user's live session, or null. */
    private synchronized String sessionOf(String userId) {
        for (Map.Entry<String, String> session : sessions.entrySet()) {
            if (session.getValue().equals(userId)) {
                return session.getKey();
            }
        }
        return null;
    }

    /** Ends the session the ID token names (its sid claim); its tokens stop working. */
    private synchronized void endSession(String idToken) {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length < 2) {
            return;
        }
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (claims.has("sid")) {
            String sessionId = claims.get("sid").getAsString();
            sessions.remove(sessionId);
            tokens.values().removeIf(sessionId::equals);
        }
    }

    private void token(GatewayServer.Request request) throws IOException {
        String grant = request.form.get("grant_type");
        String sessionId;
        String clientId = request.form.get("client_id");
        String nonce = null;
        synchronized (this) {
            if ("authorization_code".equals(grant)) {
                String[] granted = codes.remove(request.form.get("code"));
                sessionId = granted == null ? null : granted[0];
                if (granted != null) {
                    clientId = granted[1];
                    nonce = granted[2];
                }
            } else if ("refresh_token".equals(grant)) {
                // A used refresh token stays valid, and so do earlier access tokens, until the
                // session ends.
                sessionId = tokens.get(request.form.get("refresh_token"));
            } else {
                sessionId = null;
            }
        }
        String userId = userOfSession(sessionId);
        if (userId == null) {
            request.send(400, "application/json", "{\"error\":\"invalid_grant\"}");
            return;
        }
        JsonObject user = data.userById(userId);
        String refresh = UUID.randomUUID().toString();
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", server.issuer());
        claims.addProperty("sub", userId);
        claims.addProperty("sid", sessionId);
        claims.addProperty("iat", now);
        // The exp claim is only stated: entries in tokens are not dropped at expiry, so
        // userForToken accepts a token for as long as its session lives.
        claims.addProperty("exp", now + 3600);
        claims.addProperty("role", GatewayServer.s(user, "Role"));
        JsonObject accessClaims = claims.deepCopy();
        accessClaims.addProperty("client_id", clientId);
        accessClaims.addProperty("jti", UUID.randomUUID().toString());
        String access = jwt(accessClaims);
        synchronized (this) {
            tokens.put(access, sessionId);
            tokens.put(refresh, sessionId);
        }
        claims.addProperty("aud", clientId);
        if (nonce != null) {
            claims.addProperty("nonce", nonce);
        }
        claims.addProperty("email", GatewayServer.s(user, "Email"));
        claims.addProperty("name", GatewayServer.s(user, "DisplayName"));
        String idToken = jwt(claims);
        JsonObject response = new JsonObject();
        response.addProperty("access_token", access);
        response.addProperty("token_type", "Bearer");
        response.addProperty("expires_in", 3600);
        response.addProperty("refresh_token", refresh);
        response.addProperty("id_token", idToken);
        response.addProperty("scope", "openid profile email offline_access");
        request.send(200, "application/json", response.toString());
    }

    /** An unsigned JWT of the claims. */
    private static String jwt(JsonObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private static JsonArray array(String... values) {
        JsonArray array = new JsonArray();
        for (String v : values) array.add(v);
        return array;
    }
}
