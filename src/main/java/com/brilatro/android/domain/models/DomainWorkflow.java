/*
 * Models a workflow that Gson reads from the JSON keys Id, Name and SortOrder. It is offered to
 * forms through FormStore, where the name serves as label, title and description and no metadata
 * is given. Equality and hash both cover all three fields.
 */
package com.brilatro.android.domain.models;

import java.util.Objects;
import java.util.UUID;

import com.google.gson.annotations.SerializedName;

import prefs.FormStore;

public class DomainWorkflow implements FormStore {

  @SerializedName(value = "Id")
  private UUID mGuid;

  @SerializedName(value = "Name")
  private String mName;

  @SerializedName(value = "SortOrder")
  private int mSortOrder;

  public DomainWorkflow() {}

  public DomainWorkflow(UUID guid, String name, int sortOrder) {
    this.mGuid = guid;
    this.mName = name;
    this.mSortOrder = sortOrder;
  }

  @Override
  public String description() {
    return mName;
  }

  public UUID getGuid() {
    return mGuid;
  }

  public String getName() {
    return mName;
  }

  public int getSortOrder() {
    return mSortOrder;
  }

  @Override
  public String guid() {
    // Turns the UUID into its canonical dashed text. A workflow with no id, such as one built with
    // the empty constructor, yields null instead of throwing.
    return mGuid != null ? mGuid.toString() : null;
  }

  @Override
  public String label() {
    return mName;
  }

  @Override
  public String metadata() {
    return null;
  }

  public void setGuid(UUID guid) {
    this.mGuid = guid;
  }

  public void setName(String name) {
    this.mName = name;
  }

  public void setSortOrder(int sortOrder) {
    this.mSortOrder = sortOrder;
  }

  @Override
  public String title() {
    return mName;
  }

  /** By value, as a task's equality (app.model2.Task) compares its workflow. */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DomainWorkflow)) return false;
    DomainWorkflow other = (DomainWorkflow) o;
    return mSortOrder == other.mSortOrder && Objects.equals(mGuid, other.mGuid) && Objects.equals(mName, other.mName);
  }

  @Override
  public int hashCode() {
    // Covers the same fields as equals, so changing any of them on an object already in a hashed
    // collection breaks lookups.
    return Objects.hash(mGuid, mName, mSortOrder);
  }
}
