/*
 * Static conversions among three workflow shapes: DomainWorkflow with a UUID GUID, and
 * WorkflowEntity and WorkflowResult with string GUIDs, each carrying a name and sort order.
 * Single-item methods return null for null input; list methods return null for a null list and
 * keep null elements as null entries. A null UUID becomes an empty string on the way out, and an
 * empty string becomes a null UUID on the way in, so a missing GUID survives a round trip.
 */
package com.brilatro.android.data.entity.mapper;

import android.text.TextUtils;

import com.brilatro.android.data.entity.WorkflowEntity;
import com.brilatro.android.data.entity.WorkflowResult;
import com.brilatro.android.domain.models.DomainWorkflow;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WorkflowDataMapper {

    /**
     * A non-empty GUID that is not a valid UUID makes UUID.fromString throw
     * IllegalArgumentException.
     */
    public static DomainWorkflow transform(WorkflowEntity workflowEntity) {
        DomainWorkflow workflow = null;
        if (workflowEntity != null) {
            String objectGuidString = workflowEntity.getObjectGuid();
            workflow = new DomainWorkflow(TextUtils.isEmpty(objectGuidString) ? null : UUID.fromString(objectGuidString),
                    workflowEntity.getName(),
                    workflowEntity.getSortOrder());
        }
        return workflow;
    }

    public static List<WorkflowEntity> transformToWorkflowEntity(List<DomainWorkflow> workflowList){
        List<WorkflowEntity> workflowEntityList =null;
        if(workflowList != null){
            workflowEntityList = new ArrayList<>();
            for(DomainWorkflow workflowInfo:workflowList){
                workflowEntityList.add(transform(workflowInfo));
            }
        }
        return workflowEntityList;
    }

    public static List<WorkflowResult> transformToWorkflowResult(List<DomainWorkflow> workflowList){
        List<WorkflowResult> workflowResultList =null;
        if(workflowList != null){
            workflowResultList = new ArrayList<>();
            for(DomainWorkflow workflowInfo:workflowList){
                workflowResultList.add(transformToWorkflowResult(workflowInfo));
            }
        }
        return workflowResultList;
    }

    public static WorkflowResult transformToWorkflowResult(DomainWorkflow workflowInfo){
        WorkflowResult workflowResult = null;
        if(workflowInfo!=null){
            // For example, a DomainWorkflow with a null GUID, name "Review" and sort order 3
            // becomes a result with GUID "", name "Review" and sort order 3.
            workflowResult = new WorkflowResult(workflowInfo.getGuid()!=null?workflowInfo.getGuid().toString():"",
                    workflowInfo.getName(),
                    workflowInfo.getSortOrder());
        }
        return workflowResult;
    }


    /**
     * The GUID string is copied as it is, with no parsing and no handling of empty strings.
     */
    public static WorkflowEntity transform(WorkflowResult workflowResult) {
        WorkflowEntity workflow = null;
        if (workflowResult != null) {
            workflow = new WorkflowEntity(workflowResult.getGuid(),
                    workflowResult.getName(),
                    workflowResult.getSortOrder());
        }
        return workflow;
    }

    public static List<WorkflowEntity> transform(List<WorkflowResult> workflowList, String priorityGuid){
        List<WorkflowEntity> workflowEntityList =null;
        if(workflowList != null){
            workflowEntityList = new ArrayList<>();
            for(WorkflowResult workflowInfo:workflowList){
                workflowEntityList.add(transform(workflowInfo));
            }
        }
        return workflowEntityList;
    }

    public static List<DomainWorkflow> transform(List<WorkflowEntity> workflowList){
        List<DomainWorkflow> workflowInfoList =null;
        if(workflowList != null){
            workflowInfoList = new ArrayList<>();
            for(WorkflowEntity workflowInfo:workflowList){
                workflowInfoList.add(transform(workflowInfo));
            }
        }
        return workflowInfoList;
    }

    public static WorkflowEntity transform(DomainWorkflow workflowInfo){
        WorkflowEntity workflowEntity = null;
        if(workflowInfo!=null){
            workflowEntity = new WorkflowEntity(workflowInfo.getGuid()!=null?workflowInfo.getGuid().toString():"",
                    workflowInfo.getName(),
                    workflowInfo.getSortOrder());
        }
        return workflowEntity;
    }

}
