package util;

import android.content.res.ColorStateList;
import android.widget.EditText;

/**
 * Colours a text field's line and selection with the screen's accent.
 */
public final class TintHelper {
    private TintHelper() {
    }

    public static void tint(EditText edit, int color) {
        edit.setBackgroundTintList(ColorStateList.valueOf(color));
        edit.setHighlightColor(color);
    }
}
