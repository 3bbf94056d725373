/*
 * Hosts four fragment pages in a ViewPager and keeps them in step with a bottom RadioGroup of
 * tabs. Tapping a tab moves the pager to the matching index in onCheckedChanged. Swiping fires
 * onPageSelected, which maps the page index through array to a tab id and checks that button in
 * change(). The page index is the only link between the three, so the order in initFragment, in
 * array and in the onCheckedChanged cases must agree. The offscreen limit keeps all four pages
 * alive.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.nrftoolbox.hts.HTSFragment;

public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener{

    private static final String TAG = "MainActivity";
    private RadioButton rb_home;
    private RadioButton rb_ins;
    private RadioButton rb_videoteaching;
    private RadioButton rb_setting;
    private RadioButton rb_expalain;
    private RadioButton rb_user;


    private RadioGroup rg_group;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private ViewPager vPager;
    /**
     * Filled once by initFragment and handed to the adapter; index i is page i of the pager.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int position = 0;
    /**
     * Index i holds the tab id for page i, e.g. page 2 maps to tab_videoteaching; this order must
     * match initFragment.
     */
    private final int[] array = new int[]{R.id.tab_home,R.id.tab_ins,R.id.tab_videoteaching,R.id.tab_setting};
    private MyFragmentAdapter adapter; // viewPage切换监控于判断底部导航状态对应
    private List<Fragment> List;
    private SharedPreferences preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //是否登录界面判断，在后续升级所需的
        preference = getSharedPreferences("login", MODE_PRIVATE);
        preference.getBoolean("isfer", true);
        boolean isfer = false;
        if (isfer){
            // finish() takes this activity off the back stack, so Back from the login screen would
            // not come back here.
            Intent in =new Intent(this,LoginActivity.class);
            startActivity(in);
            finish();
        }

        //底部导航栏遍历id于按键识别
        rb_home  = findViewById(R.id.tab_home);
        rb_ins  = findViewById(R.id.tab_ins);
        rb_videoteaching  = findViewById(R.id.tab_videoteaching);
        rb_setting  = findViewById(R.id.tab_setting);
        rg_group  = findViewById(R.id.tab_bar);
        vPager = findViewById(R.id.viewpager_home);
        // vPager is assigned at 184 before this listener is set, so onCheckedChanged never sees a
        // null pager.
        rg_group.setOnCheckedChangeListener(this);//RadioGroup切换接口事件

        //页面Fragment之间切换，底部导航栏
        initFragment();

        //页面循环Fragment之间切换于之前推送事件通知方法
        vPager = findViewById(R.id.viewpager_home);
        adapter = new MyFragmentAdapter(this.getSupportFragmentManager(), fragments);
        vPager.setAdapter(adapter);
        // A limit of 4 covers every other page of the four, so no page view is destroyed when the
        // user moves away from it.
        vPager.setOffscreenPageLimit(4);
        vPager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so that first selection does not pass
        // through change().
        vPager.addOnPageChangeListener(pageChangeListener);
        Log.d(TAG, "recreat");
    }

    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Log.d(TAG, "position: " + position);
            // position runs 0 to 3 because the adapter holds four fragments; a fifth page would
            // index past the end of array.
            change(array[position]);
        }
    };

    /**
     * Checking a button here fires onCheckedChanged, which sets the pager to the page it already
     * shows; ViewPager does not select a page again when it is already current, so the two
     * listeners do not loop.
     */
    private void change(int checkedId){ // 底部导航按键对应页面切换
        switch (checkedId){
            case R.id.tab_home:
                Log.d(TAG, "checkedId: " + checkedId);
                setSelected();
                rb_home.setChecked(true);

                break;
            case R.id.tab_ins:
                Log.d(TAG, "checkedId: " + checkedId);
                setSelected();
                rb_ins.setChecked(true);

                break;
            case R.id.tab_videoteaching:
                Log.d(TAG, "checkedId: " + checkedId);
                setSelected();
                rb_videoteaching.setChecked(true);
                break;
            case R.id.tab_setting:
                Log.d(TAG, "checkedId: " + checkedId);
                setSelected();
                rb_setting.setChecked(true);
                break;
        }
    }


    private void defaultFragment(){
    }

    @Override
    protected void onStop(){
        super.onStop();

    }

    /**
     * Clears only the View selected flag of the four tabs; the checked state is managed by the
     * RadioGroup itself.
     */
    private void setSelected(){
        rb_home.setSelected(false);
        rb_ins.setSelected(false);
        rb_videoteaching.setSelected(false);
        rb_setting.setSelected(false);
    }

    /**
     * 初始化Fragment对象到list中，导航栏解耦合区
     */
    private void initFragment(){
        // These indices are the page numbers that array and onCheckedChanged rely on.
        fragments.add(0, new HTSFragment());
        fragments.add(1, new TotorialFragment());
        fragments.add(2, new VideoTeachingFragment());
        fragments.add(3, new SettingFragment());

    }

    /**
     * Hides all four pages in the given transaction, which the caller must commit; get(i) throws
     * if the list holds fewer than four entries, so this needs initFragment to have run.
     */
    private void hideFragments(FragmentTransaction transaction){
        if(fragments.get(0) != null){
            transaction.hide(fragments.get(0));
        }
        if(fragments.get(1) != null){
            transaction.hide(fragments.get(1));
        }
        if(fragments.get(2) != null){
            transaction.hide(fragments.get(2));
        }
        if(fragments.get(3) != null){
            transaction.hide(fragments.get(3));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids without a case fall through and leave the pager unchanged.
        switch (checkedId){
            case R.id.tab_home:{
                vPager.setCurrentItem(0);
                break;
            }
            case R.id.tab_ins:
                vPager.setCurrentItem(1);
                break;
            case R.id.tab_videoteaching:
                vPager.setCurrentItem(2);
                break;
            case R.id.tab_setting:
                vPager.setCurrentItem(3);
                break;
        }
    }
}
