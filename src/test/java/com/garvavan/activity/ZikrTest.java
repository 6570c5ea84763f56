/*
 * Robolectric tests of the counter opened from the menu's ivFive tile and of its zikr selection
 * screen, run through AppTest so every screen started is closed afterward. Helpers read the shown
 * numbers, tap with the clock advanced, and press buttons in the latest dialog. Counts, max,
 * vibrate mode, sound and the chosen zikr are checked across a reopening. A reopening destroys the
 * old counter before a new launcher opens a new one, so only stored state can carry over.
 */
package com.garvavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garvavan.model.ZikrInfo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import islamic.apps.bukhatir.quran.offline.AppTest;
import res.R;

public class ZikrTest extends AppTest {
    /**
     * Kept so the next openCounter can take the old counter through pause, stop and destroy.
     */
    private ActivityController<? extends Activity> screen;
    private Activity counter;

    /** Opens the counter from the menu, after closing the one open before, as a user leaving it. */
    private void openCounter() {
        // A first call has no earlier counter to close.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        screen = click(launcher().get(), R.id.ivFive);
        counter = screen.get();
    }

    private String text(int id) {
        return ((TextView) counter.findViewById(id)).getText().toString();
    }

    /** count, rounds, total and max as the counter shows them */
    private String shown() {
        // Reads like "8 0 8 33/33": count, rounds done, total taps, then the max as shown on
        // maxView and on buttonMax.
        return text(R.id.textViewCounter) + " " + text(R.id.count2) + " " + text(R.id.total) + " "
                + text(R.id.maxView) + "/" + text(R.id.buttonMax);
    }

    private void tap(int times) {
        for (int i = 0; i < times; i++) {
            counter.findViewById(R.id.viewTap).performClick();
            // Runs work the click posted and moves the clock 200 ms before the next tap.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    private static Dialog dialogClick(int id) {
        // Acts on the dialog shown last, so call it only after the click that opens the wanted
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    private Dialog enterMax(String value) {
        counter.findViewById(R.id.buttonMax).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.maxInput)).setText(value);
        // Returns the dialog so callers can check whether submitting left it open.
        return dialogClick(R.id.dialogSubmit);
    }

    private Vibrator vibrator() {
        return (Vibrator) counter.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Test
    public void tapsCountRoundsAndPersist() {
        openCounter();
        // The default zikr is shown in English at the english_zikr text size, while its Arabic
        // form stays stored.
        assertEquals("Allahu Akbar", text(R.id.zikrText));
        assertEquals(counter.getResources().getDimension(R.dimen.english_zikr),
                ((TextView) counter.findViewById(R.id.zikrText)).getTextSize(), 0.01f);
        assertEquals("اللهُ أَكْبَرُ", ZikrInfo.getActive(counter).arabic);
        // A new counter: nothing counted and a round size of 33.
        assertEquals("0 0 0 33/33", shown());

        tap(7);
        // Of these two clicks, with no clock advance between them, only one adds to the count: 7
        // taps plus one give 8.
        counter.findViewById(R.id.tapBackground).performClick();
        counter.findViewById(R.id.viewTap).performClick();
        assertEquals("8 0 8 33/33", shown());

        // Lowering the max to 3 folds the 8 taps into rounds: 8 / 3 gives 2 rounds done, 8 % 3
        // leaves a count of 2, and the total stays 8.
        enterMax("3");
        assertEquals("2 2 8 3/3", shown());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The third tap of the round reaches the max, so the round closes: count 0, rounds 3,
        // total 9.
        tap(1);
        assertEquals("0 3 9 3/3", shown());
        // Closing a round vibrated, with 200 ms as the sixth entry of the pattern.
        assertEquals(200, shadowOf(vibrator()).getPattern()[5]);

        // Reopening shows the same numbers, so all of them were stored.
        openCounter();
        assertEquals("0 3 9 3/3", shown());
        counter.findViewById(R.id.buttonReset).performClick();
        // Reset clears count, rounds and total but keeps the chosen max of 3.
        dialogClick(R.id.dialogReset);
        assertEquals("0 0 0 3/3", shown());
    }

    @Test
    public void invalidMaxIsRefused() {
        openCounter();
        // Empty, non-numeric, zero, negative and above Integer.MAX_VALUE are each refused.
        for (String value : new String[]{"", "abc", "0", "-2", "99999999999"}) {
            // Cleared so that each value must raise its own toast.
            ShadowToast.reset();
            Dialog dialog = enterMax(value);
            // A refused value leaves the dialog open; the value serves as the assertion message.
            assertTrue(value, dialog.isShowing());
            assertEquals(counter.getString(R.string.invalid_number), ShadowToast.getTextOfLatestToast());
            dialog.dismiss();
        }
        // None of the refused values changed the max of 33.
        assertEquals("0 0 0 33/33", shown());
    }

    @Test
    public void vibrateModesAndSoundAreChosenAndKept() {
        openCounter();
        // A max of 2 makes every second tap close a round, so vibration at a round's end can be
        // seen.
        enterMax("2");
        ViewGroup prefs = counter.findViewById(R.id.prefsVibrate);
        // Children 1 to 3 of prefsVibrate are the three modes.
        View[] modes = {prefs.getChildAt(1), prefs.getChildAt(2), prefs.getChildAt(3)};

        modes[0].performClick();
        // The first mode stores -1 under zikrvibrate2 at once.
        assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(counter).getInt("zikrvibrate2", 0));
        tap(2);
        // Two taps close a round, yet nothing vibrates in this mode.
        assertFalse(shadowOf(vibrator()).isVibrating());

        modes[2].performClick();
        counter.findViewById(R.id.viewTap).performClick();
        // In the third mode the round's first tap does not vibrate; the second, closing the round,
        // does.
        assertFalse(shadowOf(vibrator()).isVibrating());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        counter.findViewById(R.id.viewTap).performClick();
        assertTrue(shadowOf(vibrator()).isVibrating());
        // Lets that vibration run out so the next check sees a new one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        modes[1].performClick();
        counter.findViewById(R.id.viewTap).performClick();
        // The second mode vibrates on a plain tap, for 60 ms.
        assertEquals(60, shadowOf(vibrator()).getMilliseconds());
        assertTrue(shadowOf(vibrator()).isVibrating());

        counter.findViewById(R.id.buttonSound).performClick();
        // The sound button stores sound12 as off in the default preferences.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(counter).getBoolean("sound12", true));
        openCounter();
        // After reopening, the button shows the off icon, and the value 0 of the last chosen mode
        // is still stored.
        assertEquals(R.drawable.ic_sound_off, shadowOf(((ImageView) counter.findViewById(R.id.buttonSound)).getDrawable()).getCreatedFromResId());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(counter).getInt("zikrvibrate2", -1));
    }

    @Test
    public void selectedZikrComesBackWithItsDisplayChoice() {
        openCounter();
        // The selection screen opens on tab 0 of four; tab 1 is titled Names of Allah.
        ActivityController<? extends Activity> selection = click(counter, R.id.selection);
        ViewPager pager = selection.get().findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Names of Allah", pager.getAdapter().getPageTitle(1).toString());

        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ListView names = pager.getChildAt(1).findViewById(R.id.zikrList);
        // Picking the first name opens a dialog in which the English view is chosen and then
        // submitted.
        names.performItemClick(null, 0, 0);
        dialogClick(R.id.viewEnglish);
        dialogClick(R.id.dialogSubmit);

        assertTrue(selection.get().isFinishing());
        // Submitting finishes the selection screen; its result is handed to the counter by hand.
        shadowOf(counter).receiveResult(selection.get().getIntent(),
                shadowOf(selection.get()).getResultCode(), shadowOf(selection.get()).getResultIntent());
        assertEquals("The Most Gracious", text(R.id.zikrText));
        ZikrInfo active = ZikrInfo.getActive(counter);
        // With only English chosen, the active zikr keeps no Arabic and no transliteration.
        assertEquals(null, active.arabic);
        assertEquals(null, active.transliteration);
        ViewPager reopened = click(counter, R.id.selection).get().findViewById(R.id.viewPager);
        // Selection reopens on the tab the chosen zikr came from.
        assertEquals(1, reopened.getCurrentItem());
    }

    @Test
    public void customZikrIsAddedAndBackClosesTheFormFirst() {
        openCounter();
        Activity selection = click(counter, R.id.selection).get();
        ViewPager pager = selection.findViewById(R.id.viewPager);
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        View tab = pager.getChildAt(3);

        // addCustom opens the form, and saving puts the new text first in the tab's list.
        tab.findViewById(R.id.addCustom).performClick();
        ((EditText) tab.findViewById(R.id.customText)).setText("Subhan Allahi wa bihamdihi");
        tab.findViewById(R.id.saveCustom).performClick();
        ListView list = tab.findViewById(R.id.zikrList);
        assertEquals("Subhan Allahi wa bihamdihi", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        // A custom zikr has only its own text, so its dialog hides the Arabic view and shows the
        // English one.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.viewArabic).getVisibility());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.viewEnglish).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        tab.findViewById(R.id.addCustom).performClick();
        // With the form open, the first back press only hides the form; the second finishes the
        // screen.
        selection.onBackPressed();
        assertEquals(View.GONE, tab.findViewById(R.id.addForm).getVisibility());
        assertFalse(selection.isFinishing());
        selection.onBackPressed();
        assertTrue(selection.isFinishing());
    }
}
