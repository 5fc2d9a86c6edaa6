/*
 * Hosts the app's home screen: four tab fragments in a ViewPager, kept in step with a bottom
 * RadioGroup, plus a badge that flags a new scene. A tab click moves the pager, and each page
 * change checks the matching button, so the button list and the fragment list must keep one order.
 * On start it registers for push messages and sends a scene-detect request; the reply is stored
 * through AccountUtils and shown as the badge, and onResume re-reads that stored flag. Back must
 * be pressed twice within three seconds to leave, which also clears the app's activities and stops
 * CheersService.
 */
package com.ralnero.cheers.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.ralnero.cheers.global.AppAplication;
import com.ralnero.cheers.R;
import com.ralnero.cheers.adapter.HomePagerAdapter;
import com.ralnero.cheers.entity.ResponseSceneDetect;
import com.ralnero.cheers.fragment.FirstTabFragment;
import com.ralnero.cheers.fragment.FourthTabFragment;
import com.ralnero.cheers.fragment.SecondTabFragment;
import com.ralnero.cheers.fragment.ThirdTabFragment;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.service.CheersService;
import com.ralnero.cheers.util.AccountUtils;
import com.ralnero.cheers.util.NetworkUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomePageActivity extends BaseActivity {
    // 退出
    int backPressCount = 0;
    /**
     * Resets the back-press counter when message 4097, posted by onBackPressed three seconds after
     * a first press, arrives. Other message codes are ignored.
     */
    private Handler exitHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4097:
                    backPressCount = 0;
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Buttons in the same order as the fragments, so pager index i maps to tabButtons.get(i).
     * Filled in initData.
     */
    List<RadioButton> tabButtons;
    RadioGroup tabGroup;
    ViewPager viewPager;
    private FirstTabFragment firstFragment;
    private HomePagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private FourthTabFragment fourthFragment;

    private RadioButton tabButton1;
    private RadioButton tabButton2;
    private RadioButton tabButton3;
    private RadioButton tabButton4;

    /**
     * Badge whose visibility follows the stored new-scene flag, refreshed by the scene-detect
     * callbacks and by onResume.
     */
    private View newSceneBadge;

    /**
     * Obtained on the first scene-detect request and reused after that.
     */
    private RequestManager dataManager;

    /**
     * False from initLayout until onDestroy; other code reads it through isActivityDestroyed.
     */
    private boolean destroyed;

    /**
     * Maps each of the four tab buttons to pager index 0 to 3. The page change this causes then
     * checks the button through pageChangeListener.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tabButton1:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tabButton2:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tabButton3:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.tabButton4:
                    viewPager.setCurrentItem(3);
                    break;
            }

        }
    };
    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

        // Checking a RadioButton inside the RadioGroup unchecks the others, so swiping keeps one
        // tab highlighted.
        @Override
        public void onPageSelected(int i) {
            // 展示相应的内容页
            tabButtons.get(i).setChecked(true);
        }

        @Override
        public void onPageScrolled(int i, float ve, int in) {

        }

        @Override
        public void onPageScrollStateChanged(int number) {

        }
    };

    @Override
    public void initLayout() {
        destroyed = false;
        setContentView(R.layout.activity_home_page);
    }

    @Override
    public void initViews() {
        // initData and bindListeners use the views found here, so this must run before them.
        viewPager = (ViewPager) findViewById(R.id.tabContent);
        newSceneBadge = findViewById(R.id.newSceneBadge);

        tabGroup = (RadioGroup) findViewById(R.id.bottomTab);
        tabButton1 = (RadioButton) findViewById(R.id.tabButton1);
        tabButton2 = (RadioButton) findViewById(R.id.tabButton2);
        tabButton3 = (RadioButton) findViewById(R.id.tabButton3);
        tabButton4 = (RadioButton) findViewById(R.id.tabButton4);
    }

    @Override
    public void initTitle() {
        titleText = getString(R.string.title_home_page_scene);
    }

    @Override
    public void initData() {
        // 初始化推送
        PushManager.startWork(getApplicationContext(), 0,
                NetworkUtils.getMetaValue(this, "api_key"));

        // initFragments adds to this list and attaches the adapter to viewPager, so both must
        // exist before the call.
        fragments = new ArrayList<Fragment>();
        initFragments();

        tabButtons = new ArrayList<RadioButton>();
        tabButtons.add(tabButton1);
        tabButtons.add(tabButton2);
        tabButtons.add(tabButton3);
        tabButtons.add(tabButton4);

        // Starts with the first tab checked and the badge hidden until the scene-detect reply or
        // onResume decides otherwise.
        tabGroup.check(tabButton1.getId());
        newSceneBadge.setVisibility(View.GONE);
        // 检测新场景
        requestSceneDetect();
    }

    @Override
    public void bindListeners() {
        viewPager.setOnPageChangeListener(pageChangeListener);
        tabButton1.setOnClickListener(tabClickListener);
        tabButton2.setOnClickListener(tabClickListener);
        tabButton3.setOnClickListener(tabClickListener);
        tabButton4.setOnClickListener(tabClickListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing tab_item extra defaults to 0, so such an intent returns to the first tab. The
        // value is used directly as a pager index.
        int initSelectedTab = intent.getIntExtra("tab_item", 0);
        viewPager.setCurrentItem(initSelectedTab);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 显示新场景提示
        if (AccountUtils.hasNewScene(this)) {
            newSceneBadge.setVisibility(View.VISIBLE);
        } else {
            newSceneBadge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    public boolean isActivityDestroyed() {
        return destroyed;
    }

    @Override
    public void onBackPressed() {
        // Timing example: a first press at 0 s posts the reset for 3 s, sets the count to 1 and
        // shows a hint. A second press at 2 s makes the count 2 and exits. If the second press
        // comes at 4 s, the reset has already set the count to 0, so that press counts as a new
        // first press and posts a new timer.
        if (backPressCount == 0) {
            exitHandler.sendEmptyMessageDelayed(4097, 3000);
        }
        backPressCount++;
        if (backPressCount >= 2) {
            // The pending reset is removed before the exit steps run, so it does not fire
            // afterwards.
            cancelExitTimer();
            ((AppAplication) getApplication()).clearActivity();
            stopService(new Intent(this, CheersService.class));
            super.onBackPressed();
        } else {
            ToastUtils.showToast(getString(R.string.no_back_hint_message));
        }
    }

    /**
     * Builds the four fragments in tab order and hands them to the adapter before attaching it to
     * the pager. The order here must match tabButtons.
     */
    private void initFragments() {
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        firstFragment = new FirstTabFragment();
        fragments.add(firstFragment);
        SecondTabFragment secondFragment = new SecondTabFragment();
        fragments.add(secondFragment);
        ThirdTabFragment thirdFragment = new ThirdTabFragment();
        fragments.add(thirdFragment);
        fourthFragment = new FourthTabFragment();
        fragments.add(fourthFragment);
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Reports the pause of this screen to the analytics agent; trackResume reports the matching
     * resume.
     */
    @Override
    public void trackPause() {
        MobclickAgent.onPause(this);
    }

    @Override
    public void trackResume() {
        MobclickAgent.onResume(this);
    }

    /**
     * Drops any pending reset message so the counter is not cleared later.
     */
    private void cancelExitTimer() {
        if (exitHandler != null) {
            exitHandler.removeMessages(4097);
        }
    }

    /**
     * Sends the scene-detect request with id 1008. The reply comes back to onResponse or onError
     * under that same id.
     */
    private void requestSceneDetect() {
        if (dataManager == null) {
            dataManager = RequestManager.getInstance(this);
        }
        dataManager.request(1008, "sceneDetect", null, this);
    }

    @Override
    public void onResponse(int id, String data) {
        Gson gson = new Gson();
        switch (id) {
            case 1008:
                // A null parse result, or any hasNewScene value other than the string "1", stores
                // false.
                ResponseSceneDetect sceneDetect = gson.fromJson(data, ResponseSceneDetect.class);
                if (sceneDetect != null && "1".equals(sceneDetect.hasNewScene)) {
                    AccountUtils.setHasNewScene(this, true);
                } else {
                    AccountUtils.setHasNewScene(this, false);
                }

                // 显示新场景提示
                if (AccountUtils.hasNewScene(this)) {
                    newSceneBadge.setVisibility(View.VISIBLE);
                } else {
                    newSceneBadge.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onError(int id, String data) {
        switch (id) {
            case 1008:
                // A failed request hides the badge but leaves the stored flag unchanged, so
                // onResume may show the badge again.
                newSceneBadge.setVisibility(View.GONE);
                break;
        }
    }
}
