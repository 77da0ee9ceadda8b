package app.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Gives the device account that the app's background sync (authority com.brilatro.android.data)
 * is requested and scheduled for. The account is added on first use and found again afterwards.
 */
public class AccountProvider {

    static final String ACCOUNT_NAME = "BrilaTro Go";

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
        accountManager.addAccountExplicitly(account, null, null);
        return account;
    }
}
