package com.brilatro.android.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One custom attribute of a federated task: a name and its value.
 */
public class FederatedCustomAttribute {

    @SerializedName("AttributeName")
    @Expose
    private String attributeName;
    @SerializedName("AttributeValue")
    @Expose
    private String attributeValue;

    public String getAttributeName() {
        return attributeName;
    }

    public String getAttributeValue() {
        return attributeValue;
    }
}
