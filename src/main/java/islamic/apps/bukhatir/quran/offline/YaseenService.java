/*
 * Plays the bundled recitation in a started foreground service, so audio goes on without the
 * screen. onCreate sets up AppSettings, registers with EventBus, creates a main-thread handler,
 * starts playback, and then shows the foreground notification, creating its channel first on
 * Android O and later. While audio plays, progressUpdater runs each second: it stores the position
 * in the static currentPositionMs, posts it as a ProgressEvent, and saves it through AppSettings
 * off the main thread, so a later start resumes there. Screens control it with SeekEvent and
 * PlayingQueryEvent. It reports PreparedEvent, PlaybackStartedEvent and StopEvent, and audio focus
 * changes pause, duck, resume or end it.
 */
package islamic.apps.bukhatir.quran.offline;

import settings.AppSettings;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

import util.PlaybackStartedEvent;
import util.PlayingQueryEvent;
import util.PreparedEvent;
import util.ProgressEvent;
import util.SeekEvent;
import util.StopEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import core.BackgroundExecutor;
import core.NotificationPermissionEvent;

public class YaseenService extends Service
        implements AudioManager.OnAudioFocusChangeListener {
    private MediaPlayer mediaPlayer;
    private Handler handler;

    private NotificationManager notificationManager;
    private Notification notification;

    /**
     * Controls the progress loop: each run exits, and stops reposting, once this is false.
     */
    public boolean playing;
    /**
     * Static so a screen can read the position and duration in onCreate without binding; this
     * service writes them only on the main thread.
     */
    public static long currentPositionMs = 0;
    public static long durationMs = 0;

    private void buildNotification() {

        // Tapping the notification opens the screen with these extras, which make it jump to the
        // saved page and send back navigation to QuranActivity.
        Intent resultIntent = new Intent(getApplicationContext(), YaseenPageActivityWithService.class);
        resultIntent.putExtra("FromNotification", true);
        resultIntent.putExtra("RESUME", true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the screen together with its declared parent chain, so back from the opened screen
        // has a stack; the PendingIntent below uses FLAG_IMMUTABLE from M onward, as Android 12
        // and later require a mutability flag.
        stackBuilder.addNextIntentWithParentStack(resultIntent);

// Gets a PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT));

// Set the content intent for the notification
        // Kept so later calls to startForegroundNotification reuse it. Its channel id must match
        // the channel created in onCreate.
        notification = new NotificationCompat.Builder(this, "YaseenService")
                .setContentTitle(getText(R.string.ya_sin))
                .setSmallIcon(R.drawable.yaseen_notif)
                .setContentIntent(resultPendingIntent)// Link the PendingIntent
                .setOngoing(true)
                .setContentText(getText(R.string.ya_sin))
                .build();
    }

    /**
     * Gives up the focus requested with this same listener; onDestroy calls it, and any failure is
     * ignored.
     */
    private void abandonAudioFocus() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null)
                audioManager.abandonAudioFocus(this);
        } catch (Exception ignored) {
        }
    }

    private void onPlaybackCompleted(MediaPlayer player) {
        playing = false;
        currentPositionMs = 0;
        // Saved as 0 so the next startPlayback seeks to the beginning instead of the end.
        BackgroundExecutor.execute(() -> AppSettings.savePosition(0));

        EventBus.getDefault().post(new StopEvent());

        // stopForeground(true) removes the notification; stopSelf then leads to onDestroy, which
        // releases the player.
        stopForeground(true);
        stopSelf();
    }

    private void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // The result is not checked, so startPlayback starts the player whether or not focus
            // was granted.
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Builds the notification once and reuses it; called at the end of onCreate and again when
     * NotificationPermissionEvent arrives.
     */
    private void startForegroundNotification() {



        if (notification == null)
            buildNotification();

        // From Q onward the foreground type names media playback; an exception there is swallowed
        // so the service keeps running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //noinspection ConstantConditions
            try {
                startForeground(10145,
                        notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } catch (Exception ignored) {


            }
        } else startForeground(10145, notification);



    }

    public void startPlayback() {
        mediaPlayer = MediaPlayer.create(this, R.raw.yaseen);

        // Resumes from the saved position in milliseconds, for example a saved 65400 starts 65.4
        // seconds in.
        mediaPlayer.seekTo(
                (int) AppSettings.getSavedPosition()
        );

        // A partial wake lock keeps the CPU running during playback when the screen is off.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setOnCompletionListener(this::onPlaybackCompleted);
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build());

        try {
            requestAudioFocus();
            mediaPlayer.start();
            playing = true;

            // Reset here; the first progressUpdater run, queued below, replaces it with the real
            // position.
            currentPositionMs = 0;
            durationMs = mediaPlayer.getDuration();

            // Sends the duration in milliseconds so a screen can set its end label.
            EventBus.getDefault().post(new PreparedEvent(durationMs));
            EventBus.getDefault().post(new PlaybackStartedEvent());

            // If start or anything before this throws, the catch skips the loop, and playing stays
            // false if start itself failed.
            handler.post(progressUpdater);
        } catch (Exception ignored) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayingQuery(PlayingQueryEvent event) {
        // Replies with the exact position so a reopened screen need not wait for the next tick.
        EventBus.getDefault().post(new ProgressEvent(mediaPlayer.getCurrentPosition()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationPermissionGranted(NotificationPermissionEvent value) {
        startForegroundNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeek(SeekEvent event) {
        // SeekEvent carries seconds, for example 120 seeks to 120000 ms; the int cast applies
        // before the multiplication.
        mediaPlayer.seekTo((int) event.progress * 1000);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        try {
            switch (focusChange) {
                // Permanent loss ends the service: the player is stopped and released and stopSelf
                // is called; the loop ends on its next run because playing is false.
                case AudioManager.AUDIOFOCUS_LOSS:
                    // Lose audio focus - stop playback
                    if (playing) {
                        playing = false;
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            mediaPlayer.stop();
                        }

                        mediaPlayer.release();
                        stopForeground(true);
                        stopSelf();
                    }
                    break;
                // Transient loss pauses the player and cancels the queued update; AUDIOFOCUS_GAIN
                // restarts both.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playing = false;

                        // Remove progress updates
                        handler.removeCallbacks(progressUpdater);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Ducking lowers the volume to 10% and keeps playing.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.setVolume(0.1f, 0.1f);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    // Restore volume, also after ducking, when the player kept playing
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    // Restarts the player and the loop only if it is not already playing, as after
                    // a transient loss.
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        playing = true;
                        handler.post(progressUpdater);
                    }
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; screens talk to the service only through EventBus
        // and the static fields.
        return null;
    }

    private final Runnable progressUpdater = new Runnable() {
        // Reads the shared field when the background task runs, so it saves the latest known
        // position.
        private static void publishPosition() {
            AppSettings.savePosition(currentPositionMs);
        }

        @Override
        public void run() {

            try {
                if (!playing) return;

                if (mediaPlayer != null) {
                    currentPositionMs = mediaPlayer.getCurrentPosition();
                    EventBus.getDefault().post(
                            new ProgressEvent(
                                    currentPositionMs
                            )
                    );
                    // Saves on BackgroundExecutor so the storage write stays off the main thread;
                    // startPlayback reads this value on the next start.
                    BackgroundExecutor.execute(() -> publishPosition());
                }
                if (playing) {
                    handler.postDelayed(this, 1000);
                }

            } catch (Exception ignored) {
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before startPlayback, which reads the saved position through AppSettings.
        new AppSettings(this);

        // Registered before playback starts, so seek and query events are handled from the first
        // tick.
        EventBus.getDefault().register(this);

        handler = new Handler(Looper.getMainLooper());

        // Plays first, then posts the foreground notification at the end of onCreate.
        startPlayback();

        // The channel id must match the one in buildNotification; IMPORTANCE_LOW makes the
        // notification silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null)
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            //noinspection ConstantConditions
            NotificationChannel channel = new NotificationChannel("YaseenService", "YaseenService", NotificationManager.IMPORTANCE_LOW);
            channel.canShowBadge();
            channel.setShowBadge(true);
            if (notificationManager != null) {
                try {
                    notificationManager.createNotificationChannel(channel);
                } catch (Exception ignored) {
                }
            }
        }

        startForegroundNotification();
    }

    @Override
    public void onDestroy() {
        // Cancels the loop before release so that no queued tick reads a released player.
        handler.removeCallbacks(progressUpdater);

        try {
            // Cleared first, so a tick that still runs neither reads the player nor reposts
            // itself.
            playing = false;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        } catch (Exception ignored) {
        }

        try {
            abandonAudioFocus();
        } catch (Exception ignored) {
        }

        // Balances the register call in onCreate so that a stopped service receives no more
        // events.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Returns the default result; the start intent carries no commands, because onCreate
        // already starts playback.
        return super.onStartCommand(intent, flags, startId);
    }

}
