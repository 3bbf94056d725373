/*
 * Checks the measurement screen as it is reached from the app's foreground notification. Launching
 * MainActivity makes the manager post that notification, and its content intent is replayed to
 * start HTSActivity. The first test drives the screen through a simulated Sensor, covering the
 * empty history, threshold entry, the scan dialog, readings, the wet state, the history record and
 * the timed alarm. The other two tests check the options menu. Helpers drain the main looper after
 * a click and before a dialog is read, because both post their work to the main thread.
 */
package no.nordicsemi.android.nrftoolbox.hts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.MainActivity;
import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;
import cfx.cfxsemi.android.cfxtoolboxdiapersens.firstshowActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import device.Host;
import device.Sensor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HTSActivityTest {

    @Test
    public void notificationOpensScreenThatConnectsSetsThresholdShowsWetStateAndRecordsIt() throws Exception {
        // a fresh process starts disconnected, with the default threshold
        HTSManager.mDeviceConnected = false;
        // HTSManager keeps these values in statics, so every test sets them before opening the
        // screen.
        HTSManager.threshold = 77;
        // Rounded down to whole seconds because the recorded time is parsed back from text with
        // one-second precision. For example, a start of 12:00:00.750 becomes 12:00:00.000, so a
        // record written later in that same second still compares at or after start.
        long start = System.currentTimeMillis() / 1000 * 1000;
        // The argument is the battery level the sensor reports, shown later as "90%".
        Sensor sensor = new Sensor(90);
        HTSActivity screen = openFromNotification();

        click(screen, R.id.button8);
        AlertDialog history = dialog(screen, "hisdata_fragment");
        assertEquals("暂无记录", ((TextView) history.findViewById(android.R.id.message)).getText().toString());
        history.dismiss();

        // A valid value goes in first. The bad one that follows must raise the parse-failure toast
        // and leave the threshold at 70.
        setThreshold(screen, "70");
        setThreshold(screen, "abc");
        assertEquals("The String does not contain a parsable integer", ShadowToast.getTextOfLatestToast());
        assertEquals(70, HTSManager.threshold, 0);

        click(screen, R.id.action_connect);
        // Picks the first scanned device. The link completes only after the looper has run the
        // pick and the sensor accepts.
        shadowOf(dialog(screen, "scan_fragment").getListView()).performItemClick(0);
        idle();
        sensor.acceptConnection();
        sensor.sendTemperature(36.5);
        sensor.sendHumidity(50);
        idle();
        assertEquals("断开", text(screen, R.id.action_connect));
        assertEquals("90%", text(screen, R.id.battery));
        assertEquals("36.50", text(screen, R.id.text_hts_value));
        assertEquals("50.00", text(screen, R.id.text_hth_value));
        // The dry-state background: 50 % humidity lies below the threshold of 70.
        assertEquals(R.drawable.tuzhong_main, shadowOf(screen.findViewById(R.id.ffff).getBackground()).getCreatedFromResId());

        sensor.sendHumidity(75);
        idle();
        assertEquals("75.00", text(screen, R.id.text_hth_value));
        assertEquals("注意: 尿不湿需要更换", text(screen, R.id.NOTE));
        // 75 > 70, so the reading counts as wet and the background switches.
        assertEquals(R.drawable.awake, shadowOf(screen.findViewById(R.id.ffff).getBackground()).getCreatedFromResId());
        LottieAnimationView animation = screen.findViewById(R.id.lottie__conected);
        assertEquals(View.VISIBLE, animation.getVisibility());
        // Lottie parses on a worker thread; a composition's dump shows the colour that tells the assets apart
        String blueWaves = LottieCompositionFactory.fromAssetSync(screen, "blue_waves_.json").getValue().toString();
        // Polls for up to 5 s, draining the looper on each pass, until the view's composition
        // prints the same as the asset parsed here. The dumps are compared as strings because the
        // two compositions are separate objects.
        for (long end = System.nanoTime() + 5_000_000_000L;
                !blueWaves.equals(String.valueOf(animation.getComposition())) && System.nanoTime() < end; ) {
            idle();
        }
        assertEquals(blueWaves, String.valueOf(animation.getComposition()));

        click(screen, R.id.button8);
        history = dialog(screen, "hisdata_fragment");
        // Exactly one entry, written by the wet reading.
        assertEquals(1, history.getListView().getCount());
        // Each entry is a date in Date.toString form in the US locale, parsed so it can be bounded
        // between start and now.
        long recorded = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)
                .parse((String) history.getListView().getItemAtPosition(0)).getTime();
        assertTrue(recorded >= start && recorded <= System.currentTimeMillis());

        // the wet reading's alarm runs on a real 5 s timer: it rings, vibrates and notifies
        ShadowVibrator vibrator = shadowOf(screen.getSystemService(Vibrator.class));
        // Sleeps instead of idling because the timer fires on its own thread. The first non-zero
        // vibration shows that the alarm has run, and the wait gives up after 15 s.
        for (long end = System.nanoTime() + 15_000_000_000L; vibrator.getMilliseconds() == 0 && System.nanoTime() < end; ) {
            Thread.sleep(100);
        }
        assertEquals(500, vibrator.getMilliseconds());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(HTSManager.mp).getState());
        // Looks for the alarm among all posted notifications and checks that tapping it reopens
        // this screen. Finding it ends the test with success.
        for (Notification alarm : shadowOf(screen.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if ("您仍然连接着传感器，他仍在后台继续工作".contentEquals(shadowOf(alarm).getContentText())) {
                Intent opens = shadowOf(alarm.contentIntent).getSavedIntent();
                assertEquals(HTSActivity.class.getName(), opens.getComponent().getClassName());
                return;
            }
        }
        fail("no wet alarm notification");
    }

    @Test
    public void aboutShowsHelpAndPrivacyOpensPolicyInsteadOfThisScreen() {
        HTSActivity screen = openFromNotification();
        assertNotNull(screen.getActionBar());

        // Returns true only when the menu item is handled.
        assertTrue(screen.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_about, 0));
        AlertDialog help = dialog(screen, "help_fragment");
        assertEquals(screen.getString(R.string.hts_about_text),
                ((TextView) help.findViewById(android.R.id.message)).getText().toString());
        help.dismiss();

        assertTrue(screen.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_Privacy, 0));
        // Privacy finishes this screen and starts firstshowActivity. Starting that activity with
        // the same intent shows that it stays open.
        assertTrue(screen.isFinishing());
        Intent privacy = shadowOf(screen).getNextStartedActivity();
        assertEquals(firstshowActivity.class.getName(), privacy.getComponent().getClassName());
        assertFalse(Host.start(firstshowActivity.class, privacy).isFinishing());
    }

    @Test
    public void howClosesTheScreen() {
        HTSActivity screen = openFromNotification();
        // The "how" item only finishes the screen.
        assertTrue(screen.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_how, 0));
        assertTrue(screen.isFinishing());
    }

    /**
     * Starts the launcher intent, then takes the foreground notification the manager has posted.
     * It unwraps the notification's pending intent, checks that it targets HTSActivity, and starts
     * the screen with exactly that intent.
     */
    private static HTSActivity openFromNotification() {
        Context app = RuntimeEnvironment.getApplication();
        Host.start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        PendingIntent content = shadowOf(HTSManager.getHTSManager()).getLastForegroundNotification().contentIntent;
        Intent intent = shadowOf(content).getSavedIntent();
        assertEquals(HTSActivity.class.getName(), intent.getComponent().getClassName());
        return Host.start(HTSActivity.class, intent);
    }

    private static void setThreshold(HTSActivity screen, String value) {
        ((EditText) screen.findViewById(R.id.editText1)).setText(value);
        click(screen, R.id.action_set);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * The looper is drained first because a dialog fragment's show is committed on the main
     * thread.
     */
    private static AlertDialog dialog(Activity screen, String tag) {
        idle();
        return (AlertDialog) ((DialogFragment) screen.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main-thread tasks that are due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
