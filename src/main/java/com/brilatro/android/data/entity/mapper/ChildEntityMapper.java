/*
 * Copies five fields between ChildEntity records and DocumentInfo models in both directions, using
 * fixed pairs such as child id to MIME type and auth guid to file name. A list form covers the
 * entity-to-model direction.
 */
package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.data.entity.profilingmodels.ChildEntity;

import java.util.ArrayList;
import java.util.List;

import app.model2.DocumentInfo;

public class ChildEntityMapper{

	/**
	 * A null entity yields a new, unfilled DocumentInfo rather than null, and the reverse overload
	 * behaves the same way.
	 */
	public static DocumentInfo transform(ChildEntity childEntity) {
		DocumentInfo documentInfo = new DocumentInfo();
		if (childEntity != null) {
			documentInfo.setMimeType(childEntity.getChildId());
			documentInfo.setSourceUrl(childEntity.getChildName());
			documentInfo.setDescription(childEntity.getParentName());
			documentInfo.setFileName(childEntity.getAuthGuid());
			documentInfo.setCreatedAt(childEntity.getSelectedDate());
		}
		return documentInfo;
	}

	public static ChildEntity transform(DocumentInfo documentInfo) {
		ChildEntity childEntity = new ChildEntity();
		if (documentInfo != null) {
			childEntity.setChildId(documentInfo.getMimeType());
			childEntity.setChildName(documentInfo.getSourceUrl());
			childEntity.setParentName(documentInfo.getDescription());
			childEntity.setAuthGuid(documentInfo.getFileName());
			childEntity.setSelectedDate(documentInfo.getCreatedAt());
		}
		return childEntity;
	}


	/**
	 * Each element goes through the single-entity overload, so null elements become empty models
	 * and order is kept; a null list fails on size().
	 */
	public static List<DocumentInfo> transform(List<ChildEntity> childEntityList) {
		List<DocumentInfo> documentInfoList = new ArrayList<>(childEntityList.size());
		for (ChildEntity childEntity : childEntityList) {
			DocumentInfo documentInfo = transform(childEntity);
			documentInfoList.add(documentInfo);
		}
		return documentInfoList;
	}


}
