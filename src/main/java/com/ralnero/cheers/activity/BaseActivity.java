package com.ralnero.cheers.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.view.CheersActionBar;

/**
 * Base of the older screens. onCreate runs one template: layout, views, title, data, listeners
 * (the order in which the screens write these steps; data comes before the listeners, which use
 * what initData made). The screens come from several renamings and override different names for
 * the same step (setLayout / setContentLayout / initLayout, findViews / bindViews / initViews /
 * afterViews, initTitle / loadTitle, setListeners / bindListeners / initListeners), so every name of a step is
 * called in turn; the ones a screen does not override do nothing.
 * <p>
 * It is the listener of {@link RequestManager}: a reply goes to onSuccess, then onRequestSuccess,
 * onResponse and onDataReceived (each by default hands on to the next); a failure to onFailure,
 * onRequestError, onRequestFailed and onError in the same way. A screen overrides the one it uses.
 * <p>
 * It also takes the clicks of a {@link CheersActionBar}: back goes to onBackClick (onActionBarBack,
 * onCloseRequested), the right-hand text to onEditClick (onRightClick, onMenuClick,
 * onTitleRightClick, onActionBarMenuClick).
 */
public class BaseActivity extends FragmentActivity implements RequestManager.RequestListener,
        CheersActionBar.CheersActionBarListener {

    /**
     * Title of the screen, set in initTitle/loadTitle.
     */
    protected String title;

    /**
     * Title text of the screens that call it so.
     */
    protected String titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        setContentLayout();
        initLayout();
        findViews();
        bindViews();
        initViews();
        afterViews();
        initTitle();
        loadTitle();
        initData();
        setListeners();
        bindListeners();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        trackPause();
    }

    /* ---------- the template steps ---------- */

    public void setLayout() {
    }

    public void setContentLayout() {
    }

    public void initLayout() {
    }

    public void findViews() {
    }

    public void bindViews() {
    }

    public void initViews() {
    }

    public void initTitle() {
    }

    public void loadTitle() {
    }

    public void setListeners() {
    }

    public void bindListeners() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    public void afterViews() {
    }

    /**
     * Statistics hooks, called from onResume/onPause.
     */
    public void trackResume() {
    }

    public void trackPause() {
    }

    /* ---------- request replies ---------- */

    @Override
    public void onSuccess(int requestCode, String response) {
        onRequestSuccess(requestCode, response);
    }

    public void onRequestSuccess(int requestCode, String response) {
        onResponse(requestCode, response);
    }

    public void onResponse(int requestCode, String response) {
        onDataReceived(requestCode, response);
    }

    public void onDataReceived(int requestCode, String response) {
    }

    @Override
    public void onFailure(int requestCode, String error) {
        onRequestError(requestCode, error);
    }

    public void onRequestError(int requestCode, String error) {
        onRequestFailed(requestCode, error);
    }

    public void onRequestFailed(int requestCode, String error) {
        onError(requestCode, error);
    }

    public void onError(int requestCode, String error) {
    }

    /* ---------- title bar ---------- */

    @Override
    public void onClickBackIv() {
        onBackClick();
        onActionBarBack();
        onCloseRequested();
    }

    @Override
    public void onClickEditTv() {
        onEditClick();
        onRightClick();
        onMenuClick();
        onTitleRightClick();
        onActionBarMenuClick();
    }

    public void onBackClick() {
    }

    public void onActionBarBack() {
    }

    public void onCloseRequested() {
    }

    public void onEditClick() {
    }

    public void onRightClick() {
    }

    public void onMenuClick() {
    }

    public void onTitleRightClick() {
    }

    public void onActionBarMenuClick() {
    }
}
