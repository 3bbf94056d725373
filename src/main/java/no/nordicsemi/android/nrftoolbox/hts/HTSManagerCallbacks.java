/*
 * Callbacks a BLE manager uses to report indication setup, temperature readings and humidity
 * readings.
 */
package no.nordicsemi.android.nrftoolbox.hts;

import no.nordicsemi.android.nrftoolbox.profile.BleManagerCallbacks;

public interface HTSManagerCallbacks extends BleManagerCallbacks{
	public void onHTIndicationEnabled();
	public void onHTValueReceived(final double value);
	public void onHTHuValueReceived(final double value);
}
