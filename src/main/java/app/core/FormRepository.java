/*
 * Adapts store calls for forms, recent entries and work types to domain models, converting with
 * the mappers in both directions. Writes reverse-transform the domain object before handing it to
 * the store, and reads map the store's result with transform. Apart from fetchWorkType, each
 * method returns an Observable built on the store's own, so the store decides when the work runs.
 */
package app.core;

import app.prefs.NowMruSource;
import app.repository.TaskDataManager;

import com.brilatro.android.data.entity.mapper.FormEntityMapper;
import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.entity.mapper.WorkTypeProfilingMapper;
import com.brilatro.android.data.entity.profilingmodels.WorkType;
import com.brilatro.android.domain.models.form.Form;
import com.brilatro.android.domain.models.form.NowMru;

import rx.Observable;

import java.util.List;

public class FormRepository implements NowMruSource {

    private final TaskDataManager store;
    private final FormEntityMapper formMapper;
    private final NowMruEntityMapper nowMruMapper;
    private final WorkTypeProfilingMapper workTypeMapper;

    public FormRepository(
            TaskDataManager database,
            FormEntityMapper formMapper,
            NowMruEntityMapper nowMruMapper,
            WorkTypeProfilingMapper workTypeMapper) {
        this.store = database;
        this.formMapper = formMapper;
        this.nowMruMapper = nowMruMapper;
        this.workTypeMapper = workTypeMapper;
    }

    /**
     * Throws whatever the store throws; fetchWorkType routes that into the stream as an error.
     */
    private WorkType loadWorkType(NowMru nowMru) throws Exception {
        return store.getWorkType(nowMru.getWorkTypeId());
    }

    @Override
    public Observable submitForm(String formId, Form form) {
        return store.saveForm(formMapper.reverseTransform(formId, form));
    }

    @Override
    public Observable<Void> saveNowMru(NowMru nowMru) {
        return store.saveNowMru(nowMruMapper.reverseTransform(nowMru));
    }

    @Override
    public Observable<Form> loadForm(String formId) {
        return store.getForm(formId).map(formMapper::transform);
    }

    @Override
    public Observable<com.brilatro.android.domain.models.form.WorkType> fetchWorkType(NowMru nowMru) {
        // fromCallable defers the store read until subscription and turns an exception into
        // onError.
        return Observable.fromCallable(() -> loadWorkType(nowMru))
                .map(workTypeMapper::transform);
    }

    @Override
    public Observable<List<NowMru>> listNowMru(String wftId) {
        // Returns the store's stream unchanged, with no mapping.
        return store.loadNowMrus(wftId);
    }

}
