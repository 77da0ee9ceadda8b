/*
 * Converts attachments between the FileAttachment domain model, the stored AttachmentEntity and
 * the Attachment model, copying fields one by one. The entity fields hold FileAttachment values
 * under other names: for example, the entity guid holds the path and the entity path holds the
 * checksum. The two transform directions use the same pairs in reverse, so a value written by one
 * is read back by the other. The forward list conversion keeps only pending attachments, while the
 * reverse list conversion keeps every entity.
 */
package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.data.entity.AttachmentEntity;

import java.util.ArrayList;
import java.util.List;

import app.model2.Attachment;
import app.model2.FileAttachment;

public class AttachmentDataMapper{

	/**
	 * Fills a new entity from all eight FileAttachment fields; a null argument fails on the first
	 * getter.
	 */
	public static AttachmentEntity transform(FileAttachment fileAttachment) {
		AttachmentEntity attachmentEntity = new AttachmentEntity();
		attachmentEntity.setGuid(fileAttachment.getPath());
		attachmentEntity.setTaskId(fileAttachment.getDisplayName());
		attachmentEntity.setUriString(fileAttachment.getUrl());
		attachmentEntity.setPath(fileAttachment.getChecksum());
		attachmentEntity.setFileSizeInBytes(fileAttachment.getSize());
		attachmentEntity.setFileExt(fileAttachment.getExtension());
		attachmentEntity.setState(fileAttachment.getCaption());
		attachmentEntity.setFileName(fileAttachment.getFileName());
		return attachmentEntity;
	}

	/**
	 * Only attachments whose isPending() is true are converted. An input of three with one pending
	 * yields a one-element list, and an empty input yields an empty list.
	 */
	public static List<AttachmentEntity> transform(List<FileAttachment> attachmentList) {
		List<AttachmentEntity> attachmentEntityList = new ArrayList<>();
		AttachmentEntity attachment;

		for (FileAttachment currentAttachment : attachmentList) {
			if (currentAttachment.isPending()) {
				attachment = AttachmentDataMapper.transform(currentAttachment);
				attachmentEntityList.add(attachment);
			}
		}
		return attachmentEntityList;
	}

	public static FileAttachment transform(AttachmentEntity attachmentEntity) {
		FileAttachment fileAttachment = new FileAttachment();
		fileAttachment.setPath(attachmentEntity.getGuid());
		fileAttachment.setDisplayName(attachmentEntity.getTaskId());
		fileAttachment.setChecksum(attachmentEntity.getPath());
		fileAttachment.setUrl(attachmentEntity.getUriString());
		fileAttachment.setSize(attachmentEntity.getFileSizeInBytes());
		fileAttachment.setExtension(attachmentEntity.getFileExt());
		fileAttachment.setCaption(attachmentEntity.getState());
		fileAttachment.setFileName(attachmentEntity.getFileName());
		return fileAttachment;
	}

	/**
	 * Converts every entity in order with no pending filter, so the result is the same size as the
	 * input.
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
	 * Builds an Attachment from an entity. filePath comes from the entity path, which
	 * transform(FileAttachment) filled with the checksum, and id comes from taskId, which holds
	 * the display name.
	 */
	public static Attachment transformAttachmentEntity(AttachmentEntity attachmentEntity) {
		Attachment attachment = new Attachment();
		attachment.setFilePath(attachmentEntity.getPath());
		attachment.setFileSize(attachmentEntity.getFileSizeInBytes());
		attachment.setId(attachmentEntity.getTaskId());
		attachment.setType(attachmentEntity.getFileExt());
		attachment.setTitle(attachmentEntity.getFileName());
		return attachment;
	}

	/**
	 * Maps straight from a FileAttachment without an entity. filePath takes the checksum and id
	 * takes the path, the same values the entity route stores in path and guid.
	 */
	public static Attachment transformDomainAttachment(FileAttachment fileAttachment) {
		Attachment attachment = new Attachment();
		attachment.setFilePath(fileAttachment.getChecksum());
		attachment.setFileSize(fileAttachment.getSize());
		attachment.setId(fileAttachment.getPath());
		attachment.setTitle(fileAttachment.getFileName());
		attachment.setType(fileAttachment.getExtension());
		attachment.setTitle(fileAttachment.getFileName());

		return attachment;
	}
}
