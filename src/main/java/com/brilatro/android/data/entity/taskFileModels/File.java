/*
 * Describes one stored file as Gson reads it from JSON. Every field has an explicit key and is
 * marked for exposure, so a Gson instance that honours only exposed fields still maps all of them.
 * Numbers, flags and timestamps use boxed types, so a key missing from the JSON leaves null rather
 * than zero or false. The class shares its simple name with java.io.File, so code that uses both
 * must fully qualify one of them.
 */
package com.brilatro.android.data.entity.taskFileModels;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class File {
    /**
     * The timestamp is an Integer, so a JSON number outside the int range makes Gson fail the
     * parse instead of storing it.
     */
    @Expose
    @SerializedName(value = "AuxFileTimestamp")
    private Integer auxFileTimestamp;
    @Expose
    @SerializedName(value = "AuxSubType")
    private Integer auxSubType;
    /**
     * Typed Object, so Gson stores whatever JSON value arrives in its generic form, such as a
     * String, a Double for any number, a Map for an object, or null. Callers must check the
     * runtime type before using it.
     */
    @Expose
    @SerializedName(value = "ClientCreatedAt")
    private Object clientCreatedAt;
    /**
     * Kept as the raw JSON string; nothing here parses it into a date.
     */
    @Expose
    @SerializedName(value = "CreatedAt")
    private String createdAt;
    @Expose
    @SerializedName(value = "Description")
    private String description;
    /**
     * Entries are generic Gson values of unknown shape, handled the same way as clientCreatedAt.
     */
    @Expose
    @SerializedName(value = "ExternalReferences")
    private List<Object> externalReferences;
    @Expose
    @SerializedName(value = "Id")
    private String id;
    @Expose
    @SerializedName(value = "Name")
    private String name;
    /**
     * Position of the file. TaskFiles carries its own separate Order value for the same file.
     */
    @Expose
    @SerializedName(value = "Order")
    private Integer order;
    @Expose
    @SerializedName(value = "OwnerId")
    private String ownerId;
    /**
     * Boxed Boolean, so getPrinted may return null, and unboxing that into a boolean without a
     * check throws.
     */
    @Expose
    @SerializedName(value = "Printed")
    private Boolean printed;
    @Expose
    @SerializedName(value = "SourceId")
    private String sourceId;
    @Expose
    @SerializedName(value = "Type")
    private Integer type;
    @Expose
    @SerializedName(value = "Version")
    private Integer version;

    public Integer getAuxFileTimestamp() {
        return auxFileTimestamp;
    }

    public Integer getAuxSubType() {
        return auxSubType;
    }

    public Object getClientCreatedAt() {
        return clientCreatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public List<Object> getExternalReferences() {
        return externalReferences;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public Boolean getPrinted() {
        return printed;
    }

    public String getSourceId() {
        return sourceId;
    }

    public Integer getType() {
        return type;
    }

    public Integer getVersion() {
        return version;
    }

    public void setAuxFileTimestamp(Integer auxFileTimestamp) {
        this.auxFileTimestamp = auxFileTimestamp;
    }

    public void setAuxSubType(Integer auxSubType) {
        this.auxSubType = auxSubType;
    }

    public void setClientCreatedAt(Object clientCreatedAt) {
        this.clientCreatedAt = clientCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExternalReferences(List<Object> externalReferences) {
        this.externalReferences = externalReferences;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPrinted(Boolean printed) {
        this.printed = printed;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

}
