/*
 * Describes a file attached to a task: a UUID id, integer file and auxiliary type codes, a name
 * and an optional description. It has two constructors, differing only in whether a description is
 * given. Keys may come in camelCase or PascalCase.
 */
package com.brilatro.android.domain.models.form;

import java.util.UUID;

import com.google.gson.annotations.SerializedName;

public class TaskFile {

    @SerializedName(alternate = "AuxiliaryType", value = "auxiliaryType")
    private int auxiliaryType;
    @SerializedName(alternate = "Description", value = "description")
    private String description ;
    @SerializedName(alternate = "FileType", value = "fileType")
    private int fileType;
    @SerializedName(alternate = "Id", value = "id")
    private UUID id;
    @SerializedName(alternate = "Name", value = "name")
    private String name;



    /**
     * Full form, setting all five fields.
     */
    public TaskFile(UUID id, int fileType, int auxiliaryType, String name, String description) {
        this.id = id;
        this.fileType = fileType;
        this.auxiliaryType = auxiliaryType;
        this.name = name;
        this.description = description;
    }



    public int getAuxiliaryType() {
        return auxiliaryType;
    }

    public String getDescription() {
        return description;
    }

    public int getFileType() {
        return fileType;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAuxiliaryType(int auxiliaryType) {
        this.auxiliaryType = auxiliaryType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves description null; otherwise the same as the five-argument constructor.
     */
    public TaskFile(UUID id, int fileType, int auxiliaryType, String name) {
        this.id = id;
        this.fileType = fileType;
        this.auxiliaryType = auxiliaryType;
        this.name = name;
    }
}
