package listutil;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a list element by element into a new list of another type.
 */
public final class ListTransformer {

    /**
     * Maps one element. output is the object to fill, or null when a new one is to be made.
     */
    public interface Transformer<Input, Output> {
        Output perform(Input input, Output output);
    }

    private ListTransformer() {
    }

    /**
     * Gives one output per input, in input order, each made by the transformer from a null output.
     * A null list gives null.
     */
    public static <Input, Output> List<Output> mapList(List<Input> inputs, Class<Output> outputClass,
            Transformer<Input, Output> transformer) {
        if (inputs == null) {
            return null;
        }
        List<Output> outputs = new ArrayList<>(inputs.size());
        for (Input input : inputs) {
            outputs.add(transformer.perform(input, null));
        }
        return outputs;
    }
}
