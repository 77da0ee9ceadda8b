package auth;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.http.HeaderProvider;
import kotlin.Unit;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import logging.Logger;

/**
 * Adds "Authorization: Bearer token" with the token the header provider hands over (the OpenID
 * sign-in's access token). An empty or null token, or none within the wait, leaves the request as
 * it is.
 */
public class BearerAuthInterceptor implements Interceptor {
    private final HeaderProvider headerProvider;

    public BearerAuthInterceptor(HeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final AtomicReference<String> token = new AtomicReference<>();
        final CountDownLatch received = new CountDownLatch(1);
        headerProvider.applyHeaders(value -> {
            token.set(value);
            received.countDown();
            return Unit.INSTANCE;
        });
        try {
            received.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Request request = chain.request();
        if (token.get() != null && !token.get().isEmpty()) {
            Logger.debug("Using bearer token for service call.");
            request = request.newBuilder()
                    .header("Authorization", "Bearer " + token.get())
                    .build();
        }
        return chain.proceed(request);
    }
}
