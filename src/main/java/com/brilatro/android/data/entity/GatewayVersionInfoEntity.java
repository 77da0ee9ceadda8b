/*
 * Carries a gateway's site type, site mode and version string, filled by Gson from the JSON keys
 * SiteType, SiteMode and Version, or by Simple XML from a versionInformation element, and stored
 * as a row by GatewayVersionInfoEntityDao.
 */
package com.brilatro.android.data.entity;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

import com.google.gson.annotations.SerializedName;

@Root(name = "versionInformation")
public class GatewayVersionInfoEntity {

    @SerializedName("SiteType") private int SiteType;

    @SerializedName("SiteMode") private int SiteMode;

    /**
     * Simple XML fills only this field, from the buildNumber attribute, so the two int fields keep
     * 0 when the object is parsed from XML.
     */
    @SerializedName("Version")
    @Attribute(
            name = "buildNumber"
    )
    private String Version;

    public GatewayVersionInfoEntity() {

    }

    public GatewayVersionInfoEntity(int siteType, int siteMode, String version) {
        this.SiteType = siteType;
        this.SiteMode = siteMode;
        this.Version = version;
    }
    public int getSiteMode (){
        return this.SiteMode;
    }
    public int getSiteType (){
        return this.SiteType;
    }
    public String getVersion (){
        return this.Version;
    }
    public void setSiteMode (int SiteMode){
        this.SiteMode = SiteMode;
    }
    public void setSiteType (int SiteType){
        this.SiteType = SiteType;
    }
    public void setVersion (String Version){
        this.Version = Version;
    }
}
