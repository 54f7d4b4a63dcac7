/*
 * Sends a string to a Bluetooth LE device in blocks, shows progress in a loading dialog, and
 * reports the outcome through hooks that subclasses override. onCreate binds BluetoothLeService,
 * and a send call converts the string, splits it into blocks at newline bytes, and starts a 10 ms
 * timer tick that checks the link and the current block's state. Each block goes out in packets of
 * at most 20 bytes: onSend writes the first one, and each later one follows when the service
 * broadcasts WRITE_SUCCESSFUL. After a block's last packet the ticks repeat until the device
 * answers ">>>", which moves on to the next block, or until a timeout resends the block. The tick
 * loop, the write callbacks and the receiver all share the block index, the buffer, the counters
 * and the isStop flag.
 */
package com.alronia.android.blespp.blockly.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alronia.android.blespp.BluetoothLeService;
import com.alronia.android.blespp.blockly.BlocklyUtils;
import com.alronia.android.blespp.hospital.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Subclasses supply displayData and may override the four whenDismissLoading hooks. mDeviceAddress
 * must be set before the service connects or onResume runs, or no connection is requested.
 */
public abstract class BlockBaseActivity extends BaseActivity  {
    public static String TAG = "BlockBaseActivity";
    public String mDeviceName;
    public String mDeviceAddress;

    /**
     * It is null until onServiceConnected and again after onDestroy. The tick and send paths call
     * it without a null check, so a send must start only after binding.
     */
    private BluetoothLeService mBluetoothLeService;

    /**
     * sendBuf holds the current block, sendDataLen counts its bytes still to write, and sendIndex
     * is the offset of the next packet. sendSumIndex counts all bytes written, resends included,
     * and sendDataSumLen is the progress denominator.
     */
    protected byte[] sendBuf;
    protected int originStrlen = 0;
    protected int sendDataSumLen = 0;
    protected int sendSumIndex = 0;
    protected int sendDataLen = 0;
    protected int sendIndex = 0;
    /**
     * One byte array per block, built by initSendBuf.
     */
    List<byte[]> sendByteList;
    protected int blockIndex = 0;
    /**
     * This is the state of each block: 0 means packets are left to write, 1 means the last packet
     * is written, and 2 means ">>>" was received. The arrays have room for 100 blocks.
     */
    final int[] blockIndexSentSuccess = new int[100];

    /**
     * This array counts the ticks waited since the block's last packet, and the next array counts
     * how many times that wait ran out.
     */
    final int[] blockIndexSentSuccesstimeout = new int[100];
    final int[] blockIndexSentSuccesscountout = new int[100];
    private Subscription timeSubscription;
    /**
     * When set, this ends the tick loop and stops write callbacks from sending more.
     */
    private boolean isStop = false;

    /**
     * It receives every ACTION_DATA_AVAILABLE payload before the payload is checked for an
     * acknowledgement.
     */
    protected abstract void displayData(byte[] byteArray);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        // The binding finishes asynchronously in mServiceConnection, so mBluetoothLeService is
        // still null when onCreate returns.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);

    }

    public void sendDataToDevice(String dataString) {
        Log.i(TAG, dataString);
        // This measures the string as passed, before conversion, and the tick compares it against
        // the 5000 limit.
        originStrlen = dataString.length();
        initSendBuf(BlocklyUtils.getSendStr(dataString));
        //发送数据
        showLoading("数据发送中...");
        blockIndex = 0;
        // Stale states and counters from an earlier send are cleared here, or they would count
        // against the new blocks.
        for (int i = 0; i < sendByteList.size(); i++) {
            blockIndexSentSuccess[i] = 0;
            blockIndexSentSuccesstimeout[i] = 0;
            blockIndexSentSuccesscountout[i] = 0;
        }
        // An earlier failure, finish or cancel may have left isStop set.
        isStop = false;
        delaySend();
    }

    public void sendDebugDataToDevice(String dataString) {
        Log.i(TAG, dataString);
        originStrlen = dataString.length();
        // It works like sendDataToDevice, except the string is converted with getDebugSendStr.
        initSendBuf(BlocklyUtils.getDebugSendStr(dataString));
        //发送数据
        showLoading("数据发送中...");
        blockIndex = 0;
        for (int i = 0; i < sendByteList.size(); i++) {
            blockIndexSentSuccess[i] = 0;
            blockIndexSentSuccesstimeout[i] = 0;
            blockIndexSentSuccesscountout[i] = 0;
        }
        isStop = false;
        delaySend();
    }

    private void delaySend() {
        if (!isStop) {
            // The timer runs on a new thread but its callback runs on the main thread, the same
            // thread as the registered receiver, so the shared state is changed from one thread.
            timeSubscription = Observable.timer(10, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    // Any status value other than 2 ends the download. Clearing mDeviceAddress
                    // keeps the disconnect broadcast and onResume from reconnecting.
                    if (BluetoothLeService.COM_MBLUE_STATUS != 2) {
                        mBluetoothLeService.disconnect();

                        mBluetoothLeService.close();
                        mDeviceAddress = null;
                        dismissLoading();
                        whenDismissLoadingDownFail();
                    } else if (originStrlen > 5000) {
                        dismissLoading();
                        whenDismissLoadingDownFail3();
                    } else {
                        // The first tick of a send loads block 0.
                        if (blockIndex == 0 && blockIndexSentSuccess[blockIndex] == 0) {
                            sendBuf = sendByteList.get(blockIndex);
                            sendDataLen = sendBuf.length;
                        }
                        // On an ack, move to the next block, if there is one. Its send state
                        // starts at 0 again.
                        if (blockIndexSentSuccess[blockIndex] == 2 && blockIndex < sendByteList.size() - 1) {
                            blockIndex = blockIndex + 1;
                            sendBuf = sendByteList.get(blockIndex);
                            sendDataLen = sendBuf.length;
                        }
                        if (blockIndexSentSuccess[blockIndex] >= 1) {
                            // The last block finishes as soon as its final packet is written,
                            // whether or not its ">>>" has come.
                            if (blockIndex < sendByteList.size() - 1) {
                                blockIndexSentSuccesstimeout[blockIndex] = blockIndexSentSuccesstimeout[blockIndex] + 1;
                                // 100 ticks of at least 10 ms each means about a second or more
                                // without ">>>". The third run-out fails, so a block is sent at
                                // most three times.
                                if (blockIndexSentSuccesstimeout[blockIndex] >= 100) {
                                    blockIndexSentSuccesstimeout[blockIndex] = 0;
                                    blockIndexSentSuccesscountout[blockIndex] = blockIndexSentSuccesscountout[blockIndex] + 1;
                                    if (blockIndexSentSuccesscountout[blockIndex] > 2) {
                                        mBluetoothLeService.disconnect();
                                        mBluetoothLeService.close();
                                        mDeviceAddress = null;
                                        dismissLoading();
                                        whenDismissLoadingDownFail2();
                                        isStop = true;
                                    } else {
                                        // Setting the state back to 0, with the whole block left
                                        // to send, lets onSend write this block again.
                                        blockIndexSentSuccess[blockIndex] = 0;
                                        sendDataLen = sendBuf.length;
                                    }
                                }
                            } else {
                                dismissLoading();
                                whenDismissLoading();
                                isStop = true;
                            }
                        }

                        // At state 0, onSend writes the block's first packet. At state 1 it only
                        // schedules the next tick.
                        if (!isStop) {
                            onSend();
                        }


                    }
                    System.out.println("蓝牙状态值COM_MBLUE_STATUS：" + BluetoothLeService.COM_MBLUE_STATUS);
                }
            });

        }
    }

    /**
     * A 45-byte block is written as packets of 20, 20 and 5 bytes. After the 5-byte write,
     * sendIndex goes back to 0 and the state becomes 1.
     */
    private void onSend() {
        if (blockIndexSentSuccess[blockIndex] == 0) {
            if (sendDataLen > 20) {
                byte[] buf = new byte[20];
                for (int i = 0; i < 20; i++) {
                    buf[i] = sendBuf[sendIndex + i];
                    sendSumIndex++;
                }
                sendIndex += 20;
                mBluetoothLeService.writeData(buf);
                sendDataLen -= 20;
            } else {
                byte[] buf = new byte[sendDataLen];
                for (int i = 0; i < sendDataLen; i++) {
                    buf[i] = sendBuf[sendIndex + i];
                    sendSumIndex++;
                }
                mBluetoothLeService.writeData(buf);
                sendDataLen = 0;
                sendIndex = 0;
                blockIndexSentSuccess[blockIndex] = 1;
            }
        }
        // The tick loop is scheduled again only at state 1. While packets remain, it pauses and
        // WRITE_SUCCESSFUL drives onSend instead.
        if (blockIndexSentSuccess[blockIndex] == 1) {
            delaySend();
        }

        //进度
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This is an integer percent, so 30 bytes sent of 120 shows 25.
                httpLoading.setProgress(sendSumIndex * 100 / sendDataSumLen);
                httpLoading.setEvent(new LoadingDismissEvent() {
                    @Override
                    public void clickEvent() {
                        // Closing the loading dialog cancels the send: no further tick or write
                        // callback sends, and the pending timer is dropped.
                        isStop = true;
                        timeSubscription.unsubscribe();
                    }
                });
            }
        });
    }

    /**
     * This runs once the last block's final packet is written.
     */
    protected void whenDismissLoading() {

    }

    /**
     * This runs when the link status is not 2 on a tick.
     */
    protected void whenDismissLoadingDownFail() {
    }

    /**
     * This runs when a block's third wait for ">>>" runs out.
     */
    protected void whenDismissLoadingDownFail2() {

    }

    /**
     * This runs when the original string is over 5000 characters.
     */
    protected void whenDismissLoadingDownFail3() {

    }

    /**
     * Splits the hex text on "0a", a newline byte, so that each block keeps its newline. For
     * example, "41420a43" gives blocks 41 42 0a and 43 0a. A trailing "0a" adds no empty block,
     * because split drops trailing empty strings. A comma after each byte keeps the split to whole
     * bytes, so the "0a" inside "30 a5" is not taken for a newline.
     */
    private void initSendBuf(String dataStr) {
        sendIndex = 0;
        sendSumIndex = 0;
        // This is half the length of the string passed in, and it is used only as the progress
        // denominator.
        sendDataSumLen = dataStr.length() / 2;
        String hexStr = BlocklyUtils.getHexString(dataStr);
        String[] strings = hexStr.replaceAll("(..)", "$1,").split("0a,");

        sendByteList = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            strings[i] = strings[i].replace(",", "");
            // The single-byte blocks 03, 04 and 05 are sent without a newline. Every other block
            // gets its 0a back.
            if (strings[i].equals("03") || strings[i].equals("05") || strings[i].equals("04")) {
                sendByteList.add(BlocklyUtils.stringToBytes(strings[i]));
            } else {
                sendByteList.add(BlocklyUtils.stringToBytes(strings[i] + "0a"));
            }

        }
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            // If the service cannot initialize, the activity is finished.
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
            }
            // Automatically connects to the device upon successful start-up initialization.
            if (!TextUtils.isEmpty(mDeviceAddress)) {
                mBluetoothLeService.connect(mDeviceAddress);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference keeps later calls from using a lost service.
            mBluetoothLeService = null;
        }
    };

    // Handles various events fired by the Service.
    // ACTION_GATT_CONNECTED: connected to a GATT server.
    // ACTION_GATT_DISCONNECTED: disconnected from a GATT server; reconnects.
    // ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
    // GATT_SERVICES_NO_DISCOVERED: no GATT services found; reconnects.
    // ACTION_DATA_AVAILABLE: received data from the device; ">>>" acknowledges the current block.
    // WRITE_SUCCESSFUL: a packet was written; sends the next one.
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                // nothing to do
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                // Reconnects happen only while an address is set. Each failure path clears the
                // address.
                if (!TextUtils.isEmpty(mDeviceAddress)) {
                    mBluetoothLeService.connect(mDeviceAddress);
                }
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // nothing to do
            } else if ("com.example.bluetooth.le.GATT_SERVICES_NO_DISCOVERED".equals(action)) {

                if (!TextUtils.isEmpty(mDeviceAddress)) {
                    mBluetoothLeService.connect(mDeviceAddress);
                }
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                byte[] dataBuffer = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
                displayData(dataBuffer);
                String RevStr = BlocklyUtils.asciiToString(dataBuffer);
                if (">>>".equals(RevStr)) {
                    // The next tick reads state 2 and moves on to the next block.
                    blockIndexSentSuccess[blockIndex] = 2;
                }
            } else if ("com.example.bluetooth.le.WRITE_SUCCESSFUL".equals(action)) {
                // After a block's final packet, sendDataLen is 0, so that write's callback sends
                // nothing and the waiting is left to the ticks.
                if (sendDataLen > 0) {
                    Log.v("log", "Write OK,Send again");
                    if (!isStop) {
                        onSend();
                    }
                } else {
                    Log.v("log", "Write Finish");
                }
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only while the activity is resumed. While it is paused,
        // acknowledgements and write callbacks do not reach this activity.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        if (mBluetoothLeService != null && !TextUtils.isEmpty(mDeviceAddress)) {
            final boolean result = mBluetoothLeService.connect(mDeviceAddress);
            Log.d(TAG, "Connect request result=" + result);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A download under way stops here, before the service is let go, so no later tick uses it.
        isStop = true;
        if (timeSubscription != null) {
            timeSubscription.unsubscribe();
        }
        unbindService(mServiceConnection);
        // The reference is cleared by hand, since unbinding is not reported through
        // onServiceDisconnected.
        mBluetoothLeService = null;
    }


}
