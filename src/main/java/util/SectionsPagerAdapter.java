package util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.Map;

import islamic.apps.bukhatir.quran.offline.YaseenFragment;
import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

import prefs.Preferences;

/**
 * Pages of the active page style (ACTIVE_TYPE), numbered backwards as an Arabic book is read:
 * position 0 holds the last page, the last position holds page 1.
 */
public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
    private static final int[][] PAGES_BY_TYPE = {
            {R.drawable.page_a_1, R.drawable.page_a_2, R.drawable.page_a_3, R.drawable.page_a_4,
                    R.drawable.page_a_5},
            {R.drawable.page_b_1, R.drawable.page_b_2, R.drawable.page_b_3, R.drawable.page_b_4,
                    R.drawable.page_b_5, R.drawable.page_b_6}
    };

    /** Page style -> its page count. */
    public static final Map<Integer, Integer> pageCountByType = new HashMap<>();

    static {
        for (int type = 0; type < PAGES_BY_TYPE.length; type++) {
            pageCountByType.put(type, PAGES_BY_TYPE[type].length);
        }
    }

    private final int[] pages;

    public SectionsPagerAdapter(FragmentManager manager) {
        this(manager, PAGES_BY_TYPE[Preferences.getInt("ACTIVE_TYPE", 1)]);
    }

    /** Pages 1..n given as images in reading order. */
    public SectionsPagerAdapter(FragmentManager manager, int[] pages) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return YaseenFragment.newInstance(pages[pages.length - 1 - position]);
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}
