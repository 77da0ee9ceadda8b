package app.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import app.model.MruSearch;
import app.model.SearchResult;
import app.model.SearchResultSet;
import app.model.WorkType2;
import app.model2.ChoiceSet;
import app.model2.DocumentInfo;
import app.model2.FieldChoice;
import app.model2.FormSection;
import app.model2.RecentSearch;

import com.brilatro.android.domain.models.DomainPriority;
import com.brilatro.android.domain.models.DomainWorkflow;

/**
 * The result sets the task profile screen opens the search screen with, one for each profile row.
 * The entry that is the task's current value is marked selected. Recently used entries carry a
 * MruSearch and come first, newest first, because the search list draws its "Recently used" block
 * from the start of the list; the other entries follow in the order given. Parents and children
 * are stored only once picked, with the date of the pick, so each of them is a recently used one.
 *
 * The caller sets the query text, the kind (total count) and the paging extras.
 */
public class SearchRequestFactory {

    private SearchRequestFactory() {
    }

    /** Parents (sections): id and name; selectedName is the task's parent name. */
    public static SearchResultSet createFolderSearch(List<FormSection> sections, String selectedName) {
        List<SearchResult> results = new ArrayList<>();
        if (sections != null) {
            for (FormSection section : sections) {
                SearchResult result = new SearchResult();
                result.setResultId(section.getParentId());
                result.setTitle(section.getName());
                result.setSelected(matches(selectedName, section.getName()));
                if (section.getSelectedDate() != null) {
                    result.setMruSearch(toMruSearch(section.getSelectedDate()));
                }
                results.add(result);
            }
        }
        return toResultSet(results);
    }

    /**
     * Children (ChildEntityMapper keeps the child id in mimeType, its name in sourceUrl, its
     * parent's name in description and the date it was picked in createdAt); selectedName is the
     * task's child name. The parent's name is shown under the child's.
     */
    public static SearchResultSet createParentSearch(List<DocumentInfo> documents, String selectedName) {
        List<SearchResult> results = new ArrayList<>();
        if (documents != null) {
            for (DocumentInfo document : documents) {
                SearchResult result = new SearchResult();
                result.setResultId(document.getMimeType());
                result.setTitle(document.getSourceUrl());
                result.setDescription(document.getDescription());
                result.setSelected(matches(selectedName, document.getSourceUrl()));
                if (document.getCreatedAt() != null) {
                    result.setMruSearch(toMruSearch(document.getCreatedAt()));
                }
                results.add(result);
            }
        }
        return toResultSet(results);
    }

    /**
     * Work types: the work type GUID as id, the display name (form name) as title and the name as
     * label. Its default priority and workflow GUIDs and its display name are kept under the
     * given metadata keys. selectedGuid is the task's work type.
     */
    public static SearchResultSet createTypeSearch(List<WorkType2> workTypes, String priorityKey,
            String workflowKey, String typeKey, UUID selectedGuid) {
        List<SearchResult> results = new ArrayList<>();
        if (workTypes != null) {
            for (WorkType2 workType : workTypes) {
                SearchResult result = new SearchResult();
                result.setResultId(workType.getSessionId());
                result.setTitle(workType.getFormName());
                result.setLabel(workType.getName());
                result.putMetaData(priorityKey, workType.getPriorityId());
                result.putMetaData(workflowKey, workType.getWorkflowId());
                result.putMetaData(typeKey, workType.getFormName());
                result.setSelected(selectedGuid != null
                        && matchesGuid(selectedGuid.toString(), workType.getSessionId()));
                results.add(result);
            }
        }
        return toResultSet(results);
    }

    /**
     * Priorities: GUID, name and description; whether the priority asks for a due date ("true" or
     * "false") is kept under dueByKey. selectedGuid is the task's priority.
     */
    public static SearchResultSet createPrioritySearch(List<DomainPriority> priorities, String selectedGuid,
            String dueByKey) {
        List<SearchResult> results = new ArrayList<>();
        if (priorities != null) {
            for (DomainPriority priority : priorities) {
                SearchResult result = new SearchResult();
                result.setResultId(priority.getGuid());
                result.setTitle(priority.getName());
                result.setDescription(priority.getDescription());
                result.putMetaData(dueByKey, priority.metadata());
                result.setSelected(matchesGuid(selectedGuid, priority.getGuid()));
                results.add(result);
            }
        }
        return toResultSet(results);
    }

    /** Workflows: GUID and name; selectedGuid is the task's workflow. */
    public static SearchResultSet createWorkflowSearch(List<DomainWorkflow> workflows, String selectedGuid) {
        List<SearchResult> results = new ArrayList<>();
        if (workflows != null) {
            for (DomainWorkflow workflow : workflows) {
                SearchResult result = new SearchResult();
                result.setResultId(workflow.guid());
                result.setTitle(workflow.getName());
                result.setSelected(matchesGuid(selectedGuid, workflow.guid()));
                results.add(result);
            }
        }
        return toResultSet(results);
    }

    /**
     * Locations (LocationEntityMapper keeps the name in value); selectedValue is the task's
     * location. The locations searched most (their recent search, the top ones ListFetchAction
     * attaches) are listed again at the start as the recently used ones, above the full list.
     * allowCustom (values outside the list may be typed in) opens the set expanded, as the search
     * screen's new-item mode.
     */
    public static SearchResultSet createChoiceSearch(ChoiceSet choiceSet, String selectedValue, boolean allowCustom) {
        List<SearchResult> recent = new ArrayList<>();
        List<SearchResult> results = new ArrayList<>();
        if (choiceSet != null && choiceSet.getChoices() != null) {
            for (FieldChoice choice : choiceSet.getChoices()) {
                if (choice.getRule() != null) {
                    SearchResult result = toChoiceResult(choice, selectedValue);
                    result.setMruSearch(toMruSearch(choice.getRule()));
                    recent.add(result);
                }
                results.add(toChoiceResult(choice, selectedValue));
            }
        }
        sortNewestFirst(recent);
        recent.addAll(results);

        SearchResultSet resultSet = new SearchResultSet();
        resultSet.setResults(recent);
        resultSet.setExpanded(allowCustom);
        return resultSet;
    }

    private static SearchResult toChoiceResult(FieldChoice choice, String selectedValue) {
        SearchResult result = new SearchResult();
        result.setResultId(choice.getChoiceId() != null ? String.valueOf(choice.getChoiceId()) : null);
        result.setTitle(choice.getValue());
        result.setSelected(matches(selectedValue, choice.getValue()));
        return result;
    }

    private static boolean matches(String selected, String value) {
        return selected != null && selected.equals(value);
    }

    /** GUIDs are the same value in any case. */
    private static boolean matchesGuid(String selected, String value) {
        return selected != null && selected.equalsIgnoreCase(value);
    }

    private static MruSearch toMruSearch(Date selectedDate) {
        MruSearch mruSearch = new MruSearch();
        mruSearch.setSelectedDate(selectedDate);
        return mruSearch;
    }

    private static MruSearch toMruSearch(RecentSearch recentSearch) {
        MruSearch mruSearch = new MruSearch();
        mruSearch.setFieldId(recentSearch.getFieldId());
        mruSearch.setAuthGuid(recentSearch.getAuthGuid());
        mruSearch.setFieldType(recentSearch.getFieldType());
        mruSearch.setSelectedCount(recentSearch.getSelectedCount());
        mruSearch.setSelectedDate(recentSearch.getDate());
        return mruSearch;
    }

    /**
     * The recently used entries first, newest first (a stable sort), then the others in the order
     * given.
     */
    private static SearchResultSet toResultSet(List<SearchResult> results) {
        List<SearchResult> ordered = new ArrayList<>();
        List<SearchResult> others = new ArrayList<>();
        for (SearchResult result : results) {
            if (result.getMruSearch() != null) {
                ordered.add(result);
            } else {
                others.add(result);
            }
        }
        sortNewestFirst(ordered);
        ordered.addAll(others);

        SearchResultSet resultSet = new SearchResultSet();
        resultSet.setResults(ordered);
        return resultSet;
    }

    /** By the date of the last pick, newest first; entries without a date go last. */
    private static void sortNewestFirst(List<SearchResult> recent) {
        Collections.sort(recent, new Comparator<SearchResult>() {
            @Override
            public int compare(SearchResult lhs, SearchResult rhs) {
                Date left = lhs.getMruSearch().getSelectedDate();
                Date right = rhs.getMruSearch().getSelectedDate();
                if (left == null || right == null) {
                    return left == null ? (right == null ? 0 : 1) : -1;
                }
                return right.compareTo(left);
            }
        });
    }
}
