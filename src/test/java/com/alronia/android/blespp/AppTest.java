package com.alronia.android.blespp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.alronia.android.blespp.resp.RegisterResp;
import com.alronia.android.blespp.utils.Utils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.HealthServer;

/**
 * Base of the tests: the replacement server on 127.0.0.1, which Utils.baseUrl points at, and
 * waiting on the main looper for answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static HealthServer SERVER = startServer(0);

    private static HealthServer startServer(int port) {
        HealthServer server = new HealthServer(port);
        server.start();
        System.setProperty("baseUrl", server.getBaseUrl());
        return server;
    }

    /** Runs action while the server is down (a network failure); a new, empty one comes back. */
    protected static void withServerDown(Runnable action) {
        int port = SERVER.getPort();
        SERVER.stop();
        try {
            action.run();
        } finally {
            SERVER = startServer(port);
        }
    }

    protected BluetoothLeService service;

    /** Binding BluetoothLeService hands out the real service, as Android does. */
    @Before
    public void bindRealService() {
        service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothLeService.class),
                service.onBind(null));
    }

    /** Runs the main looper until cond holds (Volley and Rx deliver there). */
    protected static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Posts a form to the server as the app does and returns the answer. */
    protected static String post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(Utils.baseUrl + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers sn on the server and logs in as the login screen does, for the other screens. */
    protected static void loggedIn(String sn) throws Exception {
        if (!SERVER.hasUser(sn)) {
            post(Utils.register, "value", "{\"sn\":\"" + sn + "\",\"password\":\"pw\",\"uname\":\"" + sn
                    + "\",\"sex\":\"男\"}", "id", "王医生");
        }
        String resp = post(Utils.login, "sn", sn, "password", "pw", "deviceToken", "");
        Utils.registerResp = new Gson().fromJson(resp, RegisterResp.class);
    }
}
