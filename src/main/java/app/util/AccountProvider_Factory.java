/*
 * Supplies AccountProvider instances for injection. get() asks the Context provider for a Context
 * and passes it to newInstance, so each call builds a new AccountProvider.
 */
package app.util;

import android.content.Context;

/**
 * Builds an AccountProvider from the Context on every get().
 */
public final class AccountProvider_Factory implements javax.inject.Provider<AccountProvider> {
    /**
     * This provider is consulted on every get(), not once at construction.
     */
    private final javax.inject.Provider<Context> contextProvider;

    public AccountProvider_Factory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AccountProvider_Factory create(javax.inject.Provider<Context> contextProvider) {
        return new AccountProvider_Factory(contextProvider);
    }

    public static AccountProvider newInstance(Context context) {
        return new AccountProvider(context);
    }

    @Override
    public AccountProvider get() {
        return newInstance(contextProvider.get());
    }
}
