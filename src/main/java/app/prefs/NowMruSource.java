package app.prefs;

import com.brilatro.android.domain.models.form.Form;
import com.brilatro.android.domain.models.form.NowMru;
import com.brilatro.android.domain.models.form.WorkType;

import java.util.List;

public interface NowMruSource {
    rx.Observable<List<NowMru>> listNowMru(String query);
    rx.Observable<WorkType> getWorkType(NowMru query);
    rx.Observable<Form> getForm(String query);
    /**
     * saveForm returns the raw type, unlike saveNowMru, so callers get no compile-time element
     * type.
     */
    rx.Observable saveForm(String id, Form value);
    rx.Observable<Void> saveNowMru(NowMru value);
}
