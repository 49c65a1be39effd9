/*
 * Stand-in for com.miguelcatalan:materialsearchview, which no registry here serves: a small working
 * search bar with only the members MainActivity calls, built in code with no resources of its own.
 */
package com.miguelcatalan.materialsearchview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A search field over the toolbar, hidden until its menu item opens it. */
public class MaterialSearchView extends LinearLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText field;
    private final Button voice;
    private OnQueryTextListener listener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        field = new EditText(context);
        field.setSingleLine();
        field.setTextColor(Color.BLACK);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        field.setOnEditorActionListener((v, actionId, event) -> {
            submit();
            return true;
        });
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        voice = new Button(context);
        voice.setText("Voz");
        voice.setVisibility(GONE);
        voice.setOnClickListener(v -> ((Activity) getContext()).startActivityForResult(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), 9999));
        addView(voice);
        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public void setHint(CharSequence hint) {
        field.setHint(hint);
    }

    public void setVoiceSearch(boolean voiceSearch) {
        voice.setVisibility(voiceSearch ? VISIBLE : GONE);
    }

    /** Clicking the item opens the search instead of reaching onOptionsItemSelected. */
    public void setMenuItem(MenuItem item) {
        item.setOnMenuItemClickListener(menuItem -> {
            setVisibility(VISIBLE);
            field.requestFocus();
            return true;
        });
    }

    public void setQuery(CharSequence query, boolean submit) {
        field.setText(query);
        field.setSelection(field.length());
        if (submit) {
            submit();
        }
    }

    /**
     * The stub passes the text on even when it is empty and ignores what the listener returns. The
     * library submits only text that is not blank, and it closes and clears the search when the
     * listener returns false.
     */
    private void submit() {
        if (listener != null) {
            listener.onQueryTextSubmit(field.getText().toString());
        }
    }

    public boolean isSearchOpen() {
        return getVisibility() == VISIBLE;
    }

    public void closeSearch() {
        field.setText("");
        setVisibility(GONE);
    }
}
