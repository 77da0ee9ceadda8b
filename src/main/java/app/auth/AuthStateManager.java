package app.auth;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.TokenResponse;

import app.prefs.Preferences;
import timber.log.Timber;

/**
 * Provides a thread-safe method of storing, retrieving and updating a {@link AuthState} object.
 */
public class AuthStateManager {

    private final AtomicReference<AuthState> authStateRef = new AtomicReference<>();

    private final Preferences storage;

    public AuthStateManager(Preferences prefs) {
        this.storage = prefs;
        // Runs before any read so that a state saved under the old plain key is found under the
        // secure key.
        migrateLegacyState();
    }

    // Moves a state saved under the old plain key into secure storage.
    private void migrateLegacyState() {
        Timber.tag("AUTH_STATE_MANAGER").d("migrate auth state to secure storage if required");
        String oldState = storage.getString("state", null);
        // The secure copy is written before the plain key is removed. If the write throws, the
        // plain key stays and migration is retried on the next construction.
        if (oldState != null) {
            storage.putSecureString("com.brilatro.authstate", oldState);
            storage.remove("state");
            Timber.tag("AUTH_STATE_MANAGER").d("auth state migrated to secure storage");
        }
    }

    /**
     * Saves the auth state to secure storage, or removes the stored one when {@code state} is null.
     */
    @AnyThread
    private void saveToStorage(@Nullable AuthState state) {
        try {
            if (state == null)
                storage.remove("com.brilatro.authstate");
            else {
                String authState = state.jsonSerializeString();
                storage.putSecureString("com.brilatro.authstate", authState);
            }
            Timber.tag("AUTH_STATE_MANAGER").i("auth state updated in storage");
        } catch (Exception ex) {
            // On any failure the secure key is removed, so storage holds no state rather than an
            // older one.
            Timber.tag("AUTH_STATE_MANAGER").e(ex, "saving auth state failed with exception");
            storage.remove("com.brilatro.authstate");
        }
    }

    /**
     * Returns the current {@link AuthState}.
     */
    @AnyThread
    @NonNull
    public AuthState getCurrent() {
        AuthState currentState = authStateRef.get();

        if (currentState != null)
            return currentState;

        AuthState restoredState = readState();
        // Attempt to set our value atomically.
        if (authStateRef.compareAndSet(null, restoredState)) {
            return restoredState;
        } else {
            // Another thread set the state before we were able, just return that one.
            return authStateRef.get();
        }
    }

    /**
     * Returns the {@link AuthState} loaded from secure storage, OR if one doesn't exist or can't
     * be read, returns a new {@link AuthState}.
     */
    @AnyThread
    @NonNull
    public AuthState readState() {
        AuthState result = null;
        try {
            // Never returns null. A missing key gives a new AuthState, and so does unreadable
            // data.
            String jsonString = storage.readString("com.brilatro.authstate", null);
            if (jsonString != null) {
                result = AuthState.jsonDeserialize(jsonString);
                Timber.tag("AUTH_STATE_MANAGER").i("auth state restored from secure storage");
            } else {
                result = new AuthState();
                Timber.tag("AUTH_STATE_MANAGER").i("auth state not found in secure storage");
            }
        } catch (Exception ex) {
            Timber.tag("AUTH_STATE_MANAGER").e(ex, "auth state de-serialization failed");
            // Unreadable data is deleted so the same bad value is not parsed again on the next
            // restore.
            storage.remove("com.brilatro.authstate");
            result = new AuthState();
        }
        return result;
    }

    /**
     * Makes the given {@link AuthState} the current one, saving it to storage when {@code l()}
     * is non-null.
     */
    @AnyThread
    @NonNull
    public AuthState updateAuthState(@NonNull AuthState state) {
        // When l() is null the in-memory state still changes, but storage keeps its previous
        // value.
        if (state.getLastAuthorizationResponse() != null)
            saveToStorage(state);
        authStateRef.set(state);
        return state;
    }

    public void resetAuthState() {
        Timber.tag("AUTH_STATE_MANAGER").i("[reset] removing auth state from storage");
        // Only storage is cleared; the in-memory state returned by getAuthState stays as it is.
        storage.remove("com.brilatro.authstate");
    }

    /**
     * Updates the current {@link AuthState} with the result of an authorization request by calling
     * {@link AuthState#update(AuthorizationResponse, AuthorizationException)
     * AuthState.update(response, ex)}, then passes it to {@link #updateAuthState(AuthState)}.
     */
    @AnyThread
    @NonNull
    public AuthState updateWithAuthResponse(
            @Nullable AuthorizationResponse authResponse,
            @Nullable AuthorizationException authException) {
        AuthState current = getCurrent();
        // Mutates the shared current instance in place, so callers already holding it see the
        // change before it is saved.
        current.update(authResponse, authException);
        return updateAuthState(current);
    }

    /**
     * Updates the current {@link AuthState} with the result of a token request by calling
     * {@link AuthState#update(TokenResponse, AuthorizationException)}, then passes it to
     * {@link #updateAuthState(AuthState)}.
     */
    @AnyThread
    @NonNull
    public AuthState updateWithTokenResponse(@Nullable TokenResponse tokenResponse,
                                             @Nullable AuthorizationException authException) {
        AuthState current = getCurrent();
        current.update(tokenResponse, authException);
        return updateAuthState(current);
    }
}
