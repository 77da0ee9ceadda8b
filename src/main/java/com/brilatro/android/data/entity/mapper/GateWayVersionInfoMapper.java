/*
 * Copies site mode, site type and version from a gateway version entity into a new
 * GatewayVersionInfo; a null entity fails on the first getter.
 */
package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.data.entity.GatewayVersionInfoEntity;

import app.model2.GatewayVersionInfo;

public class GateWayVersionInfoMapper{
	public static GatewayVersionInfo transform(GatewayVersionInfoEntity entity){
		GatewayVersionInfo versionInfo = new GatewayVersionInfo();
		versionInfo.setSiteMode(entity.getSiteMode());
		versionInfo.setSiteType(entity.getSiteType());
		versionInfo.setVersion(entity.getVersion());
		return versionInfo;
	}
}
