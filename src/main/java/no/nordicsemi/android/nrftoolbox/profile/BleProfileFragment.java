package no.nordicsemi.android.nrftoolbox.profile;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

import java.util.UUID;

import no.nordicsemi.android.nrftoolbox.hts.HTSManager;
import no.nordicsemi.android.nrftoolbox.scanner.ScannerFragment;
import no.nordicsemi.android.nrftoolbox.utility.DebugLogger;

/**
 * Abstract base fragment for screens that use {@link BleManager} to communicate with a Bluetooth Low Energy device.
 * It implements the {@link BleManagerCallbacks} interface, shows the scanner fragment to select a device and updates the connection and battery views.
 */
public abstract class BleProfileFragment extends Fragment implements BleManagerCallbacks, ScannerFragment.OnDeviceSelectedListener {
	private static final String TAG = "BaseProfileActivity";

	/** A request code when checking for Bluetooth enabled. */
	protected static final int REQUEST_ENABLE_BT = 2;

	private final static String DEVICE_NAME = "device_name";
	private final static String CONNECTION_STATUS = "connection_status";

	protected Button mConnectButton;
	protected Button mAboutButton;
	private TextView mDeviceNameView;
	private TextView mBatteryLevelView;
	private TextView NOTE;

	public BleManager<? extends BleManagerCallbacks> mBleManager;

	public boolean flag_lowbattery = false;

	/**
	 * Bound to the looper of the thread that builds the fragment, so the delayed manager creation
	 * runs there.
	 */
	private Handler mHandler = new Handler();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Uses getActivity(), so the fragment must already be attached. The manager is not created
		// here but in onViewCreated.
		super.onCreate(savedInstanceState);

		// obtain references to the Bluetooth adapter
		setBluetoothAdapter();

		// ensure BLE is supported on the device
		ensureBLESupported();

		// if not enabled, show the dialog to enable it
		if (!isBLEEnabled()) {
			showBLEDialog();
		}

		// Call the children creator
		onInitialize();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Save references to another buttons
		mConnectButton = view.findViewById(R.id.action_connect);
		mDeviceNameView = view.findViewById(R.id.device_name);
		mBatteryLevelView = view.findViewById(R.id.battery);
		NOTE = view.findViewById(R.id.NOTE);

		// the manager is created shortly after the view is ready
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mBleManager = initializeManager();
			}
		}, 100);
	}

	protected void onInitialize() {
		// empty default implementation
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(CONNECTION_STATUS, HTSManager.mDeviceConnected);
		outState.putString(DEVICE_NAME, HTSManager.mDeviceName);
	}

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
		mDeviceNameView.setText(HTSManager.mDeviceName = device.getName());
		HTSManager.mDeviceName = device.getName();
		DebugLogger.e(TAG, HTSManager.mDeviceName);

		// Uses the application context so the connection does not hold on to the activity.
		mBleManager.connect(getActivity().getApplicationContext(), device);
	}

	@Override
	public void onDeviceConnected() {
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
		// Only the normal disconnect closes the GATT; link loss leaves it to the manager.
		mBleManager.closeBluetoothGatt();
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
	public void onLinklossOccur() {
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
				// Ranges: over 80 battery_xipeng, 61 to 80 battery2, 41 to 60 battery3, 21 to 40
				// battery4, 20 and below battery5 plus the low-battery flag. For example, 40 gives
				// battery4 and 20 gives battery5; negative values also give battery5.
				if(value >80){
					Drawable drawable= getResources().getDrawable(R.drawable.battery_xipeng);
					mBatteryLevelView.setBackground(drawable);

				}else if(value >60 && value <=80){
					Drawable drawable= getResources().getDrawable(R.drawable.battery2);
					mBatteryLevelView.setBackground(drawable);

				}else if(value >40 && value <=60){
					Drawable drawable= getResources().getDrawable(R.drawable.battery3);
					mBatteryLevelView.setBackground(drawable);

				}else if(value >20 && value <=40){
					Drawable drawable= getResources().getDrawable(R.drawable.battery4);
					mBatteryLevelView.setBackground(drawable);

				}
				if (value < 21) {
					flag_lowbattery = true;
					Drawable drawable= getResources().getDrawable(R.drawable.battery5);
					mBatteryLevelView.setBackground(drawable);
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
		// Errors reuse the disconnect path, so the GATT is closed and the views are reset.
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
 		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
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
				Toast.makeText(getActivity(), messageResId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Runs the action on the UI thread of the activity that holds the fragment. A BLE report that
	 * arrives after the fragment has been detached finds no activity, and its action is dropped.
	 */
	protected void runOnUiThread(final Runnable action) {
		final Activity activity = getActivity();
		if (activity != null)
			activity.runOnUiThread(action);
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

	protected abstract UUID getFilterUUID();

	protected boolean isCustomFilterUUID() {
		return false;
	};

	protected abstract BleManager<? extends BleManagerCallbacks> initializeManager();

	protected abstract void setDefaultUI();

	/**
	 * Shows the scanner fragment.
	 * 
	 * @param filter
	 *            the UUID filter used to filter out available devices.
	 * @see #isCustomFilterUUID()
	 */
	protected void showDeviceScanningDialog(final UUID filter, final boolean isCustomUUID) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shown with the activity's framework FragmentManager under the tag
				// "scan_fragment".
				final ScannerFragment dialog = ScannerFragment.getInstance(getActivity().getApplicationContext(), HTSManager.mBluetoothAdapter, filter, isCustomUUID);
				dialog.show(getActivity().getFragmentManager(), "scan_fragment");
			}
		});

	}

	private void ensureBLESupported() {
		// Finishes the host activity, not just this fragment; onCreate keeps running afterwards.
		if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(getActivity(), R.string.no_ble, Toast.LENGTH_LONG).show();
			getActivity().finish();
		}
	}

	protected boolean isBLEEnabled() {
		return HTSManager.mBluetoothAdapter != null && HTSManager.mBluetoothAdapter.isEnabled();
	}

	protected void showBLEDialog() {
		final Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		// Started from the fragment, so the result goes to this fragment's onActivityResult.
		startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
	}

	private void setBluetoothAdapter() {
		final BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
		HTSManager.mBluetoothAdapter = bluetoothManager.getAdapter();
	}

   /**
    * Same status codes as the activity version, but only NOTE's text changes; other values are
    * ignored. Must run on the UI thread.
    */
   private void run_animation(int status){


		if(status == 0){
			NOTE.setText("\u5173\u95ed\u8fde\u63a5");
		}else if (status == 1) {
			NOTE.setText("\u641c\u5bfb\u4e2d...");
 		}else if (status == 2) {
			NOTE.setText("\u5df2\u8fde\u63a5");
 		}else if (status == 3) {

			NOTE.setText("\u4f4e\u7535\u91cf");

		}else if (status == 4) {
			NOTE.setText("Notice: Diaper in wet");

		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		// Disconnect before super. Left within 100 ms of its view, the fragment has no manager
		// yet, and the delayed creation is dropped.
		mHandler.removeCallbacksAndMessages(null);
		if (mBleManager != null)
			mBleManager.disconnect();
		super.onDestroy();
	}
}
