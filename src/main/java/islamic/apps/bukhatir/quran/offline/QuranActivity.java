package islamic.apps.bukhatir.quran.offline;

import android.content.Intent;
import android.os.Bundle;

import com.garvavan.activity.ZikrActivity;
import com.reslib.BannerAdLifecycleObserver;

import app.binding.QuranBinding;

import core.BaseActivity;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

/**
 * The launcher: a menu of tiles that open the reader, the kalima and translation pages, the tasbih
 * counter and the settings.
 */
public class QuranActivity extends BaseActivity {
    /**
     * True while one of the app's main screens is in front; each of them sets it in onResume and
     * clears it in onPause.
     */
    public static boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuranBinding binding = QuranBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BannerAdLifecycleObserver.attach(this, binding.adViewContainer, false);

        binding.ivOne.setOnClickListener(v -> open(YaseenPageActivityWithService.class, false));
        binding.ivTwo.setOnClickListener(v -> open(YaseenPageActivity.class, false));
        binding.ivThree.setOnClickListener(v -> open(YaseenPageActivityWithService.class, true));
        binding.ivSix.setOnClickListener(v -> open(SettingsActivity.class, false));
        binding.ivFour.setOnClickListener(v -> open(KalmaPageActivity.class, false));
        binding.ivTranslation.setOnClickListener(v -> open(WebViewActivity.class, false));
        binding.ivFive.setOnClickListener(v -> open(ZikrActivity.class, false));
    }

    /**
     * @param resume whether the reader reopens the page read last
     */
    private void open(Class<?> screen, boolean resume) {
        startActivity(new Intent(this, screen).putExtra("RESUME", resume));
        overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_nothing);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }
}
