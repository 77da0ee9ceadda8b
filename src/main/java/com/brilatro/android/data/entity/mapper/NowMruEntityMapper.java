/*
 * Copies work type id, order timestamp and author guid between NowMru models and stored
 * NowMruEntity rows. Each single-item method returns null for null input instead of an empty
 * object.
 */
package com.brilatro.android.data.entity.mapper;

import androidx.annotation.Nullable;

import com.brilatro.android.data.entity.NowMruEntity;
import com.brilatro.android.domain.models.form.NowMru;

import java.util.ArrayList;
import java.util.List;

public class NowMruEntityMapper {

    public NowMruEntityMapper() {
    }

    public NowMruEntity reverseTransform(@Nullable NowMru mru){
        if (mru == null) {
            return null;
        }
        NowMruEntity entity=new NowMruEntity();
        entity.setWorkTypeId(mru.getWorkTypeId());
        entity.setOrderTimestamp(mru.getOrderTimestamp());
        entity.setAuthorGuid(mru.getAuthorGuid());
        return entity;
    }
    public NowMru transform(@Nullable NowMruEntity entity){
        if (entity == null) {
            return null;
        }
        NowMru mru=new NowMru();
        mru.setWorkTypeId(entity.getWorkTypeId());
        mru.setOrderTimestamp(entity.getOrderTimestamp());
        mru.setAuthorGuid(entity.getAuthorGuid());
        return mru;

    }
    /**
     * Results follow input order. A null element produces a null entry rather than being dropped,
     * and a null list fails on forEach.
     */
    public List<NowMru> transform(List<NowMruEntity> entity){
        List<NowMru> mruList=new ArrayList<>();
        entity.forEach(nowMruEntity -> mruList.add(transform(nowMruEntity)));
        return mruList;
    }
}
