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

import v8.d;

import w8.a_2;

/**
 * Session that owns one DAO and one config per entity type, 22 of each. Each is built from a
 * shared config map and tied to this session, so the entities it loads can reach the other DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configs, one for each DAO field below, in the same order. clear() must walk this
     * whole list.
     */
    private final a_2 approvalAttachmentEntityDaoConfig;
    private final a_2 approvalTaskEntityDaoConfig;
    private final a_2 attachmentEntityDaoConfig;
    private final a_2 folderEntityDaoConfig;
    private final a_2 folderTaskMappingEntityDaoConfig;
    private final a_2 formEntityDaoConfig;
    private final a_2 gatewayVersionInfoEntityDaoConfig;
    private final a_2 mRUSearchEntityDaoConfig;
    private final a_2 nowMruEntityDaoConfig;
    private final a_2 priorityEntityDaoConfig;
    private final a_2 taskCustomAttributeEntityDaoConfig;
    private final a_2 taskEntityDaoConfig;
    private final a_2 templateInfoEntityDaoConfig;
    private final a_2 workflowEntityDaoConfig;
    private final a_2 workflowStepOptionEntityDaoConfig;
    private final a_2 childEntityDaoConfig;
    private final a_2 locationEntityDaoConfig;
    private final a_2 parentEntityDaoConfig;
    private final a_2 workTypeDaoConfig;
    private final a_2 sessionEntityDaoConfig;
    private final a_2 sessionItemEntityDaoConfig;
    private final a_2 sessionItemFieldEntityDaoConfig;

    /**
     * One DAO per entity type. Each is built once in the constructor, and the getters below hand
     * back that same instance.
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
     * daoConfigMap must hold an entry for every one of the 22 DAO classes used below. If one is
     * missing, get returns null and the clone call throws NullPointerException before any DAO is
     * built.
     */
    public DaoSession(Database db, d type, Map<Class<? extends AbstractDao<?, ?>>, a_2>
            daoConfigMap) {
        super(db);

        // e(type) is applied to the value clone() returns, not to the entry held in daoConfigMap.
        // The same map can therefore seed several sessions, each with its own type.
        approvalAttachmentEntityDaoConfig = daoConfigMap.get(ApprovalAttachmentEntityDao.class).clone();
        approvalAttachmentEntityDaoConfig.e(type);

        approvalTaskEntityDaoConfig = daoConfigMap.get(ApprovalTaskEntityDao.class).clone();
        approvalTaskEntityDaoConfig.e(type);

        attachmentEntityDaoConfig = daoConfigMap.get(AttachmentEntityDao.class).clone();
        attachmentEntityDaoConfig.e(type);

        folderEntityDaoConfig = daoConfigMap.get(FolderEntityDao.class).clone();
        folderEntityDaoConfig.e(type);

        folderTaskMappingEntityDaoConfig = daoConfigMap.get(FolderTaskMappingEntityDao.class).clone();
        folderTaskMappingEntityDaoConfig.e(type);

        formEntityDaoConfig = daoConfigMap.get(FormEntityDao.class).clone();
        formEntityDaoConfig.e(type);

        gatewayVersionInfoEntityDaoConfig = daoConfigMap.get(GatewayVersionInfoEntityDao.class).clone();
        gatewayVersionInfoEntityDaoConfig.e(type);

        mRUSearchEntityDaoConfig = daoConfigMap.get(MRUSearchEntityDao.class).clone();
        mRUSearchEntityDaoConfig.e(type);

        nowMruEntityDaoConfig = daoConfigMap.get(NowMruEntityDao.class).clone();
        nowMruEntityDaoConfig.e(type);

        priorityEntityDaoConfig = daoConfigMap.get(PriorityEntityDao.class).clone();
        priorityEntityDaoConfig.e(type);

        taskCustomAttributeEntityDaoConfig = daoConfigMap.get(TaskCustomAttributeEntityDao.class).clone();
        taskCustomAttributeEntityDaoConfig.e(type);

        taskEntityDaoConfig = daoConfigMap.get(TaskEntityDao.class).clone();
        taskEntityDaoConfig.e(type);

        templateInfoEntityDaoConfig = daoConfigMap.get(TemplateInfoEntityDao.class).clone();
        templateInfoEntityDaoConfig.e(type);

        workflowEntityDaoConfig = daoConfigMap.get(WorkflowEntityDao.class).clone();
        workflowEntityDaoConfig.e(type);

        workflowStepOptionEntityDaoConfig = daoConfigMap.get(WorkflowStepOptionEntityDao.class).clone();
        workflowStepOptionEntityDaoConfig.e(type);

        // The entry is looked up by DAO class, not entity class. A DAO added here needs its own
        // map entry under that DAO class key.
        childEntityDaoConfig = daoConfigMap.get(ChildEntityDao.class).clone();
        childEntityDaoConfig.e(type);

        locationEntityDaoConfig = daoConfigMap.get(LocationEntityDao.class).clone();
        locationEntityDaoConfig.e(type);

        parentEntityDaoConfig = daoConfigMap.get(ParentEntityDao.class).clone();
        parentEntityDaoConfig.e(type);

        workTypeDaoConfig = daoConfigMap.get(WorkTypeDao.class).clone();
        workTypeDaoConfig.e(type);

        sessionEntityDaoConfig = daoConfigMap.get(SessionEntityDao.class).clone();
        sessionEntityDaoConfig.e(type);

        sessionItemEntityDaoConfig = daoConfigMap.get(SessionItemEntityDao.class).clone();
        sessionItemEntityDaoConfig.e(type);

        sessionItemFieldEntityDaoConfig = daoConfigMap.get(SessionItemFieldEntityDao.class).clone();
        sessionItemFieldEntityDaoConfig.e(type);

        // DAOs are created only after every config is cloned and given type, because each
        // constructor takes its finished config. Moving this block above the config block would
        // hand DAOs unset configs.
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
        // Each DAO is given this session while the constructor is still running, so it must not
        // rely on fields assigned later in this constructor.
        childEntityDao = new ChildEntityDao(childEntityDaoConfig, this);
        locationEntityDao = new LocationEntityDao(locationEntityDaoConfig, this);
        parentEntityDao = new ParentEntityDao(parentEntityDaoConfig, this);
        workTypeDao = new WorkTypeDao(workTypeDaoConfig, this);
        sessionEntityDao = new SessionEntityDao(sessionEntityDaoConfig, this);
        sessionItemEntityDao = new SessionItemEntityDao(sessionItemEntityDaoConfig, this);
        sessionItemFieldEntityDao = new SessionItemFieldEntityDao(sessionItemFieldEntityDaoConfig, this);

        // Registration maps each entity class to its DAO inside AbstractDaoSession. The session's
        // generic entity methods find the DAO through this map, so an entity class left
        // unregistered cannot go through them.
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
        // Entity classes from the profilingmodels and sessionmodels packages are registered the
        // same way as those in this package. The import is what distinguishes them, not any extra
        // step.
        registerDao(ChildEntity.class, childEntityDao);
        registerDao(LocationEntity.class, locationEntityDao);
        registerDao(ParentEntity.class, parentEntityDao);
        registerDao(WorkType.class, workTypeDao);
        registerDao(SessionEntity.class, sessionEntityDao);
        registerDao(SessionItemEntity.class, sessionItemEntityDao);
        registerDao(SessionItemFieldEntity.class, sessionItemFieldEntityDao);
    }
    
    /**
     * Calls a() on each of the 22 configs owned by this session. A config added to the constructor
     * must be added here as well, or clear() will pass over it.
     */
    public void clear() {
        approvalAttachmentEntityDaoConfig.a();
        approvalTaskEntityDaoConfig.a();
        attachmentEntityDaoConfig.a();
        folderEntityDaoConfig.a();
        folderTaskMappingEntityDaoConfig.a();
        formEntityDaoConfig.a();
        gatewayVersionInfoEntityDaoConfig.a();
        mRUSearchEntityDaoConfig.a();
        nowMruEntityDaoConfig.a();
        priorityEntityDaoConfig.a();
        taskCustomAttributeEntityDaoConfig.a();
        taskEntityDaoConfig.a();
        templateInfoEntityDaoConfig.a();
        workflowEntityDaoConfig.a();
        workflowStepOptionEntityDaoConfig.a();
        childEntityDaoConfig.a();
        locationEntityDaoConfig.a();
        parentEntityDaoConfig.a();
        workTypeDaoConfig.a();
        sessionEntityDaoConfig.a();
        sessionItemEntityDaoConfig.a();
        sessionItemFieldEntityDaoConfig.a();
    }

    /**
     * Each getter returns the instance built in the constructor. None of them creates a DAO, so
     * repeated calls share one object.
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

    public WorkTypeDao getWorkTypeDao() {
        return workTypeDao;
    }

    public SessionEntityDao getSessionEntityDao() {
        return sessionEntityDao;
    }

    public SessionItemEntityDao getSessionItemEntityDao() {
        return sessionItemEntityDao;
    }

    public SessionItemFieldEntityDao getSessionItemFieldEntityDao() {
        return sessionItemFieldEntityDao;
    }

}
