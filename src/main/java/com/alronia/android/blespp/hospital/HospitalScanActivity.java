/*
 * Lists nearby Bluetooth LE devices and hands the chosen one to the next screen. Scanning starts
 * in onResume and stops in onPause, the scan button toggles it, and each start clears the list.
 * Found devices arrive on the scan callback and are added on the UI thread through DeviceAdapter,
 * which drops repeats. A click stops any scan and builds an intent whose target and extras depend
 * on whether this screen was started with a mode type, a plan type or neither; the device's name
 * and address are always added.
 */
package com.alronia.android.blespp.hospital;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for LE devices; picking one opens the training for the given mode, or for a plan its first
 * item, or with neither the mode selecting screen.
 */
public class HospitalScanActivity extends BaseActivity {
    protected ListView listView;
    protected DeviceAdapter adapter;
    /**
     * Holds the result of startLeScan, so it stays false if the scan could not start, and the
     * button then offers to scan again.
     */
    protected boolean mScanning;
    protected BluetoothAdapter mBluetoothAdapter;
    private Button btnScan;

    protected final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The callback runs off the main thread, while the adapter's list and its refresh
            // belong to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.addDevice(device);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_scan);
        TAG = "HospitalScanActivity";
        mBluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // LE scan results need location permission on current Android versions, so it is requested
        // with request code 1 when fine location is not yet granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
        listView = findViewById(R.id.listview);
        adapter = new DeviceAdapter(this, new ArrayList<BluetoothDevice>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onDevicePicked(adapter.getItem(position));
            }
        });
        btnScan = findViewById(R.id.btn_scan);
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanLeDevice(!mScanning);
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanLeDevice(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanLeDevice(false);
    }

    private void scanLeDevice(boolean enable) {
        if (enable) {
            adapter.setItems(new ArrayList<BluetoothDevice>());
            mScanning = mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            mScanning = false;
        }
        resetBtnText();
    }

    protected void resetBtnText() {
        // The label names the action a tap would take: stop while scanning, scan otherwise.
        btnScan.setText(mScanning ? "停止" : "扫描");
    }

    private void onDevicePicked(BluetoothDevice device) {
        // onPause would also stop the scan, but stopping here sets the flag and the label before
        // leaving.
        if (mScanning) {
            scanLeDevice(false);
        }
        Intent intent = new Intent(this, HospitalIndexActivity.class);
        // A mode type takes precedence over a plan type when both extras are present.
        if (getIntent().hasExtra(Utils.MODE_TYPE)) {
            intent.putExtra(Utils.MODE_TYPE, getIntent().getStringExtra(Utils.MODE_TYPE));
        } else if (getIntent().hasExtra(Utils.PLAN_TYPE)) {
            // For a plan, training starts at its first item: child position 0 and the first mode
            // in that plan's entry of Utils.childItem.
            int typePosition = Utils.getPlanPosition(getIntent().getStringExtra(Utils.PLAN_TYPE));
            intent.putExtra(Utils.TYPE_POSITION, typePosition);
            intent.putExtra(Utils.CHILD_POSITION, 0);
            intent.putExtra(Utils.MODE_TYPE, Utils.childItem.get(typePosition).get(0));
        } else {
            // With neither extra, this new intent replaces the first one, so the user picks a mode
            // next; the device extras below still go onto it.
            intent = new Intent(this, ModeSelectingActivity.class);
        }
        intent.putExtra("DEVICE_NAME", device.getName());
        intent.putExtra("DEVICE_ADDRESS", device.getAddress());
        startActivity(intent);
    }

    /**
     * The devices found, each once, by name and address.
     */
    protected static class DeviceAdapter extends HospitalBaseAdapter<BluetoothDevice> {
        DeviceAdapter(Context context, List<BluetoothDevice> datas) {
            super(context, datas);
        }

        void addDevice(BluetoothDevice device) {
            // BluetoothDevice equality compares addresses, so repeated advertisements from one
            // device add a single row.
            if (!datas.contains(device)) {
                datas.add(device);
                notifyDataSetChanged();
            }
        }

        @Override
        protected View initView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses a recycled row and inflates the platform two-line item only when none is
                // given.
                convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            BluetoothDevice device = getItem(position);
            // A device that advertises no name shows a fixed placeholder on the first line.
            String name = device.getName();
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(name == null ? "未知设备" : name);
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(device.getAddress());
            return convertView;
        }
    }
}
