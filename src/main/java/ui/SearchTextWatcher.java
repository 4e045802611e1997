package ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher that only has to handle the change itself.
 */
public interface SearchTextWatcher extends TextWatcher {
    /**
     * Empty defaults leave onTextChanged as the only method to write.
     */
    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    default void afterTextChanged(Editable s) {
    }
}
