package no.nordicsemi.android.nrftoolbox.profile;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * Connects to one Bluetooth Low Energy device and reports its events to the given callbacks.
 */
public interface BleManager<E extends BleManagerCallbacks> {
	public void setGattCallbacks(E callbacks);

	public void connect(Context context, BluetoothDevice device);

	public void disconnect();

	public void closeBluetoothGatt();
}
