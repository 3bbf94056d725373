/*
 * Shows live temperature and humidity readings from a BLE sensor and reflects the connection state
 * with Lottie animations and a status line. The singleton HTSManager delivers readings through
 * onHTValueReceived and onHTHuValueReceived. Each reading is formatted to two decimals and posted
 * to the UI thread. The humidity path also picks the animation from the manager's static alertwet
 * and lowbattery flags. The connect button, back press and manager share the static
 * mDeviceConnected and isReConnect flags on HTSManager, and run_animation(mode) decides which
 * animation view is visible.
 */
package no.nordicsemi.android.nrftoolbox.hts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

import com.airbnb.lottie.LottieAnimationView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import no.nordicsemi.android.nrftoolbox.hisdat.DateFragment;
import no.nordicsemi.android.nrftoolbox.profile.BleManager;
import no.nordicsemi.android.nrftoolbox.profile.BleManagerCallbacks;
import no.nordicsemi.android.nrftoolbox.profile.BleProfileActivity;
import no.nordicsemi.android.nrftoolbox.utility.DebugLogger;

public class HTSActivity extends BleProfileActivity implements HTSManagerCallbacks, BleManagerCallbacks {
    private  final String TAG = "HTSActivity";

    private  Handler mHandler = new Handler();
    private static final long SCAN_DURATION = 2000;
    static final int NOTIFICATION_ID = 4387;
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;
    private RadioGroup rg_horizontal;
    public LottieAnimationView lottie__conected;
    public LottieAnimationView lottie__disconected;
    public LottieAnimationView lottie__conecting;
    public LottieAnimationView lottie__search;
    private RelativeLayout lottie_conected;
    private RelativeLayout lottie_disconected;
    private RelativeLayout lottie_conecting;
    private RelativeLayout lottie_search;
    private TextView NOTE;
    private TextView haha1;
    private TextView haha2;

    private boolean haseverbelow = true;
    private boolean isCancel = true;
    private boolean isReConnect = true;
    private boolean isMusicSatrted = false;

    /**
     * Captured once when the activity is constructed; it is only logged in onCreateView.
     */
    private Calendar c = Calendar.getInstance();
    private Date date = c.getTime();
    private RelativeLayout relalayout ;
    private int times = 0;
    private int times_lost = 0;
    private EditText threshold_hth;
    /**
     * Temperature characteristic value field
     */
    private TextView mHTSValue;
    private TextView mHTUValue;

    @Override
    protected void onCreateView(final Bundle savedInstanceState) {
        // The layout must be inflated before setGUI looks up views, and setGUI must run before
        // relalayout is used on the next line, or relalayout would still be null.
        setContentView(R.layout.activity_feature_hts);

        setGUI();
        relalayout.setBackground(getResources().getDrawable(R.drawable.tuzhong_main));
        // Starts a service by the implicit action "fff", limited to this package; onBackPressed
        // stops it with an identical intent.
        final Intent intent = new Intent();
        intent.setAction("fff");
        intent.setPackage(getPackageName());
        startService(intent);
        DebugLogger.e(TAG,date.toString());
        // Runtime permissions apply from API 23. If any listed permission is missing, both are
        // requested. For example, coarse granted and fine denied makes the loop break at fine, so
        // both are requested again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            boolean isPermission = true;
            for(String permission:PERMISSIONS){
                if(checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    isPermission = false;
                    break;
                }
            }
            //启动时请求定位权限
            if (!isPermission) {
                requestPermissions(PERMISSIONS,111);
            }
        }
        // When the activity is re-created while the manager already reports a connection, the
        // connected animation is shown without waiting for a new reading.
        if(HTSManager.mDeviceConnected) run_animation(2);
        Log.d(TAG, "android version " + android.os.Build.VERSION.SDK_INT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_COARSE_LOCATION:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                }
                break;
        }
    }

    /**
     * Binds the view fields used by run_animation, setDefaultUI and the value setters; those
     * methods must not run before this.
     */
    private void setGUI() {
        lottie_conecting = findViewById(R.id.lottie_connecting);
        lottie_conected = findViewById(R.id.lottie_conected);
        lottie_disconected = findViewById(R.id.lottie_disconected);

        lottie__conecting = findViewById(R.id.lottie__connecting);
        lottie__conected = findViewById(R.id.lottie__conected);
        lottie__disconected = findViewById(R.id.lottie__disconected);

        mHTSValue =  findViewById(R.id.text_hts_value);
        mHTUValue =  findViewById(R.id.text_hth_value);
        relalayout = findViewById(R.id.ffff);
        threshold_hth = findViewById(R.id.editText1);
        NOTE = findViewById(R.id.NOTE);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.help, menu);
        return true;
    }

    @Override
    protected int getAboutTextId() {
        return R.string.hts_about_text;
    }

    @Override
    protected int getDefaultDeviceName() {
        return R.string.hts_default_name;
    }

    @Override
    protected UUID getFilterUUID() {
        return  HTSManager.HT_SERVICE_UUID;
    }

    @Override
    protected BleManager<HTSManagerCallbacks> initializeManager() {
        // The manager is a shared singleton, so it is initialised with the application context,
        // which outlives this activity. setGattCallbacks(this) routes its readings to this
        // instance.
        final HTSManager manager = HTSManager.getHTSManager();
        manager.init(getApplicationContext());
        manager.setGattCallbacks(this);
        return manager;
    }

    @Override
    public void onServicesDiscovered(final boolean optionalServicesFound) {
    }

    @Override
    public void onHTIndicationEnabled() {

    }

    @Override
    public void onHTValueReceived(final double value) {
        DebugLogger.e(TAG,"setHTSValueOnView");
        setHTSValueOnView(value);
    }

    /**
     * The Runnable lets the manager call this from any thread while the view is updated on the
     * main thread.
     */
    private void setHTSValueOnView(final double value) {
        // Readings of 199 or more are dropped and the previous text stays. For example, 36.5 shows
        // "36.50", while 199.0 changes nothing.
        if( value <199){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // "#0.00" keeps at least one integer digit and exactly two decimals, so 5.1
                    // becomes "5.10".
                    final DecimalFormat formatedTemp = new DecimalFormat("#0.00");
                    mHTSValue.setText(formatedTemp.format(value));
                }
            });
        }

    }
    @Override
    public void onHTHuValueReceived(final double value) {
        DebugLogger.e(TAG,"onHTHuValueReceived");
        setHTUValueOnView(value);
    }


    private void setHTUValueOnView(final double value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final DecimalFormat formatedTemp = new DecimalFormat("#0.00");
                // Valid humidity is 0 to 100 inclusive. For example, 100 shows "100.00", while 101
                // or -1 shows the not-available text and makes the connect button unclickable. The
                // single | evaluates both comparisons, with the same result as ||.
                if(value < 0 | value >100){
                    mConnectButton.setClickable(false);//0 ~100
                    mHTUValue.setText(R.string.not_available_value);
                    DebugLogger.e(TAG, "humi value > 80");
                }else {
                    mConnectButton.setClickable(true);
                    mConnectButton.setText(R.string.action_disconnect);
                    mHTUValue.setText(formatedTemp.format(value));
                    // The wet alert takes priority over low battery, so each valid reading
                    // re-chooses the animation. Wet gives mode 4 with the awake background;
                    // otherwise low battery gives mode 3, else mode 2, both with the default
                    // background.
                    if (HTSManager.alertwet) {
                        run_animation(4);
                        DebugLogger.e(TAG, "humi value > 80");
                        relalayout.setBackground(getResources().getDrawable(R.drawable.awake));
                    } else{
                        if(HTSManager.lowbattery) run_animation(3);//lowbattery
                        else  run_animation(2);

                        relalayout.setBackground(getResources().getDrawable(R.drawable.tuzhong_main));
                    }
                }
            }
        });
    }


    @Override
    protected void setDefaultUI() {
        Log.d(TAG, "setDefaultUI");
        // Resets both readings to the not-available text and blanks the status line.
        mHTSValue.setText(R.string.not_available_value);
        mHTUValue.setText(R.string.not_available_value);
        NOTE.setText("  ");

    }

    @Override
    public void onDeviceDisconnected() {
        Log.d(TAG, "onDeviceDisconnected");
        super.onDeviceDisconnected();
    }

    @Override
    public void onBackPressed() {
        // Clears the shared reconnect flag before stopping the service started in onCreateView.
        HTSManager.isReConnect = false;

        final Intent intent = new Intent();
        intent.setAction("fff");
        intent.setPackage(getPackageName());
        stopService(intent);

        super.onBackPressed();
    }

    /**
     * Called when user press CONNECT or DISCONNECT button.
     * 按键响应函数、
     */
    @Override
    public void onConnectClicked(final View view) {
        if(HTSManager.mDeviceConnected) DebugLogger.e(TAG,"button=============mDeviceConnected");
        if(HTSManager.isReConnect) DebugLogger.e(TAG,"button=============isReConnect");

        // There are three cases when Bluetooth is on. Neither connected nor reconnecting: scan,
        // show connecting and set isReConnect. Not connected but reconnecting: cancel by clearing
        // the flag, resetting the button and disconnecting. Connected: clear the flag and
        // disconnect. When Bluetooth is off, only the connecting animation and flag are set, and
        // no scan starts.
        if (isBLEEnabled()) {
            if (!HTSManager.mDeviceConnected && !HTSManager.isReConnect) {
                showDeviceScanningDialog(getFilterUUID(), isCustomFilterUUID());
                run_animation(1);//connecting
                mConnectButton.setText(R.string.action_connecting);
                HTSManager.isReConnect = true;
            } else  {
                if(!HTSManager.mDeviceConnected && HTSManager.isReConnect){
                    HTSManager.isReConnect = false;
                    mConnectButton.setText(R.string.action_connect);
                    run_animation(0);//disconnect
                    mBleManager.disconnect();
                }else
                {
                    HTSManager.isReConnect = false;
                    mBleManager.disconnect();
                    run_animation(0);//disconnect
                }
            }
        } else {
            run_animation(1);//connecting
            HTSManager.isReConnect = true;
        }
    }


    public void onSetClicked(final View view) {
        try{
            // Input that is not an integer, such as "12a" or an empty field, shows a toast and
            // leaves the previous threshold unchanged. Negative numbers are accepted as typed.
            HTSManager.threshold = Integer.parseInt(threshold_hth.getText().toString());
        }catch(NumberFormatException nfe){
            showToast( "The String does not contain a parsable integer");
        }


    }
    public void onCheckClicked(final View view) {
        showHistoryDataDialog();
    }

    private void showHistoryDataDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog comes from DateFragment.getInstance() and is shown on the UI thread
                // under the tag "hisdata_fragment".
                final DateFragment dialog =  DateFragment.getInstance();
                dialog.show(getFragmentManager(), "hisdata_fragment");
            }
        });
    }

    /**
     * Any mode outside 0 to 4 leaves every view unchanged.
     */
    public void run_animation(int mod){
        /**0: off  1: connecting 2: conected 3: lowbat  4: hum warning*/
        if(mod == 0){//手动 断开连接
            // Mode 0 hides and stops the connected and connecting views but leaves the
            // disconnected view's visibility as it was.
            lottie__conected.setVisibility( View.INVISIBLE);
            lottie__conecting.setVisibility( View.INVISIBLE);
            lottie__conected.cancelAnimation();
            lottie__conecting.cancelAnimation();
            NOTE.setText("关闭连接");
        }else if(mod ==1){//搜寻设备 连接过程
            lottie__conected.setVisibility(View.INVISIBLE);
            lottie__disconected.setVisibility( View.INVISIBLE);
            lottie__conected.cancelAnimation();
            lottie__disconected.cancelAnimation();
            // Loads the named animation from the app assets and loops it until another mode
            // cancels or hides this view.
            lottie__conecting.setAnimation("spinner_.json");
            lottie__conecting.loop(true);
            lottie__conecting.setVisibility( View.VISIBLE);
            lottie__conecting.playAnimation();
            NOTE.setText("搜寻贝安");
        }else if(mod ==2){//正常连接上运行中
            // Modes 2 to 4 hide the disconnected and connecting views; only mode 2 also cancels
            // their animations.
            lottie__disconected.setVisibility( View.INVISIBLE);
            lottie__conecting.setVisibility(View.INVISIBLE);
            lottie__disconected.cancelAnimation();
            lottie__conecting.cancelAnimation();
            lottie__conected.setAnimation("sun_animation.json");
            lottie__conected.loop(true);
            lottie__conected.setVisibility( View.VISIBLE);
            lottie__conected.playAnimation();
            NOTE.setText("贝安已经连上");

        }else if(mod ==3){//电量低提醒
            lottie__disconected.setVisibility( View.INVISIBLE);
            lottie__conecting.setVisibility(View.INVISIBLE);
            // Modes 3 and 4 swap the asset on the same connected view. A later mode 2 therefore
            // reloads the sun animation rather than resuming it.
            lottie__conected.setAnimation("battery.json");
            lottie__conected.loop(true);
            lottie__conected.setVisibility( View.VISIBLE);
            lottie__conected.playAnimation();
            NOTE.setText("贝安电量低");

        }else if(mod ==4){//潮湿提醒
            lottie__disconected.setVisibility( View.INVISIBLE);
            lottie__conecting.setVisibility(View.INVISIBLE);
            lottie__conected.setAnimation("blue_waves_.json");
            lottie__conected.loop(true);
            lottie__conected.setVisibility( View.VISIBLE);
            lottie__conected.playAnimation();
            NOTE.setText("注意: 尿不湿需要更换");
        }
    }


}
