package com.alronia.android.blespp.blockly;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alronia.android.blespp.AppTest;
import com.alronia.android.blespp.BluetoothLeService;
import com.alronia.android.blespp.FakeDevice;
import com.alronia.android.blespp.R;
import com.alronia.android.blespp.blockly.dialog.TipsDialog;
import com.alronia.android.blespp.blockly.js.JsInterface;
import com.alronia.android.blespp.eventbusclass.SelectDevice;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The block editor: pick a device, download, program store, device test. */
public class BlockEditorTest extends AppTest {
    private ActivityController<? extends Activity> screen;
    private WebView web;
    private JsInterface bridge;

    @Before
    public void notConnected() {
        BluetoothLeService.COM_MBLUE_STATUS = 0;
    }

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    private BlockIndexActivity openEditor() {
        ActivityController<BlockIndexActivity> editor = Robolectric.buildActivity(BlockIndexActivity.class).setup();
        screen = editor;
        web = editor.get().findViewById(R.id.webview);
        bridge = (JsInterface) shadowOf(web).getJavascriptInterface("android");
        return editor.get();
    }

    /** What picking a device on the scan screen does to the editor: SelectDevice, then it resumes. */
    private void pick(String address) {
        screen.pause();
        EventBus.getDefault().post(new SelectDevice(address, "kq"));
        screen.resume();
    }

    /** The device accepts the connection the service opened to it. */
    private static FakeDevice accept(FakeDevice device) {
        waitFor(device::isAsked);
        device.connect();
        waitFor(() -> BluetoothLeService.COM_MBLUE_STATUS == 2);
        return device;
    }

    private String js() {
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private View loading() {
        return (View) screen.get().findViewById(R.id.progress_bar).getParent();
    }

    /** The bytes a download sends: the lone 0x03, then each line with CR LF. */
    private static String lines(String... lines) {
        return "\u0003" + String.join("\r\n", lines) + "\r\n";
    }

    /**
     * Plays the device through a download until the loading view closes: each packet at most 20
     * bytes, the progress the share of bytes received, ">>>" at once when a line's last packet is
     * in, the last line's too. Then the device must have received exactly the expected bytes.
     */
    private void play(FakeDevice device, String expected) {
        ProgressBar progress = screen.get().findViewById(R.id.progress_bar);
        assertEquals("数据发送中...", ((TextView) screen.get().findViewById(R.id.tv_desc)).getText().toString());
        int[] seen = {0};
        waitFor(() -> {
            for (; seen[0] < device.written.size(); seen[0]++) {
                byte[] packet = device.written.get(seen[0]);
                assertTrue("packet of " + packet.length, packet.length <= 20);
                boolean lineEnd = packet.length > 0 && (packet[packet.length - 1] == '\n' || packet[0] == 3);
                if (lineEnd) {
                    device.notify(">>>");
                }
            }
            // The total counts the newline after 0x03 that is never sent.
            assertEquals(device.writtenBytes().length * 100 / (expected.length() + 1), progress.getProgress(), 1);
            return loading().getVisibility() == View.GONE;
        });
        assertEquals(expected, new String(device.writtenBytes(), ISO_8859_1));
    }

    /** The page calls the bridge on the WebView's own thread, not the main one. */
    private static void fromPage(Runnable call) {
        Throwable[] thrown = new Throwable[1];
        Thread page = new Thread(call);
        page.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        page.start();
        try {
            page.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendingWithoutDeviceAsksToPickOneAndConnectsIt() {
        BlockIndexActivity editor = openEditor();
        bridge.writeToDevice("kq.led(1)");
        shadowOf(Looper.getMainLooper()).idle();
        TipsDialog tips = (TipsDialog) editor.getFragmentManager().findFragmentByTag(TipsDialog.TAG);
        Button connectNow = tips.getView().findViewById(R.id.btn_right);
        assertEquals("马上连接", connectNow.getText().toString());
        connectNow.performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(BlockScanActivity.class.getName(), next.getComponent().getClassName());

        screen.pause();
        BlockScanActivity scan = Robolectric.buildActivity(BlockScanActivity.class, next).setup().get();
        FakeDevice device = new FakeDevice("A4:C1:38:00:17:01");
        for (BluetoothAdapter.LeScanCallback found : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            found.onLeScan(device.device(), -60, new byte[0]);
        }
        shadowOf((ListView) scan.findViewById(R.id.listview)).performItemClick(0);
        assertTrue(scan.isFinishing());
        assertFalse(device.isAsked());

        screen.resume();
        accept(device);
    }

    @Test
    public void downloadAndDebugDownloadReachTheDeviceLineByLine() {
        FakeDevice device = new FakeDevice("A4:C1:38:00:18:01");
        openEditor();
        pick(device.address);
        accept(device);
        // The newline falls right on the 1000-character chunk border: its escape stays whole.
        String comment = "#".repeat(999);
        // Quotes and backslashes reach the file as written. 储 goes out as its bytes 50 a8, whose
        // "0a" is not a line end.
        fromPage(() -> bridge.writeToDevice(comment + "\nkq.led(1)\nprint('储\\n')"));
        play(device, lines("import kq", "kq.alloff()", "f=open('main.py', 'w')",
                "f.write('" + comment + "\\n')", "f.write('kq.led(1)\\nprint(\\'\u0050\u00a8\\\\n\\')')",
                "f.close()", "kq.reload('main')"));
        assertEquals("javascript:DemoApp.showLoadSuccess()", js());

        device.written.clear();
        fromPage(() -> bridge.writeToDevice(""));
        play(device, lines("import kq", "kq.alloff()", "f=open('main.py', 'w')", "f.close()", "kq.reload('main')"));

        device.written.clear();
        fromPage(() -> bridge.writeDebugStrToDevice("kq.led(1)\nkq.wse(1)"));
        play(device, lines("import kq", "kq.alloff()", "f=open('debug.py', 'w')", "f.write('kq.wse(0.5)\\n')",
                "f.write('kq.led(1)\\nkq.wse(1)')", "f.close()", "kq.reload('debug')"));
        assertEquals("javascript:DemoApp.showLoadSuccess()", js());
    }

    @Test
    public void downloadFailsOrIsCancelled() {
        openEditor();
        pick("A4:C1:38:00:18:02"); // picked, but the device never accepts: no connection
        fromPage(() -> bridge.writeToDevice("kq.led(1)"));
        waitFor(() -> "javascript:DemoApp.showLoadDownFail()".equals(js()));
        assertEquals(View.GONE, loading().getVisibility());

        FakeDevice device = new FakeDevice("A4:C1:38:00:18:03");
        pick(device.address);
        accept(device);
        fromPage(() -> bridge.writeToDevice("#".repeat(5001)));
        waitFor(() -> "javascript:DemoApp.showLoadDownFail3()".equals(js()));
        assertEquals(View.GONE, loading().getVisibility());
        assertTrue(device.written.isEmpty());

        // The close image cancels: after the first line is answered nothing more is written.
        bridge.writeToDevice("kq.led(1)");
        waitFor(() -> device.written.size() == 1);
        screen.get().findViewById(R.id.img_close).performClick();
        assertEquals(View.GONE, loading().getVisibility());
        device.notify(">>>");
        long later = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(1, device.written.size());

        // The device never answers ">>>": the line again after each wait of about 1 s, the third
        // wait gives up.
        device.written.clear();
        bridge.writeToDevice("kq.led(1)");
        for (int n = 2; n <= 3; n++) {
            int count = n;
            waitFor(() -> device.written.size() >= count);
        }
        waitFor(() -> "javascript:DemoApp.showLoadDownFail2()".equals(js()));
        assertEquals(View.GONE, loading().getVisibility());
        assertEquals("\u0003\u0003\u0003", new String(device.writtenBytes(), US_ASCII));
        assertEquals(0, BluetoothLeService.COM_MBLUE_STATUS);

        // Leaving while a line waits for ">>>", then the connection drops: nothing crashes.
        FakeDevice left = new FakeDevice("A4:C1:38:00:18:04");
        pick(left.address);
        accept(left);
        bridge.writeToDevice("kq.led(1)");
        waitFor(() -> left.written.size() == 1);
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        screen.pause().stop().destroy();
        screen = null;
        BluetoothLeService.COM_MBLUE_STATUS = 0;
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertNull(crash[0]);
    }

    @Test
    public void programStoreSavesReadsAndDeletes() {
        openEditor();
        String key = "灯 \"1\"";
        bridge.saveStr(key, "kq.led(1)\nprint(\"hi\")");
        bridge.getStr(key);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:DemoApp.programList.onGetKey(\"灯 \\\"1\\\"\", \"kq.led(1)\\nprint(\\\"hi\\\")\")", js());
        bridge.deleteStr(key);
        bridge.getStr(key);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:DemoApp.programList.onGetKey(\"灯 \\\"1\\\"\", \"\")", js());
    }

    @Test
    public void deviceTestScreenSendsCommandsAndShowsReply() {
        ActivityController<BlockTestActivity> test = Robolectric.buildActivity(BlockTestActivity.class).setup();
        screen = test;
        FakeDevice device = new FakeDevice("A4:C1:38:00:20:01");
        service.connect(device.address);
        accept(device);
        TextView read = test.get().findViewById(R.id.tv_data_read);
        int[] buttons = {R.id.btn_on, R.id.btn_off, R.id.btn_spin};
        String[] commands = {"setLed(3, 12, 234, 345)", "setLed(0, 12, 234, 345)", "setBeep(523, 0.5)"};
        for (int i = 0; i < buttons.length; i++) {
            device.written.clear();
            test.get().findViewById(buttons[i]).performClick();
            play(device, lines("import kq", "kq.alloff()", "f=open('main.py', 'w')",
                    "f.write('" + commands[i] + "')", "f.close()", "kq.reload('main')"));
            device.notify("ok " + i + "\r\n");
            shadowOf(Looper.getMainLooper()).idle();
            // Only this command's reply shows (besides the prompts): each button clears the last.
            assertEquals("ok " + i + "\r\n", read.getText().toString().replace(">>>", ""));
        }
    }
}
