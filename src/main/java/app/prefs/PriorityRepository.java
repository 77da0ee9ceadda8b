package app.prefs;

import com.brilatro.android.domain.models.DomainPriority;

import java.util.List;
import java.util.UUID;

/**
 * Task priorities of the gateway, cached in the local database.
 */
public interface PriorityRepository {
    rx.Observable<List<DomainPriority>> getAllPriorities();
    rx.Observable<List<DomainPriority>> getPriorities(Integer page, Integer pageSize, String order);
    rx.Observable<Void> clearCache();
    rx.Observable<Long> countPriorities();
    rx.Observable<DomainPriority> getPriority(UUID priorityId);
}
