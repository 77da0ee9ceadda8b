/*
 * Holds one Gson-parsed response. Each field accepts its key in either PascalCase or camelCase
 * through the alternate names, and @Expose keeps it in when Gson is limited to exposed fields. A
 * key missing from the JSON leaves its field null, so readers must handle null lists. The
 * no-argument constructor is what Gson instantiates.
 */
package com.brilatro.android.data.entity.sessionmodels.sessionitems;

import com.brilatro.android.data.entity.profilingmodels.DisplayFieldMapping;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The items of one session together with the session's field layout, as the server sends them and
 * as SessionItemEntityMapper turns them into a FormData.
 */
public class SessionItemEntityWrapper {

    /**
     * Either "SessionId" or "sessionId" lands here; if both appear, Gson keeps whichever is read
     * last.
     */
    @SerializedName(value = "SessionId", alternate = "sessionId")
    @Expose
    private String sessionId;

    /**
     * Each item's authGuid and sessionId have no serialized name, so they stay null after parsing.
     */
    @SerializedName(value = "SessionItems", alternate = "sessionItems")
    @Expose
    private List<SessionItemEntity> sessionItems;

    /**
     * The field layout for display, a list of DisplayFieldMapping parsed the same way.
     */
    @SerializedName(value = "DisplayFieldMappings", alternate = "displayFieldMappings")
    @Expose
    private List<DisplayFieldMapping> displayFieldMappings;

    @SerializedName(value = "SessionLevelFields", alternate = "sessionLevelFields")
    @Expose
    private List<SessionLevelField> sessionLevelFields;

    @SerializedName(value = "TitleGenerationFields", alternate = "titleGenerationFields")
    @Expose
    private List<TitleGenerationField> titleGenerationFields;

    public SessionItemEntityWrapper() {
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public List<SessionItemEntity> getSessionItems() {
        return sessionItems;
    }

    public void setSessionItems(List<SessionItemEntity> sessionItems) {
        this.sessionItems = sessionItems;
    }

    public List<DisplayFieldMapping> getDisplayFieldMappings() {
        return displayFieldMappings;
    }

    public void setDisplayFieldMappings(List<DisplayFieldMapping> displayFieldMappings) {
        this.displayFieldMappings = displayFieldMappings;
    }

    public List<SessionLevelField> getSessionLevelFields() {
        return sessionLevelFields;
    }

    public void setSessionLevelFields(List<SessionLevelField> sessionLevelFields) {
        this.sessionLevelFields = sessionLevelFields;
    }

    public List<TitleGenerationField> getTitleGenerationFields() {
        return titleGenerationFields;
    }

    public void setTitleGenerationFields(List<TitleGenerationField> titleGenerationFields) {
        this.titleGenerationFields = titleGenerationFields;
    }
}
