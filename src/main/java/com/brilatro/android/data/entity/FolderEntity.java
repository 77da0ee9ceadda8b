package com.brilatro.android.data.entity;

import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.DaoException;

/**
 * A folder row of FOLDER_ENTITY, keyed by guid. Its tasks are reached through FOLDER_TASK_MAPPING_ENTITY
 * (the to-many relation "TasksInFolder").
 */
public class FolderEntity {

    /**
     * The four folders every user has, whatever the server lists: drafts and the outbox hold local
     * tasks, work in progress and completed hold tasks the server has taken.
     */
    public static class DefaultGuid {
        public static final UUID DRAFTS = UUID.fromString("3d4506a6-77ab-4116-b4b5-184f42e0a13f");
        public static final UUID OUTBOX = UUID.fromString("649d86ec-6ffc-434b-ba7c-391ac41d1ff1");
        public static final UUID WORK_IN_PROGRESS = UUID.fromString("5cff9735-bcc6-435f-a5f2-6fa35e62f1d8");
        public static final UUID COMPLETED = UUID.fromString("d8cbe6f0-980f-4062-bde6-9f2fb6a41fa2");
    }

    private String guid;
    private String company;
    private int count;
    private String name;
    private boolean isDefault;

    private List<TaskEntity> tasksInFolder;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public FolderEntity() {
    }

    public FolderEntity(String guid, String company, int count, String name, boolean isDefault) {
        this.guid = guid;
        this.company = company;
        this.count = count;
        this.name = name;
        this.isDefault = isDefault;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getDefault() {
        return isDefault;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * To-many relationship, resolved on first access (and after calling resetTasksInFolder()), newest
     * task first. The folder must have been loaded or saved through its DAO.
     */
    public List<TaskEntity> getTasksInFolder() {
        if (tasksInFolder == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TaskEntityDao targetDao = daoSession.getTaskEntityDao();
            List<TaskEntity> tasksInFolderNew = targetDao._queryFolderEntity_TasksInFolder(guid);
            synchronized (this) {
                if (tasksInFolder == null) {
                    tasksInFolder = tasksInFolderNew;
                }
            }
        }
        return tasksInFolder;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTasksInFolder() {
        tasksInFolder = null;
    }
}
