/*
 * Counter calls taking a TextOptions list, a visibility flag or an int value.
 */
package app.ui.contract;

import app.model.TextOptions;

import java.util.List;

public interface CounterView {
    void showCounters(List<TextOptions> items);
    void setCounterVisible(boolean visible);
    void setCounterValue(int value);
}
