package com.brilatro.android.domain.models.form;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One control of a form container, as the form definition carries it. Keys are read in camelCase
 * or PascalCase and written in camelCase; absent keys stay null.
 */
public class Control {

  @SerializedName(value="id", alternate = "Id")
  private String id;

  @SerializedName(value="containerId", alternate = "ContainerId")
  private String containerId;

  @SerializedName(value="type", alternate = "Type")
  private Integer type;

  @SerializedName(value="label", alternate = "Label")
  private String label;

  @SerializedName(value="properties", alternate = "Properties")
  private List<ContainerProperty> properties = null;

  @SerializedName(value="version", alternate = "Version")
  private Integer version;

  @SerializedName(value="deleted", alternate = "Deleted")
  private Boolean deleted;

  public Control() {
  }

  public String getId() {
    return id;
  }

  public String getContainerId() {
    return containerId;
  }

  public Integer getType() {
    return type;
  }

  public String getLabel() {
    return label;
  }

  public List<ContainerProperty> getProperties() {
    return properties;
  }

  public Integer getVersion() {
    return version;
  }

  public Boolean getDeleted() {
    return deleted;
  }
}
