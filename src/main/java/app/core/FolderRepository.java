/*
 * Loads folders from the store and maps them to account info for display, adding local task counts
 * to the Drafts and Outbox entries. Drafts gets the number of unsent tasks, and Outbox gets the
 * task count for its folder guid. Both counts use the current user guid and the account stored
 * under "commEmail".
 */
package app.core;

import android.text.TextUtils;

import app.model2.AccountInfo;
import app.prefs.FolderSource;
import app.prefs.Preferences;
import app.repository.TaskDataManager;

import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.mapper.FolderEntityDataMapper;

import rx.Observable;

import java.util.List;
import java.util.UUID;

public class FolderRepository implements FolderSource {

    TaskDataManager store;
    private final FolderEntityDataMapper mapper;
    private final Preferences preferences;

    public FolderRepository(TaskDataManager database, FolderEntityDataMapper folderEntityDataMapper, Preferences dataStoreFactory) {
        this.store = database;
        this.mapper = folderEntityDataMapper;
        this.preferences = dataStoreFactory;
    }

    /**
     * The page argument is passed straight through as the store's skip limit.
     */
    Observable<List<FolderEntity>> loadFolders(int skipLimit) {
        return store.getFolders(skipLimit);
    }

    @Override
    public Observable<List<AccountInfo>> getFolders(int page) {
        return loadFolders(page).map(new rx.functions.Func1<List<FolderEntity>, List<AccountInfo>>() {
            @Override
            public List<AccountInfo> call(List<FolderEntity> listOfFolder) {
                List<AccountInfo> folders = mapper.transform(listOfFolder);

                // These flags stop the loop once both special folders are adjusted; a list with
                // neither is walked to the end.
                boolean isDraftDisplayed = false;
                boolean isOutboxDisplayed = false;
                String accountGuid = preferences.readString("commEmail", "");
                // When this is empty, the counts get a null user UUID; a non-empty value must
                // parse as a UUID, or UUID.fromString throws inside the map.
                String userGuid = preferences.readString("authorGuid", "");

                for (AccountInfo accountInfo : folders) {
                    UUID uuid = accountInfo.getUserGuid();
                    if (uuid != null && uuid.equals(FolderEntity.DefaultGuid.DRAFTS)) { //Drafts
                        // Adds to the level already mapped, with the long count cast to int; for
                        // example, a level of 2 with 3 unsent tasks becomes 5.
                        accountInfo.setLevel((int) store.countUnsentTasks(
                                TextUtils.isEmpty(userGuid) ? null : UUID.fromString(userGuid),
                                accountGuid
                        ) + accountInfo.getLevel());
                        isDraftDisplayed = true;
                        if (isOutboxDisplayed) break;
                    } else if (uuid != null && uuid.equals(FolderEntity.DefaultGuid.OUTBOX)) { //outbox
                        accountInfo.setLevel((int) store.countTasks(
                                uuid,
                                TextUtils.isEmpty(userGuid) ? null : UUID.fromString(userGuid),
                                accountGuid
                        ) + accountInfo.getLevel());
                        isOutboxDisplayed = true;
                        if (isDraftDisplayed) break;
                    }
                }
                return folders;
            }
        });
    }
}
