package app.model;

/**
 * The int constructor leaves both task and key null, with kind set to the given value.
 */
public class TaskSource {
  // 0 when built from a task, 1 when built from a key, else as given
  private final int kind;
  private TaskModel task;
  private String key;

  public TaskSource(int kind) {
    this.kind = kind;
  }

  public TaskSource(TaskModel task) {
    this.task = task;
    this.kind = 0;
  }

  public TaskSource(String key) {
    this.key = key;
    this.kind = 1;
  }

  public String getKey() {
    return key;
  }

  public TaskModel getTask() {
    return task;
  }

  public int getKind() {
    return this.kind;
  }
}
