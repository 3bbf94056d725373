/*
 * Base activity for BLE profile screens. onCreate stores the system Bluetooth adapter in a static
 * HTSManager field and asks the user to turn Bluetooth on if it is off. It then builds the
 * subclass's BleManager and lets the subclass set its layout before the shared views are looked
 * up. Connection status and device name are static HTSManager fields, shared outside the activity
 * and copied through the saved-state bundle. The connect button opens the scanner, the chosen
 * device goes to the manager, and the manager's callbacks post button, label and Lottie animation
 * updates through runOnUiThread.
 */
package no.nordicsemi.android.nrftoolbox.profile;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;
import cfx.cfxsemi.android.cfxtoolboxdiapersens.firstshowActivity;

import com.airbnb.lottie.LottieAnimationView;

import java.util.UUID;

import no.nordicsemi.android.nrftoolbox.AppHelpFragment;
import no.nordicsemi.android.nrftoolbox.hts.HTSManager;
import no.nordicsemi.android.nrftoolbox.scanner.ScannerFragment;
import no.nordicsemi.android.nrftoolbox.utility.DebugLogger;

/**
 * Abstract base activity for screens that use {@link BleManager} to communicate with a Bluetooth Low Energy device.
 * It implements the {@link BleManagerCallbacks} interface and updates the connection, battery and animation views.
 */
public abstract class BleProfileActivity extends Activity implements BleManagerCallbacks, ScannerFragment.OnDeviceSelectedListener {
	/**
	 * Log tag passed to DebugLogger by onDestroy and onError.
	 */
	private static final String TAG = "BaseProfileActivity";

	/** A request code when checking for Bluetooth enabled. */
	protected static final int REQUEST_ENABLE_BT = 2;

	/**
	 * Bundle keys written in onSaveInstanceState and read back in onRestoreInstanceState, so both
	 * methods must keep using the same constants.
	 */
	private final static String DEVICE_NAME = "device_name";
	private final static String CONNECTION_STATUS = "connection_status";

	/**
	 * Its text switches between the connect and disconnect strings as the connected, disconnected
	 * and link-loss callbacks arrive.
	 */
	protected Button mConnectButton;
	private TextView mDeviceNameView;
	private TextView mBatteryLevelView;
	private TextView mHTS;
	private TextView mHTU;
	private RelativeLayout lottie_search, lottie_conecting, lottie_conected, lottie_disconected;
	public LottieAnimationView lottie__search, lottie__conecting, lottie__conected, lottie__disconected;
	private TextView NOTE;
	/**
	 * Assigned once in onCreate from initializeManager, before any view or callback code runs.
	 */
	public BleManager<? extends BleManagerCallbacks> mBleManager;

	public boolean flag_wet = false;
	/**
	 * This class only ever sets the flag to true, when a battery report is below 21.
	 */
	public boolean flag_lowbattery = false;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// obtain references to the Bluetooth adapter
		setBluetoothAdapter();

		// ensure BLE is supported on the device
		ensureBLESupported();

		// if not enabled, show the dialog to enable it
		if (!isBLEEnabled()) {
			showBLEDialog();
		}

		// Built before onInitialize so that subclass setup can already use the manager.
		mBleManager = initializeManager();

		// Call the children creator
		onInitialize();
		// onCreateView must set the content view before onViewCreated runs findViewById, or every
		// view field below stays null.
		onCreateView(savedInstanceState);
		onViewCreated(savedInstanceState);

		HTSManager.isExist = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DebugLogger.e(TAG, "\u02ae\ufffd\ufffd\u02f5\ufffd\ufffd\u02ae");

	}

	/**
	 * Called after the manager exists but before any layout is set, so views cannot be used here.
	 */
	protected void onInitialize() {
		// empty default implementation
	}

	/**
	 * Every subclass layout needs these ids, because the callbacks call methods on these fields
	 * without null checks.
	 */
	protected final void onViewCreated(final Bundle savedInstanceState) {

		lottie_conecting = findViewById(R.id.lottie_connecting);
		lottie_conected = findViewById(R.id.lottie_conected);
		lottie_disconected = findViewById(R.id.lottie_disconected);

		lottie__conecting = findViewById(R.id.lottie__connecting);
		lottie__conected = findViewById(R.id.lottie__conected);
		lottie__disconected = findViewById(R.id.lottie__disconected);

		NOTE = findViewById(R.id.NOTE);
		mConnectButton = findViewById(R.id.action_connect);
		mDeviceNameView = findViewById(R.id.device_name);
		mBatteryLevelView = findViewById(R.id.battery);
		mHTS = findViewById(R.id.text_hts_value);
		mHTU = findViewById(R.id.text_hth_value);
	}

	@Override
	public void onBackPressed() {
		// Asks the manager to disconnect before the default back handling closes the activity.
		mBleManager.disconnect();
		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// The activity keeps no connection state of its own, so the static HTSManager values are
		// the ones saved.
		outState.putBoolean(CONNECTION_STATUS, HTSManager.mDeviceConnected);
		outState.putString(DEVICE_NAME, HTSManager.mDeviceName);
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		HTSManager.mDeviceConnected = savedInstanceState.getBoolean(CONNECTION_STATUS);
		HTSManager.mDeviceName = savedInstanceState.getString(DEVICE_NAME);
		// Only the button text is rebuilt from the restored flag; the device name view is left as
		// the layout sets it.
		if (HTSManager.mDeviceConnected) {
			mConnectButton.setText(R.string.action_disconnect);
		} else {
			mConnectButton.setText(R.string.action_connect);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.help, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Every branch returns true, so items that match no case are also reported as handled.
		// Home goes through onBackPressed and therefore disconnects.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.action_about:
			final AppHelpFragment fragment = AppHelpFragment.getInstance(getAboutTextId());
			fragment.show(getFragmentManager(), "help_fragment");
			break;
		case R.id.action_how:
			finish();
			break;
		case R.id.action_Privacy:
			Intent intent = new Intent(this, firstshowActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		return true;
	}

	/**
	 * Toggle: with Bluetooth on and no device, reset the UI and open the scanner; with a device,
	 * disconnect and let onDeviceDisconnected reset the UI. With Bluetooth off, ask the user to
	 * enable it instead.
	 */
	public void onConnectClicked(final View view) {
		if (isBLEEnabled()) {
			if (!HTSManager.mDeviceConnected) {
				setDefaultUI();
				showDeviceScanningDialog(getFilterUUID(), isCustomFilterUUID());
			} else {
				mBleManager.disconnect();
			}

		} else
			showBLEDialog();
	}

	/**
	 * Callback of button from {@link no.nordicsemi.android.nrftoolbox.scanner.ScannerFragment}. It may be launched from {@link #showDeviceScanningDialog(UUID, boolean)} method.
	 * 
	 * @param device
	 *            the selected device
	 */
	@Override
	public void onDeviceSelected(final BluetoothDevice device) {
		// One assignment updates both the shared static name and the name label.
		mDeviceNameView.setText(HTSManager.mDeviceName = device.getName());
		mBleManager.connect(this.getApplicationContext(), device);

		device.getAddress();
	}

	@Override
	public void onDeviceConnected() {
		// The flag is set at once on the calling thread, so isDeviceConnected is true even before
		// the posted UI update runs.
		HTSManager.mDeviceConnected = true;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mConnectButton.setText(R.string.action_disconnect);
 				run_animation(2);
			}
		});
	}

	@Override
	public void onDeviceDisconnected() {
		HTSManager.mDeviceConnected = false;
		// The GATT is closed on the callback thread before the UI reset is posted.
		mBleManager.closeBluetoothGatt();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mConnectButton.setText(R.string.action_connect);
				// getDefaultDeviceName returns a string resource id, which setText resolves.
				mDeviceNameView.setText(getDefaultDeviceName());
				mBatteryLevelView.setText(R.string.not_available);
				mHTS.setText(R.string.not_available_value);
				mHTU.setText(R.string.not_available_value);
				run_animation(0);
			}
		});
	}

	@Override
	public void onLinklossOccur() {
		// Unlike onDeviceDisconnected, link loss neither closes the GATT nor clears the two value
		// views.
		HTSManager.mDeviceConnected = false;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mConnectButton.setText(R.string.action_connect);
				mDeviceNameView.setText(getDefaultDeviceName());
				mBatteryLevelView.setText(R.string.not_available);
 				run_animation(0);
			}
		});
	}

	@Override
	public void onBatteryValueReceived(final int value) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mBatteryLevelView.setText(getString(R.string.battery, value));
				// Threshold example: a report of 20 sets the flag and a report of 21 does not, so
				// 0 to 20 counts as low.
				if(value <21){
					flag_lowbattery = true;
				}
			}
		});
	}

	@Override
	public void onBondingRequired() {
		showToast(R.string.bonding);
	}

	@Override
	public void onBonded() {
		showToast(R.string.bonded);
	}

	@Override
	public void onError(final String message, final int errorCode) {
		DebugLogger.e(TAG, "Error occured: " + message + ",  error code: " + errorCode);
		showToast(message + " (" + errorCode + ")");
		// An error is handled as a disconnection, so the GATT is closed and the views are reset.
		onDeviceDisconnected();
	}

	@Override
	public void onDeviceNotSupported() {
		showToast(R.string.not_supported);
	}

	/**
	 * Shows the standard Android Toast message with given text.
	 * 
	 * @param message
	 *            the message to be shown
	 */
	protected void showToast(final String message) {
		// Posting to the UI thread lets BLE callbacks on other threads call this method.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BleProfileActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
 
	}

	/**
	 * Shows the standard Android Toast message with given text.
	 * 
	 * @param messageResId
	 *            the resource id of the message to be shown
	 */
	protected void showToast(final int messageResId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BleProfileActivity.this, messageResId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected boolean isDeviceConnected() {
		return HTSManager.mDeviceConnected;
	}

	protected String getDeviceName() {
		return HTSManager.mDeviceName;
	}

	// Activity callback methods
	protected abstract int getDefaultDeviceName();

	protected abstract int getAboutTextId();

	/**
	 * Passed to the scanner with isCustomFilterUUID to filter which devices are listed.
	 */
	protected abstract UUID getFilterUUID();

	protected boolean isCustomFilterUUID() {
		return false;
	};

	/**
	 * Called exactly once, from onCreate.
	 */
	protected abstract BleManager<? extends BleManagerCallbacks> initializeManager();

	/**
	 * Must call setContentView with a layout that holds the ids looked up in onViewCreated.
	 */
	protected abstract void onCreateView(Bundle savedInstanceState);

	/**
	 * Called just before each scan to reset the subclass's own views.
	 */
	protected abstract void setDefaultUI();

	/**
	 * Shows the scanner fragment.
	 * 
	 * @param filter
	 *            the UUID filter used to filter out available devices.
	 * @see #isCustomFilterUUID()
	 */
	protected void showDeviceScanningDialog(final UUID filter, final boolean isCustomUUID) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Uses the static adapter stored by setBluetoothAdapter during onCreate.
				final ScannerFragment dialog = ScannerFragment.getInstance(getApplicationContext(), HTSManager.mBluetoothAdapter, filter, isCustomUUID);
				dialog.show(getFragmentManager(), "scan_fragment");
			}
		});

	}

	private void ensureBLESupported() {
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, R.string.no_ble, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	protected boolean isBLEEnabled() {
		// A null adapter counts as Bluetooth being off.
		return HTSManager.mBluetoothAdapter != null && HTSManager.mBluetoothAdapter.isEnabled();
	}

	protected void showBLEDialog() {
		final Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		// The system's reply comes back with request code REQUEST_ENABLE_BT.
		startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
	}

	private void setBluetoothAdapter() {
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		HTSManager.mBluetoothAdapter = bluetoothManager.getAdapter();
	}

    /**
     * Touches views, so it must run on the UI thread. Status 0 hides the animations, 1 shows the
     * spinner, 2 is connected, 3 is low battery and 4 is wet. Any other value does nothing, and
     * status 2 leaves the note text unchanged. This class itself calls only 0 and 2.
     */
    private void run_animation(int status){


		if(status == 0){

			lottie__conected.setVisibility(View.INVISIBLE);
			lottie__conecting.setVisibility(View.INVISIBLE);
			NOTE.setText("\u5173\u95ed\u8fde\u63a5");
		}else if (status == 1) {
			lottie__conected.setVisibility(View.INVISIBLE);
			lottie__disconected.setVisibility(View.INVISIBLE);
			// The Lottie animation is loaded from the named asset file each time this branch runs,
			// then looped and played.
			lottie__conecting.setAnimation("spinner_.json");
			lottie__conecting.loop(true);
			lottie__conecting.setVisibility(View.VISIBLE);
			lottie__conecting.playAnimation();
			NOTE.setText("Searching and connecting DiaperSens ...");
 		}else if (status == 2) {
			lottie__disconected.setVisibility(View.INVISIBLE);
			lottie__conecting.setVisibility(View.INVISIBLE);
			lottie__conected.setAnimation("sun_animation.json");
			lottie__conected.loop(true);
			lottie__conected.setVisibility(View.VISIBLE);
			lottie__conected.playAnimation();
 		}else if (status == 3) {
			lottie__disconected.setVisibility(View.INVISIBLE);
			lottie__conecting.setVisibility(View.INVISIBLE);
			lottie__conected.setAnimation("battery.json");
			lottie__conected.loop(true);
			lottie__conected.setVisibility(View.VISIBLE);
			lottie__conected.playAnimation();
			NOTE.setText("DiaperSens Lowbattery");
		}else if (status == 4) {
			lottie__disconected.setVisibility(View.INVISIBLE);
			lottie__conecting.setVisibility(View.INVISIBLE);
			lottie__conected.setAnimation("blue_waves.json");
			lottie__conected.loop(true);
			lottie__conected.setVisibility(View.VISIBLE);
			lottie__conected.playAnimation();
			NOTE.setText("Notice: Diaper in wet");
		}
	}
}
