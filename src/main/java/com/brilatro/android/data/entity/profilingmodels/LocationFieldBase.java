/*
 * Extends the shared field description with a list of location strings and a flag that says
 * whether custom values are disallowed. It is read either from an XML element named LocationsField
 * or from JSON, and in XML the list sits under Locations with each entry in its own string
 * element.
 */
package com.brilatro.android.data.entity.profilingmodels;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import com.google.gson.annotations.SerializedName;

@Root(name = "LocationsField")
public class LocationFieldBase extends BaseField {
    /**
     * Disallow Custom values
     */
    @Element(name = "DisallowCustomValues", required = false)
    @SerializedName("DisallowCustomValues")
    private Boolean DisallowCustomValues;
    /**
     * Locations
     */
    @ElementList(name = "Locations",  entry = "string", required=false)
    @SerializedName("Locations")
    private List<String> Locations;

    public LocationFieldBase() {
    }

    public List<String> getLocations() {
        return Locations;
    }

    /**
     * Returns a Boolean that is null when the element or key was absent, so callers must check it
     * before unboxing it in a condition.
     */
    public Boolean isDisallowCustomValues() {
        return DisallowCustomValues;
    }

    public void setDisallowCustomValues(Boolean disallowCustomValues) {
        DisallowCustomValues = disallowCustomValues;
    }

    public void setLocations(List<String> locations) {
        Locations = locations;
    }

    /**
     * Sets the base fields and the list, storing the list as the same object that was passed in;
     * DisallowCustomValues stays null.
     */
    public LocationFieldBase(String labelText, Integer positionInTitle, boolean required, boolean visible, List<String> locations) {
        super(labelText, positionInTitle, required, visible);
        Locations = locations;
    }
}
