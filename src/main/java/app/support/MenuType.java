package app.support;

/**
 * The list screens of the home tabs, each with its own options menu.
 */
public enum MenuType {
    TASKS_LIST,
    SESSIONS_LIST,
    APPROVALS_LIST
}
