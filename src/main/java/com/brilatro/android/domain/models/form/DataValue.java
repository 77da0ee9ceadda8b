/*
 * A single form value that ties a string value to an id, a source and a group, together with an id
 * type code and an order. Gson reads camelCase or PascalCase keys and writes camelCase. Unlike the
 * string fields, idType and order are primitive ints, so a missing key leaves them at 0 rather
 * than null, and that cannot be told apart from an explicit 0.
 */
package com.brilatro.android.domain.models.form;

import com.google.gson.annotations.SerializedName;

public class DataValue {
  @SerializedName(value="groupId", alternate = "GroupId")
  private String groupId;

  @SerializedName(value = "id", alternate = "Id")
  private String id;

  @SerializedName(value = "idType", alternate = "IdType")
  private int idType;

  @SerializedName(value = "order", alternate = "Order")
  private int order;

  @SerializedName(value = "sourceId", alternate = "SourceId")
  private String sourceId;

  @SerializedName(value="value", alternate = "Value")
  private String value;

  public String getGroupId() {
    return groupId;
  }

  public String getId() {
    return id;
  }

  public int getIdType() {
    return idType;
  }

  public int getOrder() {
    return order;
  }

  public String getSourceId() {
    return sourceId;
  }

  public String getValue() {
    return value;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIdType(int idType) {
    this.idType = idType;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
