package common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A plain dialog showing one layout.
 */
public class AppDialog extends Dialog {

    public AppDialog(Context context, int layout) {
        this(context, layout, true);
    }

    /**
     * @param cancelOnTouchOutside whether a touch outside the dialog closes it
     */
    public AppDialog(Context context, int layout, boolean cancelOnTouchOutside) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
}
