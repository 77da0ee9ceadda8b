/*
 * Holds a fixed list of field choices and a flag for whether more than one may be picked. The list
 * is stored exactly as it was passed in.
 */
package app.model2;

import java.util.List;

public class ChoiceSet {

    private final List<FieldChoice> choices;
    private final boolean multiple;

    public ChoiceSet(List<FieldChoice> choices, boolean multiple) {
        this.choices = choices;
        this.multiple = multiple;
    }

    public List<FieldChoice> getChoices() {
        return choices;
    }

    public boolean isMultiple() {
        return multiple;
    }
}
