package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.data.entity.AttachmentEntity;

import java.util.ArrayList;
import java.util.List;

import domain.Attachment;
import app.model2.FileAttachment;

/**
 * Converts between FileAttachment, AttachmentEntity and the smaller Attachment model.
 */
public class AttachmentDataMapper{

	/**
	 * Copies all eight fields; a null FileAttachment throws NullPointerException.
	 */
	public static AttachmentEntity transform(FileAttachment fileAttachment) {
		AttachmentEntity attachmentEntity = new AttachmentEntity();
		attachmentEntity.setGuid(fileAttachment.getGuid());
		attachmentEntity.setTaskId(fileAttachment.getTaskId());
		attachmentEntity.setUriString(fileAttachment.getUriString());
		attachmentEntity.setPath(fileAttachment.getPath());
		attachmentEntity.setFileSizeInBytes(fileAttachment.getFileSizeInBytes());
		attachmentEntity.setFileExt(fileAttachment.getFileExt());
		attachmentEntity.setState(fileAttachment.getState());
		attachmentEntity.setFileName(fileAttachment.getFileName());
		return attachmentEntity;
	}

	/**
	 * Keeps only persistable attachments, so the result can be shorter than the input and its
	 * indexes do not line up with it. For example, three inputs with one not persistable give two
	 * entities.
	 */
	public static List<AttachmentEntity> transform(List<FileAttachment> attachmentList) {
		List<AttachmentEntity> attachmentEntityList = new ArrayList<>();
		AttachmentEntity attachment;

		for (FileAttachment currentAttachment : attachmentList) {
			if (currentAttachment.isPersistable()) {
				attachment = AttachmentDataMapper.transform(currentAttachment);
				attachmentEntityList.add(attachment);
			}
		}
		return attachmentEntityList;
	}

	public static FileAttachment transform(AttachmentEntity attachmentEntity) {
		FileAttachment fileAttachment = new FileAttachment();
		fileAttachment.setGuid(attachmentEntity.getGuid());
		fileAttachment.setTaskId(attachmentEntity.getTaskId());
		fileAttachment.setPath(attachmentEntity.getPath());
		fileAttachment.setUriString(attachmentEntity.getUriString());
		fileAttachment.setFileSizeInBytes(attachmentEntity.getFileSizeInBytes());
		fileAttachment.setFileExt(attachmentEntity.getFileExt());
		fileAttachment.setState(attachmentEntity.getState());
		fileAttachment.setFileName(attachmentEntity.getFileName());
		return fileAttachment;
	}

	/**
	 * Unlike transform(List), nothing is filtered out: every entity yields one FileAttachment, in
	 * order.
	 */
	public static List<FileAttachment> transformFromEntities(List<AttachmentEntity> attachmentEntityList) {
		List<FileAttachment> attachmentList = new ArrayList<>();
		for (AttachmentEntity currentAttachment : attachmentEntityList) {
			FileAttachment attachment = AttachmentDataMapper.transform(currentAttachment);
			attachmentList.add(attachment);
		}
		return attachmentList;
	}

	/**
	 * Attachment receives only path, size, task id, extension and file name; guid, uri and state
	 * are not carried over.
	 */
	public static Attachment transformAttachmentEntity(AttachmentEntity attachmentEntity) {
		Attachment attachment = new Attachment();
		attachment.setPath(attachmentEntity.getPath());
		attachment.setFileSizeInBytes(attachmentEntity.getFileSizeInBytes());
		attachment.setTaskId(attachmentEntity.getTaskId());
		attachment.setFileExt(attachmentEntity.getFileExt());
		attachment.setFileName(attachmentEntity.getFileName());
		return attachment;
	}

	public static Attachment transformDomainAttachment(FileAttachment fileAttachment) {
		Attachment attachment = new Attachment();
		attachment.setPath(fileAttachment.getPath());
		attachment.setFileSizeInBytes(fileAttachment.getFileSizeInBytes());
		// The task id here is taken from the FileAttachment's guid, not from its task id.
		attachment.setTaskId(fileAttachment.getGuid());
		attachment.setFileName(fileAttachment.getFileName());
		attachment.setFileExt(fileAttachment.getFileExt());
		attachment.setFileName(fileAttachment.getFileName());

		return attachment;
	}
}
