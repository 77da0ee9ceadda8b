package com.brilatro.android.data.entity;

/**
 * A recently used "Now" work type of one author, a row of NOW_MRU_ENTITY. orderTimestamp is the
 * time of last use in milliseconds; the newest come first.
 */
public class NowMruEntity {

    private Long id;
    private String workTypeId;
    private long orderTimestamp;
    private String authorGuid;

    public NowMruEntity() {
    }

    public NowMruEntity(Long id, String workTypeId, long orderTimestamp, String authorGuid) {
        this.id = id;
        this.workTypeId = workTypeId;
        this.orderTimestamp = orderTimestamp;
        this.authorGuid = authorGuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkTypeId() {
        return workTypeId;
    }

    public void setWorkTypeId(String workTypeId) {
        this.workTypeId = workTypeId;
    }

    public long getOrderTimestamp() {
        return orderTimestamp;
    }

    public void setOrderTimestamp(long orderTimestamp) {
        this.orderTimestamp = orderTimestamp;
    }

    public String getAuthorGuid() {
        return authorGuid;
    }

    public void setAuthorGuid(String authorGuid) {
        this.authorGuid = authorGuid;
    }
}
