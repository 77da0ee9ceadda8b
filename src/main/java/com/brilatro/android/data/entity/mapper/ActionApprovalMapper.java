package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.data.entity.ActionApprovalResponseEntity;

import approval.ApprovalActionResult;

/**
 * Perform Data mapping from response entity to domain models
 */
public class ActionApprovalMapper{

	/**
	 * Copies the error code, message and success flag one to one; a null entity throws
	 * NullPointerException.
	 */
	public static ApprovalActionResult transform(ActionApprovalResponseEntity entity) {
		return new ApprovalActionResult(entity.getErrorCode(), entity.getMessage(), entity.isSuccess());
	}
}
