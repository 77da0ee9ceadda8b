/*
 * Opens the app's greenDAO database once per process and hands out one DaoSession over it.
 * getInstance builds the manager with a native key provider. The constructor turns that provider's
 * hex key into a password string and opens the writable database through UpgradeHelper, so
 * greenDAO calls back into MigrationRunner when the stored schema is older.
 */
package database;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.DaoMaster;
import com.brilatro.android.data.entity.DaoSession;
import com.brilatro.android.data.utils.NativeHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

import logging.Logger;
import security.KeyProvider;

public class DatabaseManager {

    private final MigrationRunner migrationRunner;

    /**
     * Chooses both the database file name and whether the password-protected open is used; the
     * constructor sets it to true before either choice is made.
     */
    private static boolean useEncryption = true;

    private static DatabaseManager instance;
    private int schemaVersion = 3;
    private final DaoSession daoSession;
    private final Context context;

    /**
     * Returns null until getInstance has run once; it never creates the manager itself.
     */
    public static DatabaseManager peekInstance() {
        return instance;
    }

    public static DatabaseManager getInstance(Context context) {
        if (instance == null ) {
            instance = new DatabaseManager(new NativeHelper(context), context);
        }
        return instance;
    }

    @VisibleForTesting
    DatabaseManager(KeyProvider nativeHelper, Context context) {
        this.context = context;
        // Must be assigned before the helper opens the database below, because opening can call
        // onUpgrade, which reads this field through the outer instance.
        migrationRunner = new MigrationRunner();
        useEncryption = true;

        DatabaseOpenHelper openHelper = new UpgradeHelper(context,
                useEncryption ? "bighandgo-db-encrypted" : "bighandgo-db");
        Database db = useEncryption ? openHelper.getEncryptedWritableDb(hexToString(nativeHelper.getDatabaseKey())) : openHelper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    /**
     * Turns each pair of hex digits into one char, so "4142" gives two chars with codes 65 and 66.
     * With an odd length the last digit is dropped, and a pair that is not hex throws
     * NumberFormatException.
     */
    public String hexToString(String hex){
        StringBuilder sb = new StringBuilder();

        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for( int i=0; i<hex.length()-1; i+=2 ){

            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char)decimal);
        }

        return sb.toString();
    }

    @VisibleForTesting
    public class UpgradeHelper extends DaoMaster.OpenHelper {


        UpgradeHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Logger.log("Upgrade available");
            migrationRunner.migrate(db, oldVersion, newVersion);
        }
    };

    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Context is null");
        }
        return context;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public int getSchemaVersion() { return schemaVersion; }
    public void setSchemaVersion(int schemaVersion) { this.schemaVersion = schemaVersion; }
}
