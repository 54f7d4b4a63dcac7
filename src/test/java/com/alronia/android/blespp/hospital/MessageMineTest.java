/*
 * Checks the message list and message detail, the Mine page with login and logout, and the My
 * plans, My tests (with score detail) and My devices screens. Data is put on the fake SERVER
 * through SERVER.addMessage or through post() to the Utils endpoints before each screen is built,
 * because the screens load it when they open. Helpers from HospitalBase wait for asynchronous
 * results and follow each started activity by its Intent.
 */
package com.alronia.android.blespp.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.hospital.account.LoginActivity;
import com.alronia.android.blespp.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Messages, Mine, My plans, My tests with the score detail, and My devices. */
public class MessageMineTest extends HospitalBase {

    /**
     * Builds the view for row i and reads its tv_name label; used both for score-detail answer
     * lines and for device rows.
     */
    private static String row(ListView list, int i) {
        return text(list.getAdapter().getView(i, null, list), R.id.tv_name);
    }

    @Test
    public void messageOpensDetailDeletesAndBackReturnsToSplash() throws Exception {
        loggedIn("C1001");
        // The message is stored before the main screen is built, so the list's first load already
        // contains it.
        SERVER.addMessage("C1001", "复诊提醒", "下周一上午复诊");
        ActivityController<HospitalMainActivity> c = main("C1001");
        HospitalMainActivity a = c.get();
        ListView list = a.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, a.findViewById(R.id.tv_nodata).getVisibility());
        assertEquals("复诊提醒", text(list.getAdapter().getView(0, null, list), R.id.tv_title));
        shadowOf(list).performItemClick(0);
        // The detail Intent is kept and used twice below: once to check the back button, once to
        // check deletion on a fresh instance.
        Intent detail = next(a, MsgDetailActivity.class);

        MsgDetailActivity root = open(MsgDetailActivity.class, detail);
        // A key other than back, here volume up, must not start any screen.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(shadowOf(root).getNextStartedActivity());
        // The back button leads to SplashActivity and finishes the detail screen.
        click(root, R.id.btn_back);
        next(root, SplashActivity.class);
        assertTrue(root.isFinishing());

        MsgDetailActivity d = open(MsgDetailActivity.class, detail);
        assertEquals("复诊提醒", text(d, R.id.tv_title));
        assertEquals("下周一上午复诊", text(d, R.id.tv_content));
        // Deleting asks for confirmation first. Only the positive button deletes, which finishes
        // the screen, shows a toast and leaves the server's message list with an empty data array.
        click(d, R.id.btn_delete);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除吗", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(d::isFinishing);
        assertEquals("删除成功", toast());
        assertTrue(post(Utils.getMessageListBySn, "sn", "C1001").contains("\"data\":[]"));
        c.destroy();
    }

    /**
     * C1002 has no messages, so the no-data label replaces the list.
     */
    @Test
    public void emptyMessageListShowsNoData() throws Exception {
        ActivityController<HospitalMainActivity> c = main("C1002");
        View noData = c.get().findViewById(R.id.tv_nodata);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, c.get().findViewById(R.id.listview).getVisibility());
        c.destroy();
    }

    @Test
    public void mineShowsUserOpensScreensAndLogoutClearsPassword() throws Exception {
        loggedIn("C1003");
        // A real login through LoginActivity stores the password. The Intent it starts is used to
        // build the main screen, so the Mine page sees the logged-in sn.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_num, "C1003");
        type(login, R.id.edit_pwd, "pw");
        click(login, R.id.btn_login);
        ActivityController<HospitalMainActivity> c =
                Robolectric.buildActivity(HospitalMainActivity.class, next(login, HospitalMainActivity.class)).setup();
        HospitalMainActivity a = c.get();
        assertEquals("C1003", text(a, R.id.tv_sn));
        assertEquals("王医生", text(a, R.id.tv_doctor));
        // Each Mine row starts its own screen; next() also asserts the class of each one.
        click(a, R.id.clayout_plan);
        next(a, MyPlansActivity.class);
        click(a, R.id.clayout_survey);
        next(a, MyTestsActivity.class);
        click(a, R.id.clayout_device);
        next(a, MyDevicesActivity.class);

        // Logout empties the stored "pwd", finishes the main screen and opens login with the sn
        // still filled in and the password empty.
        assertEquals("pw", Utils.getData(a, "pwd"));
        click(a, R.id.btn_logout);
        assertEquals("", Utils.getData(a, "pwd"));
        assertTrue(a.isFinishing());
        LoginActivity again = open(LoginActivity.class, next(a, LoginActivity.class));
        assertEquals("C1003", text(again, R.id.edit_num));
        assertEquals("", text(again, R.id.edit_pwd));
        c.destroy();
    }

    /**
     * Three uploads give two items in plan group 0 (pids 2 and 5, in upload order) and one in
     * group 2 (pid 12). Group 1 stays empty.
     */
    @Test
    public void myPlansShowsTheThreePlans() throws Exception {
        loggedIn("C1004");
        post(Utils.uploadPlan, "sn", "C1004", "jid", "1", "pid", "2");
        post(Utils.uploadPlan, "sn", "C1004", "jid", "1", "pid", "5");
        post(Utils.uploadPlan, "sn", "C1004", "jid", "3", "pid", "12");
        MyPlansActivity p = Robolectric.buildActivity(MyPlansActivity.class).setup().get();
        ExpandableListView list = p.findViewById(R.id.listview_plan);
        ExpandableListAdapter plan = list.getExpandableListAdapter();
        // The plans load asynchronously; the test waits on group 2, whose item is uploaded last.
        waitFor(() -> plan.getChildrenCount(2) == 1);
        assertEquals(3, plan.getGroupCount());
        assertEquals("锻炼计划一", text(plan.getGroupView(0, true, null, list), R.id.tv_name));
        assertEquals(2, plan.getChildrenCount(0));
        assertEquals(0, plan.getChildrenCount(1));
        assertEquals("仰卧位直腿抬高", text(plan.getChildView(0, 0, false, null, list), R.id.tv_name));
        assertEquals("终末伸膝训练", text(plan.getChildView(0, 1, true, null, list), R.id.tv_name));
        assertEquals("立位提踵", text(plan.getChildView(2, 0, true, null, list), R.id.tv_name));
        // Groups that have items are expanded when the screen opens.
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(2));
    }

    @Test
    public void myTestsShowsScoresAndDetail() throws Exception {
        loggedIn("C1005");
        // Scores go to scale ids 1 and 3, shown in tv_score1 and tv_score3. The detail string is
        // split at its commas, so "无  5分,有疼痛  3分," becomes two numbered answer lines with no empty
        // third one.
        post(Utils.uploadScore, "sn", "C1005", "sid", "1", "score", "45", "detail", "无  5分,有疼痛  3分,");
        post(Utils.uploadScore, "sn", "C1005", "sid", "3", "score", "120", "detail", "正常  10分,");
        MyTestsActivity t = Robolectric.buildActivity(MyTestsActivity.class).setup().get();
        waitFor(() -> text(t, R.id.tv_score1).equals("45"));
        assertEquals("120", text(t, R.id.tv_score3));
        click(t, R.id.clayout_to_chart1);
        ScoreDetailActivity d = open(ScoreDetailActivity.class, next(t, ScoreDetailActivity.class));
        waitFor(() -> text(d, R.id.tv_score_sum).equals("总分: 45"));
        assertEquals("KUJALA评分量表", text(d, R.id.tv_head));
        assertEquals("姓名: C1005", text(d, R.id.tv_name));
        assertEquals("性别: 男", text(d, R.id.tv_gender));
        assertEquals("就诊号: C1005", text(d, R.id.tv_sn));
        // The date shown is the createTime the server stored with the score.
        assertEquals("日期: " + SERVER.score("C1005", "1").get("createTime"), text(d, R.id.tv_date));
        ListView answers = d.findViewById(R.id.listview);
        assertEquals(2, answers.getAdapter().getCount());
        assertEquals("1. 无  5分", row(answers, 0));
        assertEquals("2. 有疼痛  3分", row(answers, 1));
    }

    @Test
    public void myDevicesListsTrainedDevicesAndShowsNetworkError() throws Exception {
        loggedIn("C1006");
        // Three uploads name only two device addresses; AA:01 is listed once, and rows keep the
        // order in which each address was first seen.
        for (String sid : new String[]{"AA:01", "AA:02", "AA:01"}) {
            post(Utils.uploadFile, "sn", "C1006", "pid", "2", "sid", sid, "starttime", "1", "endtime", "2", "text", "{}");
        }
        MyDevicesActivity m = Robolectric.buildActivity(MyDevicesActivity.class).setup().get();
        ListView list = m.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("AA:01", row(list, 0));
        assertEquals("AA:02", row(list, 1));
        // With the server down, a freshly built My devices screen reports the failure in a dialog
        // whose message contains "NoConnectionError".
        withServerDown(() -> {
            Robolectric.buildActivity(MyDevicesActivity.class).setup();
            assertTrue(dialogMessage().contains("NoConnectionError"));
        });
    }
}
