/*
 * Base for mappers whose input and output belong to separate type families. Subclasses implement
 * mapData and inherit single and list transform methods that create output objects when none is
 * supplied.
 */
package com.brilatro.android.data.entity.mapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilatro.android.data.utils.TaskPresenter;

import java.util.List;

import listutil.ListTransformer;

abstract class EntityMapper2<EntityMapInput, EntityMapOutput> {

    public abstract <Input extends EntityMapInput, Output extends EntityMapOutput> Output mapData(Input input, Output output);

    /**
     * Passes the given output to mapData when it is non-null; otherwise it passes an object
     * obtained from TaskPresenter.newInstance for classOutput.
     */
    private <Input extends EntityMapInput, Output extends EntityMapOutput> Output mapDataFromInputToOutput(Input input, @Nullable Output output, Class<Output> classOutput) {
        return mapData(input, output == null ? TaskPresenter.newInstance(classOutput) : output);
    }

    /**
     * Always starts with a null output, so mapData receives a freshly created instance of
     * outputClass.
     */
    public <Input extends EntityMapInput, Output extends EntityMapOutput> Output transform(Input inputData, @NonNull final Class<Output> outputClass) {
        return mapDataFromInputToOutput(inputData, null, outputClass);
    }

    /**
     * ListTransformer drives the iteration, and each perform call routes through
     * mapDataFromInputToOutput with the same outputClass.
     */
    public <Input extends EntityMapInput, Output extends EntityMapOutput> List<Output> transform(List<Input> inputDataList, final Class<Output> outputClass) {
        return ListTransformer.mapList(inputDataList, outputClass, new ListTransformer.Transformer<Input, Output>() {
            @Override
            public Output perform(Input input, Output output) {
                return mapDataFromInputToOutput(input, output, outputClass);
            }
        });
    }
}
