/*
 * Holds one priority read from the gateway. Gson fills it from the JSON keys and Simple XML fills
 * it from the element's attributes, and afterwards it is read only through getters. In XML only id
 * and name are required. A missing order, isDueBy or isDefault leaves the Java default of 0 or
 * false, and a missing string stays null.
 */
package com.brilatro.android.data.entity;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A priority as the gateway lists it: a JSON object from the MVC service, or a
 * <priority id name order color isDueBy isDefault description> element from the XML one.
 */
@Root(name = "priority", strict = false)
public class PriorityResult {

    @Expose
    @SerializedName("Id")
    @Attribute(name = "id")
    private String mGuid;

    @Expose
    @SerializedName("Name")
    @Attribute(name = "name")
    private String mName;

    /**
     * An absent order reads as 0, the same as an explicit 0, so callers cannot tell the two apart.
     */
    @Expose
    @SerializedName("Order")
    @Attribute(name = "order", required = false)
    private int mOrder;

    @Expose
    @SerializedName("Color")
    @Attribute(name = "color", required = false)
    private String mColor;

    @Expose
    @SerializedName("IsDueBy")
    @Attribute(name = "isDueBy", required = false)
    private boolean mIsDueBy;

    @Expose
    @SerializedName("IsDefault")
    @Attribute(name = "isDefault", required = false)
    private boolean mIsDefault;

    @Expose
    @SerializedName("Description")
    @Attribute(name = "description", required = false)
    private String mDescription;

    /**
     * Both Gson and Simple XML create the object through this no-argument constructor and then set
     * the fields by reflection.
     */
    public PriorityResult() {
    }

    public String getGuid() {
        return mGuid;
    }

    public String getName() {
        return mName;
    }

    public int getOrder() {
        return mOrder;
    }

    public String getColor() {
        return mColor;
    }

    public boolean getIsDueBy() {
        return mIsDueBy;
    }

    public boolean getIsDefault() {
        return mIsDefault;
    }

    public String getDescription() {
        return mDescription;
    }
}
