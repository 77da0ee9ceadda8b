package app.auth;

import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the claims of a JWT (an OpenID access or id token) without checking its signature: the
 * token came straight from the provider over the connection AppAuth made.
 */
public final class IdTokenParser {

    private final JsonObject claims;

    private IdTokenParser(JsonObject claims) {
        this.claims = claims;
    }

    /**
     * The token's claims, or null when it is not a JWT with a JSON payload.
     */
    public static IdTokenParser parse(String token) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JsonElement json = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8));
            return json.isJsonObject() ? new IdTokenParser(json.getAsJsonObject()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String email() {
        return string("email");
    }

    public String displayName() {
        return string("name");
    }

    /**
     * The role claim; of several roles, the first.
     */
    public String authorRole() {
        JsonElement role = claims.get("role");
        if (role != null && role.isJsonArray()) {
            JsonArray roles = role.getAsJsonArray();
            return roles.size() > 0 ? roles.get(0).getAsString() : null;
        }
        return string("role");
    }

    /**
     * The roles when the claim holds several; empty for a single role or none.
     */
    public List<String> roles() {
        List<String> roles = new ArrayList<>();
        JsonElement role = claims.get("role");
        if (role != null && role.isJsonArray()) {
            for (JsonElement each : role.getAsJsonArray()) {
                roles.add(each.getAsString());
            }
        }
        return roles;
    }

    private String string(String name) {
        JsonElement value = claims.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
