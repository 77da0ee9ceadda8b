package holders;

import java.util.ArrayList;
import java.util.List;

import com.brilatro.android.domain.models.form.WorkType;

/**
 * Work types last served to the Now web page; answers the page when the server cannot be reached.
 */
public class LoggerHolder {
  private final List<WorkType> items = new ArrayList<>();

  public synchronized void put(List<WorkType> list) {
    for (WorkType item : list) {
      WorkType known = find(idOf(item));
      if (known != null) {
        items.remove(known);
      }
      items.add(item);
    }
  }

  public synchronized List<WorkType> getAll() {
    return new ArrayList<>(items);
  }

  /**
   * Null when no item with this id (compared ignoring case) was stored.
   */
  public synchronized WorkType find(String id) {
    if (id == null) {
      return null;
    }
    for (WorkType item : items) {
      if (id.equalsIgnoreCase(idOf(item))) {
        return item;
      }
    }
    return null;
  }

  private static String idOf(WorkType item) {
    return item.getId();
  }
}
