/*
 * Runs as an Android foreground service that connects to one Bluetooth LE sensor over GATT and
 * turns its encrypted measurement packets into temperature or humidity values. Control flows from
 * connect() through onConnectionStateChange, service discovery and an optional battery read. It
 * then enables notifications, and after that each onCharacteristicChanged decrypts, CRC-checks and
 * decodes a packet. Humidity readings above a threshold arm a wet alarm that posts a notification,
 * plays a sound, vibrates and appends a timestamp to an app-private file. Disconnects and GATT
 * errors post a notification and start a timer-driven reconnect to the saved address. Static flags
 * shared with other classes, notably isExist, isReConnect and mDeviceConnected, decide whether
 * reconnects and alerts run.
 */
package no.nordicsemi.android.nrftoolbox.hts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import no.nordicsemi.android.nrftoolbox.profile.BleManager;
import no.nordicsemi.android.nrftoolbox.utility.DebugLogger;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class HTSManager extends Service implements BleManager<HTSManagerCallbacks> {
    private static final String TAG = "HTSManager";
    private final static String ERROR_READ_CHARACTERISTIC = "Error on reading characteristic";
    /**
     * Tests bit 0 of the first decrypted packet byte: 0 routes the value to the temperature
     * callback, 1 to the humidity path.
     */
    private static final int FIRST_BIT_MASK = 0x01;
    private final static String ERROR_CONNECTION_STATE_CHANGE = "Error on connection state change";
    private final static String ERROR_DISCOVERY_SERVICE = "Error on discovering services";
    private final static String ERROR_WRITE_DESCRIPTOR = "Error on writing descriptor";
    private final static String ERROR_AUTH_ERROR_WHILE_BONDED = "Phone has lost bonding information";
    /**
     * Sentinel that decodeTemperature returns on a CRC mismatch; it is compared as a double, so a
     * decoded reading of exactly -100.0 is dropped the same way.
     */
    public static final long ERROR_CODE = -100L;
    private static final long SCAN_DURATION = 1000L;

    /**
     * Health Thermometer service UUID
     */
    public final static UUID HT_SERVICE_UUID = UUID.fromString("00001809-0000-1000-8000-00805f9b34fb");
    /**
     * Health Thermometer Measurement characteristic UUID
     */
    private final static UUID HT_MEASUREMENT_CHARACTERISTIC_UUID = UUID.fromString("00002A1C-0000-1000-8000-00805f9b34fb");

    /**
     * Client Characteristic Config UUID
     */
    private final static UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Standard Battery Service and Battery Level characteristic; when present, the level is read
     * before measurement notifications are enabled.
     */
    private final static UUID BATTERY_SERVICE = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    private final static UUID BATTERY_LEVEL_CHARACTERISTIC = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb");
    /**
     * Keeps the low 24 bits, the width of the packet's mantissa.
     */
    private final int HIDE_MSB_8BITS_OUT_OF_32BITS = 0x00FFFFFF;
    /**
     * Turns a negative byte into 0..255, e.g. (byte) 0xFF becomes 255.
     */
    private final int HIDE_MSB_8BITS_OUT_OF_16BITS = 0xFF;
    private final int SHIFT_LEFT_8BITS = 8;
    private final int SHIFT_LEFT_16BITS = 16;
    /**
     * Bit tested by getTwosComplimentOfNegativeMantissa to choose the negative branch; its value
     * is 0x00400000.
     */
    private final int GET_BIT24 = 0x00400000;
    /**
     * Must be assigned before serveReconnect runs, because the reconnect timer calls
     * getRemoteDevice on it.
     */
    public static BluetoothAdapter mBluetoothAdapter;
    public static String mDeviceName;
    /**
     * True while a wet alarm is armed; cleared by a dry reading, or every 76th consecutive wet
     * reading when the every-5 preference is on.
     */
    static boolean isMusicSatrted = false;
    public static String hh = "doddered";
    /**
     * True after a dry reading, so only the first wet reading after a dry spell writes a timestamp
     * to the file.
     */
    static boolean haseverbelow = true;
    /**
     * Set false when a reconnect timer starts and true on every measurement notification; the
     * legacy scan callback stops scanning only while it is false.
     */
    static boolean isCancel = true;
    /**
     * Gates serveReconnect and stops a running reconnect timer when false; this file only ever
     * assigns false to it.
     */
    static boolean isReConnect = true;
    static boolean lowbattery = false;
    /**
     * Once true, the low-battery notification is not posted again; nothing in this file resets it.
     */
    static boolean lowbattery_notification = false;
    static boolean alertwet = false;
    /**
     * Humidity value above which serverHTHuValueReceived treats a reading as wet.
     */
    static double threshold = 77;
    /**
     * The reconnect loop ends when it reads true; this file itself only writes false.
     */
    public static boolean mDeviceConnected = false;
    /**
     * Reconnect attempts and alarm output proceed only while this is true; this file never writes
     * it.
     */
    public static boolean isExist = false;
    /**
     * Address from the last connect() call; the reconnect timer rebuilds the device from it, so
     * connect() must have run first.
     */
    static String maddress = null;
    /**
     * Shared player for the alarm sound; each alert releases the old instance before creating a
     * new one.
     */
    static MediaPlayer mp;
    /**
     * Set by onServicesDiscovered and cleared together by resetStatus when the GATT is closed.
     */
    private boolean isHTServiceFound = false, isBatteryServiceFound = false;
    private BluetoothGattService mBatteryService;
    private BluetoothGattCharacteristic mBatteryCharacteritsic;
    /**
     * First byte of the last packet that passed the CRC; decodeTemperature writes it, and
     * onCharacteristicChanged reads it right after to pick temperature or humidity.
     */
    private byte flag;
    private HTSManagerCallbacks mCallbacks;
    private Context mContext;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothDevice mDevice;
    private BluetoothGattService mHTService;
    private BluetoothGattCharacteristic mHTCharacteristic;
    /**
     * Shared builder: each set*Notification method replaces it before calling sendNotification,
     * which builds from it.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Time of the first wet reading after a dry one, refreshed together with date in
     * serverHTHuValueReceived.
     */
    private Calendar c = Calendar.getInstance();
    private Date date = c.getTime();
    /**
     * Counter used inside the alarm timer task, reset to 0 on each of its runs.
     */
    private int times = 0;
    /**
     * Consecutive wet readings since the alarm was last armed or re-armed; any dry reading resets
     * it.
     */
    private int time_5min = 0;
    private int times_lost = 0;
    /**
     * Delayed reconnect steps run on the looper of the thread that built this instance, not on the
     * timer thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Expected value of decrypted byte 14; it advances on every valid packet, cycles 0..127 and is
     * reset by disconnect().
     */
    public byte rolling_counter = 0;
    /**
     * Incremented per posted notification so alerts stack instead of replacing each other.
     */
    private int currentNotificationID = 0;
    /**
     * Guards serveReconnect so that at most one reconnect timer runs at a time.
     */
    private boolean isScannting = false;
    /**
     * Grows by one device-name filter on each connect() call.
     */
    List<ScanFilter> filters = new ArrayList<ScanFilter>();
    private static BluetoothDevice mdevice;
    final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();

    /**
     * Low-latency scan with a 1 ms report delay and no hardware batching or filtering, so results
     * arrive through onBatchScanResults.
     */
    ScanSettings settings = new ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setReportDelay(1L)
            .setUseHardwareBatchingIfSupported(false)
            .setUseHardwareFilteringIfSupported(false)
            .build();

    /**
     * These four fields are only logged; the alarm reads the preference keys of the same names
     * from sharedPreferences.
     */
    boolean ring_or_not = false;
    boolean vibrate_or_not = false;
    boolean every5_or_not = false;
    boolean once_or_not = false;
    SharedPreferences sharedPreferences = null;

    /**
     * Registered by onDescriptorWrite when the device demands authentication and is not bonded; it
     * waits for bonding to finish before enabling notifications again.
     */
    private BroadcastReceiver mBondingBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other bond states (bonding, none) are only logged, and the receiver stays registered
            // until a bond succeeds or closeBluetoothGatt unregisters it.
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            final int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
            DebugLogger.d(TAG, "Bond state changed for: " + device.getAddress() + " new state: " + bondState + " previous: " + previousBondState);

            // Ignores bond changes of other devices; mBluetoothGatt must be non-null when a
            // broadcast arrives.
            if (!device.getAddress().equals(mBluetoothGatt.getDevice().getAddress()))
                return;

            if (bondState == BluetoothDevice.BOND_BONDED) {
                // The characteristic is set only after enableHTIndication has already run once, so
                // this skips the retry if notifications were never attempted.
                if (mHTCharacteristic != null)
                    enableHTIndication();
                // Unregisters so that later bond changes do not trigger another descriptor write.
                mContext.unregisterReceiver(this);
                mCallbacks.onBonded();
            }
        }
    };
    /**
     * Android invokes these callbacks on a binder thread, not the main thread.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            // Any non-success status is treated as a failed link whatever newState says: error,
            // notification and reconnect.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothGatt.STATE_CONNECTED) {
                    DebugLogger.d(TAG, "Device connected");
                    /**
                     * onConnectionStateChange() is called when the connection is established but this state doesn't
                     * represent that the device is ready for communication.
                     * So, device is not ready for communication until services are discovered, which results in
                     * onServicesDiscovered() callback.
                     */
                    mBluetoothGatt.discoverServices();
                    // Reported before discovery finishes, so callers must not assume services are
                    // ready yet.
                    mCallbacks.onDeviceConnected();
                } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    DebugLogger.d(TAG, "Device disconnected");
                    /**
                     * onConnectionStateChange() is called on both when a device disconnects or when the connection fails to be established.
                     */
                    setDisconnectNotification();
                    // serveReconnect returns at once if reconnect is disabled or a timer is
                    // already running.
                    mCallbacks.onDeviceDisconnected();
                    serveReconnect();
                }
            } else {
                mCallbacks.onError(ERROR_CONNECTION_STATE_CHANGE, status);
                setDisconnectNotification();
                serveReconnect();
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            // Only the HT flag is cleared here; the battery flag is cleared by resetStatus when
            // the GATT is closed.
            isHTServiceFound = false;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                for (BluetoothGattService service : gatt.getServices()) {
                    if (service.getUuid().equals(HT_SERVICE_UUID)) {
                        isHTServiceFound = true;
                        mHTService = service;
                    }


                    if (service.getUuid().equals(BATTERY_SERVICE)) {
                        mBatteryService = service;
                        isBatteryServiceFound = true;
                    }
                }

                // A device without the Health Thermometer service is reported as unsupported and
                // dropped.
                if (!isHTServiceFound) {
                    mCallbacks.onDeviceNotSupported();
                    gatt.disconnect();
                    return;
                }
                mCallbacks.onServicesDiscovered(false);

                // Android GATT allows one outstanding operation at a time, so the battery read
                // goes first and onCharacteristicRead enables notifications once it completes;
                // issuing both here would make the second fail.
                if (isBatteryServiceFound) {
                    readBatteryLevel();

                } else if (isHTServiceFound) {
                    enableHTIndication();
                }
            } else {
                mCallbacks.onError(ERROR_DISCOVERY_SERVICE, status);
                serveReconnect();

            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {

                if (characteristic.getUuid().equals(BATTERY_LEVEL_CHARACTERISTIC)) {

                    // The byte is signed, so raw values 128..255 arrive as negative numbers; only
                    // 101..127 can hit the clamp below.
                    int batteryLevel = characteristic.getValue()[0];


                    Log.d(TAG, "battery-- " + batteryLevel);

                    if (batteryLevel > 100) batteryLevel = 100;

                    // Example: level 20 sets lowbattery and posts the warning the first time;
                    // level 21 clears lowbattery but leaves the one-shot notification flag set.
                    if (batteryLevel < 21) {
                        if (!lowbattery_notification) {
                            setLowbatteryNotification();
                        }
                        lowbattery = true;
                    } else {
                        lowbattery = false;
                    }


                    mCallbacks.onBatteryValueReceived(batteryLevel);
                    // Measurement notifications also trigger battery reads, so every later read
                    // ends in another notification-enable descriptor write.
                    if (isHTServiceFound) {

                        enableHTIndication();


                    }
                }
            } else {
                DebugLogger.e(TAG, "111Error on read characteristic  Error code: " + status);

                // On a failed read the connection is closed before the error is reported and a
                // reconnect is scheduled.
                mBluetoothGatt.close();

                mCallbacks.onError(ERROR_READ_CHARACTERISTIC, status);
                setDisconnectNotification();
                serveReconnect();
            }
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            /**
             * Only temperature characteristic will send notifications, so I don't think it's required
             * for checking the characteristic
             * Just to make sure that is belongs to temperature service checking it here.
             */
            isCancel = true;
            // Each measurement first queues a battery read, whose completion writes the
            // notification descriptor again.
            if (characteristic.getUuid().equals(HT_MEASUREMENT_CHARACTERISTIC_UUID)) {
                /**
                 * Battery level is updated when the temperature is measured
                 */
                if (isBatteryServiceFound) {
                    readBatteryLevel();

                }
                try {

                    double temperatureValue = decodeTemperature(characteristic.getValue());
                    // Packets failing the CRC are dropped without any callback.
                    if (ERROR_CODE == temperatureValue) return;
                    // Bit 0 of the flag picks the path; humidity passes through the wet-alarm
                    // check before the callback sees it.
                    if ((FIRST_BIT_MASK & flag) == 0) {
                        DebugLogger.e(TAG, "Temp value: " + temperatureValue);
                        mCallbacks.onHTValueReceived(temperatureValue);
                    } else {
                        DebugLogger.e(TAG, "Humi value: " + temperatureValue);
                        serverHTHuValueReceived(temperatureValue);
                        mCallbacks.onHTHuValueReceived(temperatureValue);

                    }
                } catch (Exception e) {
                    // Reached when decryption throws or the packet is too short, since
                    // decodeTemperature indexes up to byte 15 of the raw data and byte 14 of the
                    // decrypted data.
                    DebugLogger.e(TAG, "invalid temperature value");
                }
            }
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            // Success needs no action; values start arriving through onCharacteristicChanged.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                DebugLogger.e(TAG, "ssssssssssssssssssssssssssssss");

            } else if (status == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION) {
                // With no bond the user is asked to pair, and the receiver re-enables
                // notifications once bonding completes; if a bond already exists, the stored keys
                // no longer match, so only an error is reported.
                if (gatt.getDevice().getBondState() == BluetoothDevice.BOND_NONE) {
                    mCallbacks.onBondingRequired();
                    final IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                    mContext.registerReceiver(mBondingBroadcastReceiver, filter);
                } else {
                    DebugLogger.w(TAG, ERROR_AUTH_ERROR_WHILE_BONDED);
                    mCallbacks.onError(ERROR_AUTH_ERROR_WHILE_BONDED, status);
                }
            } else {
                // Any other descriptor failure is handled like a lost link.
                DebugLogger.e(TAG, ERROR_WRITE_DESCRIPTOR + " (" + status + ")");
                setDisconnectNotification();
                mCallbacks.onError(ERROR_WRITE_DESCRIPTOR, status);
                serveReconnect();

            }
        }
    };
    /**
     * Matches only the expected advertised name with a signal stronger than -80 dBm, and keeps the
     * last match in mdevice.
     */
    private BluetoothAdapter.LeScanCallback mLEScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            if (device != null) {
                DebugLogger.e(TAG, "device != null");
                if ("CFX_DIAPER".equals(device.getName()) && rssi > -80) {
                    //设备类型过滤
                    DebugLogger.e(TAG, "gggggggggg");
                    // Stops the legacy scan on the first match while a reconnect is pending, and
                    // sets isCancel so it is stopped only once.
                    if (!isCancel) {
                        isCancel = true;
                        mBluetoothAdapter.stopLeScan(mLEScanCallback);
                    }

                    mdevice = device;
                }
                DebugLogger.e(TAG, "Device" + device.getName() + ", rssi " + rssi);
                DebugLogger.e(TAG, "caonima");
            }
        }
    };

    /**
     * Only logs results; no connection is started from here.
     */
    ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            Log.e("MainActivity", "onScanResult: " + result.getDevice().getName());
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            Log.e("MainActivity", "onBatchScanResults: " + results.size());
        }

        @Override
        public void onScanFailed(int errorCode) {
        }
    };

    private static HTSManager managerInstance = null;

    /**
     * An instance made here is not started by the system and has no context, so init(Context) must
     * run before notifications or file access. When the system creates the service, onCreate
     * replaces managerInstance with that instance.
     */
    public static synchronized HTSManager getHTSManager() {
        if (managerInstance == null) {
            managerInstance = new HTSManager();
            DebugLogger.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdeeeee");
        }
        return managerInstance;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "ExampleService-onCreate");
        super.onCreate();


        // mContext must be set first because startForegroundNotification calls getSystemService
        // through it on API 26 and later.
        mContext = this;
        startForegroundNotification();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        DebugLogger.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
        getApplicationContext().getApplicationContext();
        sharedPreferences = getSharedPreferences("myAppPrefs", MODE_PRIVATE);
        // Reconnect stays disabled until another class turns it on.
        isReConnect = false;
        managerInstance = this;

        Log.d(TAG, "ring_or_not " + ring_or_not);
        Log.d(TAG, "vibrate_or_not " + vibrate_or_not);
        Log.d(TAG, "every5_or_not " + every5_or_not);
        Log.d(TAG, "once_or_not " + once_or_not);
        // Preloads the alarm sound; the alarm task recreates the player before each play.
        mp = MediaPlayer.create(mContext, R.raw.yourbabyneedsyourhelp);

    }

    /**
     * Posts the persistent foreground notification with id 1, whose tap opens HTSActivity; on API
     * 26+ it first creates the high-importance channel that setDataForSimpleNotification also
     * uses.
     */
    public void startForegroundNotification() {
        Intent intent = new Intent(this, HTSActivity.class);
        intent.putExtra("ficationId", 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //设置id
            final String channelID = "0x001";
            //设置名字
            final String channelName = "channel_diapersens";
            //设置模式
            NotificationChannel mChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            //获取通知管理者
            NotificationManager notificationManager1 = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            //创建通知信道
            notificationManager1.createNotificationChannel(mChannel);
            Notification.Builder builder = new Notification.Builder(this);
            PendingIntent pi = PendingIntent.getActivity(this,
                    0, intent, 0);
            builder.setContentIntent(pi);
            builder.setSmallIcon(R.drawable.xipeng, 1);
            builder.setTicker("示例公司");
            builder.setContentTitle("示例");
            builder.setContentText("尿不湿&健康监控器");
            builder.setChannelId(channelID);
            Notification notification = builder.build();
            startForeground(1, notification);
        } else {


            Notification.Builder builder = new Notification.Builder(this);
            PendingIntent pi = PendingIntent.getActivity(this,
                    0, intent, 0);
            builder.setContentIntent(pi);
            builder.setSmallIcon(R.drawable.xipeng, 1);
            builder.setTicker("示例公司");
            builder.setContentTitle("示例");
            builder.setContentText("尿不湿&健康监控器");
            Notification notification = builder.build();
            startForeground(1, notification);
        }
    }

    /**
     * Gives an instance from getHTSManager the context and notification manager that onCreate
     * would otherwise set.
     */
    public void init(Context context) {
        mContext = context;
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

    }

    /**
     * Posts the background-running notice that the alarm task sends. Re-creating an existing
     * channel id keeps its original settings, so these light and badge settings take effect only
     * if the channel does not exist yet.
     */
    private void setDataForSimpleNotification() {
        int icon = R.drawable.diapter;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //设置id
            final String channelID = "0x001";
            //设置名字
            final String channelName = "channel_diapersens";
            //设置模式
            NotificationChannel mChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);//设置一个指示灯
            mChannel.setLightColor(Color.RED);//设置指示灯颜色
            mChannel.setShowBadge(true);//检测小红点
            //获取通知管理者
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            //创建通知信道
            notificationManager.createNotificationChannel(mChannel);
            notificationBuilder = new NotificationCompat.Builder(mContext)
                    .setContentTitle("示例")
                    .setContentText("您仍然连接着传感器，他仍在后台继续工作")
                    .setSmallIcon(R.drawable.xipeng)
                    .setChannelId(channelID);
            sendNotification(notificationBuilder.build());
        } else {
            notificationBuilder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(icon)
                    .setContentTitle("示例"+Build.VERSION.SDK_INT)
                    .setContentText("您仍然连接着传感器，他仍在后台继续工作");
            sendNotification(notificationBuilder.build());
        }

    }

    /**
     * Posts the low-battery warning and sets the one-shot flag first, so onCharacteristicRead will
     * not post it again in this process.
     */
    private void setLowbatteryNotification() {
        int icon = R.drawable.diapter;
        lowbattery_notification = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //设置id
            final String channelID = "1";
            //设置名字
            final String channelName = "channel_name";
            //设置模式
            NotificationChannel mChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);//设置一个指示灯
            mChannel.setLightColor(Color.RED);//设置指示灯颜色
            mChannel.setShowBadge(true);//检测小红点
            //获取通知管理者
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            //创建通知信道
            notificationManager.createNotificationChannel(mChannel);
            notificationBuilder = new NotificationCompat.Builder(mContext)
                    .setContentTitle("示例")
                    .setContentText("低电量警告")
                    .setSmallIcon(R.drawable.xipeng)
                    .setChannelId(channelID);
            sendNotification(notificationBuilder.build());
        } else {
            notificationBuilder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(icon)
                    .setContentTitle("示例")
                    .setContentText("低电量警告");
            sendNotification(notificationBuilder.build());
        }

    }

    /**
     * Posts the lost-connection notice on channel "1", the same channel as the low-battery
     * warning.
     */
    private void setDisconnectNotification() {
        int icon = R.drawable.diapter;

        DebugLogger.d(TAG, "Disconnecting notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //设置id
            final String channelID = "1";
            //设置名字
            final String channelName = "channel_name";
            //设置模式
            NotificationChannel mChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);//设置一个指示灯
            mChannel.setLightColor(Color.RED);//设置指示灯颜色
            mChannel.setShowBadge(true);//检测小红点
            //获取通知管理者
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            //创建通知信道
            notificationManager.createNotificationChannel(mChannel);
            notificationBuilder = new NotificationCompat.Builder(mContext)
                    .setContentTitle("示例")
                    .setContentText("丢失连接")
                    .setSmallIcon(R.drawable.xipeng)
                    .setChannelId(channelID);
            sendNotification(notificationBuilder.build());
        } else {
            notificationBuilder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(icon)
                    .setContentTitle("示例")
                    .setContentText("丢失连接");
            sendNotification(notificationBuilder.build());
        }

    }

    /**
     * The argument is replaced by a fresh build of notificationBuilder, so callers must set that
     * builder first.
     */
    private void sendNotification(Notification notification) {
        Intent notificationIntent = new Intent(mContext, HTSActivity.class);

        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(contentIntent);

        notification = notificationBuilder.build();

        // The notification dismisses itself when tapped and plays the default sound.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        currentNotificationID++;
        int notifyId = currentNotificationID;
        // Only the single counter value Integer.MAX_VALUE - 1 maps to id 0; the counter itself
        // keeps counting.
        if (notifyId == Integer.MAX_VALUE - 1)
            notifyId = 0;
        // mId allows you to update the notification later on.
        notificationManager.notify(notifyId, notification);
    }

    @Override
    public void setGattCallbacks(HTSManagerCallbacks callbacks) {
        mCallbacks = callbacks;
        isReConnect = false;//DISABLE RECONNECT
    }

    @Override
    public void connect(Context context, BluetoothDevice device) {
        // autoConnect is false, so this is one direct attempt; the result arrives in
        // mGattCallback.onConnectionStateChange.
        mBluetoothGatt = device.connectGatt(context, false, mGattCallback);

        mContext = context;
        mDevice = device;
        maddress = device.getAddress();
        filters.add(new ScanFilter.Builder().setDeviceName("CFX_DIAPER").build());
        DebugLogger.e(TAG, "cfff");
    }

    @Override
    public void disconnect() {
        DebugLogger.d(TAG, "Disconnecting device");
        mCallbacks.onDeviceDisconnected();
        rolling_counter = 0;
        if (mBluetoothGatt != null)
            mBluetoothGatt.disconnect();
    }

    /**
     * For battery level service as it has only one byte for value, the whole value is battery percentage.
     */
    private void readBatteryLevel() {
        mBatteryCharacteritsic = mBatteryService.getCharacteristic(BATTERY_LEVEL_CHARACTERISTIC);
        if (mBatteryCharacteritsic != null) {
            DebugLogger.e(TAG, "reading battery characteristic");
            mBluetoothGatt.readCharacteristic(mBatteryCharacteritsic);
        } else
            DebugLogger.e(TAG, "Battery Level Characteristic is null");
    }

    /**
     * Retry loop: the first tick is 5 s after the call, then every 10 s. Each tick rebuilds the
     * device from maddress; 1 s later it closes any old GATT and connects, and 5 s after that it
     * stops the timer if mDeviceConnected is true, otherwise it closes the attempt. Example
     * timeline: tick at 5 s, connect at 6 s, check at 11 s, next tick at 15 s.
     */
    public void serveReconnect() {
        DebugLogger.e(TAG, "22222");
        if (isScannting) {
            return;
        }
        DebugLogger.e(TAG, "isReConnect" + isReConnect);
        if (isReConnect) {
            isScannting = true;
            final Timer mTimer = new Timer();        //定时器-循环扫描设备
            mDeviceConnected = false;
            isCancel = false;
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Turning isReConnect off ends the loop on the next tick and allows a later
                    // serveReconnect to start a new one.
                    if (!isReConnect) {
                        mTimer.cancel();
                        isScannting = false;
                        return;
                    }
                    // maddress must be a valid address, because getRemoteDevice throws
                    // IllegalArgumentException otherwise.
                    mdevice = mBluetoothAdapter.getRemoteDevice(maddress);
                    if (mdevice == null) {
                        DebugLogger.e(TAG, "444444");
                    } else if (!mDeviceConnected) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Without isExist, the tick does nothing and the timer keeps
                                // running.
                                if (isExist) {
                                    if (mBluetoothGatt != null) {
                                        mBluetoothGatt.disconnect();
                                        // closeBluetoothGatt also unregisters the bonding receiver
                                        // and clears the service flags before the new attempt.
                                        closeBluetoothGatt();
                                        mBluetoothGatt = null;
                                    }
                                    DebugLogger.e(TAG, "55555");
                                    connect(getApplicationContext(), mdevice);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mDeviceConnected) {
                                                DebugLogger.e(TAG, "777777");
                                                mTimer.cancel();
                                                isScannting = false;
                                            } else {
                                                if (mBluetoothGatt != null) {
                                                    mBluetoothGatt.disconnect();
                                                    closeBluetoothGatt();
                                                    mBluetoothGatt = null;
                                                }
                                            }
                                        }
                                    }, 5000);

                                }

                            }
                        }, 1000);
                    }
                }
            }, 5000, 10 * 1000);
        }
    }

    /**
     * Decides whether a humidity value is wet, comparing the exact binary values as BigDecimal:
     * 77.5 takes the wet path, while 77.0 takes the dry path and resets every alarm flag and
     * counter.
     */
    private void serverHTHuValueReceived(double temperatureValue) {
        BigDecimal data1 = new BigDecimal(temperatureValue);
        BigDecimal data2 = new BigDecimal(threshold);
        if (data1.compareTo(data2) > 0) {
            Log.d(TAG, "!isMusicSatrted22222");
            if (!isMusicSatrted) {
                Log.d(TAG, "!isMusicSatrted");
                final Timer mTimer = new Timer();
                isMusicSatrted = true;
                // haseverbelow starts true, so the very first wet reading is also logged.
                if (haseverbelow) {
                    c = Calendar.getInstance();
                    date = c.getTime();
                    write(c.getTime().toString() + "\n");
                    haseverbelow = false;
                }
                alertwet = true;
                // The alert runs 5 s after arming, on the timer thread.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // times is only ever 0 or positive and is reset here, so the condition
                        // holds on every run and the task cancels its timer during its first run.
                        if (!isMusicSatrted || times >= 0) {
                            times = 0;
                            mTimer.cancel();
                        }
                        if (isExist) {
                            setDataForSimpleNotification();
                            // Missing preference keys default to true, so sound and vibration are
                            // on unless the user stored false.
                            if (sharedPreferences.getBoolean("once_or_not", true)) {
                                if (sharedPreferences.getBoolean("ring_or_not", true)) {
                                    // Releases the previous player before creating the next one,
                                    // so only one player stays allocated.
                                    if (mp != null)
                                        mp.release();
                                    mp = MediaPlayer.create(mContext, R.raw.yourbabyneedsyourhelp);
                                    mp.start();
                                    Log.d(TAG, "mp.start(); ");
                                    Log.d(TAG, "ring_or_not: " + ring_or_not);
                                } else {
                                    Log.d(TAG, "ring_or_not: " + ring_or_not);
                                }
                                if (sharedPreferences.getBoolean("vibrate_or_not", true)) {
                                    Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                                    } else {
                                        v.vibrate(500);
                                    }
                                    Log.d(TAG, "vibrate_or_not: " + vibrate_or_not);
                                } else {
                                    Log.d(TAG, "vibrate_or_not: " + vibrate_or_not);
                                }
                            }
                            times++;
                        }
                    }
                }, 5000, 5000);
            } else {
                Log.d(TAG, "isMusicSatrted");
            }
            // re-arm the alarm after 75 consecutive wet readings
            if (++time_5min > 75) {
                if (sharedPreferences.getBoolean("every5_or_not", true)) {
                    isMusicSatrted = false;
                }
                time_5min = 0;
            }
            DebugLogger.e(TAG, "time_5min = " + time_5min);
        } else {
            time_5min = 0;
            isMusicSatrted = false;
            alertwet = false;
            DebugLogger.e(TAG, "humi value < 80");
            haseverbelow = true;
        }
    }

    /**
     * Enables delivery on both sides: locally through setCharacteristicNotification, and on the
     * device by writing ENABLE_NOTIFICATION_VALUE to the client config descriptor. mHTService and
     * mBluetoothGatt must be set, and the descriptor must exist. The write completes in
     * onDescriptorWrite.
     */
    private void enableHTIndication() {
        DebugLogger.e(TAG, "enableHTIndication()");
        mHTCharacteristic = mHTService.getCharacteristic(HT_MEASUREMENT_CHARACTERISTIC_UUID);
        mBluetoothGatt.setCharacteristicNotification(mHTCharacteristic, true);
        BluetoothGattDescriptor descriptor = mHTCharacteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        mBluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * CRC-8 (reflected polynomial 0x8C) over the first len bytes of data.
     */
    private int xCal_crc(byte[] data, int len) {
        // The result always lies in 0..255, and len 0 returns 0. Example: the single byte 0x01
        // passes through 8 shift steps: 0x8C, 0x46, 0x23, 0x9D, 0xC2, 0x61, 0xBC and finally 0x5E.
        int index = 0;
        int crc = 0;
        while (len-- > 0) {
            crc ^= data[index++] & 0xff;
            for (int bit = 0; bit < 8; bit++) {
                if ((crc & 0x01) > 0) {
                    crc = (crc >> 1) ^ 0x8c;
                } else {
                    crc >>= 1;
                }
            }
        }
        return crc;
    }

    /**
     * Decrypts the packet, checks its CRC and decodes the value as a 24-bit mantissa with an
     * 8-bit exponent. Returns ERROR_CODE if the CRC does not match.
     */
    private double decodeTemperature(byte[] data) throws Exception {
        // Logging reads 16 raw bytes, so a shorter packet throws here and the value is dropped by
        // the caller's catch.
        for (int i = 0; i < 16; i++) {
            int unsignedByte = data[i] & 0xff;
            DebugLogger.e(TAG, "data    " + Integer.toHexString(data[i]));
            DebugLogger.e(TAG, "byte    " + Integer.toHexString(unsignedByte));
        }
        byte[] decrypted = AES.Decrypt(data, "REPLACE_WITH_KEY".getBytes());
        for (int i = 0; i < decrypted.length; i++) {
            DebugLogger.e(TAG, "result    " + i + "   " + Integer.toHexString(decrypted[i]));
        }
        // Decrypted layout used below: byte 0 flag, bytes 1..3 little-endian mantissa, byte 4
        // signed exponent, byte 13 CRC over bytes 0..12, byte 14 rolling counter.
        int crc = decrypted[13] & 0xff;
        if (xCal_crc(decrypted, 13) == crc) {
            DebugLogger.e(TAG, "CRC EQUAL = " + crc);
            DebugLogger.e(TAG, "data[14] = " + decrypted[14]);
            // A counter mismatch is only logged; the value is still decoded and returned.
            if (decrypted[14] == rolling_counter) {
                DebugLogger.e(TAG, "rolling_counter OK " + rolling_counter);
            } else {
                DebugLogger.e(TAG, "rolling_counter not OK " + rolling_counter);
            }
            // The byte wraps from 127 to -128, which is reset to 0, so the counter cycles 0..127.
            if (++rolling_counter == -128) {
                rolling_counter = 0;
            }
            flag = decrypted[0];
            byte exponential = decrypted[4];
            short firstOctet = convertNegativeByteToPositiveShort(decrypted[1]);
            short secondOctet = convertNegativeByteToPositiveShort(decrypted[2]);
            short thirdOctet = convertNegativeByteToPositiveShort(decrypted[3]);
            // Example: bytes 1..3 = 0x2C, 0x01, 0x00 give mantissa 0x00012C = 300; with exponent
            // byte 0xFF (-1) the result is 300 × 10^-1 = 30.0.
            int mantissa = ((thirdOctet << SHIFT_LEFT_16BITS) | (secondOctet << SHIFT_LEFT_8BITS) | firstOctet) & HIDE_MSB_8BITS_OUT_OF_32BITS;
            double temperatureValue = getTwosComplimentOfNegativeMantissa(mantissa) * Math.pow(10, exponential);
            DebugLogger.e(TAG, "temperatureValue()" + temperatureValue);
            return temperatureValue;
        }
        DebugLogger.e(TAG, "CRC  NOT EQUALcrc:" + crc + "xCal_crc(data,13)" + xCal_crc(decrypted, 13));
        return ERROR_CODE;
    }

    /**
     * Widens a byte to its unsigned value so that shifting does not carry sign bits into the
     * mantissa.
     */
    private short convertNegativeByteToPositiveShort(byte octet) {
        if (octet < 0) {
            return (short) (octet & HIDE_MSB_8BITS_OUT_OF_16BITS);
        }
        return octet;
    }

    private int getTwosComplimentOfNegativeMantissa(int mantissa) {
        // Example: mantissa 0xFFFFFE has the tested bit set, so (~0xFFFFFE & 0xFFFFFF) + 1 = 2,
        // giving -2.
        if ((mantissa & GET_BIT24) != 0) {
            return ((~mantissa & HIDE_MSB_8BITS_OUT_OF_32BITS) + 1) * -1;
        }
        return mantissa;
    }

    @Override
    public void closeBluetoothGatt() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, which is the usual case when no bonding was needed.
            mContext.unregisterReceiver(mBondingBroadcastReceiver);
        } catch (Exception e) {
            /**
             * to solve the crash when bonding broadcast is not receiver and closeBluetoothGatt is
             * called. So, having try-catch solves this issue.
             */
        }
        // The GATT is closed and nulled before the service flags are reset, so the next discovery
        // starts from a clean state.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        resetStatus();
    }

    private void resetStatus() {
        isHTServiceFound = false;
        isBatteryServiceFound = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reads the whole timestamp log from app-private storage in 1 KB chunks; any failure,
     * including a missing file, returns null.
     */
    public final String read() {

        try {
            FileInputStream inStream = mContext.openFileInput("message.txt");
            byte[] buffer = new byte[1024];
            int hasRead = 0;
            StringBuilder sb = new StringBuilder();
            while ((hasRead = inStream.read(buffer)) != -1) {
                sb.append(new String(buffer, 0, hasRead));
            }
            inStream.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 写
     */
    public void write(String msg) {
        if (msg == null) {
            return;
        }

        try {
            FileOutputStream fos = mContext.openFileOutput("message.txt",
                    Context.MODE_APPEND);
            fos.write(msg.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
