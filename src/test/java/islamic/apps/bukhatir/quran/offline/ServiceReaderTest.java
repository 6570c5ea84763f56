/*
 * Tests playback through YaseenService, which starts when the reader opened by ivOne is played.
 * Covered are its foreground notification and channel, the screen following the service's
 * position, stopping, and reopening from the notification. Also covered are posting the
 * notification again once allowed, ducking the volume, and playing to the end. Each test calls
 * play() first, since it sets reader and starts the service the click asked for.
 */
package islamic.apps.bukhatir.quran.offline;

import static islamic.apps.bukhatir.quran.offline.ReaderTest.assertShowsAbout;
import static islamic.apps.bukhatir.quran.offline.ReaderTest.icon;
import static islamic.apps.bukhatir.quran.offline.ReaderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import core.BackgroundExecutor;
import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;
import settings.AppSettings;

public class ServiceReaderTest extends AppTest {

    private Activity reader;

    private ServiceController<? extends android.app.Service> play() {
        reader = click(launcher().get(), R.id.ivOne).get();
        reader.findViewById(R.id.play).performClick();
        return nextService();
    }

    /** The host's part: the system lists the running player service. */
    private static void serviceRuns() {
        // Makes the system report the player service as running to a screen opened later.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(context(), YaseenService.class);
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));
    }

    private static void awaitSavedPosition() throws InterruptedException {
        CountDownLatch written = new CountDownLatch(1);
        // Passes once a countdown queued on BackgroundExecutor has run, waiting at most 10 s.
        BackgroundExecutor.execute(written::countDown);
        assertTrue(written.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void playRunsTheServiceWithItsNotificationAndTheScreenFollows() {
        ServiceController<? extends android.app.Service> service = play();
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The foreground notification uses the YaseenService channel, and that channel exists in
        // the notification manager.
        assertEquals("YaseenService", notification.getChannelId());
        assertNotNull(((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("YaseenService"));
        assertEquals(R.drawable.ic_baseline_pause_circle_outline_24, icon(reader));

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Ten seconds of service playback reach the screen's bar and elapsed time.
        assertShowsAbout(reader, 10);

        SeekBar seekbar = reader.findViewById(R.id.seekbar);
        // A key step on the bar seeks the service; one second later the screen shows the new spot
        // plus one.
        seekbar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        int dragged = seekbar.getProgress();
        assertTrue(dragged > 12);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertShowsAbout(reader, dragged + 1);

        // Pressing pause stops YaseenService, brings back the play icon and disables the bar.
        reader.findViewById(R.id.play).performClick();
        assertEquals(YaseenService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.ic_baseline_play_circle_outline_24, icon(reader));
        assertFalse(seekbar.isEnabled());
    }

    @Test
    public void reopeningWhilePlayingShowsPlayingAndNotificationLeadsBackToMenu() {
        ServiceController<? extends android.app.Service> service = play();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        // The reader closes while the service keeps playing, at 20 s.
        reader.finish();
        serviceRuns();

        // The notification opens a stack of screens that starts with the menu; launching its last
        // screen shows playback at 20 s with the pause icon and an enabled bar.
        Intent[] stack = shadowOf(shadowOf(service.get()).getLastForegroundNotification().contentIntent)
                .getSavedIntents();
        assertEquals(QuranActivity.class.getName(), stack[0].getComponent().getClassName());
        Activity reopened = launch(stack[stack.length - 1]).get();
        assertEquals(R.drawable.ic_baseline_pause_circle_outline_24, icon(reopened));
        assertTrue(reopened.findViewById(R.id.seekbar).isEnabled());
        assertShowsAbout(reopened, 20);

        // Back from the reopened screen starts the menu.
        reopened.onBackPressed();
        assertEquals(QuranActivity.class.getName(),
                shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grantedNotificationPermissionPostsTheNotificationAgain() {
        ServiceController<? extends android.app.Service> service = play();
        // Play asked for POST_NOTIFICATIONS.
        ShadowActivity.PermissionsRequest request = shadowOf(reader).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        NotificationManager notifications =
                (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling all notifications removes notification 10145.
        notifications.cancelAll();
        assertNull(shadowOf(notifications).getNotification(10145));

        // Granting the permission and delivering the result posts notification 10145 again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        reader.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertNotNull(shadowOf(notifications).getNotification(10145));
    }

    @Test
    public void focusRegainedAfterDuckingRestoresTheVolume() {
        YaseenService service = (YaseenService) play().get();
        // Ducking drops the player's volume to 0.1, and regaining focus restores it to 1.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.1f, lastPlayer.getLeftVolume(), 0.001f);

        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, lastPlayer.getLeftVolume(), 0.001f);
    }

    @Test
    public void playedToTheEndStopsAndNextPlayStartsAtZero() throws InterruptedException {
        ServiceController<? extends android.app.Service> service = play();
        // 800 s passes the 791 s length, so playback ends: play icon, service stopped by itself,
        // saved position back to 0.
        ShadowLooper.idleMainLooper(800, TimeUnit.SECONDS);

        assertEquals(R.drawable.ic_baseline_play_circle_outline_24, icon(reader));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The saved position is read only after a task queued on BackgroundExecutor has run.
        awaitSavedPosition();
        assertEquals(0, AppSettings.getSavedPosition());
    }
}
