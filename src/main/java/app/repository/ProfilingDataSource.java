package app.repository;

import androidx.annotation.Nullable;

import com.brilatro.android.data.entity.profilingmodels.ChildEntity;
import com.brilatro.android.data.entity.profilingmodels.ChildEntityDao;
import com.brilatro.android.data.entity.profilingmodels.LocationEntity;
import com.brilatro.android.data.entity.profilingmodels.LocationEntityDao;
import com.brilatro.android.data.entity.profilingmodels.ParentEntity;
import com.brilatro.android.data.entity.profilingmodels.ParentEntityDao;
import com.brilatro.android.data.entity.profilingmodels.WorkType;
import com.brilatro.android.data.entity.profilingmodels.WorkTypeDao;
import com.brilatro.android.data.utils.GatewayVersions;

import database.DatabaseManager;
import app.prefs.Preferences;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Profiling data source.
 */
public class ProfilingDataSource {
    /**
     * Read only by getWorkTypes, which takes the gateway version from the "gwVersion" preference
     * on every call.
     */
    private final Preferences preferences;
    /**
     * The four DAOs are taken once from the shared DatabaseManager session at construction and
     * never refreshed afterwards.
     */
    private WorkTypeDao workTypeDao;
    private ParentEntityDao parentDao;
    private ChildEntityDao childDao;
    private LocationEntityDao locationDao;

    /**
     * Instantiates a new Profiling data source.
     *
     * @param preferences the preferences
     */
    public ProfilingDataSource(final Preferences preferences) {
        this.preferences = preferences;

        // DatabaseManager must already be set up when this constructor runs, since the DAOs are
        // fetched here and not later.
        initDaos();
    }

    /**
     * Changes the passed objects in place. Every work type gets this author, and those with usage
     * 0 get Voice (1), so that getWorkTypes can find them by author and usage.
     */
    private void applyAuthorAndUsage(List<WorkType> workTypes, String authorGuid) {
        for (WorkType type : workTypes) {
            type.setAuthorGuid(authorGuid);

            if (hasNoUsage(type)) {
                type.setUsage(ProfilingDataSource.WorkUsage.Voice.getValue());
            }
        }
    }

    private void initDaos() {
        final var daoSession = DatabaseManager.peekInstance().getDaoSession();

        workTypeDao = daoSession.getWorkTypeDao();
        parentDao = daoSession.getParentEntityDao();
        childDao = daoSession.getChildEntityDao();
        locationDao = daoSession.getLocationEntityDao();
    }

    /**
     * Custom means FormId is present and differs from this fixed value, ignoring case. A null
     * FormId is never custom.
     */
    private boolean isCustomForm(WorkType workType) {
        return workType.FormId != null
                && !workType.FormId.equalsIgnoreCase("Bf9328eb-6ffd-43e5-8ee6-f1eada982a79");
    }

    /**
     * 0 matches neither WorkUsage value, so it is treated as no usage set.
     */
    private boolean hasNoUsage(WorkType type) {
        return type.getUsage() == 0;
    }

    /**
     * Delete children source.
     *
     * @param children   the children
     * @param parentName the parent name
     * @param authorGuid the author guid
     */
    public void deleteChildren(List<ChildEntity> children, @Nullable String parentName, String authorGuid) {
        // Deletes nothing when the author has no stored children under parentName. Otherwise the
        // passed list is deleted in one transaction.
        final var childs = getChildrenByParent(authorGuid, parentName);
        if (childs != null && childs.size() > 0)
            childDao.deleteInTx(children);
    }

    /**
     * Delete locations source.
     *
     * @param locations the locations
     */
    public void deleteLocations(List<LocationEntity> locations) {
        locationDao.deleteInTx(locations);
    }

    /**
     * Delete parents source.
     *
     * @param parents    the parents
     * @param authorGuid the author guid
     */
    public void deleteParents(List<ParentEntity> parents, String authorGuid) {
        // Deletes nothing when the author has no stored parents. Otherwise the passed list is
        // deleted in one transaction.
        final var parentsEntity = getParents(authorGuid);
        if (parentsEntity != null && parentsEntity.size() > 0)
            parentDao.deleteInTx(parents);
    }

    /**
     * Replace parents and children source.
     *
     * @param parents    the parents
     * @param authorGuid the author guid
     */
    public void replaceParentsAndChildren(List<ParentEntity> parents, String authorGuid) {

        // All deletions share one database transaction. If any step throws,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls all of them
        // back.
        try {
            parentDao.getDatabase().beginTransaction();

            deleteParents(parents, authorGuid);

            // Children are looked up by each parent's name. A null parent name selects children
            // stored without a parent name.
            for (ParentEntity parentEntity : parents) {
                final var children = getChildrenByParent(authorGuid, parentEntity.getParentName());

                deleteChildren(children, parentEntity.getParentName(), authorGuid);
            }

            parentDao.getDatabase().setTransactionSuccessful();
        } finally {
            parentDao.getDatabase().endTransaction();
        }
    }

    /**
     * Delete work types source.
     *
     * @param workTypes the work types
     */
    public void deleteWorkTypes(List<WorkType> workTypes) {
        // An empty list skips the DAO call. A null list throws here.
        if (!workTypes.isEmpty())
            workTypeDao.deleteInTx(workTypes);
    }

    /**
     * Find child child entity.
     *
     * @param authorGuid the author guid
     * @param parentName the parent name
     * @param childName  the child name
     * @return the child entity
     */
    public ChildEntity findChild(String authorGuid,
                                 @Nullable String parentName,
                                 String childName) {
        // A null parentName uses a separate condition on ParentName instead of being passed in as
        // a value.
        if (parentName != null) {
            return childDao.queryBuilder().where(
                            ChildEntityDao.Properties.AuthGuid.eq(authorGuid),
                            ChildEntityDao.Properties.ParentName.eq(parentName),
                            ChildEntityDao.Properties.ChildName.eq(childName))
                    .unique();
        } else {
            return childDao.queryBuilder().where(
                            ChildEntityDao.Properties.AuthGuid.eq(authorGuid),
                            ChildEntityDao.Properties.ParentName.isNull(),
                            ChildEntityDao.Properties.ChildName.eq(childName))
                    .unique();
        }
    }

    /**
     * Gets children by author source.
     *
     * @param authorGuid the author guid
     * @return the children by author
     */
    public List<ChildEntity> getChildrenByAuthor(String authorGuid) {
        return childDao.queryBuilder().where(ChildEntityDao.Properties.AuthGuid.eq(authorGuid))
                .orderDesc(ChildEntityDao.Properties.SelectedDate).list();
    }

    /**
     * Gets children by parent source.
     *
     * @param authorGuid the author guid
     * @param parentName the parent name
     * @return the children by parent
     */
    public List<ChildEntity> getChildrenByParent(String authorGuid, @Nullable String parentName) {
        if (parentName == null) {
            return childDao.queryBuilder().where(
                            ChildEntityDao.Properties.AuthGuid.eq(authorGuid),
                            ChildEntityDao.Properties.ParentName.isNull())
                    .orderDesc(ChildEntityDao.Properties.SelectedDate).list();
        }

        return childDao.queryBuilder().where(
                        ChildEntityDao.Properties.AuthGuid.eq(authorGuid),
                        ChildEntityDao.Properties.ParentName.eq(parentName))
                .orderDesc(ChildEntityDao.Properties.SelectedDate).list();
    }

    /**
     * Find location location entity.
     *
     * @param authorGuid   the author guid
     * @param locationName the location name
     * @return the location entity
     */
    public LocationEntity findLocation(String authorGuid, String locationName) {
        // Argument order must match the placeholders: location name first, then author guid.
        // Because both sides go through upper(), the name match ignores case.
        List<Object> args = new ArrayList<>();
        args.add(locationName);
        args.add(authorGuid);

        return locationDao.queryRawCreateListArgs(
                "where upper(?) = upper(T.LOCATION_NAME) AND T.AUTH_GUID = ?",
                args
        ).unique();
    }

    /**
     * Gets locations by custom source.
     *
     * @param authorGuid the author guid
     * @param isCustom   the is custom
     * @return the locations by custom
     */
    public List<LocationEntity> getLocationsByCustom(String authorGuid, boolean isCustom) {
        return locationDao.queryBuilder().where(
                        LocationEntityDao.Properties.AuthGuid.eq(authorGuid),
                        LocationEntityDao.Properties.Custom.eq(isCustom))
                .list();
    }

    /**
     * Gets locations sorted by name source.
     *
     * @param authorGuid the author guid
     * @return the locations sorted by name
     */
    public List<LocationEntity> getLocationsSortedByName(String authorGuid) {
        return locationDao.queryBuilder().where(LocationEntityDao.Properties.AuthGuid.eq(authorGuid))
                .orderAsc(LocationEntityDao.Properties.LocationName).list();
    }

    /**
     * Gets locations source.
     *
     * @param authorGuid the author guid
     * @return the locations
     */
    public List<LocationEntity> getLocations(String authorGuid) {
        return locationDao.queryBuilder().where(LocationEntityDao.Properties.AuthGuid.eq(authorGuid))
                .list();
    }

    /**
     * Find parent parent entity.
     *
     * @param authorGuid the author guid
     * @param parentName the parent name
     * @return the parent entity
     */
    public ParentEntity findParent(String authorGuid, String parentName) {
        return parentDao.queryBuilder().where(
                        ParentEntityDao.Properties.AuthGuid.eq(authorGuid),
                        ParentEntityDao.Properties.ParentName.eq(parentName))
                .unique();
    }

    /**
     * Gets parents source.
     *
     * @param authorGuid the author guid
     * @return the parents
     */
    public List<ParentEntity> getParents(String authorGuid) {
        return parentDao.queryBuilder().where(ParentEntityDao.Properties.AuthGuid.eq(authorGuid))
                .orderDesc(ParentEntityDao.Properties.SelectedDate).list();
    }

    /**
     * Find work type by document type work type.
     *
     * @param documentTypeGuid the document type guid
     * @return the work type
     */
    public WorkType findWorkTypeByDocumentType(String documentTypeGuid) {
        // The guid is lower-cased before matching, so stored DocumentTypeGuid values are found
        // only if they are lower-case.
        return workTypeDao.queryBuilder().where(
                        WorkTypeDao.Properties.DocumentTypeGuid.eq(documentTypeGuid.toLowerCase()))
                .unique();
    }

    /**
     * Gets work types source.
     *
     * @param authorGuid the author guid
     * @param usage      the usage
     * @return the work types
     */
    public List<WorkType> getWorkTypes(String authorGuid, WorkUsage usage) {
        final var version = GatewayVersions
                .getBaseVersion(preferences.getString("gwVersion", ""));
        final var workTypes = workTypeDao.queryBuilder().where(
                        WorkTypeDao.Properties.AuthorGuid.eq(authorGuid),
                        WorkTypeDao.Properties.Usage.eq(usage.getValue()))
                .list();

        // When isVersion55OrLater holds, Voice lists drop work types with a custom form. Task
        // lists and older gateways return every match. removeIf needs the query result to be a
        // mutable list.
        if (GatewayVersions.isVersion55OrLater(version)
                && usage.getValue() == ProfilingDataSource.WorkUsage.Voice.getValue()) {
            workTypes.removeIf(this::isCustomForm);
        }
        return workTypes;
    }

    /**
     * Save child.
     *
     * @param child the child
     */
    public void saveChild(ChildEntity child) {
        childDao.insertOrReplaceInTx(child);
    }

    /**
     * Save location.
     *
     * @param locationEntity the location entity
     */
    public void saveLocation(LocationEntity locationEntity) {
        // A stored location with the same author and name (case ignored) is updated instead of a
        // second row being added.
        final var location = findLocation(locationEntity.getAuthGuid(), locationEntity.getLocationName());

        // A null SelectedDate on the incoming entity keeps the stored date.
        if (location != null && locationEntity.getSelectedDate() != null) {
            location.setSelectedDate(locationEntity.getSelectedDate());
        }

        if (location != null && !location.getCustom()) {
            location.setCustom(false);
        }

        // A stored custom location takes the incoming spelling of the name and the incoming custom
        // flag.
        if (location != null && location.getCustom()) {
            location.setLocationName(locationEntity.getLocationName());
            location.setCustom(locationEntity.getCustom());
        }

        // A stored non-custom location is renamed only when the incoming entry is not custom
        // either.
        if (location != null && !location.getCustom() && !locationEntity.getCustom()) {
            location.setLocationName(locationEntity.getLocationName());
        }

        // With no stored match, the incoming entity is written as given.
        locationDao.insertOrReplace(location != null ? location : locationEntity);
    }

    /**
     * Save parent.
     *
     * @param parent the parent
     */
    public void saveParent(ParentEntity parent) {
        parentDao.insertOrReplace(parent);
    }

    /**
     * Save locations.
     *
     * @param locations the locations
     */
    public void saveLocations(List<LocationEntity> locations) {
        // Null or empty input does nothing. An exception is logged and rethrown; the
        // transaction then ends unmarked, so none of this call's locations are kept.
        if (locations != null && !locations.isEmpty()) {
            try {
                locationDao.getDatabase().beginTransaction();

                for (LocationEntity locationEntity : locations) {
                    saveLocation(locationEntity);
                }

                locationDao.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                Logger.logException(e);
                throw e;
            } finally {
                locationDao.getDatabase().endTransaction();
            }
        }
    }

    /**
     * Save work types source.
     *
     * @param workTypes  the work types
     * @param authorGuid the author guid
     */
    public void saveWorkTypes(List<WorkType> workTypes, String authorGuid) {
        // Author and default usage must be applied before the insert, because both are written
        // with the rows.
        applyAuthorAndUsage(workTypes, authorGuid);

        workTypeDao.insertOrReplaceInTx(workTypes);
    }

    /**
     * The enum Work usage.
     */
    public enum WorkUsage {
        /**
         * Voice work usage.
         */
        Voice(1), /**
         * Task work usage.
         */
        Task(2);

        /**
         * Compared against the stored Usage column in getWorkTypes: Voice is 1, Task is 2.
         */
        private final int usageValue;

        WorkUsage(int usageValue) {
            this.usageValue = usageValue;
        }

        /**
         * Gets value.
         *
         * @return the value
         */
        public int getValue() {
            return usageValue;
        }
    }
}
