/*
 * Models a priority offered in forms. It supplies the FormStore view (guid, label, title,
 * description and metadata) and also acts as a Comparator that orders priorities by their order
 * number. The due-by flag is not stored in a field of its own. It is folded into mEscalateType,
 * which isDueBy and metadata read back, so setDueBy and setEscalateType both write the same state.
 * Equality compares every field, while the hash uses only guid, name and order.
 */
package com.brilatro.android.domain.models;

import java.util.Comparator;
import java.util.Objects;

import prefs.FormStore;

public class DomainPriority implements Comparator<DomainPriority>, FormStore {
  private String mGuid;

  private String mName;

  private int mOrder;

  private String mColor;

  private String mDescription;

  private boolean mIsDefault;
  private boolean mIsHighest;
  private boolean mIsDefaultDueBy;
  /**
   * Holds both the escalation kind and the due-by flag. Due-by true maps to PromptedDate and false
   * to None, which replaces a SetDate or WithinPeriod set earlier.
   */
  private EscalateType mEscalateType;

  public DomainPriority(String guid, String name) {
    this.mGuid = guid;
    this.mName = name;
  }

  public DomainPriority(String guid, String name, int order, String color,
      String description, boolean isDefault, boolean dueBy) {
    this.mGuid = guid;
    this.mName = name;
    this.mOrder = order;
    this.mColor = color;
    this.mDescription = description;
    this.mIsDefault = isDefault;
    // This overload always clears the highest and default-due-by flags, whatever values the caller
    // intends.
    this.mIsHighest = false;
    this.mIsDefaultDueBy = false;
    mEscalateType = dueBy ? EscalateType.PromptedDate : EscalateType.None;
  }

  public DomainPriority(String guid, String name, int order, String color,
      String description, boolean isDefault, boolean isHighest, boolean isDefaultDueBy,
      boolean dueBy) {
    this.mGuid = guid;
    this.mName = name;
    this.mOrder = order;
    this.mColor = color;
    this.mDescription = description;
    this.mIsDefault = isDefault;
    this.mIsHighest = isHighest;
    this.mIsDefaultDueBy = isDefaultDueBy;
    mEscalateType = dueBy ? EscalateType.PromptedDate : EscalateType.None;
  }

  /**
   * Leaves mEscalateType null, so isDueBy returns false and metadata returns "false" until a
   * setter runs.
   */
  public DomainPriority(){}

  @Override
  public String description() {
    return mDescription;
  }

  public String getColor() { return mColor; }

  public String getDescription() { return mDescription; }

  public EscalateType getEscalateType() {
    return mEscalateType;
  }

  public String getGuid() {
    return mGuid;
  }

  public boolean getIsDefaultDueBy() { return mIsDefaultDueBy;}

  public boolean getIsHighest() {
    return mIsHighest;
  }

  public String getName() {
    return mName;
  }

  public int getOrder() {
    return mOrder;
  }

  @Override
  public String guid() {
    return mGuid;
  }

  public boolean isDefault() {
    return mIsDefault;
  }

  public boolean isDueBy() {
    return mEscalateType == EscalateType.PromptedDate;
  }

  @Override
  public String label() {
    return mName;
  }

  @Override
  public String metadata() {
    // Metadata is the due-by flag as text. PromptedDate gives "true", and every other type,
    // including null, gives "false".
    return Boolean.toString(this.isDueBy());
  }

  public void setColor(String color) {
    this.mColor = color;
  }

  public void setDefault(boolean isDefault) {
    this.mIsDefault = isDefault;
  }

  public void setDescription(String description) {
    this.mDescription = description;
  }

  /**
   * Passing false sets None whatever the current type is, not only when it was PromptedDate.
   */
  public void setDueBy(boolean dueBy) {
    mEscalateType = dueBy ? EscalateType.PromptedDate : EscalateType.None;
  }

  public void setEscalateType(EscalateType escalateType) {
    this.mEscalateType = escalateType;
  }

  public void setGuid(String guid) {
    this.mGuid = guid;
  }

  public void setIsDefaultDueBy(boolean isDefaultDueBy) {
    this.mIsDefaultDueBy = isDefaultDueBy;
  }

  public void setIsHighest(boolean isHighest) {
    this.mIsHighest = isHighest;
  }

  public void setName(String name) {
    this.mName = name;
  }

  public void setOrder(int order) {
    this.mOrder = order;
  }

  @Override
  public String title() {
    return mName;
  }

  @Override
  public int compare(DomainPriority lhs, DomainPriority rhs) {

    if (lhs.getOrder() == rhs.getOrder()) {
      return 0;
    } else if (lhs.getOrder() > rhs.getOrder()) {
      return 1;
    } else {
      return -1;
    }
  }

  /** By value, as a task's equality (app.model2.Task) compares its priority. */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DomainPriority)) return false;
    DomainPriority other = (DomainPriority) o;
    // Enums are compared by identity and strings through Objects.equals, so two null strings count
    // as equal.
    return mOrder == other.mOrder && mIsDefault == other.mIsDefault && mIsHighest == other.mIsHighest
        && mIsDefaultDueBy == other.mIsDefaultDueBy && mEscalateType == other.mEscalateType
        && Objects.equals(mGuid, other.mGuid) && Objects.equals(mName, other.mName)
        && Objects.equals(mColor, other.mColor) && Objects.equals(mDescription, other.mDescription);
  }

  @Override
  public int hashCode() {
    // The hash covers a subset of the fields that equals compares, so equal objects always share a
    // hash. Changing the guid, name or order of an object already in a hash set or map strands it
    // under its old hash.
    return Objects.hash(mGuid, mName, mOrder);
  }
}
