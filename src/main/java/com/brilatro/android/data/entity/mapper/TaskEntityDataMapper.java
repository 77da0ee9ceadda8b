/*
 * Converts between stored TaskEntity records and the app's Task model in both directions, field by
 * field, keeping no state between calls. transform parses GUID strings into UUIDs, fills in a
 * workflow and priority when the entity lacks them, and derives the task version from the state
 * string through getDiscardFlag. reverseTransform writes a Task into a new entity, flattening
 * workflow and priority into GUID and name fields. Custom attributes travel as a list of key/value
 * entities on the entity side and as a string map on the Task side.
 */
package com.brilatro.android.data.entity.mapper;

import android.text.TextUtils;

import com.brilatro.android.data.entity.PriorityEntity;
import com.brilatro.android.data.entity.TaskCustomAttributeEntity;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.data.entity.WorkflowEntity;
import com.brilatro.android.domain.models.DomainPriority;
import com.brilatro.android.domain.models.DomainWorkflow;
import com.brilatro.android.domain.models.form.TaskType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.model2.FormSection;

import app.model2.Task;

import logging.Logger;

public class TaskEntityDataMapper {

    public TaskEntityDataMapper() {
    }

    /**
     * Returns null for a null entity. Only the doc type GUID is guarded: a non-empty but malformed
     * object, author or state GUID makes UUID.fromString throw IllegalArgumentException out of
     * this method, while an empty one becomes a null UUID.
     */
    public Task transform(TaskEntity taskEntity) {
        Task task = null;
        if (taskEntity != null) {
            task = new Task();
            String objectGuidString = taskEntity.getObjectGuid();
            task.setTaskId(TextUtils.isEmpty(objectGuidString) ? null : UUID.fromString(objectGuidString));
            task.setComment(taskEntity.getAction());
            String authorGUID = taskEntity.getAuthorGuid();
            task.setOwnerId(TextUtils.isEmpty(authorGUID) ? null : UUID.fromString(authorGUID));
            task.setDisplayName(taskEntity.getAuthor());
            task.setCreatedAt(taskEntity.getCompletionDate());
            task.setUpdatedAt(taskEntity.getCreationDate());
            task.setUrgent(taskEntity.isHasAttachments());
            task.setSequence(taskEntity.getLength());
            task.setNote(taskEntity.getLockedByName());

            task.setDeadline(taskEntity.getRequiredBy());
            // The state string is used twice: it is parsed here as the parent id and is passed to
            // getDiscardFlag further down. A non-empty state that is not a UUID therefore throws
            // before the version is set.
            String parentId = taskEntity.getState();
            task.setParentId(TextUtils.isEmpty(parentId) ? null : UUID.fromString(parentId));
            WorkflowEntity workflowEntity = taskEntity.getWorkflow();

            // The workflow is chosen in order: the nested entity if present; else the flat GUID
            // and name pair, both non-null and the GUID parseable, with sort order 0; else a
            // placeholder with FormSection.DEFAULT_UUID and an empty name. So the Task always ends
            // up with a non-null workflow.
            if (workflowEntity != null) {
                task.setWorkflow(WorkflowDataMapper.transform(workflowEntity));
            } else if (taskEntity.getWorkflowGuid() != null && taskEntity.getWorkflowName() != null) {
                task.setWorkflow(new DomainWorkflow(UUID.fromString(taskEntity.getWorkflowGuid()), taskEntity.getWorkflowName(), 0));
            } else {
                task.setWorkflow(new DomainWorkflow(FormSection.DEFAULT_UUID, "", 0));
            }

            // The priority follows the same fallback: the nested entity, else the NORMAL GUID
            // carrying the stored label, else the NORMAL GUID labelled "Normal".
            PriorityEntity priorityEntity = taskEntity.getPriority();
            if (priorityEntity != null) {
                task.setPriority(PriorityDataMapper.transform(priorityEntity));
            } else if (!TextUtils.isEmpty(taskEntity.getPriorityLabel())) {
                task.setPriority(new DomainPriority(PriorityEntity.PriorityGuid.NORMAL.toString(), taskEntity.getPriorityLabel()));
            } else {
                task.setPriority(new DomainPriority(PriorityEntity.PriorityGuid.NORMAL.toString(), "Normal"));
            }

            task.setTitle(taskEntity.getLocation());
            task.setState(taskEntity.getClient());
            task.setRemark(taskEntity.getMatter());
            task.setMemo(taskEntity.getNotes());
            task.setColor(taskEntity.getDateField());
            task.setTag(taskEntity.getAudioEngineType());
            task.setReference(taskEntity.getTitle());
            String docTypeGuid = taskEntity.getDocTypeGuid();
            // An invalid doc type GUID is logged and leaves the doc type unset
            UUID docTypeUuid = null;
            try {
                if (!TextUtils.isEmpty(docTypeGuid)) {
                    docTypeUuid = UUID.fromString(docTypeGuid);
                }
            } catch (IllegalArgumentException iae) {
                Logger.warn("UUID for DocType was invalid: " + docTypeGuid);
            }
            task.setTenantId(docTypeUuid);
            task.setSource(taskEntity.getAudioFileName());
            task.setCompleted(taskEntity.isLocal());
            // The version is derived from the state string rather than read from the entity. For
            // example, a state equal to StateGuid.QUEUED's string gives 0, and a null or unknown
            // state gives -1.
            task.setVersion(getDiscardFlag(taskEntity.getState()));
            task.setFlagged(taskEntity.isManualEditOfTitle());
            task.setDescription(taskEntity.getSessionId());
            task.setLocation(taskEntity.getItemId());
            task.setType(TaskType.getTaskType(taskEntity.getTaskType()));
            task.setStatus(taskEntity.getWorkTypeId());

            task.setContact(taskEntity.getFormInstanceId());
            task.setPublished(taskEntity.getIwrEnabled());

            task.setScheduledAt(taskEntity.getSent());
            task.setStartDate(taskEntity.getPriorityEscalate());

            // When the entity has no attribute list, properties stay unset rather than becoming an
            // empty map.
            if (taskEntity.getTaskCustomAttributeEntities() != null) {
                task.setProperties(buildAttributeMap(taskEntity.getTaskCustomAttributeEntities()));
            }
            task.setExternalId(taskEntity.getCreatedByUserGuid());
            task.setExternalUrl(taskEntity.getCreatedByUserName());
            task.setCategory(taskEntity.getSubmittedByUserGuid());
            task.setSubcategory(taskEntity.getSubmittedByUserName());
            task.setSummary(taskEntity.getTaskIdentifier());
        }

        return task;
    }


    /**
     * Builds one attribute entity per map entry, each tagged with taskId, in the map's iteration
     * order.
     */
    private List<TaskCustomAttributeEntity> buildAttributeList(final Map<String, String> entities, String taskId) {
        List<TaskCustomAttributeEntity> customAttributeList = new ArrayList<>();
        for (Map.Entry<String,String> entry : entities.entrySet()) {
            customAttributeList.add(new TaskCustomAttributeEntity(taskId,entry.getKey(),entry.getValue()));
        }
        return customAttributeList;
    }

    /**
     * If two entities share a key, the later one in the list overwrites the earlier one, and list
     * order is not kept.
     */
    private Map<String,String> buildAttributeMap(final List<TaskCustomAttributeEntity> customAttributeEntities) {
        Map<String,String> customAttributes = new HashMap<>();
        for(TaskCustomAttributeEntity customAttributeEntity:customAttributeEntities){
            customAttributes.put(customAttributeEntity.getKey(), customAttributeEntity.getValue());
        }
        return customAttributes;
    }

    /**
     * Entities that map to null are dropped, which happens only for null elements, so the result
     * can be shorter than the input. The collection itself must be non-null, since its size is
     * read first.
     */
    public List<Task> transform(Collection<TaskEntity> taskEntities) {
        List<Task> taskList = new ArrayList<>(taskEntities.size());
        Task task;
        for (TaskEntity taskEntity : taskEntities) {
            task = transform(taskEntity);
            if (task != null) {
                taskList.add(task);
            }
        }
        return taskList;
    }

    /**
     * Returns null for a null Task. Otherwise the task's priority, workflow, workflow GUID and
     * type are dereferenced, so they must be non-null, and a non-null properties map also needs a
     * non-null task id. Only the priority GUID is written, not its label.
     */
    public TaskEntity reverseTransform(Task task) {
        if (task == null) {
            return null;
        }

        TaskEntity entity = new TaskEntity();
        entity.setObjectGuid(task.getTaskId() == null ? null : task.getTaskId().toString());
        entity.setAction(task.getComment());
        entity.setAuthor(task.getDisplayName());
        entity.setCompletionDate(task.getCreatedAt());
        entity.setCreationDate(task.getUpdatedAt());
        entity.setHasAttachments(task.isUrgent());
        entity.setLength(task.getSequence());
        entity.setLockedByName(task.getNote());
        entity.setPriorityGuid(task.getPriority().getGuid());
        entity.setWorkflowGuid(task.getWorkflow().getGuid().toString());
        entity.setWorkflowName(task.getWorkflow().getName());
        entity.setRequiredBy(task.getDeadline());
        entity.setState(task.getParentId() == null ? null : task.getParentId().toString());
        entity.setClient(task.getState());
        entity.setMatter(task.getRemark());
        entity.setNotes(task.getMemo());
        entity.setDateField(task.getColor());
        entity.setAudioEngineType(task.getTag());
        entity.setTitle(task.getReference());
        entity.setAuthorGuid(task.getOwnerId() == null ? null : task.getOwnerId().toString());
        entity.setDocTypeGuid(task.getTenantId() == null ? null : task.getTenantId().toString());
        entity.setAudioFileName(task.getSource());
        entity.setLocal(task.isCompleted());
        entity.setDiscardFlag(task.getVersion());
        entity.setLocation(task.getTitle());
        entity.setManualEditOfTitle(task.isFlagged());
        entity.setSessionId(task.getDescription());
        entity.setItemId(task.getLocation());
        entity.setTaskType(task.getType().getValue());
        entity.setWorkTypeId(task.getStatus());

        entity.setFormInstanceId(task.getContact());
        // A null published value is stored as false.
        entity.setIwrEnabled(task.getPublished() != null ? task.getPublished() : false);

        entity.setSent(task.getScheduledAt());
        entity.setPriorityEscalate(task.getStartDate());

        if (task.getProperties() != null) {
            entity.setTaskCustomAttributeEntities(buildAttributeList(task.getProperties(), task.getTaskId().toString()));
        }
        entity.setCreatedByUserGuid(task.getExternalId());
        entity.setCreatedByUserName(task.getExternalUrl());

        entity.setSubmittedByUserGuid(task.getCategory());
        entity.setSubmittedByUserName(task.getSubcategory());

        entity.setTaskIdentifier(task.getSummary());

        return entity;
    }

    /**
     * Maps state GUID strings to version codes by exact, case-sensitive match. UNSENT and DRAFT
     * give 2; SENT, PENDING, IN_PROGRESS and COMPLETE give 1; SEND, QUEUED, FAILED and
     * NETWORK_FAILED give 0; null or any other string gives -1.
     */
    private int getDiscardFlag(String state) {
        if(state == null) {
            return -1;
        }
        if(state.equals(TaskEntity.StateGuid.UNSENT.toString())) {
            return 2;
        }
        else if(state.equals(TaskEntity.StateGuid.DRAFT.toString())) {
            return 2;
        }
        else if(state.equals(TaskEntity.StateGuid.SENT.toString())) {
            return 1;
        }
        else if(state.equals(TaskEntity.StateGuid.PENDING.toString())) {
            return 1;
        }
        else if(state.equals(TaskEntity.StateGuid.IN_PROGRESS.toString())) {
            return 1;
        }
        else if(state.equals(TaskEntity.StateGuid.COMPLETE.toString())) {
            return 1;
        }
        else if(state.equals(TaskEntity.StateGuid.SEND.toString())) {
            return 0;
        }
        else if(state.equals(TaskEntity.StateGuid.QUEUED.toString())) {
            return 0;
        }
        else if(state.equals(TaskEntity.StateGuid.FAILED.toString())) {
            return 0;
        }
        else if(state.equals(TaskEntity.StateGuid.NETWORK_FAILED.toString())) {
            return 0;
        }
        return -1;
    }

}
