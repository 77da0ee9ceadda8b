/*
 * Keeps each author's most recently used work types, capped at four rows, and removes forms for
 * work types that fall out. updateMruForAuthor loads the author's rows newest first, and
 * selectRecent merges in the new entry and keeps the four newest. deleteStaleEntries deletes all
 * of the author's rows, re-inserts the kept ones, and emits the loaded rows that were not kept.
 * deleteFormsFor passes their work type ids to the FormRepository given in the constructor.
 */
package app.repository;

import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.NowMruEntity;
import com.brilatro.android.data.entity.NowMruEntityDao;

import database.DatabaseManager;
import rx.Observable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Repository for accessing NowMru table
 */
public class NowMruRepository {

    private final org.greenrobot.greendao.rx.RxDao<NowMruEntity, Long> box;
    private final FormRepository formRepository;

    public NowMruRepository(FormRepository formRepository) {
        box = DatabaseManager
                .peekInstance()
                .getDaoSession()
                .getNowMruEntityDao()
                .rx();
        this.formRepository = formRepository;
    }

    public Observable<Void> deleteByWorkTypeId(String workTypeId) {
        // Removes every MRU row of the work type, across all authors, in one statement, then emits
        // null.
        return Observable.fromCallable(() -> {
                    box.getDao().queryBuilder()
                            .where(NowMruEntityDao.Properties.WorkTypeId.eq(workTypeId))
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                    return null;
                }
        );
    }

    public Observable<List<NowMruEntity>> loadByAuthorGuid(String authorGuid) {
        return Observable.fromCallable(
                () -> box.getDao().queryBuilder()
                        .where(NowMruEntityDao.Properties.AuthorGuid.eq(authorGuid))
                        .orderDesc(NowMruEntityDao.Properties.OrderTimestamp)
                        .list()
        );
    }

    /**
     * Select the 4 most recent entries, the given one included
     */
    @VisibleForTesting
    public List<NowMruEntity> selectRecent(NowMruEntity nowMruEntity, List<NowMruEntity> accountInfoEntities) {
        // Example: stored timestamps 50, 40, 30, 20 plus a new entry at 60 give the list 50, 40,
        // 30, 20, 60. Sorted newest first this is 60, 50, 40, 30, and 20 is left out. A stored row
        // equal to the new entry is dropped first so it is not counted twice. A null timestamp
        // makes the comparator throw NullPointerException.
        int maxLength = 4;

        List<NowMruEntity> nowMruEntities = new ArrayList<>(withEntityLast(nowMruEntity, accountInfoEntities));
        nowMruEntities.sort(Comparator.comparing(NowMruEntity::getOrderTimestamp).reversed());
        if (nowMruEntities.size() > maxLength) {
            // subList returns a view backed by the sorted copy, not a separate list.
            return nowMruEntities.subList(0, maxLength);
        }
        return nowMruEntities;
    }

    public Observable<Void> updateMruForAuthor(NowMruEntity nowMruEntity) {
        // Each step feeds the next: first the loaded rows, then the dropped rows, then the form
        // deletion.
        return loadByAuthorGuid(
                nowMruEntity.getAuthorGuid())
                .flatMap(nowMruEntities -> this.prepareDeletion(nowMruEntity, nowMruEntities))
                .flatMap(this::deleteFormsFor);
    }

    private Observable<Void> deleteFormsFor(List<NowMruEntity> nowMruEntities) {
        // The ids come from the dropped rows only, so forms of kept work types stay.
        List<String> nowMruWorkTypeIds = nowMruEntities.stream().map(NowMruEntity::getWorkTypeId).collect(Collectors.toList());
        return formRepository.removeByWorkTypeIds(nowMruWorkTypeIds);
    }

    private Observable<List<NowMruEntity>> prepareDeletion(NowMruEntity nowMruEntity, List<NowMruEntity> nowMruEntities) {
        List<NowMruEntity> top4AfterSorting = selectRecent(nowMruEntity, nowMruEntities);
        // The loaded list is passed on because the dropped rows are later picked from it.
        return deleteStaleEntries(nowMruEntity.getAuthorGuid(), top4AfterSorting, nowMruEntities);
    }

    // Replaces the author's entries with the kept ones and emits the entries that were dropped
    private Observable<List<NowMruEntity>> deleteStaleEntries(String authorGuid, List<NowMruEntity> top4AfterSorting, List<NowMruEntity> nowMruEntities) {
        // The delete must run before insertInTx, because it removes every row of the author, the
        // kept ones included; the insert then writes the kept rows back.
        return Observable
                .fromCallable(() -> deleteByAuthorGuid(authorGuid, top4AfterSorting))
                .flatMap(box::insertInTx)
                .map(lastElements -> filterNotIn(nowMruEntities, top4AfterSorting, lastElements));
    }

    /**
     * The third argument, the insert result, is not read. A loaded row counts as dropped when
     * equals finds no match for it in the kept list.
     */
    private static List<NowMruEntity> filterNotIn(List<NowMruEntity> nowMruEntities, List nowMruToKeep, Iterable o) {
        return nowMruEntities.stream()
                .filter(entry -> notContained(nowMruToKeep, entry))
                .collect(Collectors.toList());
    }

    private List<NowMruEntity> deleteByAuthorGuid(String authorGuid, List<NowMruEntity> mruToKeep) throws Exception {
        box.getDao().queryBuilder()
                .where(NowMruEntityDao.Properties.AuthorGuid.eq(authorGuid))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // Returns the keep list unchanged so the next step can insert it.
        return mruToKeep;
    }

    private static boolean notContained(List top4AfterSorting, NowMruEntity entry) {
        return !top4AfterSorting.contains(entry);
    }

    /**
     * equals decides sameness, so a stored row matching the new entry is left out here and
     * re-added by the caller.
     */
    private static void addIfDifferent(NowMruEntity nowMruEntity, List<NowMruEntity> myList, NowMruEntity nowMruEntity1) {
        if (!nowMruEntity1.equals(nowMruEntity)) {
            myList.add(nowMruEntity1);
        }
    }

    private List<NowMruEntity> withEntityLast(NowMruEntity nowMruEntity, List<NowMruEntity> accountInfoEntities) {
        List<NowMruEntity> myList = new ArrayList<>();
        accountInfoEntities.forEach(nowMruEntity1 -> addIfDifferent(nowMruEntity, myList, nowMruEntity1));
        // The new entry goes after the stored rows, whatever its timestamp; the caller sorts
        // afterwards.
        myList.add(nowMruEntity);
        return myList;
    }
}
