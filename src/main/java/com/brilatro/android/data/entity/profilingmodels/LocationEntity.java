/*
 * Record of a location name tied to an auth guid, with an optional database id, a selected date
 * and a custom flag, persisted by LocationEntityDao. Equality and hashing look only at the name,
 * compared ignoring case, and at the auth guid. These are the same two columns that carry the
 * DAO's unique index, so id, date and custom play no part in equality.
 */
package com.brilatro.android.data.entity.profilingmodels;

import java.util.Date;

public class LocationEntity {
    private Long id;

    private String locationName;

    private String authGuid;

    private Date selectedDate;

    private Boolean custom;

    public LocationEntity(Long id, String locationName, String authGuid, Date selectedDate, Boolean custom) {
        this.id = id;
        this.locationName = locationName;
        this.authGuid = authGuid;
        this.selectedDate = selectedDate;
        this.custom = custom;
    }

    /**
     * Leaves id null, so SQLite assigns the key on insert and LocationEntityDao copies it back;
     * selectedDate also stays null, and the boolean is boxed into custom.
     */
    public LocationEntity(String locationName, String authGuid, boolean custom) {
        this.locationName = locationName;
        this.authGuid = authGuid;
        this.custom = custom;
    }

    public LocationEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLocationName() {
        return this.locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getAuthGuid() {
        return this.authGuid;
    }

    public void setAuthGuid(String authGuid) {
        this.authGuid = authGuid;
    }

    public Date getSelectedDate() {
        return this.selectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public Boolean getCustom() {
        return this.custom;
    }

    public void setCustom(Boolean custom) {
        this.custom = custom;
    }

    @Override
    public String toString() {
        return "LocationEntity{" +
                "id=" + id +
                ", locationName='" + locationName + '\'' +
                ", authGuid='" + authGuid + '\'' +
                ", selectedDate=" + selectedDate +
                ", custom=" + custom +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain LocationEntity.
        if (o == null || getClass() != o.getClass())
            return false;

        LocationEntity that = (LocationEntity) o;

        // Names that differ only in case match, so "Paris" and "PARIS" with the same guid are
        // equal; a null locationName or authGuid on this side throws NullPointerException.
        if (!locationName.equalsIgnoreCase(that.locationName))
            return false;
        return authGuid.equals(that.authGuid);

    }

    @Override
    public int hashCode() {
        // Combines the case-folded name hash with the guid hash, so two entities that equals
        // treats as equal also hash alike.
        int result = caseInsensitiveHash(locationName);
        result = 31 * result + authGuid.hashCode();
        return result;
    }

    private static int caseInsensitiveHash(String s) {
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Folding each character through upper case and then lower case follows how
            // equalsIgnoreCase compares characters; for "Ab", h is 97 after the first character
            // and 31*97+98 = 3105 after the second, the same result as for "aB".
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
