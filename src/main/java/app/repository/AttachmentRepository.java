/*
 * Stores task attachments through a greenDAO DAO taken from the shared DatabaseManager session. It
 * offers synchronous reads, inserts, updates and key deletes alongside RxJava Observables.
 * syncTaskAttachments is the main path: it loads the stored rows for the task of the first
 * incoming item and lets applyUploadOrder reorder and renumber the incoming list against them. It
 * then wipes and reinserts that task's rows in one transaction and deletes by guid whatever the
 * chain emits. A lone incoming item in the "delete" state instead removes every row of its task at
 * once.
 */
package app.repository;

import com.brilatro.android.data.entity.AttachmentEntity;
import com.brilatro.android.data.entity.AttachmentEntityDao;

import database.DatabaseManager;
import rx.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class AttachmentRepository {
    /**
     * Set once by initDao from the constructor; every other method reads through it.
     */
    private AttachmentEntityDao attachmentDao;

    public AttachmentRepository() {
        initDao();
    }

    private void initDao() {
        // The DAO is fetched right away rather than on first use, so DatabaseManager must already
        // hold an instance when the repository is constructed.
        attachmentDao = DatabaseManager.peekInstance().getDaoSession().getAttachmentEntityDao();
    }

    public Observable<List<AttachmentEntity>> loadByTaskIdAsync(String taskId) {
        // fromCallable defers the query until subscription, so nothing is read when this method is
        // called; the list is emitted when a subscriber arrives.
        return Observable.fromCallable(() -> findByTaskId(taskId));
    }

    public List<AttachmentEntity> mergeAttachments(List<AttachmentEntity> source,
                                                   List<AttachmentEntity> target) {
        List<AttachmentEntity> merged = applyUploadOrder(source, target);
        // The merged list is empty only when source is empty; in that case the target list itself
        // comes back, not a copy, otherwise a new list with one entry per source item.
        return merged.isEmpty() ? target : new ArrayList<>(merged);
    }

    private List<AttachmentEntity> applyUploadOrder(List<AttachmentEntity> source,
                                                    List<AttachmentEntity> target) {
        // With nothing stored, source is returned unchanged and its upload positions are not
        // touched.
        if (target.isEmpty()) {
            return source;
        }
        List<AttachmentEntity> result = new ArrayList<>();

        AttachmentEntity attachmentB = new AttachmentEntity();
        int pos = 0;
        // Each source item keeps its place: if an equal entity is found in target, that stored
        // instance is used, otherwise the incoming one, and either gets the next upload position.
        // Example: source [x, y] and target [y2] with y.equals(y2) gives [x at 0, y2 at 1].
        for (AttachmentEntity attachmentA : source) {
            for (Iterator<AttachmentEntity> iterator = target.iterator(); iterator.hasNext(); ) {
                attachmentB = iterator.next();
                if (attachmentA.equals(attachmentB)) {
                    break;
                }
                // Reset after every miss so that, when the scan ends without a match, the incoming
                // item is the one used.
                attachmentB = attachmentA;

            }
            attachmentB.setUploadPos(pos++);
            result.add(attachmentB);
        }

        return result;
    }

    private List<AttachmentEntity> findByTaskId(String taskId) throws Exception {
        // in() with a single id matches the same rows as an equality test; declared to throw so
        // fromCallable can pass errors downstream.
        return attachmentDao.queryBuilder()
                .where(AttachmentEntityDao.Properties.TaskId.in(taskId))
                .list();
    }

    public Observable<Void> syncTaskAttachments(List<AttachmentEntity> source) {
        // Only the first item is read: its task id picks the stored rows and its state picks the
        // branch, so a non-"delete" first item takes the merge path however long the list is.
        if (source != null && source.size() >= 1 && !source.get(0).getState().equals("delete")) {
            // Subscribed here with no callbacks, so the caller cannot observe completion or errors
            // of this chain.
            loadByTaskIdAsync(source.get(0).getTaskId())
                    .flatMap(target -> syncAttachments(source, target))
                    .flatMap(this::deleteEntitiesAsync)
                    .subscribe();
        } else if (source != null && source.size() == 1 && source.get(0).getState().equals("delete")) {
            List<String> taskIdList = new ArrayList<>();
            taskIdList.add(source.get(0).getTaskId());
            // Runs synchronously; its returned value is null in every case and is ignored here.
            deleteByTaskIds(taskIdList);
        }
        // Null in every branch, so callers must not chain on the result.
        return null;
    }

    private Observable<List<AttachmentEntity>> replaceTaskAttachments(String taskId, List<AttachmentEntity> source) {
        // Order matters: the task's rows are deleted first, the list is then inserted in one
        // transaction, and the inserted entities are handed on to filterNew.
        return Observable.fromCallable(() -> deleteTaskAttachments(taskId, source))
                .flatMap(attachmentDao.rx()::insertInTx)
                .map(existing -> filterNew(source, existing));
    }

    private List<AttachmentEntity> deleteTaskAttachments(String taskId, List<AttachmentEntity> source) throws Exception {
        // executeDeleteWithoutDetachingEntities removes rows in SQL only; entities already loaded
        // stay in the DAO's identity scope.
        attachmentDao.rx()
                .getDao()
                .queryBuilder()
                .where(AttachmentEntityDao.Properties.TaskId.eq(taskId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // Returned so the chain can feed the same list into insertInTx.
        return source;
    }

    private static List<AttachmentEntity> filterNew(List<AttachmentEntity> source,
                                                    Iterable<? extends AttachmentEntity> existing) {
        return source.stream()
                .filter(item -> isNotIn(source, item))
                .collect(Collectors.toList());
    }

    private static boolean isNotIn(List<AttachmentEntity> source, AttachmentEntity item) {
        return !source.contains(item);
    }

    private Observable<List<AttachmentEntity>> syncAttachments(List<AttachmentEntity> source,
                                       List<AttachmentEntity> target) {
        // The task id is taken from the first incoming item, as in syncTaskAttachments, and the
        // reordered list is what gets reinserted.
        List<AttachmentEntity> merged = mergeAttachments(source, target);
        return replaceTaskAttachments(source.get(0).getTaskId(), merged);
    }

    private Observable deleteEntitiesAsync(List<AttachmentEntity> entities) {
        // Guids are the DAO keys, so the whole list is removed by key in one transaction.
        List<String> guids = entities.stream()
                .map(AttachmentEntity::getGuid)
                .collect(Collectors.toList());
        return attachmentDao.rx().deleteByKeyInTx(guids);
    }

    public Observable<Void> deleteByTaskIds(List<String> taskIdList) {
        // An empty list returns before any delete query is built.
        if (taskIdList.isEmpty()) {
            return null;
        }
        attachmentDao.rx()
                .getDao()
                .queryBuilder()
                .where(AttachmentEntityDao.Properties.TaskId.in(taskIdList))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        return null;
    }


    public void insert(AttachmentEntity attachment) {
        // A null attachment is ignored rather than passed to the DAO; update below does the same.
        if (attachment != null) {
            attachmentDao.insert(attachment);
        }
    }

    public void update(AttachmentEntity attachment) {
        if (attachment != null) {
            attachmentDao.update(attachment);
        }
    }

    public void deleteByGuid(String guid) {
        // The guid is the entity's primary key.
        attachmentDao.deleteByKey(guid);
    }

    public List<AttachmentEntity> loadAll() {
        return attachmentDao.queryBuilder().list();
    }

    /**
     * Load all attachments by task guid
     *
     * @return attachment Entity list
     */
    public List<AttachmentEntity> findTaskAttachments(String guidTask) {
        // Same query as findByTaskId, but public and run synchronously on the calling thread.
        return attachmentDao.queryBuilder()
                .where(AttachmentEntityDao.Properties.TaskId.in(guidTask))
                .list();
    }

}
