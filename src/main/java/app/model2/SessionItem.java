/*
 * Holds one session item: its id, a last-sent-author value and a list of ItemField values. It
 * binds the type parameter of model.SessionItemBase to ItemField.
 */
package app.model2;

import java.util.List;

public class SessionItem  implements model.SessionItemBase<ItemField>{
    private String itemId;
    private String lastSentAuthor;

    /**
     * Null until setSessionItemFields runs, and that setter stores the given list itself, so
     * readers must allow for null.
     */
    private List<ItemField> sessionItemFields = null;

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public String getLastSentAuthor() {
        return lastSentAuthor;
    }

    @Override
    public List<ItemField> getSessionItemFields() {
        return sessionItemFields;
    }

    @Override
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public void setLastSentAuthor(String lastSentAuthor) {
        this.lastSentAuthor = lastSentAuthor;
    }

    @Override
    public void setSessionItemFields(List<ItemField> sessionItemFields) {
        this.sessionItemFields = sessionItemFields;
    }




}
