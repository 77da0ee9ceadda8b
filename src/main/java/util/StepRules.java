package util;

import com.brilatro.android.data.exception.WorkFlowStepOptionGuidNotFoundException;

import java.util.List;

/**
 * Checks which actions an approval's workflow step offers, by the option types (state guids) of
 * its options: approving by signature moves the document on as submitted, rejecting sends it back
 * to be re-signed. A missing option throws.
 */
public final class StepRules {
    static final String SUBMITTED = "{91105b07-89f3-4d7f-8c30-f39b463f4fdd}";
    static final String TO_BE_RESIGNED = "{e187f6b5-ab33-4501-8984-b25434774d25}";

    private StepRules() {
    }

    public static void checkSignatureSteps(List<String> optionTypes) {
        check(optionTypes, SUBMITTED);
    }

    public static void checkSaveSteps(List<String> optionTypes) {
        check(optionTypes, TO_BE_RESIGNED);
    }

    private static void check(List<String> optionTypes, String type) {
        for (String optionType : optionTypes) {
            if (type.equalsIgnoreCase(optionType)) {
                return;
            }
        }
        throw new WorkFlowStepOptionGuidNotFoundException("No workflow step option of type " + type);
    }
}
