/*
 * Builds one of four fixed questionnaires and serves it to an expandable list. Each Item is a
 * group that shows its title. Each Child is an answer option with a description, a score and a
 * selected flag. The constructor calls initQuestion once, and that call fills the shared question
 * field that every adapter method reads afterward. Selection lives only in each Child's isSelected
 * flag. getChildView reads that flag to colour the option, and the flag changes only through
 * Child.setSelected. If the type string matches none of the four names, the question list stays
 * null and getGroupCount throws a NullPointerException.
 */
package com.alronia.android.blespp.hospital.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.databinding.AdapterPlanChildBinding;
import com.alronia.android.blespp.databinding.AdapterPlanParentBinding;

import java.util.Arrays;
import java.util.List;

public class SurveyTestExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to inflate layouts and to look up colour resources when rows are drawn.
     */
    private Context context;
    /**
     * Holds the single questionnaire built at construction and never replaced, so every group and
     * child index refers to its list.
     */
    private Question question;
    /**
     * Must be non-null, because initQuestion calls type.equals on it.
     */
    private String type;

    /**
     * The type must equal one of the four names tested in initQuestion exactly. Any other value
     * leaves the adapter without questions.
     */
    public SurveyTestExpandableAdapter(Context context, String type){
        this.context = context;
        this.type = type;
        initQuestion();
    }

    /**
     * The match is exact and case-sensitive, and at most one branch runs. When no branch matches,
     * the new Question keeps a null list, and every adapter method that reads it throws.
     */
    private void initQuestion() {
        question = new Question();
        if (type.equals("KUJALA评分量表")){
            initType1();
        }else if (type.equals("WOMAC骨性关节炎指数评分表")){
            initType2();
        }else if (type.equals("膝关节HSS评分表")){
            initType3();
        }else if (type.equals("膝关节LYSHOLM评分表")){
            initType4();
        }
    }

    /**
     * Seven items are built. Taking the first option of each gives 5+10+5+10+15+5+25 = 75, the
     * highest total this set can reach; every item's last option scores 0.
     */
    private void initType4() {
        Item item1 = new Item();
        item1.setTitle("1.跛行");
        // Arrays.asList returns a fixed-size list, so options can be replaced with set but not
        // added or removed. The order given here is the display order and the childPosition index.
        List<Child> item1Child = Arrays.asList(new Child("无",5),new Child("轻度或间歇跛行",3),new Child("严重或持续跛行",0));
        item1.setChild(item1Child);

        Item item2 = new Item();
        item2.setTitle("2.肿胀");
        List<Child> item2Child = Arrays.asList(new Child("无",10),new Child("过度用力后肿胀",6),new Child("平时用力后",2),new Child("持续肿胀",0));
        item2.setChild(item2Child);

        Item item3 = new Item();
        item3.setTitle("3.支持");
        List<Child> item3Child = Arrays.asList(new Child("无",5),new Child("手杖或拐杖",2),new Child("不能负重",0));
        item3.setChild(item3Child);

        Item item4 = new Item();
        item4.setTitle("4.上楼");
        List<Child> item4Child = Arrays.asList(new Child("无问题",10),new Child("轻度减弱",6),new Child("每一步都困难",2),new Child("不能上楼",0));
        item4.setChild(item4Child);

        Item item5 = new Item();
        item5.setTitle("5.绞索");
        List<Child> item5Child = Arrays.asList(new Child("无绞锁或卡感",15),new Child("有绞锁但无卡感",10),
                new Child("绞锁偶然",6),new Child("绞锁经常",2),new Child("体检时绞锁",0));
        item5.setChild(item5Child);

        Item item6 = new Item();
        item6.setTitle("6.下蹲");
        List<Child> item6Child = Arrays.asList(new Child("无问题",5),new Child("轻度减弱",4),new Child("不大于90度",2),new Child("不能下蹲",0));
        item6.setChild(item6Child);

        Item item7 = new Item();
        item7.setTitle("7.不稳定");
        List<Child> item7Child = Arrays.asList(new Child("从无打软",25),new Child("运动或费力时偶有打软",20),new Child("运动或费力时常有打软",15),
                new Child("日常生活偶有",10),new Child("日常生活常发",5),new Child("每一步",0));
        item7.setChild(item7Child);

        // The group order follows this list, so groupPosition 0 is item1.
        question.setQuestions(Arrays.asList(item1,item2,item3,item4,item5,item6,item7));
    }

    /**
     * Builds seven items whose best options total 30+30+22+22+10+10+10 = 134. Scores do not always
     * fall with list position: item4 runs 22, 5, 2, 5, 2. Code that sums a total must read
     * getScore and not infer the score from the index.
     */
    private void initType3() {
        Item item1 = new Item();
        item1.setTitle("1.疼痛");
        List<Child> item1Child = Arrays.asList(new Child("任何时候均无疼痛",30),new Child("行走时无疼痛",15),new Child("行走时轻度疼痛",10),new Child("行走时中度疼痛",5),
                new Child("行走时严重疼痛",0));
        item1.setChild(item1Child);

        Item item2 = new Item();
        item2.setTitle("2.疼痛");
        List<Child> item2Child = Arrays.asList(new Child("任何时候均无疼痛",30),new Child("休息时无疼痛",15),new Child("休息时轻度疼痛",10),
                new Child("休息时中度疼痛",5),new Child("休息时严重疼痛",0));
        item2.setChild(item2Child);

        Item item3 = new Item();
        item3.setTitle("3.功能");
        List<Child> item3Child = Arrays.asList(new Child("行走站立无限制",22),new Child("行走2500～5000米和站立半小时以上",10),new Child("行走500～2500米和站立可达半小时",8),
                new Child("行走少于500米",4),new Child("不能行走",0));
        item3.setChild(item3Child);

        Item item4 = new Item();
        item4.setTitle("4.功能");
        List<Child> item4Child = Arrays.asList(new Child("行走站立无限制",22),new Child("屋内行走，无需支具",5),new Child("屋内行走，需要支具",2),
                new Child("能上楼梯",5),new Child("能上楼梯，但需支具",2));
        item4.setChild(item4Child);

        Item item5 = new Item();
        item5.setTitle("5.肌力");
        List<Child> item5Child = Arrays.asList(new Child("优：完全能对抗阻力",10),new Child("良：部分对抗阻力",8),new Child("中：能带动关节活动",4),
                new Child("差：不能带动关节活动",0));
        item5.setChild(item5Child);

        Item item6 = new Item();
        item6.setTitle("6.屈曲畸形");
        List<Child> item6Child = Arrays.asList(new Child("无畸形",10),new Child("小于5度",8),new Child("5~10度",5),new Child("大于10度",0));
        item6.setChild(item6Child);

        Item item7 = new Item();
        item7.setTitle("7.稳定性");
        List<Child> item7Child = Arrays.asList(new Child("正常",10),new Child("轻度不稳0～5度",8),new Child("中度不稳5～15度",5),
                new Child("严重不稳大于15度",0));
        item7.setChild(item7Child);

        question.setQuestions(Arrays.asList(item1,item2,item3,item4,item5,item6,item7));
    }

    /**
     * Each of the seven items has eleven options from "0" to "10", and every description equals
     * its score. A full answer therefore totals from 0 up to 7×10 = 70.
     */
    private void initType2() {
        Item item1 = new Item();
        item1.setTitle("1.在平坦的地面上行走");
        List<Child> item1Child = Arrays.asList(new Child("0",0),new Child("1",1),new Child("2",2),new Child("3",3),new Child("4",4),
                new Child("5",5),new Child("6",6),new Child("7",7),new Child("8",8),new Child("9",9),new Child("10",10));
        item1.setChild(item1Child);

        Item item2 = new Item();
        item2.setTitle("2.上楼梯或下楼梯");
        List<Child> item2Child = Arrays.asList(new Child("0",0),new Child("1",1),new Child("2",2),new Child("3",3),new Child("4",4),
                new Child("5",5),new Child("6",6),new Child("7",7),new Child("8",8),new Child("9",9),new Child("10",10));
        item2.setChild(item2Child);

        Item item3 = new Item();
        item3.setTitle("3.晚上，尤其影响睡眠的疼痛");
        List<Child> item3Child = Arrays.asList(new Child("0",0),new Child("1",1),new Child("2",2),new Child("3",3),new Child("4",4),
                new Child("5",5),new Child("6",6),new Child("7",7),new Child("8",8),new Child("9",9),new Child("10",10));
        item3.setChild(item3Child);

        Item item4 = new Item();
        item4.setTitle("4.坐着或躺着");
        List<Child> item4Child = Arrays.asList(new Child("0",0),new Child("1",1),new Child("2",2),new Child("3",3),new Child("4",4),
                new Child("5",5),new Child("6",6),new Child("7",7),new Child("8",8),new Child("9",9),new Child("10",10));
        item4.setChild(item4Child);

        Item item5 = new Item();
        item5.setTitle("5.挺直身体站立");
        List<Child> item5Child = Arrays.asList(new Child("0",0),new Child("1",1),new Child("2",2),new Child("3",3),new Child("4",4),
                new Child("5",5),new Child("6",6),new Child("7",7),new Child("8",8),new Child("9",9),new Child("10",10));
        item5.setChild(item5Child);

        Item item6 = new Item();
        item6.setTitle("6.早晨起床时僵硬情况有多严重");
        List<Child> item6Child = Arrays.asList(new Child("0",0),new Child("1",1),new Child("2",2),new Child("3",3),new Child("4",4),
                new Child("5",5),new Child("6",6),new Child("7",7),new Child("8",8),new Child("9",9),new Child("10",10));
        item6.setChild(item6Child);

        Item item7 = new Item();
        item7.setTitle("7.僵硬状况在以后的时间内，坐、卧或休息之后有多严重");
        List<Child> item7Child = Arrays.asList(new Child("0",0),new Child("1",1),new Child("2",2),new Child("3",3),new Child("4",4),
                new Child("5",5),new Child("6",6),new Child("7",7),new Child("8",8),new Child("9",9),new Child("10",10));
        item7.setChild(item7Child);

        question.setQuestions(Arrays.asList(item1,item2,item3,item4,item5,item6,item7));

    }

    /**
     * The first options of the seven items total 5+5+5+10+5+10+10 = 50, and every item's last
     * option scores 0.
     */
    private void initType1() {
        Item item1 = new Item();
        item1.setTitle("1.是否跛行");
        List<Child> item1Child = Arrays.asList(new Child("无",5),new Child("轻度或周期性",3),new Child("持续严重",0));
        item1.setChild(item1Child);

        Item item2 = new Item();
        item2.setTitle("2.负重行走时疼痛情况");
        List<Child> item2Child = Arrays.asList(new Child("完全负重没有疼痛",5),new Child("有疼痛",3),new Child("严重疼痛无法忍受",0));
        item2.setChild(item2Child);

        Item item3 = new Item();
        item3.setTitle("3.行走");
        List<Child> item3Child = Arrays.asList(new Child("无限制",5),new Child("超过200m",3),new Child("可行走1-2km",2),new Child("无法行走",0));
        item3.setChild(item3Child);

        Item item4 = new Item();
        item4.setTitle("4.爬楼梯");
        List<Child> item4Child = Arrays.asList(new Child("无困难",10),new Child("上楼梯轻微疼痛",8),new Child("上下楼梯时都疼痛",5),new Child("不能爬楼梯",0));
        item4.setChild(item4Child);

        Item item5 = new Item();
        item5.setTitle("5.下蹲");
        List<Child> item5Child = Arrays.asList(new Child("无困难",5),new Child("下蹲多时疼痛",4),new Child("每次下蹲都出现疼痛",3),new Child("下蹲过度时疼痛",2),new Child("不能下蹲",0));
        item5.setChild(item5Child);

        Item item6 = new Item();
        item6.setTitle("6.跑步或者慢跑");
        List<Child> item6Child = Arrays.asList(new Child("无困难",10),new Child("超过2km出现疼痛",8),new Child("开始跑时轻微疼痛",6),new Child("严重疼痛",3),new Child("不能",0));
        item6.setChild(item6Child);

        Item item7 = new Item();
        item7.setTitle("7.跳跃");
        List<Child> item7Child = Arrays.asList(new Child("无困难",10),new Child("有轻微困难",7),new Child("持续疼痛",2),new Child("不能",0));
        item7.setChild(item7Child);

        question.setQuestions(Arrays.asList(item1,item2,item3,item4,item5,item6,item7));
    }

    /**
     * Reads the questions built at construction. With an unmatched type that list is null, so this
     * throws.
     */
    @Override
    public int getGroupCount() {
        return question.getQuestions().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return question.getQuestions().get(groupPosition).getChild().size();
    }

    @Override
    public Item getGroup(int groupPosition) {
        return question.getQuestions().get(groupPosition);
    }

    @Override
    public Child getChild(int groupPosition, int childPosition) {
        return question.getQuestions().get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AdapterPlanParentBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.adapter_plan_parent, parent, false);
            convertView = binding.getRoot();
            // getTag on a recycled view must return this binding. Storing any other tag on these
            // views would break the cast below.
            convertView.setTag(binding);
        } else {
            binding = (AdapterPlanParentBinding) convertView.getTag();
        }
        binding.tvName.setText(question.getQuestions().get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AdapterPlanChildBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.adapter_plan_child, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (AdapterPlanChildBinding) convertView.getTag();
        }
        // The text and the colour are both set on every call. A recycled row may still show the
        // previous option, so skipping either one would carry over stale state.
        binding.tvName.setText(getChild(groupPosition, childPosition).getDesc());
        // A selected option shows in red and an unselected one in light blue. After setSelected
        // changes, the row shows the new colour only when the list redraws it.
        binding.tvName.setTextColor(getChild(groupPosition,childPosition).isSelected() ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.light_blue));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Not static, so each instance holds a reference to its enclosing adapter and can only be
     * created through one.
     */
    public class Question {
        private List<Item> questions;

        public List<Item> getQuestions() {
            return questions;
        }

        public void setQuestions(List<Item> questions) {
            this.questions = questions;
        }
    }

    /**
     * One group of the list. The title is its visible text, and child holds its options in display
     * order.
     */
    public class Item {
        private String title;
        private List<Child> child;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Child> getChild() {
            return child;
        }

        public void setChild(List<Child> child) {
            this.child = child;
        }
    }

    /**
     * One answer option. Its score is the value attached to the option, and isSelected drives the
     * row colour in getChildView.
     */
    public class Child {
        private String desc;
        private int score;
        /**
         * Each option starts unselected. No code in this class marks one option selected while
         * clearing the others in its group, so a group can hold several selected options at once.
         */
        private boolean isSelected = false;

        public Child(String desc, int score) {
            this.desc = desc;
            this.score = score;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Changes only the flag. The row colour updates the next time getChildView draws this
         * option.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
