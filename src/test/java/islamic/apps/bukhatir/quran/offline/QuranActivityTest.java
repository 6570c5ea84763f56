/*
 * Tests the launcher menu: its tiles and banner, the banner following the screen's lifecycle, and
 * interstitials shown from the reader and on a timer. InterstitialAd.shownCount is static, so each
 * test compares against the value it read before acting.
 */
package islamic.apps.bukhatir.quran.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

public class QuranActivityTest extends AppTest {

    @Test
    public void launcherShowsTilesAndBanner() {
        Activity menu = launcher().get();

        assertTrue(menu instanceof QuranActivity);
        // The menu's static isActive flag reads true once the menu is set up.
        assertTrue(QuranActivity.isActive);
        // All eight tiles, the bismillah image included, must be visible and hold an image.
        for (int id : new int[]{R.id.ivOne, R.id.ivTwo, R.id.ivThree, R.id.ivFour, R.id.ivFive,
                R.id.ivSix, R.id.ivTranslation, R.id.bismillah}) {
            ImageView tile = menu.findViewById(id);
            assertEquals(View.VISIBLE, tile.getVisibility());
            assertTrue(tile.getDrawable() != null);
        }
        ViewGroup container = menu.findViewById(R.id.ad_view_container);
        // The banner in the ad container has loaded.
        assertTrue(((AdView) container.getChildAt(0)).isLoaded());
    }

    @Test
    public void bannerFollowsTheScreen() {
        ActivityController<? extends Activity> menu = launcher();
        AdView banner = (AdView) ((ViewGroup) menu.get().findViewById(R.id.ad_view_container)).getChildAt(0);

        // Pausing and resuming the screen pause and resume the banner; destroying the screen
        // leaves the banner unloaded.
        menu.pause();
        assertTrue(banner.isPaused());
        menu.resume();
        assertTrue(!banner.isPaused());
        menu.pause().stop().destroy();
        assertTrue(!banner.isLoaded());
    }

    @Test
    public void readerShowsTheInterstitialLoadedWhenItOpened() {
        Activity reader = click(launcher().get(), R.id.ivTwo).get();
        int shown = InterstitialAd.shownCount;

        // The first play click shows an interstitial at once; the next two clicks together show
        // only one more.
        reader.findViewById(R.id.play).performClick();
        assertEquals(shown + 1, InterstitialAd.shownCount);
        reader.findViewById(R.id.play).performClick();
        reader.findViewById(R.id.play).performClick();
        assertEquals(shown + 2, InterstitialAd.shownCount);
    }

    @Test
    public void interstitialEvery180SecondsInForegroundOnly() {
        ActivityController<? extends Activity> menu = launcher();
        int shown = InterstitialAd.shownCount;

        // Each 180 s of looper time in the foreground shows one more interstitial.
        ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
        assertEquals(shown + 1, InterstitialAd.shownCount);
        ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
        assertEquals(shown + 2, InterstitialAd.shownCount);

        // Once the menu is stopped, 600 s, which would span three intervals, show none.
        menu.pause().stop();
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS);
        assertEquals(shown + 2, InterstitialAd.shownCount);
    }
}
