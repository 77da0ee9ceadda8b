/*
 * Records a UTC start and stop time for one state id, along with the source time-zone offset, as a
 * bean with plain getters and setters.
 */
package com.brilatro.android.now.webmodels;

import java.util.Date;

public class Performance {
    /**
     * Integer rather than int, so an unset offset stays null instead of reading as zero.
     */
    private Integer sourceTimeZoneOffset;
    private Date startTimeUtc;
    private String stateId;
    private Date stopTimeUtc;

    public Integer getSourceTimeZoneOffset() {
        return sourceTimeZoneOffset;
    }

    /**
     * Returns the stored Date itself, so changing it alters this object too.
     */
    public Date getStartTimeUtc() {
        return startTimeUtc;
    }

    public String getStateId() {
        return stateId;
    }

    public Date getStopTimeUtc() {
        return stopTimeUtc;
    }

    public void setSourceTimeZoneOffset(Integer sourceTimeZoneOffset) {
        this.sourceTimeZoneOffset = sourceTimeZoneOffset;
    }

    public void setStartTimeUtc(Date startTimeUtc) {
        this.startTimeUtc = startTimeUtc;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setStopTimeUtc(Date stopTimeUtc) {
        this.stopTimeUtc = stopTimeUtc;
    }
}
