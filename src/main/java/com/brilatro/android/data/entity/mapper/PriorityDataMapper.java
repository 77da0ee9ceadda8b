/*
 * Converts priority data between three shapes. A PriorityResult, keyed by guid, becomes either a
 * PriorityEntity or a DomainPriority, and a PriorityEntity becomes a DomainPriority. The list
 * methods apply the single-item overloads element by element, so a result list can be stored as
 * entities and later read back as domain objects through transform(List). All methods are static
 * and keep no state.
 */
package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.data.entity.PriorityEntity;
import com.brilatro.android.data.entity.PriorityResult;
import com.brilatro.android.domain.models.DomainPriority;

import java.util.ArrayList;
import java.util.List;

public class PriorityDataMapper {

    /**
     * Uses the nine-argument DomainPriority constructor, with the seventh argument fixed to false
     * and isDueBy passed in the last two places; the result-based path below uses the
     * seven-argument constructor instead.
     */
    public static DomainPriority transform(final PriorityEntity priority) {
        return new DomainPriority(
                priority.getId(),
                priority.getName(),
                priority.getOrder(),
                priority.getColor(),
                priority.getDescription(),
                priority.getIsDefault(),
                false,
                priority.getIsDueBy(),
                priority.getIsDueBy());
    }

    /**
     * The result's guid becomes the domain id, so the same record keeps one id whether it goes
     * through an entity first or not.
     */
    public static DomainPriority transformFromResult(final PriorityResult priorityResult) {
        return new DomainPriority(
                priorityResult.getGuid(),
                priorityResult.getName(),
                priorityResult.getOrder(),
                priorityResult.getColor(),
                priorityResult.getDescription(),
                priorityResult.getIsDefault(),
                priorityResult.getIsDueBy());
    }

    /**
     * A null list returns null, not an empty list, while an empty list returns a new empty list;
     * element order is kept.
     */
    public static List<PriorityEntity> transformToEntities(final List<PriorityResult> priorities) {
        List<PriorityEntity> priorityEntities = null;
        if (priorities != null) {
            priorityEntities = new ArrayList<>();
            for (PriorityResult priorityResult : priorities) {
                final PriorityEntity priorityEntity = transform(priorityResult);
                priorityEntities.add(priorityEntity);
            }
        }
        return priorityEntities;
    }

    /**
     * Argument order differs from DomainPriority: isDueBy comes before isDefault, and description
     * is last.
     */
    public static PriorityEntity transform(final PriorityResult priorityResult) {
        return new PriorityEntity(
                priorityResult.getGuid(),
                priorityResult.getName(),
                priorityResult.getOrder(),
                priorityResult.getColor(),
                priorityResult.getIsDueBy(),
                priorityResult.getIsDefault(),
                priorityResult.getDescription());
    }

    /**
     * Same rule as transformToEntities, null in gives null out; despite its name, priorityEntities
     * holds DomainPriority objects built by transform(PriorityEntity).
     */
    public static List<DomainPriority> transform(final List<PriorityEntity> priorities) {
        List<DomainPriority> priorityEntities = null;
        if (priorities != null) {
            priorityEntities = new ArrayList<>();
            for (PriorityEntity priorityEntity : priorities) {
                final DomainPriority domainPriority = transform(priorityEntity);
                priorityEntities.add(domainPriority);
            }
        }
        return priorityEntities;
    }
}
