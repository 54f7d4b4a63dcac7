/*
 * Exercises the hospital main screen under Robolectric, using the typing, clicking, waiting and
 * screen-following steps from HospitalBase and the fake SERVER from AppTest. Each test logs in its
 * own sn, so the plans, scores and messages stored on the server never mix between tests. Each
 * test builds the screen through main() and destroys its controller at the end. The tests cover
 * tab switching and recolouring, adding and clearing exercise plans (checked on the server and in
 * the static Utils.childItem lists), a full self-test with scoring and upload, the four scale
 * entries, and how training is started from a plan or an item.
 */
package com.alronia.android.blespp.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.bean.SelfTestBean;
import com.alronia.android.blespp.hospital.selftest.SelfTestActivity;
import com.alronia.android.blespp.utils.Utils;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen: tabs, exercise plans, self-test and the start of training. */
public class MainScreenTest extends HospitalBase {

    /**
     * Reads a label's current text colour, which is how the tests tell the highlighted tab (red)
     * from the others (black).
     */
    private static int color(HospitalMainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Returns the resource id the icon's drawable was created from, through the Robolectric
     * shadow, so icons are compared by R.drawable id instead of by pixels.
     */
    private static int image(HospitalMainActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The tab layouts map to pages in order: clayout1 to page 0 and clayout4 to page 3. Only the
     * selected tab has a red label and an "_on" icon.
     */
    @Test
    public void tabsSwitchPagesAndRecolour() throws Exception {
        ActivityController<HospitalMainActivity> c = main("B1001");
        HospitalMainActivity a = c.get();
        ViewPager pager = a.findViewById(R.id.viewpager);
        int red = a.getResources().getColor(R.color.red), black = a.getResources().getColor(R.color.black);
        // The screen opens on page 2, the third tab, before anything is clicked.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(red, color(a, R.id.tv3));
        click(a, R.id.clayout1);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(red, color(a, R.id.tv1));
        assertEquals(black, color(a, R.id.tv3));
        assertEquals(R.drawable.tabbar_01_on, image(a, R.id.img_tab1));
        assertEquals(R.drawable.tabbar_03, image(a, R.id.img_tab3));
        click(a, R.id.clayout4);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(red, color(a, R.id.tv4));
        assertEquals(black, color(a, R.id.tv1));
        assertEquals(R.drawable.tabbar_04_on, image(a, R.id.img_tab4));
        assertEquals(R.drawable.tabbar_01, image(a, R.id.img_tab1));
        c.destroy();
    }

    @Test
    public void exercisePlanAddRefuseDuplicateAndClear() throws Exception {
        ActivityController<HospitalMainActivity> c = main("B1002");
        HospitalMainActivity a = c.get();
        ListView items = a.findViewById(R.id.listview_item);
        ExpandableListView planList = a.findViewById(R.id.listview_plan);
        ExpandableListAdapter plan = planList.getExpandableListAdapter();
        // The exercise list always holds ten items; row 0 is checked for its name, description and
        // picture.
        assertEquals(10, items.getAdapter().getCount());
        View row = items.getAdapter().getView(0, null, items);
        assertEquals("仰卧位直腿抬高", text(row, R.id.tv_name));
        assertEquals(a.getString(R.string.item2), text(row, R.id.tv_desc));
        assertEquals(R.drawable.item2, shadowOf(((ImageView) row.findViewById(R.id.img_intro)).getDrawable()).getCreatedFromResId());

        // The add button opens a list dialog of plans. Choosing entry 0 stores row 0 on the server
        // under jid "1" with pid "2", and in memory as "mode_2" in group 0.
        click(row, R.id.btn_add_to_plan);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The plan list changes asynchronously after the choice, so the test polls until group 0
        // has its one child.
        waitFor(() -> plan.getChildrenCount(0) == 1);
        assertEquals("2", SERVER.plan("B1002", "1"));
        assertTrue(planList.isGroupExpanded(0));
        assertEquals("仰卧位直腿抬高", text(plan.getChildView(0, 0, true, null, planList), R.id.tv_name));
        assertEquals(Arrays.asList("mode_2"), Utils.childItem.get(0));

        // Choosing the same plan for the same item again is refused with a dialog and adds
        // nothing. dialogMessage() also resets the dialog shadow so later lookups start fresh.
        click(row, R.id.btn_add_to_plan);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("该项目已存在，不能重复添加", dialogMessage());
        // Row 9 put into plan entry 2 becomes pid "12" under jid "3" and "mode_12" in group 2. The
        // entry already stored under jid "1" stays as it was.
        View row9 = items.getAdapter().getView(9, null, items);
        click(row9, R.id.btn_add_to_plan);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> plan.getChildrenCount(2) == 1);
        assertEquals("12", SERVER.plan("B1002", "3"));
        assertEquals("2", SERVER.plan("B1002", "1"));
        assertEquals(Arrays.asList("mode_12"), Utils.childItem.get(2));

        // Clearing removes every stored plan on the server (both lookups return null) and empties
        // the in-memory groups.
        click(a, R.id.btn_clear_plan);
        waitFor(() -> plan.getChildrenCount(0) == 0 && plan.getChildrenCount(2) == 0);
        assertNull(SERVER.plan("B1002", "1"));
        assertNull(SERVER.plan("B1002", "3"));
        assertTrue(Utils.childItem.get(0).isEmpty() && Utils.childItem.get(2).isEmpty());
        c.destroy();
    }

    /**
     * The self-test asks one question at a time and moves on after each answer. It allows going
     * back with the earlier answer still marked, and shows the submit button only after the last
     * question.
     */
    @Test
    public void selfTestAnswersGoBackAndSubmit() throws Exception {
        ActivityController<HospitalMainActivity> c = main("B1003");
        click(c.get(), R.id.clayout_to_chart1);
        SelfTestActivity t = open(SelfTestActivity.class, next(c.get(), SelfTestActivity.class));
        ListView list = t.findViewById(R.id.listview_question);
        assertEquals("KUJALA评分量表", text(t, R.id.tv_head));
        assertEquals("一.是否跛行", text(t, R.id.tv_title));
        assertEquals(View.GONE, t.findViewById(R.id.tv_previous).getVisibility());
        // Two quick taps: the second answer replaces the first, and the screen moves on one item.
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        waitFor(() -> text(t, R.id.tv_title).startsWith("二."));
        // After 300 ms the title must still read "二.". This shows the two quick taps moved the
        // screen on only once.
        long later = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > later);
        assertTrue(text(t, R.id.tv_title).startsWith("二."));
        assertEquals(View.VISIBLE, t.findViewById(R.id.tv_previous).getVisibility());
        click(t, R.id.tv_previous);
        assertEquals("一.是否跛行", text(t, R.id.tv_title));
        // Going back keeps the answer given last on item one (row 1) marked as selected.
        assertTrue(((SelfTestBean) list.getAdapter().getItem(1)).isSelected());
        // The first item is re-answered with row 0 before the loop, so the loop answers items two
        // to seven. The scores in the detail line below add up to 5+5+5+0+4+6+10 = 35.
        String[] heads = {"二.", "三.", "四.", "五.", "六.", "七."};
        int[] picks = {0, 0, 3, 1, 2, 0};
        shadowOf(list).performItemClick(0);
        for (int i = 0; i < picks.length; i++) {
            String head = heads[i];
            waitFor(() -> text(t, R.id.tv_title).startsWith(head));
            assertEquals(View.GONE, t.findViewById(R.id.btn_submit).getVisibility());
            shadowOf(list).performItemClick(picks[i]);
        }
        assertEquals("总分: 35", text(t, R.id.tv_score));
        assertEquals(View.VISIBLE, t.findViewById(R.id.btn_submit).getVisibility());
        click(t, R.id.btn_submit);
        // Submitting finishes the screen and uploads under scale id "1". The detail lists each
        // chosen answer with its score, each followed by a comma.
        waitFor(t::isFinishing);
        assertEquals("得分上传成功", toast());
        Map<String, String> score = SERVER.score("B1003", "1");
        assertEquals("35", score.get("score"));
        assertEquals("无  5分,完全负重没有疼痛  5分,无限制  5分,不能爬楼梯  0分,下蹲多时疼痛  4分,"
                + "开始跑时轻微疼痛  6分,无困难  10分,", score.get("detail"));
        c.destroy();
    }

    /**
     * The same main activity is reused for all four entries; each next() call consumes the start
     * it waits for, so every pass sees only its own SelfTestActivity.
     */
    @Test
    public void eachScaleOpensOnItsFirstItem() throws Exception {
        ActivityController<HospitalMainActivity> c = main("B1004");
        int[] entries = {R.id.clayout_to_chart1, R.id.clayout_to_chart2, R.id.clayout_to_chart3, R.id.clayout_to_chart4};
        String[][] expected = {{"KUJALA评分量表", "一.是否跛行"}, {"WOMAC骨性关节炎指数评分表", "一.在平坦的地面上行走"},
                {"膝关节HSS评分表", "一.疼痛"}, {"膝关节LYSHOLM评分表", "一.跛行"}};
        for (int i = 0; i < 4; i++) {
            click(c.get(), entries[i]);
            SelfTestActivity t = open(SelfTestActivity.class, next(c.get(), SelfTestActivity.class));
            assertEquals(expected[i][0], text(t, R.id.tv_head));
            assertEquals(expected[i][1], text(t, R.id.tv_title));
        }
        c.destroy();
    }

    @Test
    public void trainingStartsWithPlanOrItemAndEmptyPlanGoesToExercises() throws Exception {
        // A plan with pid "5" under jid "1" is stored before the screen opens, so group 0 loads
        // with one child from the server.
        loggedIn("B1005");
        post(Utils.uploadPlan, "sn", "B1005", "jid", "1", "pid", "5");
        ActivityController<HospitalMainActivity> c = main("B1005");
        HospitalMainActivity a = c.get();
        ViewPager pager = a.findViewById(R.id.viewpager);
        ExpandableListAdapter plan = ((ExpandableListView) a.findViewById(R.id.listview_plan)).getExpandableListAdapter();
        waitFor(() -> plan.getChildrenCount(0) == 1);

        // Plan 2 is empty. Starting it shows a toast, switches to the exercise page (page 0) and
        // starts no activity.
        click(a, R.id.btn_plan2);
        assertEquals("请添加一个项目", toast());
        assertEquals(0, pager.getCurrentItem());
        assertNull(shadowOf(a).getNextStartedActivity());

        click(a, R.id.btn_plan1);
        assertEquals("plan_type_1", next(a, HospitalScanActivity.class).getStringExtra("plan_type"));
        // Starting a single item passes its mode_type and no plan_type, unlike starting a plan.
        click(a, R.id.btn_item5);
        Intent item = next(a, HospitalScanActivity.class);
        assertEquals("mode_5", item.getStringExtra("mode_type"));
        assertNull(item.getStringExtra("plan_type"));

        // btn_set leads from page 2 back to the exercise page.
        click(a, R.id.clayout3);
        assertEquals(2, pager.getCurrentItem());
        click(a, R.id.btn_set);
        assertEquals(0, pager.getCurrentItem());
        c.destroy();
    }
}
