package islamic.apps.bukhatir.quran.offline;

import android.os.Bundle;

import com.reslib.BannerAdLifecycleObserver;

import app.binding.KalmaPageBinding;

import core.BaseActivity;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

import util.SectionsPagerAdapter;

/**
 * The six kalimas, one a page, swiped like the reader's pages and opening on the first.
 */
public class KalmaPageActivity extends BaseActivity {
    private static final int[] KALMAS = {R.drawable.kalma_1, R.drawable.kalma_2, R.drawable.kalma_3,
            R.drawable.kalma_4, R.drawable.kalma_5, R.drawable.kalma_6};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KalmaPageBinding binding = KalmaPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BannerAdLifecycleObserver.attach(this, binding.adViewContainer, false);

        binding.viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), KALMAS));
        // Pages run backwards, so the last position holds the first kalima.
        binding.viewPager.setCurrentItem(KALMAS.length - 1);
    }
}
