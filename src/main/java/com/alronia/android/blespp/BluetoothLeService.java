/*
 * Runs a bound Android service that holds at most one GATT connection and reports results through
 * broadcast intents, not return values. A client binds, calls initialize to get the adapter, then
 * calls connect. The GATT callback then sets the shared status to 1 on connection and to 2 once
 * service discovery finds a writable and a notifying characteristic. writeData can only succeed
 * after that point. Confirmed writes and incoming notifications each arrive as a broadcast. close,
 * which also runs on unbind, resets the status, the chosen characteristic and the remembered
 * address.
 */
package com.alronia.android.blespp;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * Talks to the device over GATT: connects by address, picks the characteristic to write to and
 * the one to be notified on by their properties, writes packets and broadcasts what happens.
 */
public class BluetoothLeService extends Service {
    private final static String TAG = BluetoothLeService.class.getSimpleName();

    /**
     * Receivers must register for these exact strings, because the callbacks below report their
     * outcomes only by broadcasting them.
     */
    public final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    /**
     * Sent when discovery fails or finds no writable plus notifying pair; the status then stays at
     * 1.
     */
    public final static String GATT_SERVICES_NO_DISCOVERED = "com.example.bluetooth.le.GATT_SERVICES_NO_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public final static String WRITE_SUCCESSFUL = "com.example.bluetooth.le.WRITE_SUCCESSFUL";
    /**
     * Key for the byte array carried by ACTION_DATA_AVAILABLE, which holds the notified
     * characteristic's value.
     */
    public final static String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    /**
     * 0: not connected, 1: connected, 2: connected with a characteristic to write to and one to be
     * notified on.
     */
    public static int COM_MBLUE_STATUS = 0;

    /**
     * Handed to each bound client; getService returns this instance, so clients call its methods
     * directly in the same process.
     */
    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * The single GATT handle: connect replaces it, disconnect keeps it for reconnecting, and close
     * releases it.
     */
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;
    /**
     * Set only after discovery succeeds and cleared on disconnect or close; writeData refuses to
     * write while it is null.
     */
    private BluetoothGattCharacteristic mWriteCharacteristic;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases the connection once clients unbind, so the next client has to call connect
        // again.
        close();
        return super.onUnbind(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only the connected and disconnected states are handled; the status argument is not
            // checked, and other states change nothing.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                COM_MBLUE_STATUS = 1;
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // Discovery starts right after the connected broadcast, and its result arrives in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                COM_MBLUE_STATUS = 0;
                // Dropping the characteristic makes writeData return false until the next
                // successful discovery.
                mWriteCharacteristic = null;
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattCharacteristic write = null;
            BluetoothGattCharacteristic notify = null;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Walks services and characteristics in the order the stack returns them and keeps
                // the first match for each role; a characteristic with both properties can fill
                // both roles.
                for (BluetoothGattService service : gatt.getServices()) {
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        int properties = c.getProperties();
                        if (write == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                            write = c;
                        }
                        if (notify == null && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            notify = c;
                        }
                    }
                }
            }
            // Also reached when status is not success, because both variables then stay null.
            if (write == null || notify == null) {
                Log.w(TAG, "onServicesDiscovered: no characteristic to write and notify, status " + status);
                broadcastUpdate(GATT_SERVICES_NO_DISCOVERED);
                return;
            }
            // Turns notifications on locally, then writes the enable value to each descriptor of
            // that characteristic so the device starts sending.
            gatt.setCharacteristicNotification(notify, true);
            for (BluetoothGattDescriptor descriptor : notify.getDescriptors()) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
            // Stored before the status change and the broadcast, so a receiver reacting to
            // ACTION_GATT_SERVICES_DISCOVERED can write at once.
            mWriteCharacteristic = write;
            COM_MBLUE_STATUS = 2;
            broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            final Intent intent = new Intent(ACTION_DATA_AVAILABLE);
            intent.putExtra(EXTRA_DATA, characteristic.getValue());
            sendBroadcast(intent);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed write sends no broadcast, so a client waiting for WRITE_SUCCESSFUL hears
            // nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(WRITE_SUCCESSFUL);
            }
        }
    };

    private void broadcastUpdate(final String action) {
        sendBroadcast(new Intent(action));
    }

    /**
     * Fetches the adapter once and reuses it after that. Returns false when there is no Bluetooth
     * system service or adapter, and connect refuses to run until this has returned true.
     */
    public boolean initialize() {
        if (mBluetoothAdapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                mBluetoothAdapter = bluetoothManager.getAdapter();
            }
        }
        return mBluetoothAdapter != null;
    }

    /**
     * Connects to the device at address; an existing connection to the same device is reused.
     */
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // The same address with a live handle reconnects through that handle instead of opening a
        // second connection.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            return mBluetoothGatt.connect();
        }
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // Closes any older handle before opening a new one, so at most one connection is held.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
        // autoConnect false asks for a direct connection. True only means the attempt started; the
        // outcome arrives in onConnectionStateChange.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        return true;
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            // Keeps the handle and the address, so a later connect with the same address reuses
            // them.
            mBluetoothGatt.disconnect();
        }
    }

    public void close() {
        COM_MBLUE_STATUS = 0;
        mWriteCharacteristic = null;
        // Clearing the address forces the next connect to open a fresh handle.
        mBluetoothDeviceAddress = null;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    /**
     * Writes one packet; WRITE_SUCCESSFUL follows when the device confirms it.
     */
    public boolean writeData(byte[] data) {
        // Returns false until discovery has chosen a characteristic and after any disconnect.
        if (mBluetoothGatt == null || mWriteCharacteristic == null) {
            return false;
        }
        mWriteCharacteristic.setValue(data);
        return mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
    }
}
