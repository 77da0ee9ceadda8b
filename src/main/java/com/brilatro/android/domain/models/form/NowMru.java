/*
 * Holds one most-recently-used entry: the author, the work type id and a timestamp used to order
 * entries. It has no Gson annotations.
 */
package com.brilatro.android.domain.models.form;

import androidx.annotation.NonNull;

public class NowMru {


    private String authorGuid;
    /**
     * Primitive, so the no-arg constructor leaves it at 0 rather than null.
     */
    private long orderTimestamp;
    private String workTypeId;

    public NowMru() {
    }

    public String getAuthorGuid() {
        return authorGuid;
    }

    public long getOrderTimestamp() {
        return orderTimestamp;
    }

    public String getWorkTypeId() {
        return workTypeId;
    }

    public void setAuthorGuid(String authorGuid) {
        this.authorGuid = authorGuid;
    }

    public void setOrderTimestamp(long orderTimestamp) {
        this.orderTimestamp = orderTimestamp;
    }

    public void setWorkTypeId(String workTypeId) {
        this.workTypeId = workTypeId;
    }

    /**
     * The formId argument is stored as workTypeId. The NonNull annotations are hints for tools
     * only; nothing here checks the arguments at run time.
     */
    public NowMru(@NonNull String formId, @NonNull String authorGuid, long orderTimestamp) {
        this.authorGuid = authorGuid;
        this.orderTimestamp = orderTimestamp;
        this.workTypeId = formId;
    }

}
