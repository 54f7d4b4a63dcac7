/*
 * Runs one measurement session with a Bluetooth LE device. It binds BluetoothLeService and appends
 * the data broadcasts it receives to a file, which it then parses as lines of JSON holding P1, P2,
 * R1 and R2 readings. When the first data broadcast arrives, a dialog opens; confirming it records
 * two seconds of readings, whose averages become the baseline. A second dialog starts a loop that
 * every half second restarts the file, lets new readings build up, turns them into
 * baseline-relative values and redraws the chart. The values are uploaded as JSON; a successful
 * upload either restarts this activity for the plan's next mode or opens HospitalMainActivity, and
 * shared flags decide when bytes are written and when the loop stops.
 */
package com.alronia.android.blespp.hospital;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.alronia.android.blespp.BluetoothLeService;
import com.alronia.android.blespp.R;
import com.alronia.android.blespp.bean.XAxisData;
import com.alronia.android.blespp.http.HttpRequest;
import com.alronia.android.blespp.http.RequestInterface;
import com.alronia.android.blespp.http.VolleyReqQueue;
import com.alronia.android.blespp.resp.BaseResp;
import com.alronia.android.blespp.utils.HttpLoading;
import com.alronia.android.blespp.utils.UIUtils;
import com.alronia.android.blespp.utils.Utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalIndexActivity extends BaseActivity implements RequestInterface {

    /**
     * Mode key read from the intent; it picks the formula in draw, the chart label, the header
     * text and the pid sent on upload.
     */
    private String modeType;
    private String mDeviceName, mDeviceAddress;
    private BluetoothLeService mBluetoothLeService;
    private LineChart lineChart;
    private HttpLoading loadingView;
    /**
     * Length of one collection round in seconds; collectData turns it into a delay of 0.5 × 1000 =
     * 500 ms.
     */
    private Double collectionCountdown = 0.5;
    /**
     * Runs the init and collection callbacks; onDestroy drops its pending callbacks and then sets
     * it to null.
     */
    private Handler handlerPostDelay = new Handler();
    // 是否第一次显示蓝牙的信息
    private boolean isFirstDisplay = true;
    //是否写文件
    private boolean isWriteToFile = true;

    // 是否可以采集数据
    private boolean shouldGetData = false;

    // 停止采集
    private boolean stopCollection = false;

    /**
     * Baseline averages from the init phase; they stay null until calculateAverage runs, and draw
     * unboxes them, so draw must not run before then.
     */
    private Double p1Ave, p2Ave, r1Ave, r2Ave;
    /**
     * Readings from the init phase, one entry per parsed line; fetchInitParams adds to all four
     * lists or to none, so they keep equal length.
     */
    private List<Integer> p1List = new ArrayList<>();
    private List<Integer> p2List = new ArrayList<>();
    private List<Integer> r1List = new ArrayList<>();
    private List<Integer> r2List = new ArrayList<>();

    // 展示当前的模型
    private TextView tvHead;
    private TextView btnNextItem;

    /**
     * Indexes into Utils.childItem for the current plan group and the mode within it; both stay 0
     * when the intent has no type_position.
     */
    private int typePosition = 0;
    private int childPosition = 0;

    /**
     * Wall-clock time of the first round of the current collection; it labels the chart start and
     * is sent as starttime, and uploadData refuses to run while it is null.
     */
    private XAxisData xAxisData;

    /**
     * Every value draw has derived since the last cleared collection; it grows across rounds, is
     * plotted with its index as x, and is the payload that gets uploaded.
     */
    private List<Double> mode1List = new ArrayList<>();

    // 处理服务连接的生命周期
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Unwraps the local binder to reach the service instance; the receiver and onResume
            // use this reference to reconnect.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
            }
            // 自动连接到设备
            mBluetoothLeService.connect(mDeviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // With the reference cleared, onResume skips its reconnect while the service is gone.
            mBluetoothLeService = null;
        }
    };

    /**
     * Starts the init phase once the user confirms; the dialog cannot be cancelled, so it has to
     * be confirmed.
     */
    private void showReadyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HospitalIndexActivity.this);
        builder.setCancelable(false);
        builder.setTitle("提示");
        builder.setMessage("现在开始采集初始化参数?");

        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setDesc("数据初始化...");
                        // From here on displayData appends incoming bytes; isWriteToFile is still
                        // true, so about two seconds of readings reach the file before the
                        // callback below turns writing off.
                        shouldGetData = true;
                        handlerPostDelay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Writing is switched off before the file is read, so the baseline
                                // comes from a fixed set of lines.
                                isWriteToFile = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingView.setVisibility(View.GONE);
                                    }
                                });
                                try {
                                    // Parses the recorded lines and, through calculateAverage,
                                    // opens the dialog that starts collection.
                                    fetchInitParams();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 2000);
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 更新UI
     *
     * @throws IOException
     */
    private void draw() throws IOException {
        // Parses the readings written during the last round, appends baseline-relative values to
        // mode1List, then redraws; if the file cannot be opened nothing is added, but the chart is
        // still redrawn.
        InputStream instream = null;
        try {
            instream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (instream != null) {
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line = "";
            while ((line = buffreader.readLine()) != null) {
                // Only lines that look like a JSON object containing P1 are parsed; anything else
                // in the file is skipped.
                if (line.startsWith("{") && line.contains("P1")) {
                    Random random = new Random();
                    // nextInt(3) returns 0, 1 or 2, so about one qualifying line in three is kept,
                    // which thins out the plotted points.
                    if (random.nextInt(3) == 2) {
                        try {
                            JSONObject jsonObject = new JSONObject(line);
                            Integer p1 = jsonObject.getInt("P1");
                            Integer p2 = jsonObject.getInt("P2");
                            // Modes 2 to 4 plot P2 against its baseline; most others plot the P2
                            // minus P1 difference against the baseline difference. For example,
                            // P1=100, P2=130, p1Ave=98 and p2Ave=125 give 130-100-125+98 = 3
                            // before Utils.getDouble3. A mode not listed adds nothing.
                            switch (modeType) {
                                case "mode_1":
                                    mode1List.add(Utils.getDouble3(p2 - p1 - p2Ave + p1Ave));
                                    break;
                                case "mode_2":
                                    mode1List.add(Utils.getDouble3(p2 - p2Ave));
                                    break;
                                case "mode_3":
                                    mode1List.add(Utils.getDouble3(p2 - p2Ave));
                                    break;
                                case "mode_4":
                                    mode1List.add(Utils.getDouble3(p2 - p2Ave));
                                    break;
                                case "mode_5":
                                    mode1List.add(Utils.getDouble3(p2 - p1 - p2Ave + p1Ave));
                                    break;
                                case "mode_6":
                                    mode1List.add(Utils.getDouble3(p2 - p1 - p2Ave + p1Ave));
                                    break;
                                case "mode_7":
                                    mode1List.add(Utils.getDouble3(p2 - p1 - p2Ave + p1Ave));
                                    break;
                                case "mode_8":
                                    // mode_8 also reads R1 and R2 and adds two values per sampled
                                    // line, first the R difference and then the P2 offset, so its
                                    // list interleaves two series in one dataset.
                                    Integer r1 = jsonObject.getInt("R1");
                                    Integer r2 = jsonObject.getInt("R2");
                                    mode1List.add(Utils.getDouble3(r2 - r1 - r2Ave + r1Ave));
                                    mode1List.add(Utils.getDouble3(p2 - p2Ave));
                                    break;
                                case "mode_9":
                                    mode1List.add(Utils.getDouble3(p2 - p1 - p2Ave + p1Ave));
                                    break;
                                case "mode_10":
                                    mode1List.add(Utils.getDouble3(p2 - p1 - p2Ave + p1Ave));
                                    break;
                                case "mode_11":
                                    mode1List.add(Utils.getDouble3(p2 - p1 - p2Ave + p1Ave));
                                    break;
                                case "mode_12":
                                    mode1List.add(Utils.getDouble3(p2 - p1 - p2Ave + p1Ave));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            instream.close();
        }
        // Called even when no line was kept, so the chart reflects the current list.
        drawToLineChart();
    }

    // http 请求成功
    @Override
    public void onSuccess(String id, String resp) {
        // The body is parsed as BaseResp and Utils.parseData decides whether it succeeded; only
        // then does the session advance.
        dismissLoading();
        BaseResp baseResp = new Gson().fromJson(resp, BaseResp.class);
        if (Utils.parseData(baseResp)) {
            // 上传成功,如果是最后一项的话，直接到主页面
            if (isLastItem()) {
                // After a plan's last mode, or in a single-mode session, the flow leaves for
                // HospitalMainActivity.
                startActivity(new Intent(this, HospitalMainActivity.class));
            } else {
                toNextItem();
            }
        }
    }

    // http 请求失败
    @Override
    public void onError(String error) {
        // 停止采集数据
        stopCollection = true;
        // Because stopCollection is now set, the round already queued still runs once and then
        // does not queue another, so a failed upload halts collection until the rescan button
        // restarts it.
        dismissLoading();
        UIUtils.showToast(this, error);
    }

    private XAxisData getMiddleData(XAxisData startData, XAxisData endData) {
        // Each field is averaged on its own, so 10:00:00 and 10:00:40 give 10:00:20; the result
        // labels the middle of the chart.
        return new XAxisData((startData.getHours() + endData.getHours()) / 2, (startData.getMinutes()
                + endData.getMinutes()) / 2, (startData.getSeconds() + endData.getSeconds()) / 2);
    }

    /**
     * 采集数据的时候，需要不断的更新UI线程
     */
    private void drawToLineChart() {
        // Nothing is drawn while the list is empty, so the chart keeps its no-data text or its
        // last contents.
        if (mode1List.size() > 0) {
            List<Entry> entries = new ArrayList<>();
            // The x axis runs from the collection start to now, with the middle label computed
            // between the two.
            XAxisData endDate = getCurrentDate();
            XAxisData middleDate = getMiddleData(xAxisData, endDate);
            for (Integer i = 0; i < mode1List.size(); i++) {
                // The x value is the list index, not a time; the time labels come only from
                // MyXFormatter.
                entries.add(new Entry(i, mode1List.get(i).floatValue()));
            }
            LineDataSet dataSet = new LineDataSet(entries, "Label"); // add entries to dataset
            dataSet.setColor(ContextCompat.getColor(this, R.color.light_blue));
            dataSet.setValueTextColor(ContextCompat.getColor(this, R.color.orange));// styling, ...
            dataSet.setLabel(Utils.getModeName(modeType));
            dataSet.setDrawCircles(false);
            dataSet.setDrawValues(false);
            dataSet.setCubicIntensity(1f);
            LineData lineData = new LineData(dataSet);

            // 设置label 的个数
            lineChart.getXAxis().setLabelCount(2, true);
            lineChart.getXAxis().setTextSize(8f);
            // The formatter gets the three times in the order start, middle, end, which is the
            // order it reads them by index.
            lineChart.getXAxis().setValueFormatter(new MyXFormatter(Arrays.asList(xAxisData, middleDate, endDate)));
            // setData replaces the previous dataset, so every round redraws the whole list;
            // invalidate triggers the repaint.
            lineChart.setData(lineData);
            lineChart.invalidate();
        }
    }

    /**
     * 获取到初始化的数据
     *
     * @throws IOException
     */
    private void fetchInitParams() throws IOException {
        // Reads every line written during the init phase into the four reading lists, then
        // computes the averages; a line missing any of P1, R1, P2 or R2 throws before anything is
        // added and is skipped.
        StringBuilder sb = new StringBuilder();
        InputStream instream = null;
        try {
            instream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (instream != null) {
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line = "";
            while ((line = buffreader.readLine()) != null) {
                if (line.startsWith("{") && line.contains("P1")) {
                    try {
                        JSONObject jsonObject = new JSONObject(line);
                        Integer p1 = jsonObject.getInt("P1");
                        Integer r1 = jsonObject.getInt("R1");
                        Integer p2 = jsonObject.getInt("P2");
                        Integer r2 = jsonObject.getInt("R2");
                        p1List.add(p1);
                        p2List.add(p2);
                        r1List.add(r1);
                        r2List.add(r2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        continue;
                    }
                    sb.append(line);
                }
            }
            instream.close();
        }
        // Runs even if the file could not be opened, in which case the lists may be empty.
        calculateAverage();
    }

    private void calculateAverage() {
        // Averages cover the whole init recording; for example, P1 readings of 98, 100 and 102
        // give a p1Ave of 100.0.
        p1Ave = getAve(p1List);
        p2Ave = getAve(p2List);
        r1Ave = getAve(r1List);
        r2Ave = getAve(r2List);
        // The collection dialog can only be reached once the baselines exist, which keeps draw
        // from unboxing null averages.
        showCollectionDialog();
    }

    /**
     * 现在开始采集数据么?
     */
    private void showCollectionDialog() {
        // Confirming is the only way forward, and it starts a fresh collection that clears earlier
        // values.
        AlertDialog.Builder builder = new AlertDialog.Builder(HospitalIndexActivity.this);
        builder.setTitle("提示");
        builder.setMessage("现在开始采集运动数据?");
        builder.setCancelable(false);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        collectData(true);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 获取当前时间的X坐标
     *
     * @return
     */
    private XAxisData getCurrentDate() {
        // Uses the device's local hours, minutes and seconds; the date part is dropped.
        Date date = new Date();
        return new XAxisData(date.getHours(),date.getMinutes(),date.getSeconds());
    }

    /**
     * 采集数据,清空文件，保存数据到文件里面，绘制到UI界面
     *
     * @param isClear
     */
    private void collectData(final boolean isClear) {
        // The first round resets the start time, the values and the chart; later rounds pass
        // false, so values keep accumulating.
        if (isClear) {
            xAxisData = getCurrentDate();
            mode1List.clear();
            lineChart.clear();
        }
        // Each round starts on an empty file, so its draw parses only readings received during
        // that round.
        Utils.saveToFile(file, new byte[0], false);
        isWriteToFile = true;
        // After 500 ms writing stops and the round is drawn; a new round is then queued unless
        // stopCollection is set, so the loop runs until an upload error, a move to the next item,
        // or onDestroy.
        handlerPostDelay.postDelayed(new Runnable() {
            @Override
            public void run() {
                isWriteToFile = false;
                try {
                    draw();
                    if(!stopCollection) {
                        collectData(false);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, (long) (collectionCountdown * 1000));
    }

    // 初始化参数计算平均值，计算平均值
    private Double getAve(List<Integer> p1List) {
        // Summing into a double keeps large totals from wrapping as an int would; an empty list
        // gives 0.0 / 0, which is NaN, and that then carries into every value draw computes.
        double sum = 0.0;
        for (int i = 0; i < p1List.size(); i++) {
            sum += p1List.get(i);
        }
        return sum / p1List.size();
    }

    /**
     * 处理蓝牙消息，保存文件
     *
     * @param buf
     */
    private void displayData(byte[] buf) {
        // The decoded string is only logged; the raw bytes are what gets written.
        String s = Utils.asciiToString(buf);
        // Bytes arriving while the flag is false, such as those after the init window or after a
        // round's timer has fired, are dropped.
        if (isWriteToFile) {
            Utils.saveToFile(file, buf, true);
            Log.i(TAG, s);
        }
    }

    /**
     * 蓝牙广播接收器
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reconnects on disconnect and when no services were found; the other GATT actions are
            // accepted but do nothing here.
            final String action = intent.getAction();
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                // 重新连接
                mBluetoothLeService.connect(mDeviceAddress);
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            } else if ("com.example.bluetooth.le.GATT_SERVICES_NO_DISCOVERED".equals(action)) {
                mBluetoothLeService.connect(mDeviceAddress);
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                // The first data broadcast shows the link works, so the connection spinner is
                // hidden and the init dialog appears, only once.
                if (isFirstDisplay) {
                    loadingView.setVisibility(View.GONE);
                    showReadyDialog();
                    isFirstDisplay = false;
                }
                // Bytes are kept only after the init dialog has been confirmed.
                if (shouldGetData) {
                    displayData(intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
                }
            } else if ("com.example.bluetooth.le.WRITE_SUCCESSFUL".equals(action)) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_index);
        // TAG, file and requestQueue are set here for the logging, file and upload code in this
        // class.
        TAG = HospitalIndexActivity.class.getSimpleName();
        // Reads the intent before initView, so modeType is already set when the header and the
        // chart label use it.
        fetchBundle();
        initView();

        requestQueue = VolleyReqQueue.getInstance(this).getRequestQueue();

        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        // The service is bound with auto-create; onServiceConnected then initializes it and
        // connects to the address from the intent.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);

        file = Utils.operationFile(this);
    }

    // On a new install the file is made once the user has allowed the storage asked for above.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs when a permission request ends; the file is created only if storage write
        // permission has been granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            file = Utils.operationFile(this);
        }
    }

    /**
     * 上传数据
     *
     * @param text
     */
    private void httpUploadFile(final String text) {
        showLoading();
        // Posts the session as form fields; this activity is the callback, so the result arrives
        // in onSuccess or onError.
        HttpRequest httpRequest = new HttpRequest(Request.Method.POST, "/android/upload", this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // sn comes from the registration response held in Utils, pid from the mode, and
                // sid from the device address.
                map.put("sn", Utils.registerResp.getData().getSn());
                map.put("pid", Utils.getModeId(modeType));
                map.put("sid", mDeviceAddress);
                map.put("starttime", xAxisData.getFormatDate());
                // endtime is taken when the request builds its parameters, not when collection
                // stopped.
                map.put("endtime", getCurrentDate().getFormatDate());
                map.put("text", text);
                return map;
            }
        };
        requestQueue.add(httpRequest);
    }

    private void fetchBundle() {
        // Mode and device come from the launching intent; toNextItem passes the same keys to the
        // next session.
        modeType = getIntent().getStringExtra("mode_type");
        mDeviceName = getIntent().getStringExtra("DEVICE_NAME");
        mDeviceAddress = getIntent().getStringExtra("DEVICE_ADDRESS");
        // 如果有type_position 参数就是有子数组
        if (getIntent().hasExtra("type_position")) {
            // In a plan, the next-item button is hidden on the last mode; a single-mode session
            // never shows it.
            typePosition = getIntent().getIntExtra("type_position", 0);
            childPosition = getIntent().getIntExtra("child_position", 0);
            if (isLastItem()) {
                findViewById(R.id.btn_next_item).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.btn_next_item).setVisibility(View.GONE);
        }
    }

    /**
     * 是否是最后一个item
     *
     * @return
     */
    private boolean isLastItem() {
        // A session without type_position (a single mode) is its own last item. In a plan this is
        // true when childPosition is the last index in the child list for typePosition.
        return !getIntent().hasExtra("type_position") || childPosition == Utils.childItem.get(typePosition).size() - 1;
    }

    private void initView() {
        btnNextItem = findViewById(R.id.btn_next_item);
        tvHead = findViewById(R.id.tv_head);
        // The header shows the mode name that Utils derives from modeType.
        tvHead.setText(Utils.getModeName(modeType));

        lineChart = findViewById(R.id.linechart);
        initLineChart();

        loadingView = findViewById(R.id.custom_loading);
        // Stays visible until the receiver gets the first data broadcast.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setDesc("蓝牙连接初始化...");

        // 再次扫描
        findViewById(R.id.btn_rescan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is reset first, or the new chain would stop after one round. The round
                // under way is dropped, so only the new chain runs.
                stopCollection = false;
                handlerPostDelay.removeCallbacksAndMessages(null);
                collectData(true);
            }
        });
        // 停止采集
        findViewById(R.id.btn_end_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ending collection only uploads the values; it does not stop the loop itself,
                // since only an upload error or toNextItem sets stopCollection.
                uploadData();
            }
        });

        // 返回
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 下一项
        btnNextItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same upload; onSuccess then advances with toNextItem, or leaves on the
                // last item.
                uploadData();
            }
        });
    }

    /**
     * 上传数据
     */
    private void uploadData() {
        // Before collecting starts there is no start time and nothing to upload.
        if (xAxisData == null) {
            UIUtils.showToast(this, "请先开始采集");
            return;
        }
        // The payload is an object whose value array holds mode1List in order; for example, values
        // 3.0 and -1.5 become a two-element array.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("value", new JSONArray(mode1List));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("myArray", jsonObject.toString());
        httpUploadFile(jsonObject.toString());
    }

    /**
     * 跳转到下一个item
     */
    private void toNextItem() {
        // Stops this instance's loop before the next session starts; finish below then closes this
        // instance.
        stopCollection = true;
        // The next mode is looked up in the same group; the next-item button is hidden on the last
        // mode, and onSuccess checks isLastItem before calling here.
        childPosition++;
        Intent intent = new Intent(this, HospitalIndexActivity.class);
        intent.putExtra("type_position", typePosition);
        intent.putExtra("child_position", childPosition);
        intent.putExtra("mode_type", Utils.childItem.get(typePosition).get(childPosition));
        intent.putExtra("DEVICE_NAME", mDeviceName);
        intent.putExtra("DEVICE_ADDRESS", mDeviceAddress);
        startActivity(intent);
        finish();
    }

    private void initLineChart() {
        // Fixed chart setup: x labels at the bottom, right axis hidden, dragging allowed and zoom
        // disabled.
        lineChart.setNoDataText("暂无数据");
        Description description = new Description();
        description.setText("数据采集");
        YAxis right = lineChart.getAxisRight();
        right.setEnabled(false);
        XAxis x = lineChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.setDescription(description);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
    }

    /**
     * Maps axis values to three times: the axis minimum gets the first, the maximum gets the
     * third, and any other value gets the middle one.
     */
    public class MyXFormatter implements IAxisValueFormatter {

        private List<XAxisData> datas;

        public MyXFormatter(List<XAxisData> datas) {
            this.datas = datas;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Values are compared exactly against the axis bounds; drawToLineChart always passes
            // three times, so index 2 exists.
            if (value == axis.getAxisMinimum()) {
                return datas.get(0).getFormatDate();
            } else if (value == axis.getAxisMaximum()) {
                return datas.get(2).getFormatDate();
            }
            return datas.get(1).getFormatDate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only while the activity is resumed, so data broadcasts that
        // arrive while it is paused are not written.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        if (mBluetoothLeService != null) {
            // Reconnects on resume when the service is already bound; on first start the service
            // is still null, and onServiceConnected connects instead.
            final boolean result = mBluetoothLeService.connect(mDeviceAddress);
            Log.d(TAG, "Connect request result=" + result);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume.
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解绑服务
        unbindService(mServiceConnection);
        mBluetoothLeService = null;
        // Dropping pending callbacks ends the collection loop, so no round runs after the activity
        // is gone.
        handlerPostDelay.removeCallbacksAndMessages(null);
        handlerPostDelay = null;
    }
}
