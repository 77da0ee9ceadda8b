/*
 * Lists resolved form fields from ItemRepository and looks up recent searches for their default
 * values through CacheProvider. Each match is set as the constraint of the matching field before
 * the same list is emitted. The nested flatMaps keep the fields list in scope so the second stage
 * can change it in place.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model2.RecentSearch;
import app.model2.ResolvedFormField;
import app.prefs.CacheProvider;
import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public class WorkflowFormsTask extends UseCase {

    private final ItemRepository repo;
    private final CacheProvider formRepo;

    public WorkflowFormsTask(ItemRepository repo, TaskExecutor taskExecutor, Provider provider, CacheProvider formRepo) {
        super(taskExecutor, provider);
        this.repo = repo;
        this.formRepo = formRepo;
    }

    // Loads the fields, then attaches the recent search found for each field's default value.
    @Override
    protected rx.Observable<List<ResolvedFormField>> createObservable() {
        return repo.listItems().flatMap(new rx.functions.Func1<List<ResolvedFormField>, rx.Observable<List<ResolvedFormField>>>() {

            // Keeps one entry per field in field order, nulls and repeats included, so the list
            // size equals fields.size().
            private List<String> extractDefaultValues(List<ResolvedFormField> fields) {
                List<String> defaultValues = new ArrayList<>(fields.size());
                for (ResolvedFormField field : fields) {
                    defaultValues.add(field.getDefaultValue());
                }
                return defaultValues;
            }

            @Override
            public rx.Observable<List<ResolvedFormField>> call(final List<ResolvedFormField> fields) {
                List<String> defaultValues = extractDefaultValues(fields);
                return formRepo.getTopSearches(defaultValues)
                        .flatMap(new rx.functions.Func1<Map<String, RecentSearch>, rx.Observable<List<ResolvedFormField>>>() {

                            // Fields whose default value has no entry keep their constraint, and
                            // fields sharing a default value get the same RecentSearch; e.g.
                            // defaults ["x","y","x"] with a map holding only "x" set the first and
                            // third fields and leave the second.
                            private void applyRecentSearches(List<ResolvedFormField> fields, Map<String, RecentSearch> recentSearches) {
                                for (ResolvedFormField field : fields) {
                                    RecentSearch recentSearch = recentSearches.get(field.getDefaultValue());
                                    if (recentSearch != null) {
                                        field.setConstraint(recentSearch);
                                    }
                                }
                            }

                            @Override
                            public rx.Observable<List<ResolvedFormField>> call(Map<String, RecentSearch> recentSearchMap) {
                                // Changes and emits the list received from listItems itself, so
                                // every map the search source emits re-applies to and re-emits
                                // that one list.
                                applyRecentSearches(fields, recentSearchMap);
                                return rx.Observable.just(fields);
                            }

                        });
            }
        });
    }
}
