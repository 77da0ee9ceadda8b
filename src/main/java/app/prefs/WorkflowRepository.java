/*
 * Reads DomainWorkflow entries as Observables: all at once, by UUID, as a Long count, or by page
 * with boxed Integer page and size plus a search string.
 */
package app.prefs;

import com.brilatro.android.domain.models.DomainWorkflow;

import java.util.List;
import java.util.UUID;

public interface WorkflowRepository {
    rx.Observable<List<DomainWorkflow>> listWorkflows();
	rx.Observable<Long> getWorkflowCount();
	rx.Observable<DomainWorkflow> getWorkflow(UUID id) ;
	rx.Observable<List<DomainWorkflow>> getWorkflows(Integer page, Integer pageSize, String search);
}
