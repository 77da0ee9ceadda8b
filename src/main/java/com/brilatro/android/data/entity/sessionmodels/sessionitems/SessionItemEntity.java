package com.brilatro.android.data.entity.sessionmodels.sessionitems;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.SessionItemBase;

/**
 * One item of a session, a row of SESSION_ITEM_ENTITY. authGuid and sessionId are set locally when
 * the items are stored; id is the row key, set by the DAO after insert, and its fields point back to
 * it through their sessionItemIdPk. The field list is not stored in this table.
 *
 * @see SessionItemEntityDao
 */
public class SessionItemEntity implements SessionItemBase<SessionItemFieldEntity> {

    private Long id;

    @SerializedName(value = "ItemId", alternate = {"Id", "itemId"})
    @Expose
    private String itemId;

    @SerializedName(value = "LastSentAuthor", alternate = "lastSentAuthor")
    @Expose
    private String lastSentAuthor;

    private String authGuid;

    private String sessionId;

    @SerializedName(value = "SessionItemFields", alternate = {"Fields", "sessionItemFields"})
    @Expose
    private List<SessionItemFieldEntity> sessionItemFields;

    public SessionItemEntity() {
    }

    public SessionItemEntity(Long id, String itemId, String lastSentAuthor, String authGuid, String sessionId) {
        this.id = id;
        this.itemId = itemId;
        this.lastSentAuthor = lastSentAuthor;
        this.authGuid = authGuid;
        this.sessionId = sessionId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String getLastSentAuthor() {
        return lastSentAuthor;
    }

    @Override
    public void setLastSentAuthor(String lastSentAuthor) {
        this.lastSentAuthor = lastSentAuthor;
    }

    public String getAuthGuid() {
        return authGuid;
    }

    public void setAuthGuid(String authGuid) {
        this.authGuid = authGuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public List<SessionItemFieldEntity> getSessionItemFields() {
        return sessionItemFields;
    }

    @Override
    public void setSessionItemFields(List<SessionItemFieldEntity> sessionItemFields) {
        this.sessionItemFields = sessionItemFields;
    }
}
