/*
 * Plays a BLE peripheral for Robolectric tests. After the app opens a GATT connection, connect
 * takes the newest shadow gatt, installs one service with the two characteristics and reports the
 * connection. It also swaps the app's callback for a wrapper that records each write before
 * forwarding it. The calls must come in order: isAsked first, then connect, then notify, since
 * notify uses the gatt and callback that connect stores. written holds one array per write, and
 * writtenBytes joins them in order.
 */
package com.alronia.android.blespp;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The LE device, played through Robolectric's Bluetooth shadows: it accepts the connection that
 * BluetoothLeService opens, offers a write and a notify characteristic, records each packet
 * written to it (confirming it) and notifies bytes.
 */
public class FakeDevice {
    public final String address;
    public final List<byte[]> written = new ArrayList<>();
    private final BluetoothGattCharacteristic writeCh = new BluetoothGattCharacteristic(
            UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final BluetoothGattCharacteristic notifyCh = new BluetoothGattCharacteristic(
            UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;

    public FakeDevice(String address) {
        this.address = address;
    }

    public BluetoothDevice device() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    /** Whether the app has opened a GATT connection to this device. */
    public boolean isAsked() {
        return !shadowOf(device()).getBluetoothGatts().isEmpty();
    }

    /** Accepts the app's connection: connected, then the services are discovered. */
    public void connect() {
        List<BluetoothGatt> gatts = shadowOf(device()).getBluetoothGatts();
        // The last gatt is the most recent one the app opened, so a device asked more than once is
        // answered on its newest connection.
        gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        appCallback = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCh.addDescriptor(new BluetoothGattDescriptor(UUID.randomUUID(), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(writeCh);
        service.addCharacteristic(notifyCh);
        // The services registered here are what the app finds when it later asks the gatt to
        // discover services.
        shadow.addDiscoverableService(service);
        // Only connection, discovery and write events pass through this wrapper. Notifications
        // skip it, because notify calls the app's callback directly.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                appCallback.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                appCallback.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The value is cloned so that a later write to the same characteristic cannot
                // change a packet that was already recorded.
                written.add(c.getValue().clone());
                appCallback.onCharacteristicWrite(g, c, status);
            }
        });
        // The connected state is the only event sent by hand; the app's reaction to it drives the
        // steps that follow.
        appCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /** The device sends bytes on its notify characteristic. */
    public void notify(byte[] bytes) {
        notifyCh.setValue(bytes);
        // appCallback is null until connect has run, so calling this earlier throws a
        // NullPointerException.
        appCallback.onCharacteristicChanged(gatt, notifyCh);
    }

    public void notify(String text) {
        // With US_ASCII, any character outside ASCII is sent as '?'.
        notify(text.getBytes(StandardCharsets.US_ASCII));
    }

    /** Every byte written so far, in order. */
    public byte[] writtenBytes() {
        // Two passes: the first sums the lengths, the second copies each packet after the previous
        // one. For example, packets of 20 and 5 bytes give 25 bytes. An empty list gives an empty
        // array.
        int n = 0;
        for (byte[] b : written) {
            n += b.length;
        }
        byte[] all = new byte[n];
        int i = 0;
        for (byte[] b : written) {
            System.arraycopy(b, 0, all, i, b.length);
            i += b.length;
        }
        return all;
    }
}
