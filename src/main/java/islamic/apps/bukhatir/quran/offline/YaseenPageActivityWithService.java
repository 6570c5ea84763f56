/*
 * Shows the paged text with playback handled by YaseenService: the play button starts or stops
 * that service. The seekbar, the time labels and the play icon are kept in step through EventBus:
 * this screen sends SeekEvent and PlayingQueryEvent and receives PreparedEvent, ProgressEvent and
 * StopEvent. It also reads the service's static position and duration fields. In onCreate it
 * checks whether the service is already running to restore the playing state, then asks the
 * service for its position; if nothing is playing, it shows the position last saved in
 * AppSettings. The pager saves the current page, shows the pages left in a toast, and is rebuilt
 * after settings when the style changed.
 */
package islamic.apps.bukhatir.quran.offline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.reslib.BannerAdLifecycleObserver;

import app.binding.YaseenPageBinding;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

import java.text.NumberFormat;

import settings.AppSettings;

import androidx.activity.result.contract.ActivityResultContracts;

import util.PermissionHelper;
import util.PlayingQueryEvent;
import util.ProgressEvent;
import util.SectionsPagerAdapter;
import util.SeekEvent;
import util.StopEvent;
import util.TimeFormatter;
import util.PreparedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import prefs.Preferences;

import core.BaseActivity;
import core.NotificationPermissionEvent;
import core.AdManager;

public class YaseenPageActivityWithService extends BaseActivity {

    /**
     * Declared as a field initializer because registerForActivityResult must be called before the
     * activity is STARTED; its callback passes the result to handleNotificationPermission.
     */
    public ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> handleNotificationPermission(isGranted)
    );
    private SectionsPagerAdapter pagerAdapter;
    private YaseenPageBinding binding;
    /**
     * Set in onCreate from isServiceRunning, flipped by the play button and cleared by StopEvent;
     * it decides whether the next press starts or stops the service.
     */
    private boolean playing;
    private Toast toast;
    private NumberFormat numberFormat;
    private boolean resume;
    /**
     * True when the screen was opened from the service notification; it skips the launch ad and
     * changes back navigation.
     */
    private boolean fromNotification;

    /**
     * Searches the running services the system reports to this caller for an exact class-name
     * match; Integer.MAX_VALUE asks for the whole list, and a null ActivityManager gives false.
     */
    public static boolean isServiceRunning(Activity activity, String serviceName) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceName.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }



    private static void handleNotificationPermission(Boolean isGranted) {
        // Only a grant is forwarded: a running YaseenService receives NotificationPermissionEvent
        // and posts its foreground notification again. A denial does nothing.
        if (isGranted) {
            // Notification permission was granted.
            EventBus.getDefault().post(new NotificationPermissionEvent());
        }
    }

    /**
     * Start path: requests permission, updates the UI at once and starts YaseenService, whose
     * onCreate resumes from the saved position. Stop path: stopService triggers the service's
     * onDestroy, and the position it last saved stays for the next start.
     */
    private void togglePlayback(View view) {
        if (!playing) {
            PermissionHelper.request(this);
            playing = true;
            binding.play.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
            binding.seekbar.setEnabled(true);
            // If the service already exists, startService does not run its onCreate again, so
            // playback does not restart.
            startService(new Intent(this, YaseenService.class));
            AdManager.getInstance(this).showAd(this);
        } else {
            playing = false;
            stopService(new Intent(this, YaseenService.class));
            binding.play.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
            binding.seekbar.setEnabled(false);
        }
    }


    private void openSettings(View view) {
        Intent settings = new Intent(this, SettingsActivity.class);
        // Request code 1512 is the value onActivityResult checks.
        startActivityForResult(settings, 1512);
        overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_nothing);
    }

    private void setupPager() {
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setCurrentItem(SectionsPagerAdapter.pageCountByType.get(Preferences.getInt("ACTIVE_TYPE", 1)));

        if (resume) {
            int currentPage = Preferences.getInt("CURRENT_PAGE", -1);
            if (currentPage != -1) {
                binding.viewPager.setCurrentItem(currentPage);
                int totalPages = SectionsPagerAdapter.pageCountByType.get(Preferences.getInt("ACTIVE_TYPE", 1));
                showToast(numberFormat.format(totalPages - currentPage));
            }
        }

        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Preferences.putInt("CURRENT_PAGE", position);
                int totalPages = SectionsPagerAdapter.pageCountByType.get(Preferences.getInt("ACTIVE_TYPE", 1));
                showToast(numberFormat.format(totalPages - position));
            }
        });
    }


    public void bindPlayButton() {
        binding.play.setOnClickListener(this::togglePlayback);
    }

    public void bindSettingsButton() {
        binding.settings.setOnClickListener(this::openSettings);
    }

    public void showToast(String newText) {
        if (toast != null)
            toast.cancel();
        LayoutInflater inflater = getLayoutInflater();
        // Call findViewById on the inflated layout
        View toastLayout = inflater.inflate(
                R.layout.toast,
                findViewById(R.id.toast_layout_root)
        );
        @SuppressLint("CutPasteId")
        TextView text = toastLayout.findViewById(R.id.text);
        text.setText(newText);

        toast = new Toast(getApplicationContext());
        toast.setGravity(
                Gravity.BOTTOM,
                0,
                getResources().getDimensionPixelSize(R.dimen._75sdp)
        );
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastLayout);
        toast.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 1512 && data != null) {
            boolean isStyleUpdated = data.getBooleanExtra("isStyleUpdated", false);
            // Only a reported style change rebuilds the adapter; the pager then goes back to the
            // start page of the active type.
            if (isStyleUpdated) {
                pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                binding.viewPager.setAdapter(pagerAdapter);
                binding.viewPager.setCurrentItem(SectionsPagerAdapter.pageCountByType.get(Preferences.getInt("ACTIVE_TYPE", 0)));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        try {
            // toast is null until the first page change or resume toast; the catch covers that
            // case.
            toast.cancel();
        } catch (Exception ignored) {
        }
        // When opened from the notification, back opens QuranActivity and finishes this screen
        // instead of using the default back behavior; the slide-out transition below applies in
        // both cases.
        if (fromNotification) {
            startActivity(new Intent(this, QuranActivity.class));
            finish();
        } else
            super.onBackPressed();
        overridePendingTransition(R.anim.activity_slide_nothing, R.anim.activity_slide_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize settings
        new AppSettings(this);
        // Registered before any post so this screen receives the reply to the PlayingQueryEvent
        // below; onDestroy must unregister it.
        EventBus.getDefault().register(this);

        // Restores the playing state when the service already exists, for example when the screen
        // is reopened while audio continues.
        if (isServiceRunning(this, YaseenService.class.getName())) {

            playing = true;

        }
        resume = getIntent().getBooleanExtra("RESUME", false);
        fromNotification = getIntent().getBooleanExtra("FromNotification", false);

        if (!fromNotification)
            AdManager.getInstance(this).showAd(this);
        // Initialize preferences
        new Preferences.Builder()
                .context(getApplicationContext())
                .version(0)
                .packageName(getPackageName())
                .debug(true)
                .build();

        binding = YaseenPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BannerAdLifecycleObserver.attach(this, binding.adViewContainer, false);

        // A fixed max in seconds used until a running service supplies its duration; 791 is the
        // fixed end label's 791136 ms in whole seconds.
        binding.seekbar.setMax(791);

        if (playing) {
            // The service's static fields hold its last position and duration in milliseconds, for
            // example 65400 gives progress 65.
            binding.seekbar.setProgress((int) (YaseenService.currentPositionMs / 1000));
            binding.startTime.setText(TimeFormatter.format(YaseenService.currentPositionMs));
            binding.endTime.setText(TimeFormatter.format(YaseenService.durationMs));
            binding.seekbar.setMax((int) (YaseenService.durationMs / 1000));
            binding.startTime.setVisibility(View.VISIBLE);
            binding.endTime.setVisibility(View.VISIBLE);
            // With both subscribers on the main thread, the service's ProgressEvent reply can be
            // handled during this post, so binding must already be inflated.
            EventBus.getDefault().post(new PlayingQueryEvent());
            binding.play.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
            binding.seekbar.setEnabled(true);
        } else {
            // When nothing is playing, shows the position the service last saved, which is where
            // the next start will resume.
            long pos = AppSettings.getSavedPosition();
            binding.startTime.setText(TimeFormatter.format(pos));
            binding.seekbar.setProgress((int) (pos / 1000));
            binding.play.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
            binding.seekbar.setEnabled(false);
        }
        // Replaces the end label set in either branch with a fixed length; onPrepared replaces it
        // again when the service reports its duration.
        binding.endTime.setText(TimeFormatter.format(791136L));

        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Forwards only user drags; onProgress's setProgress arrives here with fromUser
                // false and would otherwise send every tick back as a seek. Progress is in
                // seconds: 120 posts SeekEvent(120) and shows 120000 ms at once, and 1000L keeps
                // the product a long.
                if (fromUser) {
                    EventBus.getDefault().post(
                            new SeekEvent(
                                    progress
                            )
                    );
                    binding.startTime.setText(
                            TimeFormatter
                                    .format(
                                            progress * 1000L
                                    )
                    );
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        numberFormat = NumberFormat.getInstance();
        setupPager();
        bindPlayButton();
        bindSettingsButton();
    }

    @Override
    public void onDestroy() {
        // Without this, EventBus would keep sending events to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QuranActivity.isActive = false;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrepared(PreparedEvent event) {
        // The service posts this right after it starts playing; it shows the real duration and
        // makes both time labels visible.
        binding.endTime.setText(TimeFormatter.format(event.duration));
        binding.startTime.setVisibility(View.VISIBLE);
        binding.endTime.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgress(ProgressEvent event) {
        // The int cast applies to position before the division, for example 65400 gives progress
        // 65.
        binding.seekbar.setProgress((int) event.position / 1000);
        binding.startTime.setText(TimeFormatter.format(event.position));
    }

    /**
     * Takes the StopEvent that the service sends when the recitation finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaybackStopped(StopEvent event) {
        // Resets only the flag, icon and seekbar, so the next press starts the service again; the
        // time labels keep their last values.
        playing = false;
        binding.play.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
        binding.seekbar.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A static flag shared with QuranActivity: true while this screen is resumed, cleared in
        // onPause.
        QuranActivity.isActive = true;

    }
}
