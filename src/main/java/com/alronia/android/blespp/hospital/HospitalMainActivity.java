/*
 * Hosts a five-page tabbed screen: a ViewPager holds five fragments, and a bottom bar has five
 * clickable layouts, each with an icon and a label. A tap on a layout or a GoToViewPagerItem event
 * sets the pager's current item. The pager's page-selected callback then recolours the labels and
 * swaps the icons, so tab highlighting is driven from that one callback. initView fills the label
 * list before initViewpager attaches the listener that reads it. The screen opens on the middle
 * page, index 2.
 */
package com.alronia.android.blespp.hospital;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.databinding.ActivityHospitalMainBinding;
import com.alronia.android.blespp.eventbusclass.GoToViewPagerItem;
import com.alronia.android.blespp.hospital.adapter.FragmentAdapter;
import com.alronia.android.blespp.hospital.fragment.ExerciseFragment;
import com.alronia.android.blespp.hospital.fragment.MessageFragment;
import com.alronia.android.blespp.hospital.fragment.MineFragment;
import com.alronia.android.blespp.hospital.fragment.SelfTestFragment;
import com.alronia.android.blespp.hospital.fragment.SurveyFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HospitalMainActivity extends BaseActivity implements View.OnClickListener {
ActivityHospitalMainBinding binding;
    List<ImageView> tabImg;
    /**
     * Tab labels in page order: index i belongs to pager page i, which is how onPageSelected
     * matches a label to the selected position.
     */
    List<TextView> tabTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_hospital_main);
        initView();
    }

    private void initView() {
        tabTv = Arrays.asList(binding.tv1, binding.tv2, binding.tv3, binding.tv4, binding.tv5);
        tabImg = Arrays.asList(binding.imgTab1, binding.imgTab2, binding.imgTab3, binding.imgTab4, binding.imgTab5);

        // The order of insertion fixes the page indices 0 to 4 that onClick and the tab switch
        // below rely on; reordering these lines changes which tab opens which fragment.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ExerciseFragment());
        fragments.add(new SelfTestFragment());
        fragments.add(new SurveyFragment());
        fragments.add(new MessageFragment());
        fragments.add(new MineFragment());

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        binding.viewpager.setAdapter(adapter);
        initViewpager();
    }

    private void initViewpager() {

        // This runs before the page listener is attached below, so this first selection does not
        // pass through onPageSelected.
        binding.viewpager.setCurrentItem(2);

        binding.clayout1.setOnClickListener(this);
        binding.clayout2.setOnClickListener(this);
        binding.clayout3.setOnClickListener(this);
        binding.clayout4.setOnClickListener(this);
        binding.clayout5.setOnClickListener(this);

        // With five pages and a limit of 5 on each side, every fragment stays alive once created,
        // so switching tabs does not destroy and rebuild pages.
        binding.viewpager.setOffscreenPageLimit(5);
        // Every tab change, whether from a swipe, a tap or an event, ends up here once the
        // selected page actually changes.
        binding.viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Only the selected label turns red and the other four turn black, so exactly one
                // label is highlighted at a time.
                for (int i = 0; i < tabTv.size(); i++) {
                    if (i == position) {
                        tabTv.get(i).setTextColor(getResources().getColor(R.color.red));
                    } else {
                        tabTv.get(i).setTextColor(getResources().getColor(R.color.black));
                    }
                }
                // Each case gives the selected tab its "_on" drawable and resets the rest. A
                // position outside 0 to 4 matches no case and leaves the icons unchanged.
                switch (position) {
                    case 0:
                        binding.imgTab1.setImageResource(R.drawable.tabbar_01_on);
                        binding.imgTab2.setImageResource(R.drawable.tabbar_02);
                        binding.imgTab3.setImageResource(R.drawable.tabbar_03);
                        binding.imgTab4.setImageResource(R.drawable.tabbar_04);
                        binding.imgTab5.setImageResource(R.drawable.tabbar_04);
                        break;

                    case 1:
                        binding.imgTab1.setImageResource(R.drawable.tabbar_01);
                        binding.imgTab2.setImageResource(R.drawable.tabbar_02_on);
                        binding.imgTab3.setImageResource(R.drawable.tabbar_03);
                        binding.imgTab4.setImageResource(R.drawable.tabbar_04);
                        binding.imgTab5.setImageResource(R.drawable.tabbar_04);
                        break;
                    case 2:
                        binding.imgTab1.setImageResource(R.drawable.tabbar_01);
                        binding.imgTab2.setImageResource(R.drawable.tabbar_02);
                        binding.imgTab3.setImageResource(R.drawable.tabbar_03_on);
                        binding.imgTab4.setImageResource(R.drawable.tabbar_04);
                        binding.imgTab5.setImageResource(R.drawable.tabbar_04);
                        break;
                    case 3:
                        binding.imgTab1.setImageResource(R.drawable.tabbar_01);
                        binding.imgTab2.setImageResource(R.drawable.tabbar_02);
                        binding.imgTab3.setImageResource(R.drawable.tabbar_03);
                        binding.imgTab4.setImageResource(R.drawable.tabbar_04_on);
                        binding.imgTab5.setImageResource(R.drawable.tabbar_04);
                        break;
                    case 4:
                        binding.imgTab1.setImageResource(R.drawable.tabbar_01);
                        binding.imgTab2.setImageResource(R.drawable.tabbar_02);
                        binding.imgTab3.setImageResource(R.drawable.tabbar_03);
                        binding.imgTab4.setImageResource(R.drawable.tabbar_04);
                        binding.imgTab5.setImageResource(R.drawable.tabbar_04_on);
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Layouts clayout1 to clayout5 map to pages 0 to 4. Highlighting is not done here but
        // follows from onPageSelected when the page changes.
        switch (v.getId()) {
            case R.id.clayout1:
                binding.viewpager.setCurrentItem(0);
                break;
            case R.id.clayout2:
                binding.viewpager.setCurrentItem(1);
                break;
            case R.id.clayout3:
                binding.viewpager.setCurrentItem(2);
                break;
            case R.id.clayout4:
                binding.viewpager.setCurrentItem(3);
                break;
            case R.id.clayout5:
                binding.viewpager.setCurrentItem(4);
                break;
        }
    }

    /**
     * Tells BaseActivity that this screen uses the event bus; onMessageEvent below only receives
     * posts while the activity is registered with it.
     */
    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * MAIN delivery keeps setCurrentItem on the UI thread even when the event is posted from
     * elsewhere. The position is not range-checked here; ViewPager clamps it to 0..4, so for
     * example 7 selects page 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoToViewPagerItem event) {
        binding.viewpager.setCurrentItem(event.getPosition());
    }
}
