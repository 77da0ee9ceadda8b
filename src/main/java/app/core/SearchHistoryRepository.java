/*
 * Keeps a per-user record of recently selected search fields and how often each was picked, backed
 * by the MRU DAO. checkField records one selection, loadTopSearches reads the most recent entries
 * for the given field ids, and invalidate prunes records whose ids no longer appear among the work
 * types and locations of the profiling data stored as JSON in preferences. The current user's
 * GUID, taken from UserSession with the preferences, keys every read and write. The Observable
 * methods do their DAO work only once they are subscribed.
 */
package app.core;

import app.model2.RecentSearch;
import app.prefs.CacheProvider;
import app.prefs.Preferences;
import app.repository.MruSearchRepository;
import com.brilatro.android.data.entity.MRUSearchEntity;
import com.brilatro.android.data.entity.mapper.MRUDataMapper;
import com.brilatro.android.data.entity.profilingmodels.LocationFieldBase;
import com.brilatro.android.data.entity.profilingmodels.WorkType;
import com.brilatro.android.data.entity.settingsmodels.ProfilingInfo;
import com.google.gson.Gson;
import rx.Subscriber;
import rx.Observable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import helper.UserSession;
import logging.Logger;

public class SearchHistoryRepository implements CacheProvider {

    private final MruSearchRepository mruDao;

    private final Preferences preferences;

    public SearchHistoryRepository(MruSearchRepository mruDao, Preferences preferences) {
        this.mruDao = mruDao;
        this.preferences = preferences;
    }

    /**
     * A new record starts with a count of 1 and the current time as its selected date.
     */
    private void insertSearch(String authorGuid, String fieldType, String fieldId) {
        MRUSearchEntity searchEntity = new MRUSearchEntity();
        searchEntity.setAuthGuid(authorGuid);
        searchEntity.setFieldId(fieldId);
        searchEntity.setFieldType(fieldType);
        searchEntity.setSelectedCount(1);
        searchEntity.setSelectedDate(new Date());
        mruDao.insertSearch(searchEntity);
    }

    private void addLocations(List<String> ids, ProfilingInfo profilingInfo) {
        try {
            LocationFieldBase dict = profilingInfo.getLocationField();
            dict.getLocations();
            // Any exception while reading locations, including a null profiling object or location
            // field, is logged and leaves the list without locations, so invalidate then prunes
            // against work types alone.
            ids.addAll(dict.getLocations());
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void addWorkTypes(List<String> ids, ProfilingInfo profilingInfo) {
        if (profilingInfo == null) {
            return;
        }
        try {
            // If a failure happens part way through, the ids already added stay and the remaining
            // work types are skipped.
            for (WorkType workType : profilingInfo.getWorkTypeField().getWorkTypes()) {
                ids.add(workType.getDocumentTypeGuid());
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private String currentUserGuid() {
        return UserSession.getInstance().getGuid(preferences);
    }

    private List<String> loadFieldIds(String authorGuid) {
        List<MRUSearchEntity> mruEntities = mruDao.getByAuthor(authorGuid);
        List<String> currentIds = new ArrayList<>();
        for (MRUSearchEntity entity : mruEntities) {
            String fieldId = entity.getFieldId();
            currentIds.add(fieldId);
        }
        return currentIds;
    }

    private ProfilingInfo loadProfilingInfo() {
        String jsonDataProfiling = preferences.readString("ProfilingDetails", null);
        Gson gson = new Gson();
        // Gson returns null when nothing is stored under the key, and the add helpers then deal
        // with that null.
        return gson.fromJson(jsonDataProfiling, ProfilingInfo.class);
    }

    private void incrementSelection(MRUSearchEntity entity) {
        // Only the count changes; the selected date set at insertion stays as it was.
        int currentCount = entity.getSelectedCount();
        entity.setSelectedCount(currentCount + 1);
        mruDao.updateSearch(entity);
    }

    @Override
    public Observable<Boolean> checkField(final String fieldType, final String fieldId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> emitter) {
                try {
                    String guid = UserSession.getInstance().getGuid(preferences);
                    // The lookup uses only author and field id; fieldType is used only when a new
                    // record is created.
                    MRUSearchEntity found = mruDao.findByAuthorAndField(guid, fieldId);
                    if (found == null) {
                        insertSearch(guid, fieldType, fieldId);
                    } else {
                        incrementSelection(found);
                    }
                    emitter.onNext(true);
                    emitter.onCompleted();
                } catch (Exception e) {
                    Logger.error(e);
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public void invalidate() {
        ProfilingInfo profilingInfo = loadProfilingInfo();
        String authorGuid = currentUserGuid();
        ArrayList<String> newIds = new ArrayList<>();
        List<String> currentIds = loadFieldIds(authorGuid);
        addWorkTypes(newIds, profilingInfo);
        addLocations(newIds, profilingInfo);
        List<String> filtered = new ArrayList<>(currentIds);
        // This keeps only the stored ids that are missing from the profiling data. For example,
        // stored [A, B, C] against profiling [B] sends [A, C] for deletion. With no profiling
        // data, newIds is empty and every record of the author is deleted.
        filtered.removeAll(newIds);
        mruDao.deleteByFieldIds(authorGuid, filtered);
    }

    @Override
    public Observable<Map<String, RecentSearch>> getTopSearches(List<String> fieldIds) {
        return loadTopSearches(fieldIds, 3);
    }

    public Observable<Map<String, RecentSearch>> loadTopSearches(final List<String> fieldIds, int take) {
        // A negative take falls back to 3; zero is kept and yields an empty map.
        take = (take < 0) ? 3 : take;
        // The user GUID is read when this method is called, not when the Observable is subscribed.
        final String authGuid = currentUserGuid();
        final int take2 = take;
        return Observable.create(new Observable.OnSubscribe<Map<String, RecentSearch>>() {
            @Override
            public void call(Subscriber<? super Map<String, RecentSearch>> emitter) {
                try {
                    List<MRUSearchEntity> entries = mruDao.getRecentByFieldIds(authGuid, fieldIds);
                    // The DAO's order is kept and the list is cut to at most take entries: 5 rows
                    // with take 3 give the first 3, and 2 rows give both.
                    List<MRUSearchEntity> topEntries = entries.subList(0, Math.min(take2, entries
                            .size()));

                    Map<String, RecentSearch> map = MRUDataMapper.transformAsMap(topEntries);
                    emitter.onNext(map);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }
}
