/*
 * Wraps a search text field and a search button, forwarding user actions to an optional
 * SearchInputListener. Every text change goes out as onQueryChanged. The button sends the trimmed
 * text as onSearchClicked, and the editor action sends it as onSearchSubmitted; both of these
 * paths also hide the soft keyboard. The field requests focus as soon as the layout is inflated.
 */
package com.elrotec.odinlauncher.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrotec.odinlauncher.R;

import ui.SearchTextWatcher;

public class SearchInputView extends FrameLayout implements View.OnClickListener, TextView.OnEditorActionListener, SearchTextWatcher {

    private EditText searchEditText;
    private SearchInputListener searchListener;

    public SearchInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_gamepad_search_input, this);
        searchEditText = findViewById(R.id.input);
        findViewById(R.id.request_search).setOnClickListener(this);
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.requestFocus();
    }

    public void hideKeyboard(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Skips hiding when the input method manager is inactive or the view is detached, since a
        // detached view has no window token.
        if (inputManager.isActive() && getWindowToken() != null) {
            inputManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public boolean hideSoftInput(Context context){
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike hideKeyboard, this skips the active and token checks and returns whether the
        // keyboard was hidden.
        return inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public SearchInputListener getOnSearchInputListener() {
        return searchListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.request_search) {
            // The button reports even an empty query, and it hides the keyboard whether or not a
            // listener is set.
            String query = searchEditText.getText().toString().trim();
            if (getOnSearchInputListener() != null) {
                getOnSearchInputListener().onSearchClicked(query);
            }
            hideKeyboard(getContext());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_UNSPECIFIED is handled. It is consumed even when the query is empty or
        // no listener is set, and in that case the keyboard is not hidden.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            String query = v.getText().toString().trim();
            if (getOnSearchInputListener() != null && !query.equals("")) {
                getOnSearchInputListener().onSearchSubmitted(query);
                hideKeyboard(getContext());
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each edit with the untrimmed text, so listeners also see whitespace.
        if (getOnSearchInputListener() != null) {
            getOnSearchInputListener().onQueryChanged(s);
        }
    }

    public void setOnSearchInputListener(SearchInputListener listener) {
        this.searchListener = listener;
    }

    public interface SearchInputListener {
        void onSearchClicked(String query);

        void onQueryChanged(CharSequence query);

        void onSearchSubmitted(String query);
    }
}
