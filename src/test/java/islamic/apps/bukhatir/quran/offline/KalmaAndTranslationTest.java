/*
 * Tests the kalima pages opened by the ivFour tile and the translation page opened by
 * ivTranslation, and expects each to carry a banner ad.
 */
package islamic.apps.bukhatir.quran.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

public class KalmaAndTranslationTest extends AppTest {

    /**
     * True when the first child of the ad container is an AdView.
     */
    private static boolean hasBanner(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView;
    }

    @Test
    public void kalimaPagesSwipeFromTheFirst() {
        Activity kalma = click(launcher().get(), R.id.ivFour).get();
        ViewPager pager = kalma.findViewById(R.id.viewPager);

        // Six pages run backwards: the screen opens at position 5, which holds kalma_1, and
        // position 0 holds kalma_6.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(5, pager.getCurrentItem());
        assertEquals(R.drawable.kalma_1, ReaderTest.imageOf(pager, 5));
        assertEquals(R.drawable.kalma_6, ReaderTest.imageOf(pager, 0));
        assertTrue(hasBanner(kalma));
    }

    @Test
    public void translationShowsTheAssetPageAndBackWalksItsHistory() throws Exception {
        AppCompatActivity page = (AppCompatActivity) click(launcher().get(), R.id.ivTranslation).get();
        WebView webView = page.findViewById(R.id.webView);

        assertEquals("Translation", page.getSupportActionBar().getTitle().toString());
        // The action bar shows an up arrow beside the title.
        assertTrue((page.getSupportActionBar().getDisplayOptions()
                & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The WebView loads translation.html from the app's assets, and that file holds the
        // surah's heading.
        assertEquals("file:///android_asset/translation.html", webView.getUrl());
        try (InputStream html = page.getAssets().open("translation.html")) {
            assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Surah Ya-Sin"));
        }
        assertTrue(hasBanner(page));

        // While the WebView has history, back steps it back once and keeps the screen open;
        // without history, back finishes the screen.
        shadowOf(webView).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
