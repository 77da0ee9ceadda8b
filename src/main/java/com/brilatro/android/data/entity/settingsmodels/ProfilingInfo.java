/*
 * Holds the profiling settings, read either from XML by Simple XML or from JSON by Gson, and
 * exposes them through plain getters and setters. The two mappers see different fields. Five field
 * objects and the searchable flag carry both annotations. The date field, display mappings, custom
 * fields and the child MRU filter flag carry only Gson keys, so an XML parse leaves them null or
 * false. Nothing here checks or links the fields to one another, and any field absent from the
 * input keeps its default.
 */
package com.brilatro.android.data.entity.settingsmodels;

import com.brilatro.android.data.entity.profilingmodels.BaseField;
import com.brilatro.android.data.entity.profilingmodels.CustomFieldEntity;
import com.brilatro.android.data.entity.profilingmodels.DisplayFieldMapping;
import com.brilatro.android.data.entity.profilingmodels.LocationFieldBase;
import com.brilatro.android.data.entity.profilingmodels.ParentNameFieldBase;
import com.brilatro.android.data.entity.profilingmodels.WorkTypeFieldBase;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import com.google.gson.annotations.SerializedName;

/**
 * strict = false skips child elements that have no matching field instead of failing the parse.
 * Every mapped element is also optional, so a missing one leaves its field unset.
 */
@Root(name = "ProfilingInfo", strict = false)
public class ProfilingInfo {
    /**
     * Empty constructor through which either mapper can create the object before filling its
     * fields.
     */
    public ProfilingInfo() {
    }

    @Element(name = "LocationField",required = false)
    @SerializedName("LocationField")
    private LocationFieldBase mLocationField;
    @Element(name = "ParentNameField",required = false)
    @SerializedName("ParentNameField")
    private ParentNameFieldBase mParentNameField;
    /**
     * The XML and JSON key is DocumentTypeField, while the field and its accessors use the
     * WorkType name. A rename must keep the key string unchanged.
     */
    @Element(name = "DocumentTypeField",required = false)
    @SerializedName("DocumentTypeField")
    private WorkTypeFieldBase mWorkTypeField;
    @Element(name = "ChildNameField",required = false)
    @SerializedName("ChildNameField")
    private BaseField mChildNameField;
    @Element(name = "NotesField",required = false)
    @SerializedName("NotesField")
    private BaseField mNotesField;
    /**
     * Has only a Gson key, so it stays null after an XML parse.
     */
    @SerializedName("DateField")
    private BaseField DateField;
    /**
     * A missing element leaves this primitive at false, never null.
     */
    @Element(name = "UseSearchableParentChild",required = false)
    @SerializedName("UseSearchableParentChild")
    private boolean mUseSearchableParentChild;

    /**
     * Filled from JSON only, like the fields below it. A missing key leaves the list null rather
     * than empty, so code that iterates it needs a null check.
     */
    @SerializedName("DisplayFieldMappings")
    private List<DisplayFieldMapping> DisplayFieldMappings;
    /**
     * Filled from JSON only and false when the key is absent.
     */
    @SerializedName("FilterChildMRUValuesBasedOnParent")
    private boolean mFilterChildMRUValuesBasedOnParent;

    @SerializedName("CustomFields")
    private List<CustomFieldEntity> CustomFields;

    public BaseField getChildNameField() {
        return mChildNameField;
    }

    public List<CustomFieldEntity> getCustomFields() {
        return CustomFields;
    }

    public BaseField getDateField() {
        return DateField;
    }

    public List<DisplayFieldMapping> getDisplayFieldMappings() {
        return DisplayFieldMappings;
    }

    public LocationFieldBase getLocationField() {
        return mLocationField;
    }

    public BaseField getNotesField() {
        return mNotesField;
    }

    public ParentNameFieldBase getParentNameField() {
        return mParentNameField;
    }

    public WorkTypeFieldBase getWorkTypeField() {
        return mWorkTypeField;
    }

    public boolean isFilterChildMRUValuesBasedOnParent() {
        return mFilterChildMRUValuesBasedOnParent;
    }

    public boolean isUseSearchableParentChild() {
        return mUseSearchableParentChild;
    }

    public void setChildNameField(BaseField childNameField) {
        this.mChildNameField = childNameField;
    }

    public void setCustomFields(List<CustomFieldEntity> customFields) {
        CustomFields = customFields;
    }

    public void setDateField(BaseField dateField) {
        DateField = dateField;
    }

    public void setDisplayFieldMappings(List<DisplayFieldMapping> displayFieldMappings) {
        DisplayFieldMappings = displayFieldMappings;
    }

    public void setFilterChildMRUValuesBasedOnParent(boolean filterChildMRUValuesBasedOnParent) {
        this.mFilterChildMRUValuesBasedOnParent = filterChildMRUValuesBasedOnParent;
    }

    public void setLocationField(LocationFieldBase locationField) {
        this.mLocationField = locationField;
    }

    public void setNotesField(BaseField notesField) {
        this.mNotesField = notesField;
    }

    public void setParentNameField(ParentNameFieldBase parentNameField) {
        this.mParentNameField = parentNameField;
    }

    public void setUseSearchableParentChild(boolean useSearchableParentChild) {
        this.mUseSearchableParentChild = useSearchableParentChild;
    }

    public void setWorkTypeField(WorkTypeFieldBase workTypeField) {
        this.mWorkTypeField = workTypeField;
    }
}
