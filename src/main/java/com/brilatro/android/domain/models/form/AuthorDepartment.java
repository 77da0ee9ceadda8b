/*
 * Package-private pair of a department's id and name, with plain accessors and no validation. Both
 * fields start as null.
 */
package com.brilatro.android.domain.models.form;

class AuthorDepartment {
  private String Id;
  private String Name;

  public AuthorDepartment() {
  }

  public String getId() {
    return Id;
  }

  public String getName() {
    return Name;
  }

  public void setId(String Id) {
    this.Id = Id;
  }

  public void setName(String Name) {
    this.Name = Name;
  }
}
