package no.nordicsemi.android.nrftoolbox.profile;

/**
 * Connection events that a {@link BleManager} reports to the screen that uses it.
 */
public interface BleManagerCallbacks {
	public void onDeviceConnected();

	public void onDeviceDisconnected();

	public void onLinklossOccur();

	public void onServicesDiscovered(final boolean optionalServicesFound);

	public void onBatteryValueReceived(final int value);

	public void onBondingRequired();

	public void onBonded();

	public void onError(final String message, final int errorCode);

	public void onDeviceNotSupported();
}
