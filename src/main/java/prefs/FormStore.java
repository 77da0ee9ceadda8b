package prefs;

/**
 * An item a form field offers for choice (a workflow, a priority): its id and the texts shown for
 * it.
 */
public interface FormStore {
    String guid();

    String title();

    String label();

    String description();

    /** Extra text shown with the item, or null. */
    String metadata();
}
