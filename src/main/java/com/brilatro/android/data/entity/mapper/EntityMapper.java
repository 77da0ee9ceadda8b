package com.brilatro.android.data.entity.mapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilatro.android.data.utils.TaskPresenter;

import java.util.List;

import listutil.ListTransformer;

/**
 * Maps data between two data types.
 */

abstract class EntityMapper<EntityMap> {

    /**
     * Subclasses copy fields from input into the given output and return it. The output may be an
     * existing object, so the copy must overwrite fields rather than assume defaults.
     */
    public abstract <Input extends EntityMap, Output extends EntityMap>
    Output mapData(Input input, Output output);

    /**
     * Map basic fields data for an entity from one class to another class,
     * this method is useful for mapping entities that shared basic fields
     */
    private <Input extends EntityMap, Output extends EntityMap>
    Output mapDataFromInputToOutput(Input input,
                                    @Nullable Output output,
                                    Class<Output> classOutput) {
        // When no output is given, a new one is obtained from
        // TaskPresenter.newInstance(classOutput). The cast is unchecked.
        return mapData(input,
                (Output) (output == null ? TaskPresenter.newInstance(classOutput) : output));
    }

    /**
     * Maps data into a new instance of the output class
     *
     * @param inputData   data to be mapped from
     * @param outputClass class for output data
     */
    public <Input extends EntityMap, Output extends EntityMap>
    Output transform(Input inputData,
                     @NonNull final Class<Output> outputClass) {
        // Passes a null output so the data always goes into a new instance.
        return mapDataFromInputToOutput(inputData, null, outputClass);
    }

    public <Input extends EntityMap, Output extends EntityMap>
    List<Output> transform(List<Input> inputDataList,
                           final Class<Output> outputClass) {
        // Whatever output ListTransformer hands in for each element is filled; a null output means
        // a new instance is made.
        return ListTransformer.mapList(inputDataList, outputClass,
                new ListTransformer.Transformer<Input, Output>() {
                    @Override
                    public Output perform(Input input, Output output) {
                        return mapDataFromInputToOutput(input, output, outputClass);
                    }
                });
    }
}
