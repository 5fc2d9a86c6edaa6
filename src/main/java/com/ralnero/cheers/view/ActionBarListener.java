/*
 * Eight title-bar callbacks: three names for going back and five for a right-side button. An
 * implementer must supply all eight, because none has a body.
 */
package com.ralnero.cheers.view;

/**
 * 旧版页面的标题栏回调（返回、右侧按钮）。各页面按自己的叫法实现其中几个，
 * activity.BaseActivity 为每个都给了空实现，并把 CheersActionBar 的点击转到这里。
 */
public interface ActionBarListener {

    // 返回
    void onBackClick();

    void onActionBarBack();

    void onCloseRequested();

    // 右侧按钮（编辑/菜单/明细）
    void onRightClick();

    void onMenuClick();

    void onEditClick();

    void onTitleRightClick();

    void onActionBarMenuClick();
}
