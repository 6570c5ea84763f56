/*
 * Lets the user pick a zikr from four tabbed fragments and returns the choice to the caller.
 * showSelectionDialog opens a dialog for one ZikrInfo in which the user picks which of its texts
 * to show and sets a positive max; submitting saves the record and finishes with RESULT_OK and the
 * record under "zikrInfo". The dialog's icons and rows share one click handler per language, and
 * each handler sets selectionIndex 0, 1 or 2 on the same info object that submit returns. Back
 * presses go first to the fourth tab's own navigation.
 */
package com.garvavan.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.reslib.BannerAdLifecycleObserver;
import com.garvavan.model.ZikrInfo;

import common.AppDialog;
import common.ToastUtils;

import core.BaseActivity;

import databinding.ActivityZikrSelectionBinding;

import fragment.FirstTabFragment;
import fragment.FourthTabFragment;
import fragment.SecondTabFragment;
import fragment.ThirdTabFragment;

import res.R;

import util.TintHelper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ZikrSelectionActivity extends BaseActivity {
    /**
     * Each tab fragment is created once with the activity, so the adapter returns the same
     * instance for a position every time and onBackPressed can query the fourth one directly.
     */
    private final FirstTabFragment firstFragment = new FirstTabFragment();
    private final SecondTabFragment secondFragment = new SecondTabFragment();
    private final FourthTabFragment fourthFragment = new FourthTabFragment();
    private final ThirdTabFragment thirdFragment = new ThirdTabFragment();

    /**
     * Accent colour from the resource or the caller's "accentColor" extra; used to tint the max
     * input in the dialog.
     */
    public int accentColor;

    @Override
    public void onBackPressed() {
        // While the fourth tab can go back, Back steps within it instead of closing the screen.
        if(fourthFragment.canGoBack()) {
            fourthFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Index of the page the user last moved to, kept by the page change listener in onCreate.
     */
    public int selectedPage;

    /**
     * Maps positions 0 to 3 to the fragment fields and tab titles; any other position falls back
     * to the first tab.
     */
    public class SelectionPagerAdapter extends FragmentPagerAdapter {

        public SelectionPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return switch (position) {
                case 0 -> firstFragment;
                case 1 -> secondFragment;
                case 2 -> thirdFragment;
                case 3 -> fourthFragment;
                default -> firstFragment;
            };
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int resId = switch (position) {
                case 0 -> R.string.first_tab;
                case 1 -> R.string.second_tab;
                case 2 -> R.string.third_tab;
                case 3 -> R.string.fourth_tab;
                default -> R.string.first_tab;
            };
            return getString(resId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityZikrSelectionBinding binding = ActivityZikrSelectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        accentColor = ContextCompat.getColor(ZikrSelectionActivity.this, R.color.accent);

        Intent intent = getIntent();
        if (intent != null) {
            accentColor = intent.getIntExtra("accentColor", accentColor);
        }

        BannerAdLifecycleObserver.attach(this, binding.bannerLayout, false);


        SelectionPagerAdapter selectionPagerAdapter = new SelectionPagerAdapter(getSupportFragmentManager());

        binding.viewPager.setAdapter(selectionPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabMenu);
        // Builds the tabs from the adapter's getPageTitle values.
        tabLayout.setupWithViewPager(binding.viewPager);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A limit of 4 keeps all four pages alive while swiping, so their fragments are not torn
        // down and rebuilt.
        binding.viewPager.setOffscreenPageLimit(4);

        ZikrInfo info = ZikrInfo.getActive(this);
        // Opens on the tab whose index equals the active zikr's type.
        binding.viewPager.setCurrentItem(info.type);

        binding.backButton.setOnClickListener(this::onBackClick);
    }

    /**
     * Radio-style handler for Arabic: records selectionIndex 0 and checks only the Arabic icon,
     * skipping any icon that is null.
     */
    private static void selectArabicOnly(
            ZikrInfo info,
            AppCompatImageView arabicV,
            AppCompatImageView englishV,
            AppCompatImageView transliterationV,
            View v
    ) {
        info.selectionIndex = 0;
        if (arabicV != null) {
            arabicV.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
        }
        if (englishV != null) {
            englishV.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
        }
        if (transliterationV != null) {
            transliterationV.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
        }
    }

    /**
     * Same as selectArabicOnly for English, recording 1; the first icon parameter is the one drawn
     * as checked.
     */
    private static void selectEnglishOnly(
            ZikrInfo info,
            AppCompatImageView englishV,
            AppCompatImageView arabicV,
            AppCompatImageView transliterationV,
            View v
    ) {
        info.selectionIndex = 1;
        if (englishV != null) {
            englishV.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
        }
        if (arabicV != null) {
            arabicV.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
        }
        if (transliterationV != null) {
            transliterationV.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
        }
    }

    /**
     * Same pattern for transliteration, recording 2.
     */
    private static void selectTransliterationOnly(
            ZikrInfo info,
            AppCompatImageView transliterationV,
            AppCompatImageView arabicV,
            AppCompatImageView englishV,
            View v
    ) {
        info.selectionIndex = 2;
        if (transliterationV != null) {
            transliterationV.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
        }
        if (arabicV != null) {
            arabicV.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
        }
        if (englishV != null) {
            englishV.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
        }
    }


    /**
     * Copies selectionIndex and max from the saved copy into the passed info, so the dialog starts
     * from what was last stored while the texts stay those of the passed object. The handlers edit
     * that same info in place, and submit returns it.
     */
    public void showSelectionDialog(ZikrInfo info) {
        // Take the selection and max from the saved copy
        ZikrInfo saved = info.get(this);
        info.selectionIndex = saved.selectionIndex;
        info.max = saved.max;

        AppDialog dialog = new AppDialog(this, R.layout.dialog_selection, false);
        dialog.setCancelable(true);
        dialog.show();

        // Selection icons
        AppCompatImageView transliterationV = dialog.findViewById(R.id.imageCheckBoxTransliteration);
        AppCompatImageView arabicV = dialog.findViewById(R.id.imageCheckBox);
        AppCompatImageView englishV = dialog.findViewById(R.id.imageCheckBoxEnglish);

        View.OnClickListener arabicClick = v -> selectArabicOnly(info, arabicV, englishV, transliterationV, v);
        View.OnClickListener englishClick = v -> selectEnglishOnly(info, englishV, arabicV, transliterationV, v);
        View.OnClickListener transliterationClick = v -> selectTransliterationOnly(info, transliterationV, arabicV, englishV, v);

        if (arabicV != null) {
            // Arabic starts drawn as checked; the performClick below then redraws the icons for
            // the stored choice.
            arabicV.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
            arabicV.setOnClickListener(arabicClick);
        }

        if (englishV != null) {
            englishV.setOnClickListener(englishClick);
        }

        if (transliterationV != null) {
            transliterationV.setOnClickListener(transliterationClick);
        }

        // performClick runs the matching handler, which redraws the icons and sets selectionIndex
        // again; with a stored 1 the English icon ends checked and Arabic unchecked. Any other
        // value, or a missing icon, leaves Arabic drawn as checked without changing
        // selectionIndex.
        int selectionIndex = info.selectionIndex;
        if (selectionIndex == 0 && arabicV != null) {
            arabicV.performClick();
        } else if (selectionIndex == 1 && englishV != null) {
            englishV.performClick();
        } else if (selectionIndex == 2 && transliterationV != null) {
            transliterationV.performClick();
        }

        View arabicRow = dialog.findViewById(R.id.viewArabic);


        // Each row shares its language's handler so tapping anywhere on it selects that language;
        // a row whose text is null or empty is hidden.
        if (arabicRow != null) {
            arabicRow.setOnClickListener(arabicClick);
            if(info.arabic == null || info.arabic.isEmpty()) {
                arabicRow.setVisibility(View.GONE);
            }
        }



        View transliterationRow = dialog.findViewById(R.id.viewTransliteration);
        if (transliterationRow != null) {
            transliterationRow.setOnClickListener(transliterationClick);
            if(info.transliteration == null || info.transliteration.isEmpty()) {
                transliterationRow.setVisibility(View.GONE);
            }
        }

        View englishRow = dialog.findViewById(R.id.viewEnglish);
        if (englishRow != null) {
            englishRow.setOnClickListener(englishClick);
            if(info.english == null || info.english.isEmpty()) {
                englishRow.setVisibility(View.GONE);
            }
        }

        TextView arabicText = dialog.findViewById(R.id.zikrArabic);
        TextView transliterationText = dialog.findViewById(R.id.zikrTransliteration);
        TextView englishText = dialog.findViewById(R.id.zikrEnglish);

        // TextView shows null as empty text, so missing texts need no check here.
        if (arabicText != null) {
            arabicText.setText(info.arabic);
        }
        if (transliterationText != null) {
            transliterationText.setText(info.transliteration);
        }
        if (englishText != null) {
            englishText.setText(info.english);
        }

        // Dialog max functionality starts here
        // Setup accent color
        TextInputLayout til = dialog.findViewById(R.id.maxLayout);
        if(til != null) {
            til.setBoxStrokeColor(accentColor);
            ColorStateList colorStateList
                    = ColorStateList.valueOf(accentColor);
            til.setHintTextColor(colorStateList);
        }

        // Validation
        AtomicBoolean valid = new AtomicBoolean(false);
        AtomicInteger maxValue = new AtomicInteger(33);

        TextInputEditText maxText = dialog.findViewById(R.id.maxInput);
        if(maxText != null) {
            TintHelper.tint(maxText, accentColor);

            // A stored max of zero or less becomes 33 before it is shown, so the dialog always
            // opens with a valid value.
            if(info.max <= 0) {
                info.max = 33;
            }
            maxValue.set(info.max);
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
                        // Empty, non-numeric, out-of-int-range or non-positive text marks the
                        // input invalid and keeps the last accepted maxValue; submit then shows a
                        // toast instead of saving.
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
            cancelBtn.setOnClickListener(v -> dismissDialog(dialog, v));
        }
        // Submit button
        View submitBtn = dialog.findViewById(R.id.dialogSubmit);
        if(submitBtn != null) {
            submitBtn.setOnClickListener(v -> saveMaxAndClose(valid, info, maxValue, dialog, v));
        }
    }

    private static void dismissDialog(AppDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Refuses invalid input with a toast and leaves the dialog open. Otherwise stores the max,
     * saves info, and returns it with RESULT_OK under "zikrInfo", where the counting screen reads
     * it and trims the texts by selectionIndex.
     */
    private void saveMaxAndClose(AtomicBoolean valid, ZikrInfo info, AtomicInteger maxValue, AppDialog dialog, View v) {
        if(!valid.get()) {
            ToastUtils.show(ZikrSelectionActivity.this, R.string.invalid_number);
            return;
        }

        info.max = maxValue.get();
        info.save(this);
        Intent dataIntent = new Intent();
        dataIntent.putExtra("zikrInfo", info);
        setResult(RESULT_OK, dataIntent);
        // finish does not stop this method, so the dialog is still dismissed on the next line.
        this.finish();
        dialog.dismiss();
    }

    /**
     * Routes the on-screen back button through onBackPressed so it also steps back inside the
     * fourth tab first.
     */
    private void onBackClick(View v) {
        onBackPressed();
    }
}
