/*
 * Package-private pair of an office's id and office name, visible only inside this package, with
 * plain accessors and no checks on either value.
 */
package com.brilatro.android.domain.models.form;

class AuthorOffice {
  private String Id;
  private String OfficeName;

  public AuthorOffice() {
  }

  public String getId() {
    return Id;
  }

  public String getOfficeName() {
    return OfficeName;
  }

  public void setId(String Id) {
    this.Id = Id;
  }

  public void setOfficeName(String OfficeName) {
    this.OfficeName = OfficeName;
  }
}
