/*
 * One key-value property of a form container, linked to the container by containerId. Gson accepts
 * each key in camelCase or PascalCase on input through the alternate names, but always writes the
 * camelCase name. Values are kept as strings whatever they represent.
 */
package com.brilatro.android.domain.models.form;

import com.google.gson.annotations.SerializedName;

public class ContainerProperty {
  @SerializedName(value="containerId", alternate = "ContainerId")
  private String containerId;

  @SerializedName(value="id", alternate = "Id")
  private String id;

  @SerializedName(value="value", alternate = "Value")
  private String value;

  public ContainerProperty() {
  }

  public ContainerProperty(String containerId, String id, String value) {
    this.containerId = containerId;
    this.id = id;
    this.value = value;
  }

  public String getContainerId() {
    return containerId;
  }

  public String getId() {
    return id;
  }

  public String getValue() {
    return value;
  }

  public void setContainerId(String containerId) {
    this.containerId = containerId;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setValue(String value) {
    this.value = value;
  }

}
