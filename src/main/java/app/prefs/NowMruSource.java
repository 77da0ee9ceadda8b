/*
 * Lists NowMru entries for a query, resolves a WorkType, loads and submits a Form, and saves a
 * NowMru, all as Observables. submitForm is raw, so its items are untyped.
 */
package app.prefs;

import com.brilatro.android.domain.models.form.Form;
import com.brilatro.android.domain.models.form.NowMru;
import com.brilatro.android.domain.models.form.WorkType;

import java.util.List;

public interface NowMruSource {
    rx.Observable<List<NowMru>> listNowMru(String query);
    rx.Observable<WorkType> fetchWorkType(NowMru query);
    rx.Observable<Form> loadForm(String query);
    rx.Observable submitForm(String id, Form value);
    rx.Observable<Void> saveNowMru(NowMru value);
}
