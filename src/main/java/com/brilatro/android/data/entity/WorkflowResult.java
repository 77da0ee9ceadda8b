package com.brilatro.android.data.entity;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A workflow as the gateway lists it: a JSON object from the MVC service, a <workflow guid name>
 * element from the ASPX page. The XML has no sort order, so it stays 0 there.
 */
@Root(name = "workflow", strict = false)
public class WorkflowResult {

    @Expose
    @SerializedName("Guid")
    @Attribute(name = "guid")
    private String mGuid;

    @Expose
    @SerializedName("Name")
    @Attribute(name = "name")
    private String mName;

    @Expose
    @SerializedName("SortOrder")
    @Attribute(name = "sortOrder", required = false)
    private int mSortOrder;

    public WorkflowResult() {
    }

    public WorkflowResult(String guid, String name, int sortOrder) {
        this.mGuid = guid;
        this.mName = name;
        this.mSortOrder = sortOrder;
    }

    public String getGuid() {
        return mGuid;
    }

    public String getName() {
        return mName;
    }

    public int getSortOrder() {
        return mSortOrder;
    }
}
