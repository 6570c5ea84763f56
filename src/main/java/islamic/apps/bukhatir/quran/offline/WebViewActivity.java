/*
 * Sets the binding's toolbar as the action bar with an up arrow, attaches a banner and loads the
 * bundled translation.html into the web view. Up finishes the screen outright, while back first
 * walks the web view's own history.
 */
package islamic.apps.bukhatir.quran.offline;

import android.os.Bundle;

import com.reslib.BannerAdLifecycleObserver;

import app.binding.WebViewBinding;

import core.BaseActivity;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

/**
 * The translation, a page from the app's assets, under a toolbar with a title and up.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Kept as a field because onBackPressed needs the web view after onCreate.
     */
    private WebViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(R.string.translation);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        BannerAdLifecycleObserver.attach(this, binding.adViewContainer, false);

        binding.webView.loadUrl("file:///android_asset/translation.html");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing here skips the web view's history, unlike the back key.
        finish();
        return true;
    }

    /** Goes back inside the page's history first. */
    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
