package app.prefs;

import com.brilatro.android.domain.models.DomainWorkflow;

import java.util.List;
import java.util.UUID;

public interface WorkflowRepository {
    ha.e_2<List<DomainWorkflow>> getAllWorkflows();
	ha.e_2<Long> getWorkflowCount();
	ha.e_2<DomainWorkflow> getWorkflow(UUID id) ;
	/**
	 * page and pageSize are boxed Integers, so the signature accepts null for either.
	 */
	ha.e_2<List<DomainWorkflow>> getWorkflows(Integer page, Integer pageSize, String search);
}
