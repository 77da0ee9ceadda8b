/*
 * Describes one container of form controls inside a section: its controls, its key-value
 * properties, a deleted flag, a type code and a version. Gson reads each key in camelCase or
 * PascalCase and writes camelCase. Every field uses a boxed or reference type, so a key missing
 * from the JSON leaves the field null rather than false or 0. Callers must therefore check for
 * null before unboxing.
 */
package com.brilatro.android.domain.models.form;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ControlContainer {

  /**
   * Null, not empty, until set or parsed, so iterating it needs a null check. The getter returns
   * this list itself, so a caller's edits change the container.
   */
  @SerializedName(value="controls", alternate = "Controls")
  private List<Control> controls = null;

  @SerializedName(value="deleted", alternate = "Deleted")
  private Boolean deleted;

  @SerializedName(value="id", alternate = "Id")
  private String id;

  @SerializedName(value="properties", alternate = "Properties")
  private List<ContainerProperty> properties = null;

  @SerializedName(value="sectionId", alternate = "SectionId")
  private String sectionId;

  @SerializedName(value="type", alternate = "Type")
  private Integer type;

  @SerializedName(value="version", alternate = "Version")
  private Integer version;

  public ControlContainer() {
  }

  /**
   * Stores both lists as given, without copying, so later changes the caller makes to them show
   * through here.
   */
  public ControlContainer(List<Control> controls, Boolean deleted, String id, List<ContainerProperty> properties, String sectionId, Integer type, Integer version) {
    this.controls = controls;
    this.deleted = deleted;
    this.id = id;
    this.properties = properties;
    this.sectionId = sectionId;
    this.type = type;
    this.version = version;
  }

  public List<Control> getControls() {
    return controls;
  }

  public Boolean getDeleted() {
    return deleted;
  }

  public String getId() {
    return id;
  }

  public List<ContainerProperty> getProperties() {
    return properties;
  }

  public String getSectionId() {
    return sectionId;
  }

  public Integer getType() {
    return type;
  }

  public Integer getVersion() {
    return version;
  }

  public void setControls(List<Control> controls) {
    this.controls = controls;
  }

  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setProperties(List<ContainerProperty> properties) {
    this.properties = properties;
  }

  public void setSectionId(String sectionId) {
    this.sectionId = sectionId;
  }

  public void setType(Integer type) {
    this.type = type;
  }

  public void setVersion(Integer version) {
    this.version = version;
  }

}
