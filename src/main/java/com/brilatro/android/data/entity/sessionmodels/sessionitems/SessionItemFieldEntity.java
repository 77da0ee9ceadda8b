package com.brilatro.android.data.entity.sessionmodels.sessionitems;

import model.MappedField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The SessionItemFieldEntity class is one of the object classes for greendao to create a database.
 * <p>
 * The SessionItemFieldEntity is a entity class for the greendao. The greendao will use this class to
 * generate the database, resolve and save data.
 * </p>
 * <p>
 * The SessionItemFieldEntity provides getter and setter methods for each field as well as the Session Item's
 * primary key, the id of greendao default.
 * </p>
 *
 * @see SessionItemFieldEntityDao
 */
public class SessionItemFieldEntity implements MappedField {

    @SerializedName("fieldId")
    @Expose
    private String fieldId;

    @SerializedName("fieldValue")
    @Expose
    private String fieldValue;

    @SerializedName("mappedField")
    @Expose
    private String mappedField;

    /**
     * Null until the row is inserted; the DAO then writes the SQLite rowid back through setId.
     */
    Long id;

    /**
     * Stored in SESSION_ITEM_ID_PK; a null value is left unbound and saved as SQL NULL.
     */
    private Long sessionItemIdPk;

    public SessionItemFieldEntity() {
    }

    @Override
    public String getFieldId() {
        return this.fieldId;
    }

    @Override
    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    @Override
    public String getFieldValue() {
        return this.fieldValue;
    }

    @Override
    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    @Override
    public String getMappedField() {
        return this.mappedField;
    }

    @Override
    public void setMappedField(String mappedField) {
        this.mappedField = mappedField;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public Long getSessionItemIdPk() {
        return sessionItemIdPk;
    }

    public void setSessionItemIdPk(Long sessionItemIdPk) {
        this.sessionItemIdPk = sessionItemIdPk;
    }

    /**
     * The with methods change this instance and return it, so a chain builds one object rather
     * than copies.
     */
    public SessionItemFieldEntity withFieldId(String fieldId) {
        this.fieldId = fieldId;
        return this;
    }

    public SessionItemFieldEntity withFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
        return this;
    }

    public SessionItemFieldEntity withMappedField(String mappedField) {
        this.mappedField = mappedField;
        return this;
    }

    /**
     * Leaves id and sessionItemIdPk null, so inserting this entity gets a new rowid.
     */
    public SessionItemFieldEntity(String fieldId, String fieldValue, String mappedField) {
        this.fieldId = fieldId;
        this.fieldValue = fieldValue;
        this.mappedField = mappedField;
    }

    /**
     * Argument order matches the column order readEntity reads from the cursor.
     */
    public SessionItemFieldEntity(String fieldId, String fieldValue,
                                  String mappedField, Long id, Long sessionItemIdPk) {
        this.fieldId = fieldId;
        this.fieldValue = fieldValue;
        this.mappedField = mappedField;
        this.id = id;
        this.sessionItemIdPk = sessionItemIdPk;
    }


}
