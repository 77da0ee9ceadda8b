package com.brilatro.android.data.entity.profilingmodels;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import model.FormFieldItem;

/**
 * A custom profile field of the profiling settings: the shared field settings plus the field's id.
 */
@Root(name = "CustomField", strict = false)
public class CustomFieldEntity extends BaseField implements FormFieldItem {

    @Element(name = "Id", required = false)
    @SerializedName("Id")
    private String Id;

    public CustomFieldEntity() {
    }

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public void setId(String id) {
        Id = id;
    }
}
