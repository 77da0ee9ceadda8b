/*
 * Builds one greenDAO session over a single database, holding a data access object for each of 22
 * entity types. The constructor takes per-DAO configuration templates from a map and clones each
 * one. It gives each clone an identity scope of the requested type, then builds each DAO from its
 * clone and this session and registers it under its entity class. Callers reach a DAO through its
 * getter, or through the session's generic entity methods, which find the DAO by entity class.
 * clear() empties every identity scope at once, so later loads build fresh objects instead of
 * returning cached ones.
 */
package com.brilatro.android.data.entity;

import com.brilatro.android.data.entity.profilingmodels.ChildEntity;
import com.brilatro.android.data.entity.profilingmodels.ChildEntityDao;
import com.brilatro.android.data.entity.profilingmodels.LocationEntity;
import com.brilatro.android.data.entity.profilingmodels.LocationEntityDao;
import com.brilatro.android.data.entity.profilingmodels.ParentEntity;
import com.brilatro.android.data.entity.profilingmodels.ParentEntityDao;
import com.brilatro.android.data.entity.profilingmodels.WorkType;
import com.brilatro.android.data.entity.profilingmodels.WorkTypeDao;
import com.brilatro.android.data.entity.sessionmodels.SessionEntity;
import com.brilatro.android.data.entity.sessionmodels.SessionEntityDao;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemEntity;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemEntityDao;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemFieldEntity;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemFieldEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends greenDAO's AbstractDaoSession, whose registerDao table lets inherited methods such as
 * insert, update and load pick the DAO from the entity's class.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configuration templates; each holds table metadata plus this
     * session's identity scope, and clear() works through these references.
     */
    private final DaoConfig approvalAttachmentEntityDaoConfig;
    private final DaoConfig approvalTaskEntityDaoConfig;
    private final DaoConfig attachmentEntityDaoConfig;
    private final DaoConfig folderEntityDaoConfig;
    private final DaoConfig folderTaskMappingEntityDaoConfig;
    private final DaoConfig formEntityDaoConfig;
    private final DaoConfig gatewayVersionInfoEntityDaoConfig;
    private final DaoConfig mRUSearchEntityDaoConfig;
    private final DaoConfig nowMruEntityDaoConfig;
    private final DaoConfig priorityEntityDaoConfig;
    private final DaoConfig taskCustomAttributeEntityDaoConfig;
    private final DaoConfig taskEntityDaoConfig;
    private final DaoConfig templateInfoEntityDaoConfig;
    private final DaoConfig workflowEntityDaoConfig;
    private final DaoConfig workflowStepOptionEntityDaoConfig;
    private final DaoConfig childEntityDaoConfig;
    private final DaoConfig locationEntityDaoConfig;
    private final DaoConfig parentEntityDaoConfig;
    private final DaoConfig workTypeDaoConfig;
    private final DaoConfig sessionEntityDaoConfig;
    private final DaoConfig sessionItemEntityDaoConfig;
    private final DaoConfig sessionItemFieldEntityDaoConfig;

    /**
     * One DAO per entity type, fixed for the life of the session; each is built from the config
     * field of the same name.
     */
    private final ApprovalAttachmentEntityDao approvalAttachmentEntityDao;
    private final ApprovalTaskEntityDao approvalTaskEntityDao;
    private final AttachmentEntityDao attachmentEntityDao;
    private final FolderEntityDao folderEntityDao;
    private final FolderTaskMappingEntityDao folderTaskMappingEntityDao;
    private final FormEntityDao formEntityDao;
    private final GatewayVersionInfoEntityDao gatewayVersionInfoEntityDao;
    private final MRUSearchEntityDao mRUSearchEntityDao;
    private final NowMruEntityDao nowMruEntityDao;
    private final PriorityEntityDao priorityEntityDao;
    private final TaskCustomAttributeEntityDao taskCustomAttributeEntityDao;
    private final TaskEntityDao taskEntityDao;
    private final TemplateInfoEntityDao templateInfoEntityDao;
    private final WorkflowEntityDao workflowEntityDao;
    private final WorkflowStepOptionEntityDao workflowStepOptionEntityDao;
    private final ChildEntityDao childEntityDao;
    private final LocationEntityDao locationEntityDao;
    private final ParentEntityDao parentEntityDao;
    private final WorkTypeDao workTypeDao;
    private final SessionEntityDao sessionEntityDao;
    private final SessionItemEntityDao sessionItemEntityDao;
    private final SessionItemFieldEntityDao sessionItemFieldEntityDao;

    /**
     * daoConfigMap must hold an entry for each of the 22 DAO classes used below; a missing entry
     * makes get() return null and the following clone() throw NullPointerException, so no session
     * is built. type picks the identity scope: for example IdentityScopeType.Session caches loaded
     * entities by key, while None caches nothing.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Stores the database in the base session, which uses it for its own transaction helpers
        // such as runInTx.
        super(db);

        // Clones rather than using the map entry directly, so the shared template is left
        // unchanged and two sessions built from the same map never share one identity scope;
        // initIdentityScope then attaches a scope of the requested type to this copy only.
        approvalAttachmentEntityDaoConfig = daoConfigMap.get(ApprovalAttachmentEntityDao.class).clone();
        approvalAttachmentEntityDaoConfig.initIdentityScope(type);

        approvalTaskEntityDaoConfig = daoConfigMap.get(ApprovalTaskEntityDao.class).clone();
        approvalTaskEntityDaoConfig.initIdentityScope(type);

        attachmentEntityDaoConfig = daoConfigMap.get(AttachmentEntityDao.class).clone();
        attachmentEntityDaoConfig.initIdentityScope(type);

        folderEntityDaoConfig = daoConfigMap.get(FolderEntityDao.class).clone();
        folderEntityDaoConfig.initIdentityScope(type);

        folderTaskMappingEntityDaoConfig = daoConfigMap.get(FolderTaskMappingEntityDao.class).clone();
        folderTaskMappingEntityDaoConfig.initIdentityScope(type);

        formEntityDaoConfig = daoConfigMap.get(FormEntityDao.class).clone();
        formEntityDaoConfig.initIdentityScope(type);

        gatewayVersionInfoEntityDaoConfig = daoConfigMap.get(GatewayVersionInfoEntityDao.class).clone();
        gatewayVersionInfoEntityDaoConfig.initIdentityScope(type);

        mRUSearchEntityDaoConfig = daoConfigMap.get(MRUSearchEntityDao.class).clone();
        mRUSearchEntityDaoConfig.initIdentityScope(type);

        nowMruEntityDaoConfig = daoConfigMap.get(NowMruEntityDao.class).clone();
        nowMruEntityDaoConfig.initIdentityScope(type);

        // Each remaining config in this package repeats the same two steps, one entry per DAO
        // class, with the same null-entry failure if the map lacks it.
        priorityEntityDaoConfig = daoConfigMap.get(PriorityEntityDao.class).clone();
        priorityEntityDaoConfig.initIdentityScope(type);

        taskCustomAttributeEntityDaoConfig = daoConfigMap.get(TaskCustomAttributeEntityDao.class).clone();
        taskCustomAttributeEntityDaoConfig.initIdentityScope(type);

        taskEntityDaoConfig = daoConfigMap.get(TaskEntityDao.class).clone();
        taskEntityDaoConfig.initIdentityScope(type);

        templateInfoEntityDaoConfig = daoConfigMap.get(TemplateInfoEntityDao.class).clone();
        templateInfoEntityDaoConfig.initIdentityScope(type);

        workflowEntityDaoConfig = daoConfigMap.get(WorkflowEntityDao.class).clone();
        workflowEntityDaoConfig.initIdentityScope(type);

        workflowStepOptionEntityDaoConfig = daoConfigMap.get(WorkflowStepOptionEntityDao.class).clone();
        workflowStepOptionEntityDaoConfig.initIdentityScope(type);

        // The four profiling model configs, whose classes come from their own subpackage, get the
        // same clone-and-init treatment as the entities in this package.
        childEntityDaoConfig = daoConfigMap.get(ChildEntityDao.class).clone();
        childEntityDaoConfig.initIdentityScope(type);

        locationEntityDaoConfig = daoConfigMap.get(LocationEntityDao.class).clone();
        locationEntityDaoConfig.initIdentityScope(type);

        parentEntityDaoConfig = daoConfigMap.get(ParentEntityDao.class).clone();
        parentEntityDaoConfig.initIdentityScope(type);

        workTypeDaoConfig = daoConfigMap.get(WorkTypeDao.class).clone();
        workTypeDaoConfig.initIdentityScope(type);

        // The three session model configs follow the same pattern as the rest.
        sessionEntityDaoConfig = daoConfigMap.get(SessionEntityDao.class).clone();
        sessionEntityDaoConfig.initIdentityScope(type);

        sessionItemEntityDaoConfig = daoConfigMap.get(SessionItemEntityDao.class).clone();
        sessionItemEntityDaoConfig.initIdentityScope(type);

        sessionItemFieldEntityDaoConfig = daoConfigMap.get(SessionItemFieldEntityDao.class).clone();
        sessionItemFieldEntityDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because each DAO reads the
        // identity scope from its config once, when it is constructed; a scope set later would not
        // reach it. Passing this gives each DAO a back-reference that it hands to entities it
        // attaches, as FolderEntityDao.attachEntity does.
        approvalAttachmentEntityDao = new ApprovalAttachmentEntityDao(approvalAttachmentEntityDaoConfig, this);
        approvalTaskEntityDao = new ApprovalTaskEntityDao(approvalTaskEntityDaoConfig, this);
        attachmentEntityDao = new AttachmentEntityDao(attachmentEntityDaoConfig, this);
        folderEntityDao = new FolderEntityDao(folderEntityDaoConfig, this);
        folderTaskMappingEntityDao = new FolderTaskMappingEntityDao(folderTaskMappingEntityDaoConfig, this);
        formEntityDao = new FormEntityDao(formEntityDaoConfig, this);
        gatewayVersionInfoEntityDao = new GatewayVersionInfoEntityDao(gatewayVersionInfoEntityDaoConfig, this);
        mRUSearchEntityDao = new MRUSearchEntityDao(mRUSearchEntityDaoConfig, this);
        nowMruEntityDao = new NowMruEntityDao(nowMruEntityDaoConfig, this);
        priorityEntityDao = new PriorityEntityDao(priorityEntityDaoConfig, this);
        taskCustomAttributeEntityDao = new TaskCustomAttributeEntityDao(taskCustomAttributeEntityDaoConfig, this);
        taskEntityDao = new TaskEntityDao(taskEntityDaoConfig, this);
        templateInfoEntityDao = new TemplateInfoEntityDao(templateInfoEntityDaoConfig, this);
        workflowEntityDao = new WorkflowEntityDao(workflowEntityDaoConfig, this);
        workflowStepOptionEntityDao = new WorkflowStepOptionEntityDao(workflowStepOptionEntityDaoConfig, this);
        // The profiling and session DAOs get the same session reference, so entities from both
        // subpackages attach to this one session.
        childEntityDao = new ChildEntityDao(childEntityDaoConfig, this);
        locationEntityDao = new LocationEntityDao(locationEntityDaoConfig, this);
        parentEntityDao = new ParentEntityDao(parentEntityDaoConfig, this);
        workTypeDao = new WorkTypeDao(workTypeDaoConfig, this);
        sessionEntityDao = new SessionEntityDao(sessionEntityDaoConfig, this);
        sessionItemEntityDao = new SessionItemEntityDao(sessionItemEntityDaoConfig, this);
        sessionItemFieldEntityDao = new SessionItemFieldEntityDao(sessionItemFieldEntityDaoConfig, this);

        // Maps each entity class to its DAO so that session-level calls given only an entity or a
        // class find the right table; greenDAO throws a DaoException for a class that was never
        // registered here.
        registerDao(ApprovalAttachmentEntity.class, approvalAttachmentEntityDao);
        registerDao(ApprovalTaskEntity.class, approvalTaskEntityDao);
        registerDao(AttachmentEntity.class, attachmentEntityDao);
        registerDao(FolderEntity.class, folderEntityDao);
        registerDao(FolderTaskMappingEntity.class, folderTaskMappingEntityDao);
        registerDao(FormEntity.class, formEntityDao);
        registerDao(GatewayVersionInfoEntity.class, gatewayVersionInfoEntityDao);
        registerDao(MRUSearchEntity.class, mRUSearchEntityDao);
        registerDao(NowMruEntity.class, nowMruEntityDao);
        registerDao(PriorityEntity.class, priorityEntityDao);
        registerDao(TaskCustomAttributeEntity.class, taskCustomAttributeEntityDao);
        registerDao(TaskEntity.class, taskEntityDao);
        registerDao(TemplateInfoEntity.class, templateInfoEntityDao);
        registerDao(WorkflowEntity.class, workflowEntityDao);
        registerDao(WorkflowStepOptionEntity.class, workflowStepOptionEntityDao);
        // WorkType is registered under its own class even though it lacks the Entity suffix; the
        // key is the class the DAO handles, not a naming pattern.
        registerDao(ChildEntity.class, childEntityDao);
        registerDao(LocationEntity.class, locationEntityDao);
        registerDao(ParentEntity.class, parentEntityDao);
        registerDao(WorkType.class, workTypeDao);
        registerDao(SessionEntity.class, sessionEntityDao);
        registerDao(SessionItemEntity.class, sessionItemEntityDao);
        registerDao(SessionItemFieldEntity.class, sessionItemFieldEntityDao);
    }
    
    /**
     * Empties the cache of each identity scope, dropping every entity instance this session held
     * there; database rows are untouched. If the session was built with no identity scope, each
     * config has no scope and the call does nothing. After clearing, loading the same key returns
     * a new object, so earlier references no longer match later loads.
     */
    public void clear() {
        approvalAttachmentEntityDaoConfig.clearIdentityScope();
        approvalTaskEntityDaoConfig.clearIdentityScope();
        attachmentEntityDaoConfig.clearIdentityScope();
        folderEntityDaoConfig.clearIdentityScope();
        folderTaskMappingEntityDaoConfig.clearIdentityScope();
        formEntityDaoConfig.clearIdentityScope();
        gatewayVersionInfoEntityDaoConfig.clearIdentityScope();
        mRUSearchEntityDaoConfig.clearIdentityScope();
        nowMruEntityDaoConfig.clearIdentityScope();
        priorityEntityDaoConfig.clearIdentityScope();
        taskCustomAttributeEntityDaoConfig.clearIdentityScope();
        taskEntityDaoConfig.clearIdentityScope();
        templateInfoEntityDaoConfig.clearIdentityScope();
        workflowEntityDaoConfig.clearIdentityScope();
        workflowStepOptionEntityDaoConfig.clearIdentityScope();
        childEntityDaoConfig.clearIdentityScope();
        locationEntityDaoConfig.clearIdentityScope();
        parentEntityDaoConfig.clearIdentityScope();
        workTypeDaoConfig.clearIdentityScope();
        sessionEntityDaoConfig.clearIdentityScope();
        sessionItemEntityDaoConfig.clearIdentityScope();
        sessionItemFieldEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor; the same object comes back on every call, carrying
     * the identity scope chosen at construction.
     */
    public ApprovalAttachmentEntityDao getApprovalAttachmentEntityDao() {
        return approvalAttachmentEntityDao;
    }

    public ApprovalTaskEntityDao getApprovalTaskEntityDao() {
        return approvalTaskEntityDao;
    }

    public AttachmentEntityDao getAttachmentEntityDao() {
        return attachmentEntityDao;
    }

    public FolderEntityDao getFolderEntityDao() {
        return folderEntityDao;
    }

    public FolderTaskMappingEntityDao getFolderTaskMappingEntityDao() {
        return folderTaskMappingEntityDao;
    }

    public FormEntityDao getFormEntityDao() {
        return formEntityDao;
    }

    public GatewayVersionInfoEntityDao getGatewayVersionInfoEntityDao() {
        return gatewayVersionInfoEntityDao;
    }

    public MRUSearchEntityDao getMRUSearchEntityDao() {
        return mRUSearchEntityDao;
    }

    public NowMruEntityDao getNowMruEntityDao() {
        return nowMruEntityDao;
    }

    public PriorityEntityDao getPriorityEntityDao() {
        return priorityEntityDao;
    }

    public TaskCustomAttributeEntityDao getTaskCustomAttributeEntityDao() {
        return taskCustomAttributeEntityDao;
    }

    public TaskEntityDao getTaskEntityDao() {
        return taskEntityDao;
    }

    public TemplateInfoEntityDao getTemplateInfoEntityDao() {
        return templateInfoEntityDao;
    }

    public WorkflowEntityDao getWorkflowEntityDao() {
        return workflowEntityDao;
    }

    public WorkflowStepOptionEntityDao getWorkflowStepOptionEntityDao() {
        return workflowStepOptionEntityDao;
    }

    public ChildEntityDao getChildEntityDao() {
        return childEntityDao;
    }

    public LocationEntityDao getLocationEntityDao() {
        return locationEntityDao;
    }

    public ParentEntityDao getParentEntityDao() {
        return parentEntityDao;
    }

    /**
     * Like the other getters, a plain field read with no lazy creation, so calling it never
     * touches the database.
     */
    public WorkTypeDao getWorkTypeDao() {
        return workTypeDao;
    }

    public SessionEntityDao getSessionEntityDao() {
        return sessionEntityDao;
    }

    public SessionItemEntityDao getSessionItemEntityDao() {
        return sessionItemEntityDao;
    }

    /**
     * Adding an entity type means adding its config field, clone-and-init step, DAO creation,
     * registerDao call, clearIdentityScope line and getter like this one; skipping a step leaves
     * that type without caching, registration or clearing.
     */
    public SessionItemFieldEntityDao getSessionItemFieldEntityDao() {
        return sessionItemFieldEntityDao;
    }

}
