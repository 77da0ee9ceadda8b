/*
 * Lists pages of DataValue as Observables. The first method takes two status filters and the
 * second takes one, and the boxed Integer page and size may be null.
 */
package app.prefs;

import com.brilatro.android.domain.models.form.DataValue;

import java.util.List;

public interface DataValueSource {
    rx.Observable<List<DataValue>> listDataValues(String query, String status, String status2, Integer page, Integer size);
    rx.Observable<List<DataValue>> listDataValuesByPage(String query, String status, Integer page, Integer size);
}
