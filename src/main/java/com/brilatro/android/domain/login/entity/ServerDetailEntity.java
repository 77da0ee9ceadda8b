/*
 * Holds server version details from two formats. Simple XML maps a root element named
 * versionInformation and fills only Version, from its buildNumber attribute. Gson fills all four
 * @Expose fields when it is set to honour @Expose. toString prints every field, for logging.
 */
package com.brilatro.android.domain.login.entity;

import com.google.gson.annotations.Expose;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "versionInformation")
public class ServerDetailEntity {
  @Expose
  private int SiteType;

  @Expose
  private int SiteMode;

  /**
   * This is the only field with a Simple XML binding; the other three have no Simple annotation,
   * so XML parsing leaves them at their defaults.
   */
  @Attribute(name = "buildNumber")
  @Expose
  private String Version;

  @Expose
  private String Authority;

  public ServerDetailEntity() {}

  /**
   * Parameter order (authority, type, mode, version) differs from the field order, so callers must
   * pass authority first.
   */
  public ServerDetailEntity(String authority, int siteType, int siteMode,
      String version) {
    this.SiteType = siteType;
    this.SiteMode = siteMode;
    this.Version = version;
    this.Authority = authority;
  }

  public String getAuthority() {
    return Authority;
  }

  public int getSiteMode() {
    return SiteMode;
  }

  public int getSiteType() {
    return SiteType;
  }

  public String getVersion() { return Version; }

  public void setAuthority(String authority) {
    Authority = authority;
  }

  public void setSiteMode(int siteMode) {
    SiteMode = siteMode;
  }

  public void setSiteType(int siteType) {
    SiteType = siteType;
  }

  public void setVersion(String version) {
    Version = version;
  }

  @Override
  public String toString() {
    return "ServerDetailEntity{" + "SiteType=" + SiteType + ", SiteMode=" + SiteMode + ", Version='" + Version + '\'' + ", Authority='" + Authority + '\'' + '}';
  }

}
