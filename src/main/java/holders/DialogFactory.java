package holders;

import java.util.ArrayList;
import java.util.List;

import com.brilatro.android.domain.models.DomainPriority;

/**
 * Priorities last served to the Now web page, so tasks can be shown with their priority.
 */
public class DialogFactory {
  private final List<DomainPriority> items = new ArrayList<>();

  public synchronized void put(List<DomainPriority> list) {
    for (DomainPriority item : list) {
      DomainPriority known = find(idOf(item));
      if (known != null) {
        items.remove(known);
      }
      items.add(item);
    }
  }

  public synchronized List<DomainPriority> getAll() {
    return new ArrayList<>(items);
  }

  /**
   * Null when no item with this id (compared ignoring case) was stored.
   */
  public synchronized DomainPriority find(String id) {
    if (id == null) {
      return null;
    }
    for (DomainPriority item : items) {
      if (id.equalsIgnoreCase(idOf(item))) {
        return item;
      }
    }
    return null;
  }

  private static String idOf(DomainPriority item) {
    return item.getGuid();
  }
}
