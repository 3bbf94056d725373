// Stand-in for the diaper sensor, a Bluetooth LE device that can't be had here. Under Robolectric it
// advertises the Health Thermometer service to the phone's scanner and plays the device's side of
// the connection through the BluetoothGattCallback that the app hands to connectGatt: connection
// state, the Health Thermometer service 0x1809 (measurement 0x2A1C with its client config 0x2902),
// the Battery service 0x180F (level 0x2A19) and measurement notifications. Each measurement is a
// 16-byte packet: byte 0 flag (bit 0: 0 temperature, 1 humidity), bytes 1..3 a 24-bit two's-complement
// mantissa (little end first), byte 4 a signed exponent of ten, byte 13 the CRC-8 of bytes 0..12,
// byte 14 the rolling counter; the sensor encrypts it with AES-128 under the app's key.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.RuntimeEnvironment;

public final class Sensor {
    public static final String NAME = "CFX_DIAPER";
    public static final String ADDRESS = "C0:FF:EE:00:18:09";
    private static final byte[] KEY = "REPLACE_WITH_KEY".getBytes();

    private final BluetoothDevice device;
    private final BluetoothGattCharacteristic measurement;
    private final BluetoothGattCharacteristic batteryLevel;
    private final BluetoothGattService htService;
    private final BluetoothGattService batteryService;
    private BluetoothGatt gatt;
    private byte counter;

    public Sensor(int battery) {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);

        htService = new BluetoothGattService(uuid(0x1809), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        measurement = new BluetoothGattCharacteristic(uuid(0x2A1C),
                BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
        measurement.addDescriptor(new BluetoothGattDescriptor(uuid(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE));
        htService.addCharacteristic(measurement);
        batteryService = new BluetoothGattService(uuid(0x180F), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        batteryLevel = new BluetoothGattCharacteristic(uuid(0x2A19),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        batteryService.addCharacteristic(batteryLevel);
        battery(battery);

        // advertising data: flags, the 16-bit service UUID 0x1809, the complete local name
        byte[] name = NAME.getBytes();
        byte[] data = new byte[3 + 4 + 2 + name.length];
        System.arraycopy(new byte[] {2, 0x01, 0x06, 3, 0x03, 0x09, 0x18, (byte) (name.length + 1), 0x09}, 0, data, 0, 9);
        System.arraycopy(name, 0, data, 9, name.length);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(data), -50, System.nanoTime()));
    }

    /** Answers the phone's connection request: its services become discoverable and it connects. */
    public void acceptConnection() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        shadowOf(gatt).addDiscoverableService(htService);
        shadowOf(gatt).addDiscoverableService(batteryService);
        shadowOf(gatt).allowCharacteristicNotification(measurement);
        counter = 0;
        shadowOf(gatt).notifyConnection(ADDRESS);
    }

    /** How many connection requests the phone has sent the sensor. */
    public int connectionRequests() {
        return shadowOf(device).getBluetoothGatts().size();
    }

    /** The level that the next battery read gives. */
    public void battery(int level) {
        batteryLevel.setValue(new byte[] {(byte) level});
    }

    public void sendTemperature(double celsius) {
        send(packet(false, (int) Math.round(celsius * 100), -2));
    }

    public void sendHumidity(double percent) {
        send(packet(true, (int) Math.round(percent * 100), -2));
    }

    /** A plain packet for value mantissa * 10^exponent, with its CRC and the next rolling counter. */
    public byte[] packet(boolean humidity, int mantissa, int exponent) {
        byte[] packet = new byte[16];
        packet[0] = (byte) (humidity ? 1 : 0);
        packet[1] = (byte) mantissa;
        packet[2] = (byte) (mantissa >> 8);
        packet[3] = (byte) (mantissa >> 16);
        packet[4] = (byte) exponent;
        packet[13] = (byte) crc8(packet, 13);
        packet[14] = counter++;
        return packet;
    }

    /** Encrypts a plain packet and notifies it on the measurement characteristic. */
    public void send(byte[] packet) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            measurement.setValue(cipher.doFinal(packet));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement);
    }

    /** The link ends with a GATT status: 0 a plain disconnect, an error such as 8 (connection timeout) a loss. */
    public void loseLink(int status) {
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, status, BluetoothProfile.STATE_DISCONNECTED);
    }

    /** CRC-8, reflected polynomial 0x8C, initial value 0. */
    private static int crc8(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xff;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0x8c : crc >> 1;
            }
        }
        return crc;
    }

    private static UUID uuid(int shortUuid) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortUuid));
    }
}
