package text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher whose methods do nothing, so a listener overrides only the ones it needs
 * (ProfileFragment's title watcher overrides afterTextChanged).
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
