/*
 * Keeps the four most recently used templates for each author and work type. updateRecent loads
 * the matching rows newest first, and selectRecent merges in the new entry and keeps the four
 * newest. deleteStaleEntries then deletes every row of that work type and author and re-inserts
 * the kept ones. Finally the template ids of the rows left out are deleted for the author.
 * updateRecent subscribes to this chain itself and returns null, so callers get no completion
 * signal.
 */
package app.repository;

import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.TemplateInfoEntity;
import com.brilatro.android.data.entity.TemplateInfoEntityDao;

import database.DatabaseManager;
import rx.Observable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Repository for accessing TemplateInfo table
 */
public class TemplateInfoRepository {

    private org.greenrobot.greendao.rx.RxDao<TemplateInfoEntity, Long> box;
    
    public TemplateInfoRepository() {
        initBox();
    }

    // Deletes synchronously; no observable is returned
    public Observable<Void> deleteByTemplateIds(List<String> templateIds, String authorGuid) {
        // An empty list returns before any query runs; both paths return null.
        if (templateIds.isEmpty()) return null;
        deleteByTemplateIdsAndAuthor(templateIds, authorGuid);
        return null;
    }

    public Observable<List<TemplateInfoEntity>> loadByWorkTypeAndAuthor(String authorGuid, String workTypeId) {
        // The two where calls are combined with AND, and rows come newest OrderTimestamp first.
        return Observable.fromCallable(() -> box.getDao().queryBuilder()
                .where(TemplateInfoEntityDao.Properties.WorkTypeId.eq(workTypeId))
                .where(TemplateInfoEntityDao.Properties.AuthorGuid.eq(authorGuid))
                .orderDesc(TemplateInfoEntityDao.Properties.OrderTimestamp)
                .list()
        );
    }

    public Observable<TemplateInfoEntity> loadByTemplateId(String templateId) {
        // When a template id appears in several rows, only the newest one is emitted; with no
        // matching row, null is emitted.
        return Observable.fromCallable(() -> box.getDao().queryBuilder()
                .where(TemplateInfoEntityDao.Properties.TemplateId.eq(templateId))
                .orderDesc(TemplateInfoEntityDao.Properties.OrderTimestamp)
                .limit(1)
                .unique()
        );
    }

    /**
     * Select the 4 most recent entries
     */
    @VisibleForTesting
    public List<TemplateInfoEntity> selectRecent(TemplateInfoEntity templateInfoEntity, List<TemplateInfoEntity> templateInfoEntities) {
        // Example: stored timestamps 50, 40, 30, 20 plus a new entry at 60 sort to 60, 50, 40, 30,
        // leaving 20 out. With only two stored rows, all three entries are kept. A null timestamp
        // makes the comparator throw NullPointerException.
        int maxLength = 4;
        List<TemplateInfoEntity> myList = new ArrayList<>(withEntityLast(templateInfoEntity, templateInfoEntities));
        myList.sort(Comparator.comparing(TemplateInfoEntity::getOrderTimestamp).reversed());
        if (myList.size() > maxLength) {
            // The literal 4 equals maxLength. The returned list is a view of the sorted copy.
            return myList.subList(0, 4);
        }
        return myList;
    }

    private List<TemplateInfoEntity> withEntityLast(TemplateInfoEntity templateInfoEntity, List<TemplateInfoEntity> templateInfoEntities) {
        List<TemplateInfoEntity> myList = new ArrayList<>();
        // A stored row equal to the new entry is skipped before the new entry is appended, so the
        // entry appears only once.
        templateInfoEntities.forEach(stored -> addIfDifferent(templateInfoEntity, myList, stored));
        myList.add(templateInfoEntity);
        return myList;
    }

    @VisibleForTesting
    void initBox() {
        box = DatabaseManager
                .peekInstance()
                .getDaoSession()
                .getTemplateInfoEntityDao()
                .rx();
    }

    public Observable<Void> updateRecent(TemplateInfoEntity templateInfoEntity) {
        // The chain is subscribed here, so loading, trimming and deleting all start from this
        // call; the caller has nothing to subscribe to.
        loadByWorkTypeAndAuthor(
                templateInfoEntity.getAuthorGuid(),
                templateInfoEntity.getWorkTypeId())
                .flatMap(templateEntities -> removeOlderEntries(templateInfoEntity, templateEntities))
                .flatMap(templateEntities -> deleteRemovedTemplates(templateInfoEntity, templateEntities))
                .subscribe();
        return null;
    }

    private Observable<Void> deleteRemovedTemplates(TemplateInfoEntity templateInfoEntity, List<TemplateInfoEntity> templateInfoEntities) {
        // Uses the template ids of the dropped rows only, so kept rows keep their templates.
        List<String> removedTemplateIds = templateInfoEntities.stream().map(TemplateInfoEntity::getTemplateId).collect(Collectors.toList());
        return deleteByTemplateIds(removedTemplateIds, templateInfoEntity.getAuthorGuid());
    }

    private Observable<List<TemplateInfoEntity>> removeOlderEntries(TemplateInfoEntity templateInfoEntity, List<TemplateInfoEntity> templateEntities) {
        List<TemplateInfoEntity> top4AfterSorting = selectRecent(templateInfoEntity, templateEntities);
        return deleteStaleEntries(templateInfoEntity.getAuthorGuid(), templateInfoEntity.getWorkTypeId(), top4AfterSorting, templateEntities);
    }

    // Replaces the entries of the work type and author with the kept ones and emits the entries that were dropped
    private Observable<List<TemplateInfoEntity>> deleteStaleEntries(String authorGuid, String workTypeId, List<TemplateInfoEntity> top4AfterSorting, List<TemplateInfoEntity> templateEntities) {
        // The delete also removes the kept rows, so it must run before insertInTx writes them
        // back. The map step then picks, from the loaded rows, those missing from the kept list.
        return Observable
                .fromCallable(() -> deleteByWorkTypeAndAuthor(workTypeId, authorGuid, top4AfterSorting))
                .flatMap(box::insertInTx)
                .map(lastElements -> filterNotIn(templateEntities, top4AfterSorting, lastElements));
    }

    /**
     * The third argument is ignored; membership is decided by equals against the kept list.
     */
    private static List<TemplateInfoEntity> filterNotIn(List<TemplateInfoEntity> templateEntities, List toKeep, Iterable o) {
        return templateEntities.stream()
                .filter(entry -> notContained(toKeep, entry))
                .collect(Collectors.toList());
    }

    private static boolean notContained(List top4AfterSorting, TemplateInfoEntity templateInfoEntity) {
        return !top4AfterSorting.contains(templateInfoEntity);
    }

    private List<TemplateInfoEntity> deleteByWorkTypeAndAuthor(String workTypeId, String authorGuid, List<TemplateInfoEntity> templateToKeep) throws Exception {
        // Both conditions must hold, so rows of other work types or other authors are untouched.
        box.getDao().queryBuilder()
                .where(TemplateInfoEntityDao.Properties.WorkTypeId.eq(workTypeId), TemplateInfoEntityDao.Properties.AuthorGuid.eq(authorGuid))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // Returned unchanged so the following insert receives the keep list.
        return templateToKeep;
    }

    private static void addIfDifferent(TemplateInfoEntity templateInfoEntity, List<TemplateInfoEntity> myList, TemplateInfoEntity stored) {
        if (!stored.equals(templateInfoEntity)) {
            myList.add(stored);
        }
    }

    private void deleteByTemplateIdsAndAuthor(List<String> removedTemplateIds, String authorGuid) {
        // Matches on template id and author only, not work type. Rows with the same template id
        // under the author's other work types are therefore removed as well.
        box.getDao().queryBuilder()
                .where(TemplateInfoEntityDao.Properties.TemplateId.in(removedTemplateIds), TemplateInfoEntityDao.Properties.AuthorGuid.eq(authorGuid))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
