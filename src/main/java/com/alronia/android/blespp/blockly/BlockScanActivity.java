/*
 * Reuses the device scan of HospitalScanActivity as a picker and hides its back button. Tapping a
 * listed device stops any running scan and posts the device's address and name as a SelectDevice
 * event on the default EventBus. The screen then closes.
 */
package com.alronia.android.blespp.blockly;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.eventbusclass.SelectDevice;
import com.alronia.android.blespp.hospital.HospitalScanActivity;

import org.greenrobot.eventbus.EventBus;

public class BlockScanActivity extends HospitalScanActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSelfView();
    }
    private void initSelfView() {
        findViewById(R.id.btn_back).setVisibility(View.GONE);

        //点击选择
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               final BluetoothDevice device = adapter.getItem(position);
                if (device == null) return;

                // The scan is stopped before the screen closes, so the scan callback does not keep
                // running after finish.
                if (mScanning) {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    mScanning = false;
                    resetBtnText();
                }

                //将选中的设备通过EventBus传递出去
                EventBus.getDefault().post(new SelectDevice(device.getAddress(), device.getName()));
                finish();
            }
        });
    }
}
