package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.data.entity.ApprovalAttachmentDataRequest;
import com.brilatro.android.data.entity.ApprovalAttachmentEntity;
import com.brilatro.android.data.entity.ApprovalTaskEntity;
import com.brilatro.android.data.entity.WorkflowStepOptionEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import approval.ApprovalAttachment;
import approval.ApprovalTaskKey;
import approval.WorkflowStepOption;

/**
 * Maps approval domain models (ApprovalTaskKey, ApprovalAttachment, WorkflowStepOption) into their
 * data-layer entities, and builds the JSON for attachment requests.
 */
public class ApprovalTaskEntityMapper{

	/**
	 * Transform a {@link ApprovalTaskKey} to ApprovalRequestEntity
	 *
	 *
	 * @param approvalRequestDomainModel Object to be transformed.
	 * @return {@link ApprovalTaskEntity} for the given {@link ApprovalTaskKey}.
	 */
	public static ApprovalTaskEntity transform(ApprovalTaskKey approvalRequestDomainModel) {
		// Wraps the single model in a one-element list so the list overload does all the field
		// copying; get(0) always finds an element because the loop adds exactly one entity per
		// input.
		List<ApprovalTaskKey> approvalRequestDomainModelList = new ArrayList<>(1);
		approvalRequestDomainModelList.add(approvalRequestDomainModel);
		List<ApprovalTaskEntity> approvalRequestEntityList = transform(approvalRequestDomainModelList);
		return approvalRequestEntityList.get(0);
	}

	/**
	 * Transform a list of {@link ApprovalTaskKey} to ApprovalRequestEntity
	 *
	 *
	 * @param approvalRequestDomainModelList Object to be transformed.
	 * @return List of {@link ApprovalTaskEntity}.
	 */
	public static List<ApprovalTaskEntity> transform(List<ApprovalTaskKey> approvalRequestDomainModelList) {
		// Gives one entity per input, in input order. An empty list gives an empty list, and a
		// null list throws NullPointerException.
		List<ApprovalTaskEntity> approvalRequestEntityList = new ArrayList<>();
		ApprovalTaskEntity approvalRequestEntity;

		for (ApprovalTaskKey approvalRequestDomainModel : approvalRequestDomainModelList) {
			//get approvalTaskId of the domain model
			String taskId =  approvalRequestDomainModel.getApprovalTaskId();

			//get title of approval request
			String title = approvalRequestDomainModel.getTitle();

			//get notes of the approval request
			String notes = approvalRequestDomainModel.getNotes();

			//get sent date of the approval request
			String sentDate = approvalRequestDomainModel.getSentDate();

			//get Workflow guid of the approval request
			String workflowGuid = approvalRequestDomainModel.getWorkflowGuid();

			//get Workflow step of the approval request
			String workflowStepGuid = approvalRequestDomainModel.getWorkflowStepGuid();

			//get Author Guid of the approval request
			String authorGuid = approvalRequestDomainModel.getAuthorGuid();

			//chosen action state id
			String chosenActionStateId = approvalRequestDomainModel.getChosenActionStateId();

			//get Approval Attachment List
			List<ApprovalAttachmentEntity> approvalAttachmentList = transformApprovalAttachment(approvalRequestDomainModel.getApprovalAttachments());

			// Both nested lists are iterated directly, so the model's attachment list and step
			// option list must be non-null, though they may be empty.
			List<WorkflowStepOptionEntity> workflowStepOptionEntities =
					transformWorkflowStepOptionEntities(approvalRequestDomainModel.getWorkflowStepOptions());

			// A new entity is created on every pass; only the variable is reused, so the entities
			// in the result never share state.
			approvalRequestEntity = new ApprovalTaskEntity();
			approvalRequestEntity.setApprovalTaskId(taskId);
			approvalRequestEntity.setTitle(title);
			approvalRequestEntity.setNotes(notes);
			approvalRequestEntity.setSentDate(sentDate);
			approvalRequestEntity.setWorkflowGuid(workflowGuid);
			approvalRequestEntity.setWorkflowStepGuid(workflowStepGuid);
			approvalRequestEntity.setApprovalAttachmentEntityList(approvalAttachmentList);
			approvalRequestEntity.setWorkflowStepOptions(workflowStepOptionEntities);
            approvalRequestEntity.setAuthorGuid(authorGuid);
			approvalRequestEntity.setChosenActionStateId(chosenActionStateId);

			approvalRequestEntityList.add(approvalRequestEntity);
		}

		return approvalRequestEntityList;
	}

	/**
	 * Transform a {@link ApprovalAttachment} to ApprovalAttachmentEntity
	 *
	 * @param approvalAttachment Object to be transformed.
	 * @return {@link ApprovalAttachmentEntity} for the given {@link ApprovalAttachment}.
	 */
	public static ApprovalAttachmentEntity transformApprovalAttachment(ApprovalAttachment approvalAttachment) {
		// Same one-element wrapping as the task overload. The call resolves to the private list
		// overload because the argument is a List.
		List<ApprovalAttachment> attachmentList = new ArrayList<>(1);
		attachmentList.add(approvalAttachment);
		List<ApprovalAttachmentEntity> approvalAttachmentEntityList = transformApprovalAttachment(attachmentList);
		return approvalAttachmentEntityList.get(0);
	}

	/**
	 * Transform a list of {@link ApprovalAttachment} to ApprovalAttachmentEntity
	 *
	 * @param approvalAttachmentList Objects to be transformed.
	 * @return {@link ApprovalAttachmentEntity} list.
	 */
	private static List<ApprovalAttachmentEntity> transformApprovalAttachment(List<ApprovalAttachment> approvalAttachmentList) {
		List<ApprovalAttachmentEntity> approvalAttachmentEntityList = new ArrayList<>();
		ApprovalAttachmentEntity approvalAttachmentEntity;

		// Each entity gets id, modified date, title, type, file path, size and the read flag; the
		// order of the input is kept.
		for (ApprovalAttachment approvalAttachment : approvalAttachmentList) {
			String id = approvalAttachment.getId();

			Date modifiedDate = approvalAttachment.getModifiedDate();

			String title = approvalAttachment.getTitle();

			String type = approvalAttachment.getType();

			String filePath = approvalAttachment.getFilePath();

			long fileSize = approvalAttachment.getFileSize();

			approvalAttachmentEntity = new ApprovalAttachmentEntity();
			approvalAttachmentEntity.setId(id);
			approvalAttachmentEntity.setModifiedDate(modifiedDate);
			approvalAttachmentEntity.setTitle(title);
			approvalAttachmentEntity.setType(type);
			approvalAttachmentEntity.setFilePath(filePath);
			approvalAttachmentEntity.setFileSize(fileSize);
			approvalAttachmentEntity.setHasDocumentBeenRead(approvalAttachment.getHasDocumentBeenRead());

			approvalAttachmentEntityList.add(approvalAttachmentEntity);
		}

		return approvalAttachmentEntityList;
	}

	/**
	 * Transform an approvalAttachmentEntity list to its JSON representation
	 *
	 * @param approvalAttachmentDaosList {@link java.util.List} of {@link ApprovalAttachmentEntity}
	 * @return The JSON representation of the data.
	 */
	public static String transformApprovalAttachmentToJSON(
			List<ApprovalAttachmentEntity> approvalAttachmentDaosList) {
		// Only id, modified date, title and type go into the JSON; file path, file size and the
		// read flag are left out.
		List<ApprovalAttachmentDataRequest> requestList =
				getApprovalAttachmentDataRequest(approvalAttachmentDaosList);

		Gson gson = new Gson();

		return gson.toJson(requestList);
	}

	private static List<ApprovalAttachmentDataRequest> getApprovalAttachmentDataRequest(
			List<ApprovalAttachmentEntity> approvalAttachmentDaosList) {
		// Presized to the input, since every entity yields exactly one request item.
		List<ApprovalAttachmentDataRequest> dataRequestList = new ArrayList<>(
				approvalAttachmentDaosList.size());

		ApprovalAttachmentDataRequest requestItem;
		for (ApprovalAttachmentEntity approvalAttachmentDaos : approvalAttachmentDaosList) {
			requestItem = new ApprovalAttachmentDataRequest();

			requestItem.setId(approvalAttachmentDaos.getId());
			// getTime gives milliseconds since the epoch, so one second after the epoch is sent as
			// 1000. A null modified date throws NullPointerException here.
			requestItem.setModifiedDate(approvalAttachmentDaos.getModifiedDate().getTime());
			requestItem.setTitle(approvalAttachmentDaos.getTitle());
			requestItem.setType(approvalAttachmentDaos.getType());

			dataRequestList.add(requestItem);
		}

		return dataRequestList;
	}

	/**
	 * One option entity per domain option, in order; a null list throws NullPointerException.
	 */
	private static List<WorkflowStepOptionEntity> transformWorkflowStepOptionEntities(
			List<WorkflowStepOption> workflowStepOptions) {
		List<WorkflowStepOptionEntity> workflowStepOptionEntities = new ArrayList<>();
		WorkflowStepOptionEntity workflowStepOptionEntity;

		for (WorkflowStepOption workflowStepOption : workflowStepOptions) {
			String id = workflowStepOption.getId();

			String title = workflowStepOption.getTitle();

			// The option type is carried as a String id in both models.
			String workflowStepOptionTypeId =
					workflowStepOption.getWorkflowStepOptionType();

			workflowStepOptionEntity =
					new WorkflowStepOptionEntity();

			workflowStepOptionEntity.setId(id);
			workflowStepOptionEntity.setTitle(title);
			workflowStepOptionEntity.setWorkflowStepOptionType(workflowStepOptionTypeId);

			workflowStepOptionEntities.add(workflowStepOptionEntity);
		}

		return workflowStepOptionEntities;
	}
}
