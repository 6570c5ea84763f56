package com.garvavan.prefs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.R;

/**
 * A row of choices for one preference (the counter's vibrate mode: off, every tap, round end). The
 * chosen one is shown in the active colour; reading and storing the value is left to PrefFunctions.
 */
public class PrefsView extends LinearLayout {
    private static final int[] VALUES = {-1, 0, 1};
    private static final int[] LABELS = {R.string.vibrate_off, R.string.vibrate_tap, R.string.vibrate_round};

    private final TextView[] options = new TextView[VALUES.length];
    private PrefFunctions prefFunctions;
    private int activeColor = Color.BLACK;

    public PrefsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView title = new TextView(context);
        title.setText(R.string.vibrate);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        for (int i = 0; i < VALUES.length; i++) {
            int value = VALUES[i];
            options[i] = new TextView(context);
            options[i].setText(LABELS[i]);
            options[i].setPadding(16, 16, 16, 16);
            options[i].setOnClickListener(v -> choose(value));
            addView(options[i]);
        }
    }

    public void setActiveColor(int activeColor) {
        this.activeColor = activeColor;
        refresh();
    }

    public void setPrefFunctions(PrefFunctions prefFunctions) {
        this.prefFunctions = prefFunctions;
        refresh();
    }

    private void choose(int value) {
        prefFunctions.setValue(value);
        refresh();
    }

    /** Marks the option of the current value; any value but -1 and 0 counts as round end. */
    private void refresh() {
        if (prefFunctions == null) {
            return;
        }
        int value = (Integer) prefFunctions.getValue();
        int chosen = value == -1 ? 0 : value == 0 ? 1 : 2;
        for (int i = 0; i < options.length; i++) {
            options[i].setTextColor(i == chosen ? activeColor : Color.GRAY);
        }
    }

    public interface PrefFunctions {
        Object getValue();

        void setValue(Object val);
    }
}
