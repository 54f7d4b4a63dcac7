/*
 * Builds each launcher activity through its full Robolectric lifecycle and checks its first state.
 * The splash starts login and finishes, the block editor loads its bundled page with a JavaScript
 * bridge and then hides its placeholder, and the device test screen shows its three labelled
 * buttons.
 */
package com.alronia.android.blespp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alronia.android.blespp.blockly.BlockIndexActivity;
import com.alronia.android.blespp.blockly.BlockTestActivity;
import com.alronia.android.blespp.hospital.SplashActivity;
import com.alronia.android.blespp.hospital.account.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** The three launcher activities open as a new user opens them. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This is the intent the splash fired; building LoginActivity from it gives login the same
        // extras a real start would.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // A missing view returns null and fails the assertion; a view of another type fails the
        // cast instead.
        assertNotNull((EditText) login.findViewById(R.id.edit_num));
        assertNotNull((EditText) login.findViewById(R.id.edit_pwd));
        assertNotNull((Button) login.findViewById(R.id.btn_login));
    }

    @Test
    public void blockEditorLoadsPageWithBridge() {
        BlockIndexActivity activity = Robolectric.buildActivity(BlockIndexActivity.class).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview));
        assertEquals("file:///android_asset/Blockly/demos/mydemo/DemoTry.html", web.getLastLoadedUrl());
        // "android" is the name under which the page reaches the bridge object.
        assertNotNull(web.getJavascriptInterface("android"));
        View placeholder = activity.findViewById(R.id.img_placeholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        // The placeholder hides only after work posted to the main looper, so waitFor keeps idling
        // the looper for up to 10 s until it is GONE.
        waitFor(() -> placeholder.getVisibility() == View.GONE);
    }

    @Test
    public void deviceTestScreenOpens() {
        BlockTestActivity activity = Robolectric.buildActivity(BlockTestActivity.class).setup().get();
        assertEquals("开灯", ((Button) activity.findViewById(R.id.btn_on)).getText().toString());
        assertEquals("关灯", ((Button) activity.findViewById(R.id.btn_off)).getText().toString());
        assertEquals("蜂鸣", ((Button) activity.findViewById(R.id.btn_spin)).getText().toString());
    }
}
