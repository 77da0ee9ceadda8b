package app.prefs;

public interface FeatureFlags {
    /**
     * Each flag is a boxed Boolean, so callers must allow for a null result.
     */
    Boolean isDictationEnabled();
    Boolean isApprovalEnabled();
    Boolean isTemplatesEnabled();
    void reset();
    Boolean isWorkflowsEnabled();
    Boolean isSharingEnabled();
    Boolean isAttachmentsEnabled();
}
