/*
 * Describes a form field whose options are a list of parent names, adding that list to the name,
 * position and flags stored by BaseField. Gson reads the list from the ParentNames key; it has no
 * Simple XML annotation, so XML parsing leaves it null.
 */
package com.brilatro.android.data.entity.profilingmodels;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Root;

@Root(name = "ParentNameField", strict=false)
public class ParentNameFieldBase extends BaseField {

    @SerializedName("ParentNames")
    private List<String> ParentNames;

    public List<String> getParentNames() {
        return ParentNames;
    }

    public void setParentNames(List<String> parentNames) {
        ParentNames = parentNames;
    }

    public ParentNameFieldBase(){

    }

    public ParentNameFieldBase(String name, Integer position, boolean isEditable, boolean isRequired, List<String> parentNames){
        super(name,position,isEditable,isRequired);
        this.ParentNames = parentNames;
    }
}
