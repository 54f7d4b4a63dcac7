/*
 * Drives the account screens against the shared static test server. The tests cover registering
 * from the splash through login to the main screen, refusal of a taken number, network failure,
 * saved credentials with automatic login on the next start, and login's empty, wrong-password and
 * offline paths. Each test uses its own card number, A1001 to A1004, because the static server
 * keeps registered users from test to test. Tests that need an existing account call loggedIn
 * first.
 */
package com.alronia.android.blespp.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.hospital.account.LoginActivity;
import com.alronia.android.blespp.hospital.account.RegisterActivity;
import com.alronia.android.blespp.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Start, register and log in. */
public class AccountTest extends HospitalBase {

    private static RegisterActivity registerScreen(LoginActivity login) {
        // The register button on login has to start RegisterActivity; that intent is then built
        // into the screen under test.
        click(login, R.id.btn_register);
        return open(RegisterActivity.class, next(login, RegisterActivity.class));
    }

    private static void fill(RegisterActivity r, String sn) {
        type(r, R.id.edit_card_num, sn);
        type(r, R.id.edit_device_num, "D1");
        type(r, R.id.edit_doctor, "李医生");
        type(r, R.id.edit_name, "张三");
        type(r, R.id.edit_sex, "女");
        type(r, R.id.edit_age, "60");
        type(r, R.id.edit_email, "a@b.c");
        type(r, R.id.edit_pwd, "secret");
    }

    @Test
    public void splashToRegisterLogsInAndOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = open(LoginActivity.class, next(splash, LoginActivity.class));
        RegisterActivity r = registerScreen(login);
        type(r, R.id.edit_height, "1.75");
        type(r, R.id.edit_weight, "70");
        // BMI is weight over height squared: 70 / (1.75 × 1.75) = 70 / 3.0625 = 22.857…, shown to
        // two decimals.
        assertEquals("22.86", text(r, R.id.tv_bmi_value));
        // With only height and weight filled in, registration is refused with a tip dialog.
        click(r, R.id.btn_register);
        assertEquals("请补充注册信息", dialogMessage());

        fill(r, "A1001");
        click(r, R.id.btn_register);
        next(r, HospitalMainActivity.class);
        assertEquals("注册成功", toast());
        assertEquals("A1001", Utils.registerResp.getData().getSn());
        assertEquals("李医生", Utils.registerResp.getData().getDoctor());
        // A direct login checks that the server stored the password typed here and the device
        // number "D1", which comes back as esn.
        assertTrue(post(Utils.login, "sn", "A1001", "password", "secret").contains("\"esn\":\"D1\""));
        assertTrue(SERVER.hasUser("A1001"));
        assertTrue(r.isFinishing());
        // A successful registration closes both the register screen and the login screen behind
        // it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerShowsRefusalAndNetworkError() throws Exception {
        // A1002 is registered beforehand so that the screen's registration hits an existing
        // number.
        loggedIn("A1002");
        RegisterActivity r = registerScreen(Robolectric.buildActivity(LoginActivity.class).setup().get());
        fill(r, "A1002");
        type(r, R.id.edit_height, "1.6");
        type(r, R.id.edit_weight, "50");
        click(r, R.id.btn_register);
        assertEquals("该就诊号已注册", toast());
        // With the server stopped, the request fails with Volley's NoConnectionError, whose name
        // appears in the toast.
        withServerDown(() -> {
            click(r, R.id.btn_register);
            assertTrue(toast().contains("NoConnectionError"));
        });
        // Neither failure may start another screen or close the register screen.
        assertNull(shadowOf(r).getNextStartedActivity());
        assertFalse(r.isFinishing());
    }

    @Test
    public void loginSavesCredentialsAndLogsInOnNextStart() throws Exception {
        loggedIn("A1003");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_num, "A1003");
        type(login, R.id.edit_pwd, "pw");
        click(login, R.id.btn_login);
        next(login, HospitalMainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("pw", Utils.getData(login, "pwd"));
        assertTrue(Utils.getData(login, "login_data").contains("A1003"));

        // Clearing the stored reply ensures the value checked below comes from the automatic
        // login, not the earlier one.
        Utils.registerResp = null;
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("A1003", text(again, R.id.edit_num));
        // The new login screen fills in the saved number and logs in on its own, with no click.
        next(again, HospitalMainActivity.class);
        assertEquals("A1003", Utils.registerResp.getData().getSn());
    }

    @Test
    public void loginShowsTipWrongPasswordAndNetworkError() throws Exception {
        loggedIn("A1004");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login);
        assertEquals("请输入账户信息", dialogMessage());
        type(login, R.id.edit_num, "A1004");
        type(login, R.id.edit_pwd, "wrong");
        click(login, R.id.btn_login);
        assertEquals("账号或密码错误", toast());
        withServerDown(() -> {
            click(login, R.id.btn_login);
            assertTrue(toast().contains("NoConnectionError"));
        });
        assertNull(shadowOf(login).getNextStartedActivity());
        // The stored password must stay empty after failed logins.
        assertEquals("", Utils.getData(login, "pwd"));
    }
}
