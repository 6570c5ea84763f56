/*
 * Tests the reader screen: pages laid out backwards from page 1, reopening the stored page, the
 * in-screen player, the release of its player, and the page-style answer of the settings screen.
 * Its static helpers read the play icon, times, toasts and page images and are shared with
 * ServiceReaderTest.
 */
package islamic.apps.bukhatir.quran.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;
import prefs.Preferences;
import util.SectionsPagerAdapter;
import util.TimeFormatter;

public class ReaderTest extends AppTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int icon(Activity activity) {
        // The drawable resource the play button shows, which tells the play and pause icons apart.
        return shadowOf(((ImageView) activity.findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** The seek bar and the elapsed time show the same second, within one of the given. */
    static void assertShowsAbout(Activity reader, int seconds) {
        // Allows one second of difference from the expected second, but the elapsed text must
        // match the bar exactly: a progress of 65 must read "01:05".
        int progress = ((SeekBar) reader.findViewById(R.id.seekbar)).getProgress();
        assertTrue(progress + " s", Math.abs(progress - seconds) <= 1);
        assertEquals(TimeFormatter.format(progress * 1000L), text(reader, R.id.startTime));
    }

    static int imageOf(ViewPager pager, int position) {
        // Builds the fragment for a position through the adapter and reads the image it was given
        // under "image".
        return ((SectionsPagerAdapter) pager.getAdapter()).getItem(position).requireArguments().getInt("image");
    }

    @Test
    public void pagesRunBackwardsFromPageOne() {
        Activity reader = click(launcher().get(), R.id.ivTwo).get();
        ViewPager pager = reader.findViewById(R.id.viewPager);

        // With the default style 1 there are six pages, opened at position 5, which shows
        // page_b_1; position 0 shows page 6.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(5, pager.getCurrentItem());
        assertEquals(R.drawable.page_b_1, imageOf(pager, 5));
        assertEquals(R.drawable.page_b_6, imageOf(pager, 0));

        pager.setCurrentItem(3);
        // The toast names page 6 - 3 = 3, and the position itself is stored as CURRENT_PAGE.
        assertEquals("3", toast());
        assertEquals(3, Preferences.getInt("CURRENT_PAGE", -1));
    }

    @Test
    public void continueReopensTheStoredPage() {
        // A stored position of 2 reopens there, and the toast names page 6 - 2 = 4.
        Preferences.putInt("CURRENT_PAGE", 2);
        Activity reader = click(launcher().get(), R.id.ivThree).get();

        assertEquals(2, ((ViewPager) reader.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("4", toast());
    }

    @Test
    public void inScreenPlayerPlaysPausesSeeksAndEnds() {
        Activity reader = click(launcher().get(), R.id.ivTwo).get();
        SeekBar seekbar = reader.findViewById(R.id.seekbar);
        // 791136 ms is 791 whole seconds, shown as 13:11, and the bar's max counts those seconds.
        assertEquals("13:11", text(reader, R.id.endTime));
        assertEquals(791, seekbar.getMax());
        // The bar stays disabled until playback starts.
        assertFalse(seekbar.isEnabled());

        reader.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.ic_baseline_pause_circle_outline_24, icon(reader));
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        assertShowsAbout(reader, 65);

        // One key step moves the bar by more than a second; a second later, playback runs on from
        // the new spot.
        seekbar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        int dragged = seekbar.getProgress();
        assertTrue(dragged > 66);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertShowsAbout(reader, dragged + 1);
        String paused = text(reader, R.id.startTime);

        // Pausing brings back the play icon, disables the bar and freezes the elapsed time through
        // 30 s.
        reader.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.ic_baseline_play_circle_outline_24, icon(reader));
        assertFalse(seekbar.isEnabled());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(paused, text(reader, R.id.startTime));

        reader.findViewById(R.id.play).performClick();
        // 800 s passes the end at 791 s, so the screen resets to 00:00 with the play icon.
        ShadowLooper.idleMainLooper(800, TimeUnit.SECONDS);
        assertEquals("00:00", text(reader, R.id.startTime));
        assertEquals(0, seekbar.getProgress());
        assertEquals(R.drawable.ic_baseline_play_circle_outline_24, icon(reader));
    }

    @Test
    public void leavingTheScreenAnyWayReleasesItsPlayer() {
        ActivityController<? extends Activity> reader = click(launcher().get(), R.id.ivTwo);
        reader.get().findViewById(R.id.play).performClick();
        ShadowMediaPlayer player = lastPlayer;

        // Recreating the screen must leave its media player released, in the END state.
        reader.recreate();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void settingsStyleChangeRedrawsTheReader() {
        ActivityController<? extends Activity> reader = click(launcher().get(), R.id.ivTwo);
        ViewPager pager = reader.get().findViewById(R.id.viewPager);

        Activity settings = click(reader.get(), R.id.settings).get();
        ((RadioButton) settings.findViewById(R.id.styleA)).setChecked(true);
        assertEquals(0, Preferences.getInt("ACTIVE_TYPE", 1));
        settings.finish();
        // Finishing the settings screen answers isStyleUpdated true, which is handed to the reader
        // by hand as RESULT_OK.
        Intent answer = shadowOf(settings).getResultIntent();
        assertTrue(answer.getBooleanExtra("isStyleUpdated", false));
        shadowOf(reader.get()).receiveResult(settings.getIntent(), Activity.RESULT_OK, answer);

        // The same pager now holds the five pages of style A and sits on position 4, which is page
        // 1.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(4, pager.getCurrentItem());
        assertEquals(R.drawable.page_a_1, imageOf(pager, 4));
    }

    @Test
    public void settingsLeftUnchangedAnswersFalse() {
        Activity settings = click(launcher().get(), R.id.ivSix).get();
        // Opened from the menu, the settings screen shows style B, matching the default
        // ACTIVE_TYPE 1.
        assertTrue(((RadioButton) settings.findViewById(R.id.styleB)).isChecked());
        settings.onBackPressed();

        // Leaving without a change answers false; the default of true proves that false was
        // written.
        assertFalse(shadowOf(settings).getResultIntent().getBooleanExtra("isStyleUpdated", true));
    }
}
