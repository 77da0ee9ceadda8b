/*
 * Describes a form's author for Gson. When @Expose filtering is on, only Id is written out; name,
 * department, job title, locked flag and status are read in but never serialized. Status is a raw
 * int whose codes are not interpreted here.
 */
package com.brilatro.android.domain.models.form;

import com.google.gson.annotations.Expose;

public class Author {

  @Expose(serialize = false)
  private String Name;

  /**
   * The only serialized field, so an outgoing author reduces to its id.
   */
  @Expose
  private String Id;

  @Expose(serialize = false)
  private String Department;

  @Expose(serialize = false)
  private String JobTitle;

  @Expose(serialize = false)
  private boolean Locked;

  @Expose(serialize = false)
  private int Status;

  public Author() {
  }

  public String getDepartment() {
    return Department;
  }

  public String getId() {
    return Id;
  }

  public String getJobTitle() {
    return JobTitle;
  }

  public String getName() {
    return Name;
  }

  public int getStatus() {
    return Status;
  }

  public boolean isLocked() {
    return Locked;
  }

  public void setDepartment(String Department) {
    this.Department = Department;
  }

  public void setId(String Id) {
    this.Id = Id;
  }

  public void setJobTitle(String JobTitle) {
    this.JobTitle = JobTitle;
  }

  public void setLocked(boolean Locked) {
    this.Locked = Locked;
  }

  public void setName(String Name) {
    this.Name = Name;
  }

  public void setStatus(int Status) {
    this.Status = Status;
  }

}
