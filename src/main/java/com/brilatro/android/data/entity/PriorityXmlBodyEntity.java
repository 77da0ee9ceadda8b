package com.brilatro.android.data.entity;

import com.brilatro.android.data.entity.mapper.PriorityDataMapper;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * <priorities> with <priority> elements directly under it. The list stays null when there are none.
 */
@Root(name = "priorities", strict = false)
public class PriorityXmlBodyEntity {

    @ElementList(inline = true, required = false, entry = "priority")
    private List<PriorityResult> mPriorityResults;

    public PriorityXmlBodyEntity() {
    }

    public List<PriorityResult> getPriorityResults() {
        return mPriorityResults;
    }

    /**
     * The priorities as the entities the local cache stores; null when the server sent none.
     */
    public List<PriorityEntity> getPriorityEntities() {
        return PriorityDataMapper.transformToEntities(mPriorityResults);
    }
}
