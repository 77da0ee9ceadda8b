/*
 * Every method returns an rx.Observable. The three save methods take the object to store and emit
 * that same type back. getDocuments takes a parent section and getWorkType a file type as the key
 * of what they load.
 */
package app.prefs;

import app.model2.ChoiceSet;
import app.model2.Criteria;
import app.model2.DocumentInfo;
import app.model2.FieldChoice;
import app.model2.FormSection;
import app.model2.FormTemplate;
import app.model2.ResolvedFormField;

import java.util.List;

/**
 * Profiling details of the signed-in user: the form template, its parents (sections), children,
 * locations and voice work types.
 */
public interface ItemRepository {
    rx.Observable<FormTemplate> getTemplate();
    rx.Observable<FormSection> saveParent(FormSection section);
    rx.Observable<List<FormSection>> getFileTypes();
    rx.Observable<ChoiceSet> loadChoiceSet();
    rx.Observable<FieldChoice> saveLocation(FieldChoice fieldChoice);
    rx.Observable<DocumentInfo> saveChild(DocumentInfo documentInfo);
    rx.Observable<Boolean> getFlag();
    rx.Observable<List<ResolvedFormField>> listItems();
    /**
     * Only the documents filed under the given section are asked for.
     */
    rx.Observable<List<DocumentInfo>> getDocuments(FormSection parent);
    rx.Observable<Criteria> getWorkType(String fileType);
}
