package app.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;

/**
 * Gives the device account that the app's background sync (authority com.brilatro.android.data)
 * is requested and scheduled for. The account is added on first use (its type is owned by
 * SyncAuthenticatorService), with the authority's sync on and automatic, so that the periodic sync
 * runs; it is found again afterwards.
 */
public class AccountProvider {

    static final String ACCOUNT_NAME = "BrilaTro Go";
    static final String AUTHORITY = "com.brilatro.android.data";

    private final Context context;

    public AccountProvider(Context context) {
        this.context = context;
    }

    /**
     * The account type is the app's package name.
     */
    public Account getAccount() {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(context.getPackageName());
        if (accounts.length > 0) {
            return accounts[0];
        }
        Account account = new Account(ACCOUNT_NAME, context.getPackageName());
        if (accountManager.addAccountExplicitly(account, null, null)) {
            ContentResolver.setIsSyncable(account, AUTHORITY, 1);
            ContentResolver.setSyncAutomatically(account, AUTHORITY, true);
        }
        return account;
    }
}
