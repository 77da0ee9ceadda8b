package holders;

import java.util.ArrayList;
import java.util.List;

import com.brilatro.android.domain.models.form.DataValue;

/**
 * Data source values last served to the Now web page; answers the page when the server cannot be reached.
 */
public class ScreenHandler {
  private final List<DataValue> items = new ArrayList<>();

  public synchronized void put(List<DataValue> list) {
    for (DataValue item : list) {
      DataValue known = find(idOf(item));
      if (known != null) {
        items.remove(known);
      }
      items.add(item);
    }
  }

  public synchronized List<DataValue> getAll() {
    return new ArrayList<>(items);
  }

  /**
   * Null when no item with this id (compared ignoring case) was stored.
   */
  public synchronized DataValue find(String id) {
    if (id == null) {
      return null;
    }
    for (DataValue item : items) {
      if (id.equalsIgnoreCase(idOf(item))) {
        return item;
      }
    }
    return null;
  }

  private static String idOf(DataValue item) {
    return item.getId();
  }
}
