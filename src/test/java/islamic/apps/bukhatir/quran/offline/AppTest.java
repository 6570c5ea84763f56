package islamic.apps.bukhatir.quran.offline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.Service;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

/**
 * Starts screens the way Android does: the launcher from the manifest, every other screen from the
 * intent that the one before it started. Every screen started is closed after the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();
    /** The media player that the app created last, as the host sees it. */
    protected ShadowMediaPlayer lastPlayer;

    /** The host's part: the media player knows the recitation and the tap sound, and their lengths. */
    @Before
    public void hostKnowsSounds() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                        + context().getPackageName() + "/" + R.raw.yaseen),
                new ShadowMediaPlayer.MediaInfo(791136, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                        + context().getPackageName() + "/" + R.raw.tap),
                new ShadowMediaPlayer.MediaInfo(50, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> lastPlayer = shadow);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The class that the intent names, as Android finds it. */
    private static <T> Class<? extends T> componentOf(Intent intent, Class<T> kind) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected ActivityController<? extends Activity> launch(Intent intent) {
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(componentOf(intent, Activity.class), intent).setup();
        started.add(controller);
        return controller;
    }

    protected ActivityController<? extends Activity> launcher() {
        return launch(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
    }

    /** Clicks a view of the screen and starts the screen that the click asked for. */
    protected ActivityController<? extends Activity> click(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        return next(from);
    }

    /** Starts the screen that the given one asked for last. */
    protected ActivityController<? extends Activity> next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        return launch(intent);
    }

    /** Creates and starts the service that the given screen asked for last, as Android would. */
    protected ServiceController<? extends Service> nextService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<? extends Service> controller =
                Robolectric.buildService(componentOf(intent, Service.class), intent).create().startCommand(0, 1);
        services.add(controller);
        return controller;
    }

    @After
    public void closeScreens() {
        for (ServiceController<?> controller : services) {
            if (EventBus.getDefault().isRegistered(controller.get())) {
                controller.destroy();
            }
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = started.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }
}
