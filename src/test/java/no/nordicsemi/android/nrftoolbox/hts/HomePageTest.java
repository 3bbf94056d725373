/*
 * Tests the main page end to end. Each test launches MainActivity, opens the scan dialog and
 * connects a simulated Sensor, then sends readings, battery changes and link losses, and checks
 * text, icons, notifications, saved wet times and the alarm. startAndPressConnect sets the sensor,
 * controller and activity fields, and also resets the HTSManager statics that outlive a test. It
 * must therefore run first in each test, directly or through connect. The alarm and the reconnects
 * run on real-time timers, so some steps sleep or poll before they check.
 */
package no.nordicsemi.android.nrftoolbox.hts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.BuildConfig;
import cfx.cfxsemi.android.cfxtoolboxdiapersens.MainActivity;
import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import device.Host;
import device.Sensor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageTest {
    private Sensor sensor;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Test
    public void connectReadWetAlarmLowBatteryAndDisconnect() throws Exception {
        // Each scan entry is the device name and address on two lines.
        ListView scanList = startAndPressConnect(90);
        assertEquals(Sensor.NAME + "\n" + Sensor.ADDRESS, scanList.getItemAtPosition(0));
        pick(scanList);
        assertEquals("已连接", text(R.id.NOTE));
        assertEquals(activity.getString(R.string.action_disconnect), text(R.id.action_connect));
        assertEquals("90%", text(R.id.battery));

        sensor.sendTemperature(36.5);
        assertEquals("36.50", text(R.id.text_hts_value));
        sensor.sendHumidity(50);
        assertEquals("尿不湿干爽", text(R.id.textView11));
        // This reference lets the test see whether the alarm replaces the player (it does when
        // ringing is on) or keeps it (when ringing is off).
        MediaPlayer idlePlayer = HTSManager.mp;
        sensor.sendHumidity(90);
        assertEquals("90.00", text(R.id.text_hth_value));
        assertEquals("注意：尿不湿需要更换啦", text(R.id.textView11));
        // The app's private file gets one line per wet event. The single line must be a US-locale
        // date within a minute of now.
        String wetTimes = readFile("message.txt");
        assertEquals(1, wetTimes.split("\n").length);
        long wetAt = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(wetTimes.trim()).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - wetAt) < 60_000);

        // 15 is in the lowest range, so the test expects the battery5 icon and the low-battery
        // notification. The level is checked after the next reading.
        sensor.battery(15);
        sensor.sendTemperature(36.5);
        assertEquals("15%", text(R.id.battery));
        assertEquals(R.drawable.battery5, batteryIcon());
        assertTrue(notified("低电量警告"));

        awaitAlarm();
        assertTrue(notified("您仍然连接着传感器，他仍在后台继续工作"));
        // The alarm created a new player and started it.
        assertNotSame(idlePlayer, HTSManager.mp);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(HTSManager.mp).getState());
        assertEquals(500, vibrator().getMilliseconds());

        // Disconnecting stops the ringing, resets the button and the battery text, and shows the
        // closed-connection note.
        click(R.id.action_connect);
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(HTSManager.mp).getState());
        assertEquals(activity.getString(R.string.action_connect), text(R.id.action_connect));
        assertEquals("N/A", text(R.id.battery));
        assertEquals("关闭连接", text(R.id.NOTE));
    }

    @Test
    public void gattErrorPostsLostConnectionNotificationAndReconnects_aCancelledReconnectStopsOnlyItself()
            throws Exception {
        connect(90);
        // A non-success status, unlike the GATT_SUCCESS used elsewhere. It posts the
        // lost-connection notice and turns on reconnecting.
        sensor.loseLink(8);
        assertTrue(notified("丢失连接"));
        assertEquals(activity.getString(R.string.action_connect), text(R.id.action_connect));
        assertEquals("N/A", text(R.id.battery));
        // the lost link turned on reconnecting (a background timer); the button turns it off
        click(R.id.action_connect);
        assertFalse(HTSManager.isReConnect);
        // Baseline count of connection requests from the sensor's side.
        int requests = sensor.connectionRequests();
        // the timer's first step comes 5 s after the loss, its connect 1 s later
        Thread.sleep(6_000);
        // After the real-time wait, one second of looper time is run. An unchanged count shows
        // that the cancelled timer made no request.
        Host.idle(Duration.ofSeconds(1));
        assertEquals(requests, sensor.connectionRequests());

        // This manual connect adds one request, so the loop below waits for a second one.
        pick(pressConnect());
        assertEquals("已连接", text(R.id.NOTE));
        sensor.loseLink(8);
        // Polls for up to 10 s, alternating real sleeps with one-second looper advances, until the
        // reconnect timer makes its request.
        for (long end = System.currentTimeMillis() + 10_000;
                sensor.connectionRequests() == requests + 1 && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            Host.idle(Duration.ofSeconds(1));
        }
        assertEquals(requests + 2, sensor.connectionRequests());
        // the sensor takes it: the page shows the link, and the timer stops at its 5 s check
        sensor.acceptConnection();
        // Five seconds of looper time let the timer's check see the accepted link.
        Host.idle(Duration.ofSeconds(5));
        assertEquals(activity.getString(R.string.action_disconnect), text(R.id.action_connect));
    }

    @Test
    public void leavingThePageWhileConnected_laterReportsFindItGone() {
        connect(90);
        // The page is fully destroyed while the link is still up.
        controller.pause().stop().destroy();
        // the disconnect that the page started, then a link error, report back after it has gone
        sensor.loseLink(BluetoothGatt.GATT_SUCCESS);
        sensor.loseLink(8);
        // The later error still posts the notice even though the page has gone.
        assertTrue(notified("丢失连接"));
    }

    @Test
    public void decoderDropsBadCrcReadsSignAndExponent_humidityOutside0To100ShowsNA() {
        connect(90);
        // above every reading here, so that 150 raises no wet alarm
        setThreshold("200");
        sensor.sendTemperature(36.5);
        // The arguments are a flag, a mantissa and an exponent. The asserts show that the value is
        // mantissa × 10^exponent, so 2000 and -2 would read 20.00. Flipping one bit of byte 13
        // must make the page drop the packet and keep 36.50.
        byte[] corrupt = sensor.packet(false, 2000, -2);
        corrupt[13] ^= 1;
        sensor.send(corrupt);
        assertEquals("36.50", text(R.id.text_hts_value));
        // -525 × 10^-2 = -5.25, showing that the sign is kept.
        sensor.send(sensor.packet(false, -525, -2));
        assertEquals("-5.25", text(R.id.text_hts_value));
        // 372 × 10^-1 = 37.2, shown with two decimals as 37.20.
        sensor.send(sensor.packet(false, 372, -1));
        assertEquals("37.20", text(R.id.text_hts_value));

        // 0 and 100 are both accepted. 150 and -1 fall outside that range and show N/A without
        // touching the temperature.
        sensor.sendHumidity(100);
        assertEquals("100.00", text(R.id.text_hth_value));
        sensor.sendHumidity(150);
        assertEquals("N/A", text(R.id.text_hth_value));
        assertEquals("37.20", text(R.id.text_hts_value));
        sensor.sendHumidity(0);
        assertEquals("0.00", text(R.id.text_hth_value));
        sensor.sendHumidity(-1);
        assertEquals("N/A", text(R.id.text_hth_value));
    }

    @Test
    public void batteryIconFollowsTheLevelRangesAndLowBatteryStartsBelow21() {
        // 81 is in the top range and gets its own icon.
        connect(81);
        assertEquals(R.drawable.battery_xipeng, batteryIcon());
        // The pairs test each range boundary: 80–61 shows battery2, 60–41 shows battery3 and 40–21
        // shows battery4.
        int[][] levelsAndIcons = {{80, R.drawable.battery2}, {61, R.drawable.battery2}, {60, R.drawable.battery3},
                {41, R.drawable.battery3}, {40, R.drawable.battery4}, {21, R.drawable.battery4}};
        for (int[] levelAndIcon : levelsAndIcons) {
            sensor.battery(levelAndIcon[0]);
            sensor.sendTemperature(36.5);
            assertEquals(levelAndIcon[0] + "%", text(R.id.battery));
            assertEquals("level " + levelAndIcon[0], levelAndIcon[1], batteryIcon());
        }
        // 21 is still above the low-battery limit, so no warning has been posted yet.
        assertFalse(notified("低电量警告"));
        sensor.battery(20);
        sensor.sendTemperature(36.5);
        assertEquals(R.drawable.battery5, batteryIcon());
        assertTrue(notified("低电量警告"));
    }

    @Test
    public void thresholdSetOnHomePageDecidesWet_ringSwitchOffOnlyVibrates() throws Exception {
        connect(90);
        // Ringing is switched off before any wet reading. commit writes the setting synchronously.
        activity.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("ring_or_not", false).commit();
        setThreshold("70");
        setThreshold("abc");
        assertEquals("The String does not contain a parsable integer", ShadowToast.getTextOfLatestToast());
        // 65 < 70 reads as dry, while 75 > 70 reads as wet.
        sensor.sendHumidity(65);
        assertEquals("尿不湿干爽", text(R.id.textView11));
        MediaPlayer idlePlayer = HTSManager.mp;
        sensor.sendHumidity(75);
        assertEquals("注意：尿不湿需要更换啦", text(R.id.textView11));

        awaitAlarm();
        assertTrue(notified("您仍然连接着传感器，他仍在后台继续工作"));
        assertEquals(500, vibrator().getMilliseconds());
        // The player is the same one and it is not playing, so the alarm only vibrated.
        assertSame(idlePlayer, HTSManager.mp);
        assertFalse(HTSManager.mp.isPlaying());
    }

    private ListView startAndPressConnect(int batteryLevel) {
        // a real run starts in a fresh process; these statics outlive a test here
        HTSManager.mDeviceConnected = false;
        HTSManager.threshold = 77;
        // The flags are reset to the values the test sequence expects at the start.
        HTSManager.alertwet = false;
        HTSManager.isMusicSatrted = false;
        HTSManager.haseverbelow = true;
        HTSManager.lowbattery_notification = false;

        sensor = new Sensor(batteryLevel);
        controller = Host.launch(MainActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID));
        // Runs 200 ms of looper time so that the startup work posted by the activity completes.
        Host.idle(Duration.ofMillis(200));
        activity = controller.get();
        return pressConnect();
    }

    private ListView pressConnect() {
        click(R.id.action_connect);
        // The scan dialog is found by its fragment tag once the click's looper work has run.
        DialogFragment scan = (DialogFragment) activity.getFragmentManager().findFragmentByTag("scan_fragment");
        return ((AlertDialog) scan.getDialog()).getListView();
    }

    /**
     * Picks the first device, then lets the looper run the connect request. Only after that does
     * the sensor accept, and the callbacks are drained afterwards.
     */
    private void pick(ListView scanList) {
        shadowOf(scanList).performItemClick(0);
        idle();
        sensor.acceptConnection();
        idle();
    }

    private void connect(int batteryLevel) {
        pick(startAndPressConnect(batteryLevel));
    }

    private void setThreshold(String value) {
        ((EditText) activity.findViewById(R.id.editText1)).setText(value);
        click(R.id.action_set);
    }

    /** The alarm runs on a java.util.Timer, in real time, 5 s after the first wet reading. */
    private void awaitAlarm() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (vibrator().getMilliseconds() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        // The alarm's timer thread may post work to the main thread, so the looper is drained
        // before any checks.
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int batteryIcon() {
        return shadowOf(activity.findViewById(R.id.battery).getBackground()).getCreatedFromResId();
    }

    /**
     * Compares the given text with the content text of every posted notification.
     */
    private boolean notified(String text) {
        for (Notification n : shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (text.contentEquals(shadowOf(n).getContentText())) {
                return true;
            }
        }
        return false;
    }

    private ShadowVibrator vibrator() {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
    }

    private String readFile(String name) throws Exception {
        // Reads the whole app-private file as UTF-8 text.
        try (FileInputStream in = activity.openFileInput(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
