/*
 * Turns FolderEntity rows into AccountInfo models, reusing fields under other names: company
 * becomes name, count becomes level, name becomes email and the default flag becomes active. The
 * guid string is parsed to a UUID. When it is present, it is also checked against four fixed
 * folder guids to set the locked flag.
 */
package com.brilatro.android.data.entity.mapper;

import android.text.TextUtils;

import com.brilatro.android.data.entity.FolderEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import app.model2.AccountInfo;

public class FolderEntityDataMapper {


    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string; the only caller
     * checks for an empty guid first.
     */
    private boolean isStaticFolder(String folderGuid) {
        UUID guid = UUID.fromString(folderGuid);
        return FolderEntity.DefaultGuid.COMPLETED.equals(guid) ||
                FolderEntity.DefaultGuid.OUTBOX.equals(guid) ||
                FolderEntity.DefaultGuid.WORK_IN_PROGRESS.equals(guid) ||
                FolderEntity.DefaultGuid.DRAFTS.equals(guid);
    }

    /**
     * Transform a {@link Collection} of {@link FolderEntity} to a {@link List} of {@link AccountInfo}.
     *
     * @param folderEntityCollection Objects to be transformed.
     * @return {@link List} of {@link AccountInfo}.
     */
    public List<AccountInfo> transform(Collection<FolderEntity> folderEntityCollection) {
        // Null results are skipped, so the list can be shorter than the input; a null collection
        // fails on size().
        final List<AccountInfo> folderList = new ArrayList<>(folderEntityCollection.size());
        AccountInfo folder;

        for (FolderEntity folderEntity : folderEntityCollection) {
            folder = transform(folderEntity);
            if (folder != null) {
                folderList.add(folder);
            }
        }

        return folderList;
    }

    public AccountInfo transform(FolderEntity folderEntity) {
        AccountInfo folder = null;
        if (folderEntity != null) {
            folder = new AccountInfo();
            folder.setName(folderEntity.getCompany());
            folder.setLevel(folderEntity.getCount());
            String folderId = folderEntity.getGuid();
            // TextUtils.isEmpty is true for both null and an empty string, so either gives a null
            // user guid.
            folder.setUserGuid(TextUtils.isEmpty(folderId) ? null : UUID.fromString(folderId));
            folder.setEmail(folderEntity.getName());
            folder.setActive(folderEntity.isDefault());
            // When the guid is empty, locked is never set and keeps the AccountInfo default; a
            // guid equal to one of the four default folders gives true.
            if (!TextUtils.isEmpty(folderId)) {
                folder.setLocked(isStaticFolder(folderId));
            }
        }

        return folder;
    }

}
