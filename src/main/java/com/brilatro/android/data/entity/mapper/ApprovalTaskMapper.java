package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.data.entity.ApprovalAttachmentEntity;
import com.brilatro.android.data.entity.ApprovalTaskEntity;
import com.brilatro.android.data.entity.WorkflowStepOptionEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import approval.ApprovalAttachment;
import approval.ApprovalTaskKey;
import approval.WorkflowStepOption;

/**
 * Maps the entities built by ApprovalTaskEntityMapper back into ApprovalTaskKey domain models,
 * with the same fields in the other direction.
 */
public class ApprovalTaskMapper{

	/**
	 * Transform a {@link ApprovalTaskEntity} to an ApprovalRequest domain models
	 *
	 * @param approvalRequestEntity Object to be transformed.
	 * @return {@link ApprovalTaskKey} for the given {@link ApprovalTaskEntity}.
	 */
	public static ApprovalTaskKey transform(ApprovalTaskEntity approvalRequestEntity) {
		// Wraps the entity in a one-element list so the list overload does the copying; get(0)
		// always finds an element because the loop adds one model per entity.
		List<ApprovalTaskEntity> approvalRequestEntityList = new ArrayList<>(1);
		approvalRequestEntityList.add(approvalRequestEntity);
		List<ApprovalTaskKey> approvalRequestDomainModelList = transform(approvalRequestEntityList);
		return approvalRequestDomainModelList.get(0);
	}

	/**
	 * Transform a List of {@link ApprovalTaskEntity} to an List of ApprovalRequest domain models
	 *
	 * @param approvalRequestEntityList Object to be transformed.
	 * @return List of {@link ApprovalTaskKey}.
	 */
	public static List<ApprovalTaskKey> transform(List<ApprovalTaskEntity> approvalRequestEntityList) {
		// Gives one domain model per entity, in input order. An empty list gives an empty list,
		// and a null list throws NullPointerException.
		List<ApprovalTaskKey> approvalRequestDomainModelList = new ArrayList<>();

		ApprovalTaskKey approvalRequestDomainModel;

		for (ApprovalTaskEntity approvalRequestEntity : approvalRequestEntityList) {
			//get task id from Approval request entity
			String taskId = approvalRequestEntity.getApprovalTaskId();

			//get title of the approval task
			String title = approvalRequestEntity.getTitle();

			//get notes of the approval task
			String notes = approvalRequestEntity.getNotes();

			//get sent date of the approval task
			String sentDate = approvalRequestEntity.getSentDate();

			//get approval workFlow guid
			String workflowGuid = approvalRequestEntity.getWorkflowGuid();

			//get approval workFlow step guid
			String workflowStepGuid = approvalRequestEntity.getWorkflowStepGuid();

			//get authorGuid
			String authorGuid = approvalRequestEntity.getAuthorGuid();

			//get List of approval task attachments
			List<ApprovalAttachment> approvalAttachmentList =
					transformApprovalAttachmentEntities(approvalRequestEntity.getApprovalAttachmentEntityList());

			// The entity's attachment list and step option list are iterated directly, so both
			// must be non-null.
			List<WorkflowStepOption> workflowStepOptionList =
					transformWorkflowStepOptionEntities(approvalRequestEntity.getWorkflowStepOptions());

			// A new model is created on every pass, so the models in the result never share state.
			approvalRequestDomainModel = new ApprovalTaskKey();
			approvalRequestDomainModel.setApprovalTaskId(taskId);
			approvalRequestDomainModel.setTitle(title);
			approvalRequestDomainModel.setNotes(notes);
			approvalRequestDomainModel.setSentDate(sentDate);
			approvalRequestDomainModel.setWorkflowGuid(workflowGuid);
			approvalRequestDomainModel.setWorkflowStepGuid(workflowStepGuid);
			approvalRequestDomainModel.setApprovalAttachments(approvalAttachmentList);
			approvalRequestDomainModel.setWorkflowStepOptions(workflowStepOptionList);
			approvalRequestDomainModel.setAuthorGuid(authorGuid);
			// The chosen action state id is read straight from the entity; it still has to be set
			// here or the model loses it.
			approvalRequestDomainModel.setChosenActionStateId(approvalRequestEntity.getChosenActionStateId());

			approvalRequestDomainModelList.add(approvalRequestDomainModel);
		}

		return approvalRequestDomainModelList;
	}

	/**
	 * Transform a list of {@link ApprovalAttachmentEntity} to ApprovalAttachment domain models
	 *
	 * @param approvalAttachmentEntityList Object to be transformed.
	 * @return List of {@link ApprovalAttachment}.
	 */
	private static List<ApprovalAttachment> transformApprovalAttachmentEntities(
			List<ApprovalAttachmentEntity> approvalAttachmentEntityList) {
		// Copies every attachment field, including file path, size and the read flag, so nothing
		// is lost between entity and model.
		List<ApprovalAttachment> approvalAttachmentList = new ArrayList<>();

		ApprovalAttachment approvalAttachment;

		for (ApprovalAttachmentEntity approvalAttachmentEntity : approvalAttachmentEntityList) {
			String id = approvalAttachmentEntity.getId();

			Date modifiedDate = approvalAttachmentEntity.getModifiedDate();

			String title = approvalAttachmentEntity.getTitle();

			String type = approvalAttachmentEntity.getType();

			String filePath = approvalAttachmentEntity.getFilePath();

			long fileSize = approvalAttachmentEntity.getFileSize();

			approvalAttachment = new ApprovalAttachment();
			approvalAttachment.setId(id);
			approvalAttachment.setModifiedDate(modifiedDate);
			approvalAttachment.setTitle(title);
			approvalAttachment.setType(type);
			approvalAttachment.setFilePath(filePath);
			approvalAttachment.setFileSize(fileSize);
			approvalAttachment.setHasDocumentBeenRead(approvalAttachmentEntity.getHasDocumentBeenRead());

			approvalAttachmentList.add(approvalAttachment);
		}

		return approvalAttachmentList;
	}

	/**
	 * Transform a {@link ApprovalAttachmentEntity} to an {@link ApprovalAttachment}
	 *
	 * @param approvalAttachmentEntity Object to be transformed.
	 * @return {@link ApprovalAttachment} for the given {@link ApprovalAttachmentEntity}.
	 */
	public static ApprovalAttachment transformApprovalAttachmentEntity(
			ApprovalAttachmentEntity approvalAttachmentEntity) {
		// Single-item form of the list conversion; get(0) always finds an element because the list
		// holds exactly one entity.
		List<ApprovalAttachmentEntity> approvalAttachmentEntityList = new ArrayList<>(1);
		approvalAttachmentEntityList.add(approvalAttachmentEntity);
		List<ApprovalAttachment> approvalAttachmentList =
				transformApprovalAttachmentEntities(approvalAttachmentEntityList);
		return approvalAttachmentList.get(0);
	}

	private static List<WorkflowStepOption> transformWorkflowStepOptionEntities(
			List<WorkflowStepOptionEntity> workflowStepOptionEntityList) {
		List<WorkflowStepOption> workflowStepOptionList = new ArrayList<>();
		WorkflowStepOption workflowStepOption;

		// One domain option per entity, in order; a null list throws NullPointerException.
		for (WorkflowStepOptionEntity workflowStepOptionEntity : workflowStepOptionEntityList) {
			String id = workflowStepOptionEntity.getId();

			String title = workflowStepOptionEntity.getTitle();

			String workflowStepOptionTypeId =
					workflowStepOptionEntity.getWorkflowStepOptionType();

			workflowStepOption = new WorkflowStepOption();

			workflowStepOption.setId(id);
			workflowStepOption.setTitle(title);
			workflowStepOption.setWorkflowStepOptionType(workflowStepOptionTypeId);

			workflowStepOptionList.add(workflowStepOption);
		}

		return workflowStepOptionList;
	}
}
