/*
 * Runs a low-latency Bluetooth LE scan while the device picker dialog is open. Scan results come
 * in through mScanCallback, which appends each new device to mDevices and its label to mAdapter in
 * the same step, so a tapped row's index is that device's index. A tap stops the scan, hands the
 * device to the listener and dismisses. Any dismissal also stops the scan, and mIsScanning lets
 * that stop run once.
 */
package no.nordicsemi.android.nrftoolbox.scanner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.nrftoolbox.hts.HTSFragment;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Scans for devices that advertise the filter UUID and lists them (name and address). The picked
 * device goes to the host activity if it is a listener, otherwise to the home page fragment.
 */
public class ScannerFragment extends DialogFragment {
	private static final String PARAM_UUID = "param_uuid";

	private final BluetoothLeScannerCompat mScanner = BluetoothLeScannerCompat.getScanner();
	/**
	 * Parallel to mAdapter: entry i here is row i of the list, which the tap handler relies on.
	 */
	private final List<BluetoothDevice> mDevices = new ArrayList<BluetoothDevice>();
	private ArrayAdapter<String> mAdapter;
	/**
	 * True from startScan until the first stopScan.
	 */
	private boolean mIsScanning = false;

	public interface OnDeviceSelectedListener {
		void onDeviceSelected(BluetoothDevice device);
	}

	/**
	 * Only the filter UUID is stored, as a ParcelUuid in the arguments, so it survives the
	 * fragment being recreated.
	 */
	public static ScannerFragment getInstance(final Context context, final BluetoothAdapter adapter, final UUID filter, final boolean isCustomUUID) {
		final ScannerFragment fragment = new ScannerFragment();
		final Bundle args = new Bundle();
		args.putParcelable(PARAM_UUID, new ParcelUuid(filter));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// The adapter has to exist before startScan, because every scan result is added to it.
		mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		// Scanning starts when the dialog is built and ends in onDismiss or on a tap.
		startScan();
		return new AlertDialog.Builder(getActivity())
				.setTitle("选择设备")
				.setAdapter(mAdapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						stopScan();
						// which is the row index, valid in mDevices because rows and devices are
						// appended together.
						getListener().onDeviceSelected(mDevices.get(which));
						dismiss();
					}
				})
				.setNegativeButton("取消", null)
				.create();
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		stopScan();
		super.onDismiss(dialog);
	}

	private OnDeviceSelectedListener getListener() {
		// A host activity that implements the interface takes precedence; otherwise the device
		// goes to the instance HTSFragment.getHTSFragment returns.
		if (getActivity() instanceof OnDeviceSelectedListener)
			return (OnDeviceSelectedListener) getActivity();
		return HTSFragment.getHTSFragment();
	}

	private void startScan() {
		final ParcelUuid uuid = getArguments().getParcelable(PARAM_UUID);
		final List<ScanFilter> filters = new ArrayList<ScanFilter>();
		// Only devices that advertise the service UUID from the arguments pass this filter.
		filters.add(new ScanFilter.Builder().setServiceUuid(uuid).build());
		final ScanSettings settings = new ScanSettings.Builder()
				.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
				.build();
		mScanner.startScan(filters, settings, mScanCallback);
		mIsScanning = true;
	}

	/**
	 * Stops the scan once; a pick and the dismissal that follows it both call this.
	 */
	private void stopScan() {
		if (mIsScanning) {
			mScanner.stopScan(mScanCallback);
			mIsScanning = false;
		}
	}

	private void addDevice(final BluetoothDevice device) {
		// BluetoothDevice equality compares addresses, so a device seen again in later results
		// gets no second row.
		if (!mDevices.contains(device)) {
			mDevices.add(device);
			// The row shows the name above the address; a device without a name shows as "null".
			mAdapter.add(device.getName() + "\n" + device.getAddress());
		}
	}

	private final ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(final int callbackType, final ScanResult result) {
			addDevice(result.getDevice());
		}

		@Override
		public void onBatchScanResults(final List<ScanResult> results) {
			// Batched results go through the same duplicate check as single ones.
			for (final ScanResult result : results)
				addDevice(result.getDevice());
		}
	};
}
