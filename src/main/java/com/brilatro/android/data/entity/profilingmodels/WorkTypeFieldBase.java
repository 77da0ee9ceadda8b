/*
 * Describes a form field that offers a choice of document types, adding a list of WorkType objects
 * to what BaseField stores. The list is read from the JSON key DocumentTypes, or from an XML
 * DocumentTypes element whose ProfilingDocumentType entries each parse as a WorkType. When it is
 * absent from the input it stays null.
 */
package com.brilatro.android.data.entity.profilingmodels;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "DocumentTypeField",strict=false)
public class WorkTypeFieldBase extends BaseField {

    @ElementList(entry = "ProfilingDocumentType", name = "DocumentTypes", required = false)
    @SerializedName("DocumentTypes")
    private List<WorkType> workTypes;

    public WorkTypeFieldBase(){

    }

    public List<WorkType> getWorkTypes() {
        return workTypes;
    }

    public void setWorkTypes(List<WorkType> workTypes) {
        this.workTypes = workTypes;
    }

    public WorkTypeFieldBase(String name, Integer position, boolean isEditable, boolean isRequired, List<WorkType> workTypes){
        super(name,position,isEditable,isRequired);
        this.workTypes = workTypes;
    }
}
