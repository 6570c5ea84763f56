/*
 * Runs the counting screen for the active zikr: it loads the active ZikrInfo, shows one of its
 * texts, and mirrors its count, count2, max and total into a CounterState bound to the big counter
 * and the max button. Each tap goes through incrementCounter, which updates the CounterState,
 * copies its values back into info and saves it, so info and counter must be kept in step after
 * every change. The max dialog, the reset dialog and the selection screen each rewrite info and
 * then call refreshFromInfo to push it back into the counter and labels. The active zikr is also
 * saved whenever the screen pauses.
 */
package com.garvavan.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.reslib.BannerAdLifecycleObserver;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;
import com.garvavan.model.ZikrInfo;
import com.garvavan.prefs.PrefsView;

import common.AppDialog;
import common.ToastUtils;

import core.AdManager;
import core.BaseActivity;

import res.R;

import sound.SoundPlayer;

import util.CounterState;
import util.TintHelper;

import java.text.NumberFormat;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ZikrActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private RollingTextView totalText;
    private RollingTextView count2Text;
    private TextView maxText;
    private TextView zikrText;
    private ZikrInfo info;
    private CounterState counter;
    private Vibrator vibrator;
    // -1: no vibration, 0: vibrate on every tap
    private int vibrateMode;
    /**
     * Mirrors the "sound12" preference, default true; playTapSound checks it before every tap
     * sound.
     */
    private boolean soundEnabled;
    /**
     * Cleared on each accepted tap and set again 200 ms later by resetTapLock, so taps inside that
     * window are ignored.
     */
    private boolean canTap = true; // Prevents double tap issues

    /**
     * Formats every number shown on this screen with the device locale's grouping, e.g. 1234 as
     * 1,234 in an English locale.
     */
    NumberFormat numberFormat;

    /**
     * Accent colour from the resource, replaced by the caller's "accentColor" extra when present;
     * passed on to the selection screen and used to tint the vibration setting and the max dialog.
     */
    int accentColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikr);


        Resources res = getResources();
        numberFormat = NumberFormat.getInstance(res.getConfiguration().locale);

        accentColor = ContextCompat.getColor(ZikrActivity.this, R.color.accent);


        Intent intent = getIntent();
        if (intent != null) {
            accentColor = intent.getIntExtra("accentColor", accentColor);
        }

        AdManager.getInstance(this).register(this);
        BannerAdLifecycleObserver.attach(this, findViewById(R.id.bannerLayout), false);

        // ====
        // Counter view
        // ====
        RollingTextView counterView = findViewById(R.id.textViewCounter);
        // Animation is off while the first values load so the saved count appears at once; it is
        // set to 200 ms at the end of onCreate.
        counterView.setAnimationDuration(0);
        counterView.setCharStrategy(Strategy.SameDirectionAnimation(Direction.SCROLL_UP));
        // Gives the rolling view the digit sequence it scrolls through when a digit changes.
        counterView.addCharOrder("0123456789");
        counterView.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        counterView.setTypeface(ResourcesCompat.getFont(this, R.font.counter_font));


        // ====
        // Max view
        // ====
        TextView maxButton = findViewById(R.id.buttonMax);
        maxButton.setOnClickListener(v -> onMaxClick(v));

        // CounterState drives the main count display and the max button; this activity reads
        // values back from it after each change instead of keeping its own count.
        counter = new CounterState(
                counterView,
                maxButton,
                numberFormat);

        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        // Default 0 vibrates on every tap; any value other than -1 and 0 vibrates only when a
        // round reaches max.
        vibrateMode = PreferenceManager.getDefaultSharedPreferences(this).getInt("zikrvibrate2", 0);

        // Max text view
        maxText = findViewById(R.id.maxView);

        // Count 2 view
        count2Text = findViewById(R.id.count2);
        count2Text.setAnimationDuration(200);
        count2Text.setCharStrategy(Strategy.SameDirectionAnimation(Direction.SCROLL_UP));
        count2Text.addCharOrder("0123456789");
        count2Text.setAnimationInterpolator(new AccelerateDecelerateInterpolator());

        totalText = findViewById(R.id.total);
        totalText.setAnimationDuration(200);
        totalText.setCharStrategy(Strategy.SameDirectionAnimation(Direction.SCROLL_UP));
        totalText.addCharOrder("0123456789");
        totalText.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        totalText.setTypeface(ResourcesCompat.getFont(this, R.font.counter_font));

        // Vibrate
        PrefsView viewVibrate = findViewById(R.id.prefsVibrate);
        viewVibrate.setActiveColor(accentColor);
        // PrefsView reads and writes the vibration mode through these callbacks; setValue stores
        // it both in preferences and in vibrateMode so the next tap uses it at once. The value
        // must be an Integer or the cast throws.
        viewVibrate.setPrefFunctions(new PrefsView.PrefFunctions() {
            @Override
            public Object getValue() {
                return vibrateMode;
            }

            @Override
            public void setValue(Object val) {
                PreferenceManager.getDefaultSharedPreferences(ZikrActivity.this)
                        .edit()
                        .putInt("zikrvibrate2", (Integer) val)
                        .apply();
                vibrateMode = (Integer) val;
            }
        });

        // Sound item
        AppCompatImageView sound = findViewById(R.id.buttonSound);
        soundEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sound12", true);
        sound.setImageResource(
                soundEnabled ? R.drawable.ic_sound_on : R.drawable.ic_sound_off
        );
        sound.setOnClickListener(v -> toggleSound(sound, v));

        // ====
        // Tap view
        // ====
        View tapView = findViewById(R.id.viewTap);
        tapView.setOnClickListener(v -> onTapClick(v));

        View background = findViewById(R.id.tapBackground);
        // The larger background forwards clicks to the tap view so both count through onTapClick;
        // its touch listener only mirrors the pressed state onto the tap view.
        background.setOnClickListener((v) -> performClickOn(tapView, v));
        background.setOnTouchListener((v, event) ->
                pressedFeedback(tapView, v, event)
        );

        findViewById(R.id.buttonReset).setOnClickListener(v -> onResetClick(v));

        findViewById(R.id.selection).setOnClickListener(v -> openSelection(v));


        findViewById(R.id.backButton).setOnClickListener(v -> onBackClick(v));



        zikrText = findViewById(R.id.zikrText);
        zikrText.setMovementMethod(new ScrollingMovementMethod());
        // Loaded after counter and all views exist, because showZikr writes into both.
        info = ZikrInfo.getActive(this);
        showZikr(info);

        counterView.setAnimationDuration(200);
    }

    private static void performClickOn(View tapView, View v) {
        // Runs the tap view's click listener, so a click on the background counts exactly like a
        // click on the tap view.
        tapView.callOnClick();
    }

    private static boolean pressedFeedback(View btnTap, View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            btnTap.setPressed(true);
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            btnTap.setPressed(false);
        }
        // Returning false leaves the touch unconsumed, so the background still gets its click and
        // the tap is counted.
        return false;
    }

    private void toggleSound(AppCompatImageView sound, View v) {
        // Flips the stored "sound12" flag (default true) and keeps the field and the icon in step
        // with the stored value.
        soundEnabled = !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sound12", true);
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("sound12", soundEnabled)
                .apply();
        sound.setImageResource(
                soundEnabled ? R.drawable.ic_sound_on : R.drawable.ic_sound_off
        );
    }

    private void onResetClick(View v) {
        showResetDialog();
    }

    private void openSelection(View v) {
        Intent intent = new Intent(ZikrActivity.this, ZikrSelectionActivity.class);
        intent.putExtra("accentColor", accentColor);
        // The result comes back through resultLauncher, which replaces info with the chosen zikr.
        resultLauncher.launch(intent);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        // Stores the active zikr on every pause so counts survive leaving the screen.
        ZikrInfo.saveActive(this, info);
        super.onPause();
    }

    /**
     * Picks the text to show: transliteration when non-empty, otherwise Arabic with the Arabic
     * font and size, otherwise English; if all three are empty the old text stays but the English
     * size and text font are applied. Then loads all four counts into counter and the labels.
     */
    private void showZikr(ZikrInfo info) {
        // Show zikr text
        float zikrFontSize = getResources().getDimension(R.dimen.english_zikr);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.text_font);

        if(info.transliteration != null && !info.transliteration.isEmpty()) {
            zikrText.setText(info.transliteration);
        } else {
            if(info.arabic != null && !info.arabic.isEmpty()) {
                zikrFontSize = getResources().getDimension(R.dimen.arabic_zikr);
                typeface = ResourcesCompat.getFont(this, R.font.arabic_font);
                zikrText.setText(info.arabic);
            } else if(info.english != null && !info.english.isEmpty()) {
                zikrText.setText(info.english);
            }
        }
        zikrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, zikrFontSize);
        zikrText.setTypeface(typeface);
        // Posted so the scroll reset runs after the new text is laid out, showing it from its
        // first line.
        zikrText.post(this::scrollTextToTop);

        counter.setCount(info.count);
        counter.setCount2(info.count2);
        counter.setMax(info.max);
        counter.setTotal(info.total);

        totalText.setText(numberFormat.format(info.total));

        maxText.setText(numberFormat.format(info.max));
        count2Text.setText(numberFormat.format(info.count2));
    }

    /**
     * Reset clears total, count and count2 but keeps max; cancel only dismisses.
     */
    private void showResetDialog() {
        AppDialog dialog = new AppDialog(this, R.layout.dialog_reset);
        dialog.setCancelable(true);
        dialog.show();
        View submitBtn = dialog.findViewById(R.id.dialogReset);
        if(submitBtn != null) {
            submitBtn.setOnClickListener(v -> resetCounts(dialog, v));
        }
        View cancelBtn = dialog.findViewById(R.id.dialogCancel);
        if(cancelBtn != null) {
            cancelBtn.setOnClickListener(v -> dismissResetDialog(dialog, v));
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Updates only the max and count2 labels from counter; callers set totalText themselves.
     */
    private void refreshCounters() {
        maxText.setText(numberFormat.format(counter.getMax()));
        count2Text.setText(numberFormat.format(counter.getCount2()));
    }

    private void showMaxDialog() {
        AppDialog dialog = new AppDialog(this, R.layout.dialog_max);
        dialog.setCancelable(true);
        dialog.show();
        TextInputLayout til = dialog.findViewById(R.id.maxLayout);
        if(til != null) {
            til.setBoxStrokeColor(accentColor);
            ColorStateList colorStateList
                    = ColorStateList.valueOf(accentColor);
            til.setHintTextColor(colorStateList);
        }

        // Validation
        AtomicBoolean valid = new AtomicBoolean(false);
        // Lambdas capture only effectively final locals, so the watcher and the submit handler
        // share state through these atomics. 33 is the fallback max; valid becomes true only when
        // the input field is found, otherwise submit always shows the invalid-number toast.
        AtomicInteger maxValue = new AtomicInteger(33);

        // Local view, separate from the maxText label field.
        TextInputEditText maxText = dialog.findViewById(R.id.maxInput);
        if(maxText != null) {
            TintHelper.tint(maxText, accentColor);

            if(info.max > 0) {
                maxValue.set(info.max);
            }
            // The field shows info.max as stored; if that is zero or less, submitting it unedited
            // uses the 33 in maxValue.
            maxText.setText(String.valueOf(info.max));
            valid.set(true);
            maxText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Empty, non-numeric, out-of-int-range or non-positive text such as "" or
                        // "0" marks the input invalid and keeps the last accepted maxValue.
                        int value = Integer.parseInt(s.toString());
                        if(value <= 0) {
                            valid.set(false);
                        } else {
                            maxValue.set(value);
                            valid.set(true);
                        }
                    } catch (Exception ex) {
                        valid.set(false);
                    }
                }
            });
        }

        // Cancel button
        View cancelBtn = dialog.findViewById(R.id.dialogCancel);
        if(cancelBtn != null) {
            cancelBtn.setOnClickListener(v -> dismissMaxDialog(dialog, v));
        }

        // submit button
        View submitBtn = dialog.findViewById(R.id.dialogSubmit);
        if(submitBtn != null) {
            submitBtn.setOnClickListener(v -> confirmMax(valid, maxValue, dialog, v));
        }
    }

    /**
     * Applies a new max while keeping the running total, then rebuilds count2 and count from that
     * total.
     */
    private void confirmMax(AtomicBoolean valid, AtomicInteger maxValue, AppDialog dialog, View v) {
        if(!valid.get()) {
            ToastUtils.show(ZikrActivity.this, R.string.invalid_number);
            return;
        }
        info.max = maxValue.get();
        info.total = counter.total;

        // Update counts
        info.count2 = counter.total / info.max;
        // This and the next line subtract and add back getCount, so count ends as the remainder
        // total - count2 * max; with total 100 and max 33 that is 100 - 99 = 1.
        int count = counter.total - (info.count2 * info.max) - counter.getCount();
        count += counter.getCount();
        info.count = count;

        // Saves the record and marks it active, then pushes the new values into counter and the
        // labels.
        info.save(ZikrActivity.this);
        ZikrInfo.saveActive(this, info);
        refreshFromInfo();
        dialog.dismiss();
    }

    private void scrollTextToTop() {
        zikrText.scrollTo(0, 0);
    }

    private void onMaxClick(View v) {
        showMaxDialog();
    }


    /**
     * Counts one tap: plays the sound, locks taps for 200 ms, raises count and total, and when
     * count reaches max calls counter.reset, vibrates the long pattern unless vibration is off,
     * and sets count back to 0. The resulting values are copied into info and saved on every tap.
     */
    private void incrementCounter() {
        if(canTap) {
            playTapSound();
            canTap = false;

            // Handler is created on the main thread here, so resetTapLock runs on it too.
            new Handler().postDelayed(this::resetTapLock, 200);

            counter.setCount(counter.getCount() + 1);
            counter.setTotal(counter.getTotal() + 1);
            // With max 33 the 33rd tap of a round ends it, and the counter shows 0 instead of 33.
            if(counter.getCount() == counter.getMax()) {
                counter.reset();
                if(vibrateMode != -1) {
                    // The pattern starts at once and alternates on and off: 100 ms on, 100 off,
                    // 100 on, 100 off, 200 on; -1 plays it once without repeating.
                    vibrator.vibrate(new long[]{0, 100, 100, 100, 100, 200}, -1);
                }
                counter.setCount(0);
            } else {
                // A 60 ms buzz on ordinary taps only in mode 0; other modes stay silent between
                // round ends.
                if(vibrateMode == 0) {
                    vibrator.vibrate(60);
                }
            }
            totalText.setText(numberFormat.format(counter.getTotal()));

            // Copies every value back from counter, including count2, which this method never sets
            // directly.
            info.count = counter.getCount();
            info.count2 = counter.getCount2();
            info.max = counter.getMax();
            info.total = counter.getTotal();
            info.save(this);
            refreshCounters();
        }
    }

    private void playTapSound() {
        // The tap clip is loaded through the shared SoundPlayer on each tap before playing.
        if(soundEnabled) {
            SoundPlayer.getInstance()
                    .load(R.raw.tap)
                    .play(this);
        }
    }

    private void resetTapLock() {
        canTap = true;
    }

    private void onTapClick(View v) {
        incrementCounter();
    }

    private void dismissMaxDialog(AppDialog dialog, View v) {
        dialog.dismiss();
    }

    private void dismissResetDialog(AppDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Clears progress but leaves max, so the next round still ends at the same number.
     */
    private void resetCounts(AppDialog dialog, View v) {
        info.total = 0;
        info.count = 0;
        info.count2 = 0;

        info.save(this);
        ZikrInfo.saveActive(this, info);
        refreshFromInfo();
        dialog.dismiss();
    }


    /**
     * Pushes all four values from info into counter, then updates the total, max and count2
     * labels; used after any change that rewrites info.
     */
    private void refreshFromInfo() {
        counter.setCount(info.count);
        counter.setMax(info.max);
        counter.setCount2(info.count2);
        counter.setTotal(info.total);

        totalText.setText(numberFormat.format(info.total));

        refreshCounters();
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        totalText.setText(numberFormat.format(counter.total));
        refreshCounters();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }

    /**
     * Registered as a field initialiser so it exists before the activity starts, as AndroidX
     * requires. On RESULT_OK with data, info becomes the returned ZikrInfo and two of its three
     * texts are cleared by selectionIndex (0 keeps Arabic, 1 keeps English, 2 keeps
     * transliteration), so showZikr's order lands on the chosen one; any other index keeps all
     * texts.
     */
    ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                info = data.getParcelableExtra("zikrInfo");
                // Adjust info with selection
                int selectionIndex = info.selectionIndex;
                if(selectionIndex == 0) {
                    info.transliteration = null;
                    info.english = null;
                } else if(selectionIndex == 1) {
                    info.transliteration = null;
                    info.arabic = null;
                } else if(selectionIndex == 2) {
                    info.arabic = null;
                    info.english = null;
                }
                // Saved as active before display so onPause and later launches see the trimmed
                // record.
                ZikrInfo.saveActive(this, info);
                showZikr(info);
                refreshFromInfo();
            }
        }
    });
}
