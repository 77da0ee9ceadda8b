package mapper;

import app.model.FolderModel;
import app.model2.AccountInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Turns the folders read from the store into the models the folder screens show. The store's
 * mapper (FolderEntityDataMapper) pairs the fields by position, so they are read back the same way:
 * user guid is the folder's guid, name its company, level its task count, email its name, active
 * whether it is a default folder and locked whether it is a static one.
 */
public class FolderMapper {

    public FolderMapper() {
    }

    /** Null folders are skipped, so the result can be shorter than the input. */
    public Collection<FolderModel> map(Collection<AccountInfo> folders) {
        List<FolderModel> models = new ArrayList<>();
        if (folders == null) {
            return models;
        }
        for (AccountInfo folder : folders) {
            if (folder != null) {
                models.add(map(folder));
            }
        }
        return models;
    }

    public FolderModel map(AccountInfo folder) {
        return new FolderModel(folder.getUserGuid(), folder.getName(), folder.getLevel(), folder.getEmail(),
                folder.isActive(), folder.isLocked());
    }
}
