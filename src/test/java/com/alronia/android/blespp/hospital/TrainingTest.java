/*
 * Drives scanning, mode selection and the HospitalIndexActivity training screen, with FakeDevice
 * playing the Bluetooth device and the fake SERVER receiving uploads. The main looper is advanced
 * by hand through idleFor, so timed steps (the 2000 ms baseline wait and the 500 ms pause after
 * each round) happen exactly when a test idles. A training run goes: the screen asks the device to
 * connect, the device connects, and the first line hides the loading view. The user then confirms
 * the baseline prompt, ten baseline lines are sent, and the user confirms collection. Rounds of 30
 * lines follow, and ending uploads one record, which checkUpload compares with the mode's formula.
 * The static plan lists and BluetoothLeService.COM_MBLUE_STATUS are reset before every test.
 */
package com.alronia.android.blespp.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alronia.android.blespp.AppTest;
import com.alronia.android.blespp.BluetoothLeService;
import com.alronia.android.blespp.FakeDevice;
import com.alronia.android.blespp.R;
import com.alronia.android.blespp.utils.Utils;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Scan, mode selecting and training, the device played by FakeDevice. */
public class TrainingTest extends AppTest {
    // The baseline lines alternate two values: averages P1 101, P2 132, R1 50.5, R2 61.5.
    private static final double P1A = 101, P2A = 132, R1A = 50.5, R2A = 61.5;

    /**
     * Both fields are static. Clearing them gives every test empty plan groups and a connection
     * status of 0, whatever an earlier test left.
     */
    @Before
    public void resetStatics() {
        Utils.childItem.forEach(List::clear);
        BluetoothLeService.COM_MBLUE_STATUS = 0;
    }

    /**
     * Advances the main looper's clock by ms and runs every task due in that time; idleFor(0) runs
     * only what is already due.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Builds the Intent the training screen reads: the device address and the mode (for example
     * "mode_2") under the extra names it expects.
     */
    private static Intent training(String address, String mode) {
        return new Intent(getApplication(), HospitalIndexActivity.class)
                .putExtra("DEVICE_ADDRESS", address).putExtra("mode_type", mode);
    }

    /**
     * Grants storage permission before setup, so the screen goes straight on to connecting instead
     * of stopping to ask as it does in the first training test.
     */
    private static ActivityController<HospitalIndexActivity> open(Intent intent) {
        shadowOf(getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(HospitalIndexActivity.class, intent).setup();
    }

    /**
     * One notification line as JSON ending in a newline; v needs at least four values. For example
     * line(100, 130, 50, 60) gives {"P1":100,"P2":130,"R1":50,"R2":60} and a newline.
     */
    private static String line(int... v) {
        return String.format("{\"P1\":%d,\"P2\":%d,\"R1\":%d,\"R2\":%d}\n", v[0], v[1], v[2], v[3]);
    }

    /**
     * Checks the newest dialog's text, presses its positive button, then runs whatever the click
     * posted to the looper.
     */
    private static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
    }

    /** Connects (unless the service holds the device), takes the baseline, starts collecting. */
    private static void startTraining(HospitalIndexActivity a, FakeDevice dev, boolean connect) {
        // Waits until the screen has asked the device to connect.
        waitFor(dev::isAsked);
        if (connect) {
            dev.connect();
            idleFor(0);
        }
        // With connect false this holds only because the service still has the connection from an
        // earlier screen.
        assertEquals(2, BluetoothLeService.COM_MBLUE_STATUS);
        View loading = a.findViewById(R.id.custom_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        dev.notify(line(0, 0, 0, 0)); // before the user confirms: not part of the baseline
        idleFor(0);
        assertEquals(View.GONE, loading.getVisibility());
        confirm("现在开始采集初始化参数?");
        // Five lines of each pair of values, giving the averages used in formula().
        for (int i = 0; i < 10; i++) {
            dev.notify(i % 2 == 0 ? line(100, 130, 50, 60) : line(102, 134, 51, 63));
        }
        // The next prompt is expected only after the looper has run 2000 ms past the baseline
        // lines.
        idleFor(2000);
        confirm("现在开始采集运动数据?");
    }

    /** n rounds of 30 lines each; returns the lines sent as {p1, p2, r1, r2}. */
    private static List<int[]> rounds(FakeDevice dev, int n, int base) {
        List<int[]> sent = new ArrayList<>();
        for (int r = 0; r < n; r++) {
            for (int j = 0; j < 30; j++) {
                int[] v = {base + j, base + 40 + 2 * j + r, base / 2 + j, base / 2 + 30 + 3 * j + r};
                sent.add(v);
                dev.notify(line(v));
            }
            idleFor(500);
        }
        return sent;
    }

    /** What HospitalIndexActivity.draw adds for one line of the mode. */
    private static List<Double> formula(String mode, int[] v) {
        return mode.equals("mode_2") ? Arrays.asList(v[1] - P2A)
                : mode.equals("mode_5") ? Arrays.asList(v[1] - v[0] - P2A + P1A)
                : Arrays.asList(v[3] - v[2] - R2A + R1A, v[1] - P2A); // mode_8: two values a line
    }

    /**
     * Gson target for the record's "text" field, a JSON object whose "value" array holds the
     * numbers the screen recorded.
     */
    static class Values {
        List<Double> value;
    }

    /** Checks the i-th stored record: pid, sid and every value from the mode's formula. */
    private static void checkUpload(String sn, int i, String mode, String address, List<int[]> sent) {
        Map<String, String> rec = SERVER.records(sn).get(i);
        // The pid is the part of the mode after "mode_": "mode_8" gives "8".
        assertEquals(mode.substring(5), rec.get("pid"));
        assertEquals(address, rec.get("sid"));
        List<Double> values = new Gson().fromJson(rec.get("text"), Values.class).value;
        Set<List<Double>> expected = sent.stream().map(v -> formula(mode, v)).collect(Collectors.toSet());
        int k = formula(mode, sent.get(0)).size();
        assertTrue(values.size() > 0 && values.size() % k == 0);
        for (int j = 0; j < values.size(); j += k) {
            assertTrue(values.toString(), expected.contains(values.subList(j, j + k)));
        }
    }

    /**
     * Counts the entries of the chart's first data set, or 0 when the chart has no data yet.
     */
    private static int chartCount(Activity a) {
        LineChart chart = a.findViewById(R.id.linechart);
        return chart.getData() == null ? 0 : chart.getData().getDataSetByIndex(0).getEntryCount();
    }

    /**
     * Peeks so the started Intent stays queued; planNextItemOpensSecondItemThenMainScreen reads it
     * afterwards with getNextStartedActivity.
     */
    private static void waitForStart(Activity a, Class<?> screen) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(screen.getName(), shadowOf(a).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanListsDeviceAndPickingOpensModePlanOrModeSelecting() {
        // Plan group 1 holds mode_9 and mode_4, so asking for plan_type_2 starts with position 1,
        // child 0 and mode_9.
        Utils.childItem.get(1).addAll(Arrays.asList("mode_9", "mode_4"));
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice dev = bt.getRemoteDevice("AA:00:00:00:08:01");
        Intent scan = new Intent(getApplication(), HospitalScanActivity.class);
        // Three scans: with a mode, with a plan, and with neither; each chooses a different next
        // screen.
        Intent[] asks = {new Intent(scan).putExtra("mode_type", "mode_3"),
                new Intent(scan).putExtra("plan_type", "plan_type_2"), scan};
        Intent[] opened = new Intent[3];
        Button btn = null;
        for (int i = 0; i < 3; i++) {
            HospitalScanActivity a = Robolectric.buildActivity(HospitalScanActivity.class, asks[i]).setup().get();
            btn = a.findViewById(R.id.btn_scan);
            // Scanning starts when the screen opens, so the button already reads "停止".
            assertEquals("停止", btn.getText().toString());
            BluetoothAdapter.LeScanCallback callback = shadowOf(bt).getSingleLeScanCallback();
            callback.onLeScan(dev, -60, new byte[0]);
            callback.onLeScan(dev, -58, new byte[0]); // reported again: listed once
            idleFor(0);
            ListView list = a.findViewById(R.id.listview);
            assertEquals(1, list.getCount());
            assertEquals(0, shadowOf(list).findIndexOfItemContainingText(dev.getAddress()));
            shadowOf(list).performItemClick(0);
            // Picking a device stops the scan, leaving no scan callback registered.
            assertTrue(shadowOf(bt).getLeScanCallbacks().isEmpty());
            opened[i] = shadowOf(a).getNextStartedActivity();
            assertEquals(dev.getAddress(), opened[i].getStringExtra("DEVICE_ADDRESS"));
        }
        assertEquals(HospitalIndexActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("mode_3", opened[0].getStringExtra("mode_type"));
        assertFalse(opened[0].hasExtra("type_position"));
        assertEquals(opened[0].getComponent(), opened[1].getComponent());
        assertEquals(1, opened[1].getIntExtra("type_position", -1));
        assertEquals(0, opened[1].getIntExtra("child_position", -1));
        assertEquals("mode_9", opened[1].getStringExtra("mode_type"));
        // Without a mode or plan, picking leads to ModeSelectingActivity instead of the training
        // screen.
        assertEquals(ModeSelectingActivity.class.getName(), opened[2].getComponent().getClassName());
        // On the last scan screen, the first press leaves the label at "停止" and the second changes
        // it to "扫描".
        btn.performClick();
        assertEquals("停止", btn.getText().toString());
        btn.performClick();
        assertEquals("扫描", btn.getText().toString());
    }

    @Test
    public void modeButtonOpensTrainingAndModeSevenIsRefused() {
        Intent in = new Intent(getApplication(), ModeSelectingActivity.class)
                .putExtra("DEVICE_NAME", "knee").putExtra("DEVICE_ADDRESS", "AA:00:00:00:09:01");
        ModeSelectingActivity a = Robolectric.buildActivity(ModeSelectingActivity.class, in).setup().get();
        // Mode 7 shows a toast and starts nothing; other modes pass their mode and the device
        // address on.
        a.findViewById(R.id.btn_mode7).performClick();
        assertEquals("该模式暂不支持", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.btn_mode5).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HospitalIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mode_5", next.getStringExtra("mode_type"));
        assertEquals("AA:00:00:00:09:01", next.getStringExtra("DEVICE_ADDRESS"));
    }

    @Test
    public void trainingChartsUploadsAndRescanStartsNewSeries() throws Exception {
        String sn = "ble-10a";
        loggedIn(sn);
        FakeDevice dev = new FakeDevice("AA:00:00:00:10:01");
        // A new install: the screen asks for storage, and the user allows it.
        HospitalIndexActivity a = Robolectric.buildActivity(HospitalIndexActivity.class, training(dev.address, "mode_8")).setup().get();
        // The next-item button is hidden when the Intent carries no plan position.
        assertEquals(View.GONE, a.findViewById(R.id.btn_next_item).getVisibility());
        // The screen asks for storage itself. The test grants the request and delivers the result,
        // then discards the system's request screen, so later checks see only the screen the app
        // starts.
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        assertTrue(Arrays.asList(ask.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(getApplication()).grantPermissions(ask.requestedPermissions);
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        shadowOf(a).getNextStartedActivity(); // the system's request screen
        startTraining(a, dev, true);
        rounds(dev, 2, 100);
        assertTrue(chartCount(a) > 0);
        idleFor(250); // halfway into a round: that round is dropped, and only the new chain runs
        a.findViewById(R.id.btn_rescan).performClick();
        // Rescanning clears the chart at once.
        assertEquals(0, chartCount(a));
        List<int[]> sent = new ArrayList<>();
        // These are the same values rounds(dev, 1, 200) sends in its first round; they are sent by
        // hand to check the timing of the chain that starts anew with the rescan.
        for (int j = 0; j < 30; j++) {
            sent.add(new int[] {200 + j, 240 + 2 * j, 100 + j, 130 + 3 * j});
            dev.notify(line(sent.get(j)));
        }
        // 250 ms after these lines the chart is still empty; only after another 250 ms, one full
        // 500 ms period, does it show the round.
        idleFor(250);
        assertEquals(0, chartCount(a));
        idleFor(250);
        assertTrue(chartCount(a) > 0);
        sent.addAll(rounds(dev, 1, 200));
        int charted = chartCount(a);
        // Ending uploads one record for the lines sent after the rescan, starts the main screen,
        // and leaves the chart as it was.
        a.findViewById(R.id.btn_end_collect).performClick();
        waitForStart(a, HospitalMainActivity.class);
        assertEquals(1, SERVER.records(sn).size());
        checkUpload(sn, 0, "mode_8", dev.address, sent);
        assertEquals(charted, chartCount(a));

        // The device just trained with then appears once in My devices.
        MyDevicesActivity devices = Robolectric.buildActivity(MyDevicesActivity.class).setup().get();
        ListView list = devices.findViewById(R.id.listview);
        waitFor(() -> list.getCount() == 1);
        assertEquals(0, shadowOf(list).findIndexOfItemContainingText(dev.address));
    }

    @Test
    public void planNextItemOpensSecondItemThenMainScreen() throws Exception {
        String sn = "ble-10b";
        loggedIn(sn);
        // Plan group 0 holds two items; the first screen trains child 0 (mode_2).
        Utils.childItem.get(0).addAll(Arrays.asList("mode_2", "mode_5"));
        FakeDevice dev = new FakeDevice("AA:00:00:00:10:02");
        ActivityController<HospitalIndexActivity> first = open(training(dev.address, "mode_2")
                .putExtra("type_position", 0).putExtra("child_position", 0));
        startTraining(first.get(), dev, true);
        List<int[]> sent = rounds(dev, 2, 100);
        // Next item uploads this item's record, then starts the training screen for child 1
        // (mode_5) on the same device and finishes this one.
        first.get().findViewById(R.id.btn_next_item).performClick();
        waitForStart(first.get(), HospitalIndexActivity.class);
        checkUpload(sn, 0, "mode_2", dev.address, sent);
        Intent next = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("type_position", -1));
        assertEquals(1, next.getIntExtra("child_position", -1));
        assertEquals("mode_5", next.getStringExtra("mode_type"));
        assertEquals(dev.address, next.getStringExtra("DEVICE_ADDRESS"));
        assertTrue(first.get().isFinishing());
        // The first screen is taken through pause, stop and destroy before the second opens, as on
        // a real device.
        first.pause().stop().destroy();

        HospitalIndexActivity second = open(next).get();
        // Child 1 is the plan's last item, so next item is hidden and only end collect remains.
        assertEquals(View.GONE, second.findViewById(R.id.btn_next_item).getVisibility());
        startTraining(second, dev, false);
        sent = rounds(dev, 2, 100);
        second.findViewById(R.id.btn_end_collect).performClick();
        waitForStart(second, HospitalMainActivity.class);
        checkUpload(sn, 1, "mode_5", dev.address, sent);
    }

    @Test
    public void deviceWithoutNotifyIsRefusedAndDisconnectReconnects() {
        // The service connects to a device whose only service has a write-only characteristic and
        // nothing that can notify.
        service.initialize();
        service.connect("AA:00:00:00:10:03");
        BluetoothDevice bare = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:00:00:00:10:03");
        BluetoothGatt gatt = shadowOf(bare).getBluetoothGatts().get(0);
        BluetoothGattService only = new BluetoothGattService(UUID.randomUUID(), 0);
        only.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(only);
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_CONNECTED);
        idleFor(0);
        List<String> actions = shadowOf(getApplication()).getBroadcastIntents().stream()
                .map(Intent::getAction).collect(Collectors.toList());
        // Such a device is refused: the service broadcasts GATT_SERVICES_NO_DISCOVERED instead of
        // ACTION_GATT_SERVICES_DISCOVERED, and the status stays at 1.
        assertTrue(actions.contains(BluetoothLeService.GATT_SERVICES_NO_DISCOVERED));
        assertFalse(actions.contains(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED));
        assertEquals(1, BluetoothLeService.COM_MBLUE_STATUS);

        FakeDevice dev = new FakeDevice("AA:00:00:00:10:04");
        open(training(dev.address, "mode_2"));
        waitFor(dev::isAsked);
        dev.connect();
        idleFor(0);
        assertEquals(2, BluetoothLeService.COM_MBLUE_STATUS);
        BluetoothGatt devGatt = shadowOf(dev.device()).getBluetoothGatts().get(0);
        // A disconnect sets the status to 0 at once. Reconnecting runs as a posted task, so the
        // status is back at 2 only after the looper idles.
        shadowOf(devGatt).getGattCallback().onConnectionStateChange(devGatt, BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_DISCONNECTED);
        assertEquals(0, BluetoothLeService.COM_MBLUE_STATUS);
        idleFor(0);
        assertEquals(2, BluetoothLeService.COM_MBLUE_STATUS);
    }

    @Test
    public void endBeforeCollectingIsRefusedAndUploadFailureStopsCollection() throws Exception {
        loggedIn("ble-10c");
        FakeDevice dev = new FakeDevice("AA:00:00:00:10:05");
        HospitalIndexActivity a = open(training(dev.address, "mode_5")).get();
        // Ending before collecting has started only shows a toast; the toast shadow is then reset
        // so the wait below sees only the new toast.
        a.findViewById(R.id.btn_end_collect).performClick();
        assertEquals("请先开始采集", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        startTraining(a, dev, true);
        rounds(dev, 1, 100);
        // With the server down, ending shows an error toast and does not leave the screen.
        withServerDown(() -> {
            a.findViewById(R.id.btn_end_collect).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        });
        String error = ShadowToast.getTextOfLatestToast();
        assertTrue(error, error.contains("Error"));
        assertNull(shadowOf(a).getNextStartedActivity());
        rounds(dev, 1, 100); // the round under way still ends and is charted
        // After the failed upload, the round already under way is charted, but three further
        // rounds add no chart entries.
        int charted = chartCount(a);
        rounds(dev, 3, 100);
        assertEquals(charted, chartCount(a));
    }
}
