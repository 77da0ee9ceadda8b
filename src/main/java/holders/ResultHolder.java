package holders;

import java.util.ArrayList;
import java.util.List;

import com.brilatro.android.domain.models.DomainWorkflow;

/**
 * Workflows last served to the Now web page, so tasks can be shown with their workflow.
 */
public class ResultHolder {
  private final List<DomainWorkflow> items = new ArrayList<>();

  public synchronized void put(List<DomainWorkflow> list) {
    for (DomainWorkflow item : list) {
      DomainWorkflow known = find(idOf(item));
      if (known != null) {
        items.remove(known);
      }
      items.add(item);
    }
  }

  public synchronized List<DomainWorkflow> getAll() {
    return new ArrayList<>(items);
  }

  /**
   * Null when no item with this id (compared ignoring case) was stored.
   */
  public synchronized DomainWorkflow find(String id) {
    if (id == null) {
      return null;
    }
    for (DomainWorkflow item : items) {
      if (id.equalsIgnoreCase(idOf(item))) {
        return item;
      }
    }
    return null;
  }

  private static String idOf(DomainWorkflow item) {
    return item.getGuid() == null ? null : item.getGuid().toString();
  }
}
