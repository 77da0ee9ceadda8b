/*
 * An item with an id, its last sending author, and a list of fields whose type implements
 * MappedField.
 */
package model;

import java.util.List;

public interface SessionItemBase<B extends MappedField> {
    String getItemId();

    List<B> getSessionItemFields();

    String getLastSentAuthor();

    void setItemId(String itemId);

    void setSessionItemFields(List<B> sessionItemFields);

    void setLastSentAuthor(String lastSentAuthor);
}
