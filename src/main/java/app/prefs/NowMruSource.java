package app.prefs;

import com.brilatro.android.domain.models.form.Form;
import com.brilatro.android.domain.models.form.NowMru;
import com.brilatro.android.domain.models.form.WorkType;

import java.util.List;

public interface NowMruSource {
    ha.e_2<List<NowMru>> listNowMru(String query);
    ha.e_2<WorkType> getWorkType(NowMru query);
    ha.e_2<Form> getForm(String query);
    /**
     * saveForm returns the raw type, unlike saveNowMru, so callers get no compile-time element
     * type.
     */
    ha.e_2 saveForm(String id, Form value);
    ha.e_2<Void> saveNowMru(NowMru value);
}
