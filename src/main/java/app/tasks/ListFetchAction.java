/*
 * Loads a choice set from the item repository, then attaches to each choice its matching recent
 * search from the cache provider before emitting the set. MetadataLoader collects the value of
 * every choice and requests top searches for those values. It then hands the resulting map to
 * MetadataApplier, which changes the same ChoiceSet in place and re-emits it. Choices without a
 * map entry keep whatever rule they already had.
 */
package app.tasks;

import app.model2.ChoiceSet;
import app.model2.FieldChoice;
import app.model2.RecentSearch;
import app.prefs.CacheProvider;
import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListFetchAction extends UseCase {

    private final ItemRepository taskRepository;
    private final CacheProvider metadataRepository;

    public ListFetchAction(ItemRepository taskRepository,
                           TaskExecutor threadExecutor, Provider postExecutionThread,
                           CacheProvider metadataRepository) {

        super(threadExecutor, postExecutionThread);
        this.taskRepository = taskRepository;
        this.metadataRepository = metadataRepository;
    }

    @Override
    protected rx.Observable<ChoiceSet> createObservable() {
        // flatMap starts the metadata lookup only after a choice set arrives, and each emitted set
        // gets its own lookup.
        return taskRepository.loadChoiceSet().flatMap(new MetadataLoader());
    }

    private class MetadataLoader implements rx.functions.Func1<ChoiceSet, rx.Observable<ChoiceSet>> {

        private List<String> collectNames(ChoiceSet choiceSet) {

            // Presized to the choice count; the names keep the choice order, and duplicate values
            // are kept.
            List<String> fieldRecords = new ArrayList<>(choiceSet.getChoices().size());

            for (FieldChoice fieldChoice : choiceSet.getChoices()) {
                fieldRecords.add(fieldChoice.getValue());
            }

            return fieldRecords;
        }

        @Override
        public rx.Observable<ChoiceSet> call(ChoiceSet choiceSet) {

            List<String> fieldRecordNames = collectNames(choiceSet);
            return metadataRepository.getTopSearches(fieldRecordNames).
                    flatMap(new MetadataApplier(choiceSet));
        }

        /**
         * Keeps the choice set from the outer step so the map can be applied to it once the lookup
         * emits.
         */
        private class MetadataApplier implements rx.functions.Func1<Map<String, RecentSearch>, rx.Observable<ChoiceSet>> {

            private final ChoiceSet choiceSet;

            private MetadataApplier(ChoiceSet choiceSet) {
                this.choiceSet = choiceSet;
            }

            private void applyMetadata(List<FieldChoice> fieldRecords, Map<String, RecentSearch> fieldRecordRules) {

                for (FieldChoice fieldChoice : fieldRecords) {
                    // The lookup key is the choice value, the same key collectNames sent, so a
                    // choice valued "A" takes the map entry for "A".
                    RecentSearch fieldRecordChoice = fieldRecordRules.get(fieldChoice.getValue());
                    if (fieldRecordChoice != null) {
                        fieldChoice.setRule(fieldRecordChoice);
                    }
                }
            }

            @Override
            public rx.Observable<ChoiceSet> call(Map<String, RecentSearch> metadata) {
                applyMetadata(choiceSet.getChoices(), metadata);
                return rx.Observable.just(choiceSet);
            }
        }
    }
}
