/*
 * Plays the bundled recitation with a MediaPlayer owned by this activity, while a ViewPager shows
 * the text pages. onCreate sets up preferences, the view binding, the player and the seekbar, then
 * runs setupPager and wires the buttons. togglePlayback starts or pauses the player and starts
 * progressUpdater, a main-thread Runnable that moves the seekbar once a second for as long as the
 * playing flag stays true. The seekbar counts whole seconds and the player counts milliseconds, so
 * values are divided or multiplied by 1000 when passed between them. The pager saves the last page
 * in Preferences and shows a toast with the pages left on every page change; returning from
 * settings can rebuild the pager.
 */
package islamic.apps.bukhatir.quran.offline;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.reslib.BannerAdLifecycleObserver;

import app.binding.YaseenPageBinding;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

import java.text.NumberFormat;

import util.SectionsPagerAdapter;
import util.TimeFormatter;

import prefs.Preferences;

import core.AdManager;
import core.BaseActivity;

public class YaseenPageActivity extends BaseActivity {

    private SectionsPagerAdapter pagerAdapter;
    private YaseenPageBinding binding;
    /**
     * Drives the play icon, the seekbar state and the progress loop: togglePlayback flips it,
     * completion clears it, and progressUpdater stops reposting once it is false.
     */
    private boolean playing;
    private Toast toast;
    private NumberFormat numberFormat;
    private MediaPlayer mediaPlayer;
    private Handler handler;
    /**
     * Comes from the RESUME intent extra and is read by setupPager, so onCreate must set it before
     * setupPager runs.
     */
    private boolean resume;

    /**
     * Flips playing first, then sets the player, icon and seekbar from the new value; the seekbar
     * is enabled only while playing, so a user can seek only then.
     */
    private void togglePlayback(View view) {
        playing = !playing;

        if (playing) {
            AdManager.getInstance(this).showAd(this);
            mediaPlayer.start();
            binding.play.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
            binding.seekbar.setEnabled(true);
            // Starts the once-a-second loop; because the Runnable reposts itself only while
            // playing is true, pausing ends the loop on its next run.
            handler.post(progressUpdater);

        } else {
            mediaPlayer.pause();
            binding.play.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
            binding.seekbar.setEnabled(false);
        }
    }

    private void openSettings(View view) {
        Intent settings = new Intent(this, SettingsActivity.class);
        // Request code 1512 is the value onActivityResult checks before rebuilding the pager.
        startActivityForResult(settings, 1512);
        overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_nothing);
    }

    /**
     * Called by the player when the track ends; it resets the flag, icon, label and seekbar to the
     * start so the screen matches the finished player.
     */
    private void onPlaybackCompleted(MediaPlayer player) {
        playing = false;
        binding.play.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
        binding.startTime.setText(TimeFormatter.format(0));
        binding.seekbar.setProgress(0);
        binding.seekbar.setEnabled(false);
    }

    /**
     * Each run copies the player position to the UI, for example 65400 ms gives seekbar progress
     * 65 plus a label built from 65400. An exception also skips the repost, so the loop stops.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                // Checked first so that a run queued before a pause does nothing.
                if (!playing) return;

                if (mediaPlayer != null) {
                    binding.seekbar.setProgress(
                            mediaPlayer.getCurrentPosition() / 1000
                    );
                    binding.startTime.setText(
                            TimeFormatter.format(
                                    mediaPlayer.getCurrentPosition()
                            )
                    );
                }

                if (playing) {
                    handler.postDelayed(this, 1000);
                }

            } catch (Exception ignored) {
            }
        }
    };

    private void setupPager() {
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        // Starts at the page index equal to the page count for the active type (default 1);
        // ViewPager clamps an index at or past its adapter's count to the last page.
        binding.viewPager.setCurrentItem(SectionsPagerAdapter.pageCountByType.get(Preferences.getInt("ACTIVE_TYPE", 1)));

        // Only a RESUME launch with a saved page (-1 means none) jumps to that page, overriding
        // the start page set above.
        if (resume) {
            int currentPage = Preferences.getInt("CURRENT_PAGE", -1);
            if (currentPage != -1) {
                binding.viewPager.setCurrentItem(currentPage);
                int totalPages = SectionsPagerAdapter.pageCountByType.get(Preferences.getInt("ACTIVE_TYPE", 1));
                // The toast shows pages left, for example 30 pages with saved page 10 shows 20,
                // formatted for the default locale.
                showToast(numberFormat.format(totalPages - currentPage));
            }
        }

        // Added after the initial setCurrentItem calls, so those jumps neither save a page nor
        // show a toast; from here on, every selection is saved for the next RESUME launch.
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

    /**
     * Cancels the previous toast so that fast page flips show only the latest count; the custom
     * layout is inflated again on every call.
     */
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
        // Rebuilds the pager only when settings returned isStyleUpdated as true; the new adapter
        // makes the pager load its pages again, starting from the start page of the active type.
        if (requestCode == 1512 && data != null) {
            boolean isStyleUpdated = data.getBooleanExtra("isStyleUpdated", false);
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
        super.onBackPressed();
        try {
            // Stops and releases the player here only if it is playing at this moment; a paused
            // player is left to onDestroy.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception ignored) {
        }
        try {
            // toast is still null if no toast was ever shown; the catch covers that case.
            toast.cancel();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resume = getIntent().getBooleanExtra("RESUME", false);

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

        // Uses the main looper so that progressUpdater can update views directly.
        handler = new Handler(Looper.getMainLooper());

        // MediaPlayer.create returns a prepared player, so the duration can be read at once, for
        // example 200500 ms gives a seekbar max of 200.
        mediaPlayer = MediaPlayer.create(this, R.raw.yaseen);
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(this::onPlaybackCompleted);

        binding.startTime.setText(TimeFormatter.format(0));
        binding.endTime.setText(TimeFormatter.format(mediaPlayer.getDuration()));
        binding.seekbar.setMax(mediaPlayer.getDuration() / 1000);
        binding.seekbar.setEnabled(false);
        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progressUpdater's setProgress also lands here with
                // fromUser false and would otherwise seek back to the whole second on every tick.
                if (mediaPlayer != null && fromUser)
                    mediaPlayer.seekTo(progress * 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Must exist before setupPager, which can show a toast right away on a RESUME launch.
        numberFormat = NumberFormat.getInstance();
        setupPager();
        bindPlayButton();
        bindSettingsButton();
    }

    @Override
    public void onDestroy() {
        // Every way out, not only Back, ends this screen's playback.
        handler.removeCallbacks(progressUpdater);
        // The queued progressUpdater run was removed above, so no later tick reads the player
        // after it is released.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A static flag shared with QuranActivity: false once this screen pauses, true again in
        // onResume.
        QuranActivity.isActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        QuranActivity.isActive = true;
    }
}
