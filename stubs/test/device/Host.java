// Stand-in for the Android host's part that Robolectric leaves out: the phone has Bluetooth LE and it
// is on, a service started with startService / startForegroundService is created (queued by
// ShadowHostContext), and the media player knows the app's raw sound.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class Host {
    // the services created in this app's run (each test has an application of its own)
    private static Application application;
    private static final Set<String> running = new HashSet<>();

    /** Starts an activity as Android would, with the host's part done around it. */
    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = launch(activity, intent);
        // lets delayed work (such as the profile's manager, made 100 ms after its view) run
        idle(Duration.ofMillis(200));
        return controller.get();
    }

    /** As start, but hands back the activity's lifecycle before its delayed work has run. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> activity, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + R.raw.yourbabyneedsyourhelp), new ShadowMediaPlayer.MediaInfo(600, 0));
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** Creates each service that the app asked to start and that does not run yet, as Android would. */
    public static void createStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != application) {
            application = app;
            running.clear();
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
            try {
                if (running.add(name)) {
                    Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
