package islamic.apps.bukhatir.quran.offline;

import android.os.Bundle;

import com.reslib.BannerAdLifecycleObserver;

import app.binding.QuranBinding;

import core.BaseActivity;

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
