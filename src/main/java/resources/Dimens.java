package resources;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

/**
 * Dimension resources that the counter's views read.
 */
public final class Dimens {
    public static final int max_widget_height = R.dimen.max_widget_height;

    private Dimens() {
    }
}
