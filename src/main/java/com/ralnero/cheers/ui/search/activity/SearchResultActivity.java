/*
 * Shows search results in three swipeable tabs (videos, products and accounts), each backed by its
 * own list fragment inside a ViewPager, and lets the user share a result through several share
 * helpers. The tab header style, the page index and the per-tab count badges are kept in step:
 * each page change resets all tabs and then highlights the selected one. Scroll samples are
 * collected while the user drags so that each page selection can be reported as a left or right
 * slide. A new Intent carrying a search word resets the count badges and pushes the word into all
 * three fragments. Share helpers created from the dialog stay in fields so that later activity
 * results and new Intents can be routed back to them.
 */
package com.ralnero.cheers.ui.search.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.ui.detail.dialog.SharePortraitAtttentionDialog;
import com.ralnero.cheers.ui.home.entity.HomeShareReslut;
import com.ralnero.cheers.ui.search.adapter.SearchResultAdapter;
import com.ralnero.cheers.ui.search.fragment.AccountSearchListFragment;
import com.ralnero.cheers.ui.search.fragment.ProductSearchListFragment;
import com.ralnero.cheers.ui.search.fragment.VideoSearchListFragment;
import com.ralnero.cheers.utils.InputMethodUtils;
import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.share.SinaWeibo;
import com.ralnero.cheers.utils.share.TencentUtils;
import com.ralnero.cheers.utils.share.WXUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements IWeiboHandler.Response {
    @BindView(R.id.search_back_layout)
    FrameLayout mSearchBackLayout;
    @BindView(R.id.search_key_content_et)
    EditText mSearchKeyContentEt;
    @BindView(R.id.search_key_sum_layout)
    LinearLayout mSearchKeySumLayout;
    @BindView(R.id.search_result_tab1_text)
    TextView mSearchResultTab1Text;
    @BindView(R.id.search_result_tab1_num)
    TextView mSearchResultTab1Num;
    @BindView(R.id.search_result_tab1_line)
    View mSearchResultTab1Line;
    @BindView(R.id.search_result_tab1_layout)
    RelativeLayout mSearchResultTab1Layout;
    @BindView(R.id.search_result_tab2_text)
    TextView mSearchResultTab2Text;
    @BindView(R.id.search_result_tab2_num)
    TextView mSearchResultTab2Num;
    @BindView(R.id.search_result_tab2_line)
    View mSearchResultTab2Line;
    @BindView(R.id.search_result_tab2_layout)
    RelativeLayout mSearchResultTab2Layout;
    @BindView(R.id.search_result_tab3_text)
    TextView mSearchResultTab3Text;
    @BindView(R.id.search_result_tab3_num)
    TextView mSearchResultTab3Num;
    @BindView(R.id.search_result_tab3_line)
    View mSearchResultTab3Line;
    @BindView(R.id.search_result_tab3_layout)
    RelativeLayout mSearchResultTab3Layout;
    @BindView(R.id.search_result_content_top_line)
    View contentTopLine;
    @BindView(R.id.content)
    ViewPager mContent;
    /**
     * The fragment fields are kept so updateLoadData can push a new search word to each page; the
     * same objects also fill the fragments list that the adapter pages through.
     */
    private VideoSearchListFragment mVideoSearchListFragment;
    /**
     * Filled in initData in page order: index 0 videos, 1 products, 2 accounts, matching tab1,
     * tab2 and tab3 and the indices used in onClick and onPageSelected.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ProductSearchListFragment mProductSearchListFragment;
    private SearchResultAdapter mSearchResultAdapter;
    private AccountSearchListFragment mAccountSearchListFragment;
    /**
     * Holds the most recent QQ share helper; it is created on the first QQ or Qzone share and then
     * receives onActivityResult data.
     */
    private TencentUtils instance;
    /**
     * Holds the most recent Weibo share helper; onActivityResult and onNewIntent forward to it
     * only after a Weibo share has created it.
     */
    private SinaWeibo shareUtils;
    /**
     * Up to three non-zero pixel offsets taken from one scroll gesture, compared in onPageSelected
     * to decide the slide direction.
     */
    List<Integer> positionOffsetPixelslist = new ArrayList<>();

    @Override
    public void initData() {
        // The fragments are added in the same order as the tabs, so page index and tab number
        // differ by one (page 0 is tab1).
        mVideoSearchListFragment = new VideoSearchListFragment();
        mProductSearchListFragment = new ProductSearchListFragment();
        mAccountSearchListFragment = new AccountSearchListFragment();
        fragments.add(mVideoSearchListFragment);
        fragments.add(mProductSearchListFragment);
        fragments.add(mAccountSearchListFragment);
        mSearchResultAdapter = new SearchResultAdapter(getSupportFragmentManager(), fragments);
        mContent.setAdapter(mSearchResultAdapter);
        // Only the search box text is filled from the launching Intent here; an empty or missing
        // searchWord leaves the box unchanged.
        Intent intent = getIntent();
        String word = intent.getStringExtra("searchWord");
        if (!TextUtils.isEmpty(word)) {
            mSearchKeyContentEt.setText(word);
        }
    }

    @Override
    public void initLabel() {

    }

    @Override
    public void initView() {
        // Tab1 is styled as selected by hand because onPageSelected does not fire for the first
        // page shown; the colour and drawable match the position-0 branch there.
        mSearchResultTab1Text.setTextColor(Color.parseColor("#638ff8"));
        mSearchResultTab1Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mSearchResultTab1Line.setVisibility(View.VISIBLE);
        mSearchResultTab1Num.setBackgroundResource(R.drawable.search_result_tab_select_num_bg);
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // recreate lists that are already loaded.
        mContent.setOffscreenPageLimit(3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the progress dialog that the QQ, Qzone and Weibo share callbacks open before they
        // start sharing.
        PromptUtils.dismissProgressDialog();
        if (shareUtils != null) {
            shareUtils.onActivityResult(requestCode, resultCode, data);
        }
        if (instance != null) {
            instance.onActivityResultData(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The soft keyboard is hidden through four different targets (the field, the decor view,
        // the activity and the focused view) before leaving; the back button in onClick repeats
        // the same sequence.
        InputMethodUtils.hideSoftInput(mSearchKeyContentEt);
        InputMethodUtils.hideSoftInput(getWindow().getDecorView());
        InputMethodUtils.hideSoftInput(SearchResultActivity.this);
        InputMethodUtils.hideSoftInput(SearchResultActivity.this.getCurrentFocus());
        super.onBackPressed();
    }

    @OnClick({R.id.search_result_tab1_layout, R.id.search_result_tab2_layout, R.id.search_result_tab3_layout, R.id.search_back_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back_layout:
                InputMethodUtils.hideSoftInput(mSearchKeyContentEt);
                InputMethodUtils.hideSoftInput(getWindow().getDecorView());
                InputMethodUtils.hideSoftInput(SearchResultActivity.this);
                InputMethodUtils.hideSoftInput(SearchResultActivity.this.getCurrentFocus());
                finish();
                break;
            case R.id.search_result_tab1_layout:
                // Clearing the samples before a tap-driven page change keeps leftovers from an
                // earlier drag from being compared in onPageSelected and logged as a slide.
                if (positionOffsetPixelslist != null && positionOffsetPixelslist.size() > 0) {
                    positionOffsetPixelslist.clear();
                }
                if (mContent != null) {
                    // Each tab maps to its page index (tab1 to 0, tab2 to 1, tab3 to 2); the tab
                    // styling itself is done in onPageSelected, not here.
                    mContent.setCurrentItem(0, true);
                }
                Utils.reqesutReportAgent(context, "search_detail_video_click", "");
                break;
            case R.id.search_result_tab2_layout:
                if (positionOffsetPixelslist != null && positionOffsetPixelslist.size() > 0) {
                    positionOffsetPixelslist.clear();
                }
                if (mContent != null) {
                    mContent.setCurrentItem(1, true);
                }
                Utils.reqesutReportAgent(context, "search_detail_good_click", "");
                break;
            case R.id.search_result_tab3_layout:
                if (positionOffsetPixelslist != null && positionOffsetPixelslist.size() > 0) {
                    positionOffsetPixelslist.clear();
                }
                if (mContent != null) {
                    mContent.setCurrentItem(2, true);
                }
                Utils.reqesutReportAgent(context, "search_detail_account_click", "");
                break;
            default:
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is reloaded only when the new Intent carries a non-empty searchWord;
        // otherwise only the Weibo response handling below runs.
        String searchWord = intent.getStringExtra("searchWord");
        if (!TextUtils.isEmpty(searchWord)) {
            updateLoadData(intent);
        }
        if (shareUtils != null) {
            // Passing the Intent to the Weibo share API lets a share result come back into this
            // activity through onResponse.
            IWeiboShareAPI mWeiboShareAPI = shareUtils.getWeiboShare();
            if (mWeiboShareAPI != null) {
                mWeiboShareAPI.handleWeiboResponse(intent, SearchResultActivity.this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the activity goes to the background; onPageSelected does
        // the same when the user leaves a page.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        String result = "";
        // Codes 0, 1 and 2 each map to a success, cancel or failure text, and failure also shows
        // errMsg; any other code returns without a toast.
        switch (baseResponse.errCode) {
            case 0:
                result = "成功";
                break;
            case 1:
                result = "取消";
                break;
            case 2:
                result = "失败" + baseResponse.errMsg;
                break;
            default:
                return;
        }
        ToastUtils.showToast(result);
    }

    @Override
    public void setListener() {
        mContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Samples with a zero offset are skipped because they occur when the pager rests
                // on a page and say nothing about direction.
                if (positionOffset != 0 && positionOffsetPixels != 0) {
                    // At most three samples are kept per gesture; only the first and the last are
                    // used later.
                    if (positionOffsetPixelslist != null && positionOffsetPixelslist.size() < 3) {
                        positionOffsetPixelslist.add(positionOffsetPixels);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Direction is logged only when at least two samples exist. For example, samples
                // 40, 90 and 150 give 150 - 40 = 110 > 0, a right slide; 150, 90 and 40 give -110,
                // a left slide; a difference of 0 logs nothing. The list is then cleared for the
                // next gesture.
                if (positionOffsetPixelslist != null && positionOffsetPixelslist.size() >= 2) {
                    int lastPositionOffsetPixels = positionOffsetPixelslist.get(positionOffsetPixelslist.size() - 1);
                    int firstPositionOffsetPixels = positionOffsetPixelslist.get(0);
                    int logPositionOffsetPixels = lastPositionOffsetPixels - firstPositionOffsetPixels;
                    if (logPositionOffsetPixels > 0) {
                        Utils.reqesutReportAgent(SearchResultActivity.this, "search_detail_TabBar_rightslide", "");
                    } else if (logPositionOffsetPixels < 0) {
                        Utils.reqesutReportAgent(SearchResultActivity.this, "search_detail_TabBar_leftslide", "");
                    }
                    positionOffsetPixelslist.clear();
                }

                Jzvd.releaseAllVideos();
                // All tabs are reset first and then one is highlighted; without the reset, the
                // previously selected tab would stay highlighted too.
                restoreDefaultTabStyle();
                switch (position) {
                    case 0:
                        mSearchResultTab1Text.setTextColor(Color.parseColor("#638ff8"));
                        mSearchResultTab1Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        mSearchResultTab1Line.setVisibility(View.VISIBLE);
                        mSearchResultTab1Num.setBackgroundResource(R.drawable.search_result_tab_select_num_bg);
                        break;
                    case 1:
                        mSearchResultTab2Text.setTextColor(Color.parseColor("#638ff8"));
                        mSearchResultTab2Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        mSearchResultTab2Line.setVisibility(View.VISIBLE);
                        mSearchResultTab2Num.setBackgroundResource(R.drawable.search_result_tab_select_num_bg);
                        break;
                    // Any position other than 0 or 1 falls here, so it covers the accounts page;
                    // this is the only branch that shows the top content line, which the reset
                    // hides again.
                    default:
                        contentTopLine.setVisibility(View.VISIBLE);
                        mSearchResultTab3Text.setTextColor(Color.parseColor("#638ff8"));
                        mSearchResultTab3Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        mSearchResultTab3Line.setVisibility(View.VISIBLE);
                        mSearchResultTab3Num.setBackgroundResource(R.drawable.search_result_tab_select_num_bg);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Each new drag starts with an empty list, so samples left by an animated
                // tab change are not used for it.
                if (state == ViewPager.SCROLL_STATE_DRAGGING && positionOffsetPixelslist != null) {
                    positionOffsetPixelslist.clear();
                }
            }
        });
        mSearchKeyContentEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving focus to the surrounding layout takes it off the field, so a later tap
                // can give the field focus again and fire the focus listener below.
                mSearchKeySumLayout.requestFocus();
                Utils.mobclickAgent(SearchResultActivity.this, "search_hot", "搜索结果_点击搜索框", "33");
                Intent intent = new Intent(SearchResultActivity.this, SearchActivity.class);
                Editable mText = mSearchKeyContentEt.getText();
                // The current text goes to the search screen as keyWord, while this screen itself
                // reads searchWord from Intents it receives.
                if (mText != null) {
                    String word = mText.toString();
                    intent.putExtra("keyWord", word);
                }
                startActivity(intent);
            }
        });
        mSearchKeyContentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus, for example by keyboard navigation instead of a tap, also opens
                // the search screen; focus is moved away first so this does not repeat while the
                // field stays focused.
                if (hasFocus) {
                    mSearchKeySumLayout.requestFocus();
                    Intent intent = new Intent(SearchResultActivity.this, SearchActivity.class);
                    Editable mText = mSearchKeyContentEt.getText();
                    if (mText != null) {
                        String word = mText.toString();
                        intent.putExtra("keyWord", word);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_search_result_layout);
    }

    /**
     * type is 1-based (1 to 3 for tab1 to tab3), unlike the 0-based page index; any other value
     * changes nothing. Counts above 99 are capped, so 150 shows "99+" and 99 shows "99".
     */
    public void updateSearchNumText(int type, int number) {
        String showText = String.valueOf(number);
        if (number > 99) {
            showText = "99+";
        }
        TextView tesxtView;
        if (type == 1) {
            tesxtView = mSearchResultTab1Num;
        } else if (type == 2) {
            tesxtView = mSearchResultTab2Num;
        } else if (type == 3) {
            tesxtView = mSearchResultTab3Num;
        } else {
            return;
        }
        tesxtView.setText(showText);
    }

    /**
     * 恢复tab默认样式
     */
    private void restoreDefaultTabStyle() {
        // The top content line is hidden here and shown again only when the third page is
        // selected.
        contentTopLine.setVisibility(View.INVISIBLE);
        mSearchResultTab1Text.setTextColor(Color.parseColor("#5e7585"));
        mSearchResultTab1Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mSearchResultTab1Line.setVisibility(View.INVISIBLE);
        mSearchResultTab1Num.setBackgroundResource(R.drawable.search_result_tab_default_num_bg);

        mSearchResultTab2Text.setTextColor(Color.parseColor("#5e7585"));
        mSearchResultTab2Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mSearchResultTab2Line.setVisibility(View.INVISIBLE);
        mSearchResultTab2Num.setBackgroundResource(R.drawable.search_result_tab_default_num_bg);

        mSearchResultTab3Text.setTextColor(Color.parseColor("#5e7585"));
        mSearchResultTab3Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mSearchResultTab3Line.setVisibility(View.INVISIBLE);
        mSearchResultTab3Num.setBackgroundResource(R.drawable.search_result_tab_default_num_bg);
    }

    /**
     * 刷新搜索结果
     */
    private void updateLoadData(Intent intent) {
        // All three badges are reset to "0" before the fragments reload, so old counts do not stay
        // while the new search is running.
        String searchKey = intent.getStringExtra("searchWord");
        if (mSearchResultTab1Num != null) {
            mSearchResultTab1Num.setText("0");
        }
        if (mSearchResultTab2Num != null) {
            mSearchResultTab2Num.setText("0");
        }
        if (mSearchResultTab3Num != null) {
            mSearchResultTab3Num.setText("0");
        }
        // The search box is updated only for a non-empty key, but the key is passed to all three
        // fragments unchanged, even when it is null or empty.
        if (!TextUtils.isEmpty(searchKey)) {
            mSearchKeyContentEt.setText(searchKey);
        }
        if (mVideoSearchListFragment != null) {
            mVideoSearchListFragment.updateSearchResult(searchKey);
        }
        if (mProductSearchListFragment != null) {
            mProductSearchListFragment.updateSearchResult(searchKey);
        }
        if (mAccountSearchListFragment != null) {
            mAccountSearchListFragment.updateSearchResult(searchKey);
        }
    }

    /**
     * 显示分享窗口
     */
    public void showShareDilog(final HomeShareReslut entity) {

        // Each QQ, Qzone and Weibo callback opens a progress dialog and stores its helper in a
        // field; onActivityResult later closes the dialog and forwards the result. The two WeChat
        // paths call WXUtils directly and open no progress dialog.
        final Dialog dialog = new SharePortraitAtttentionDialog(this, entity, new SharePortraitAtttentionDialog.OnClickListener() {

            @Override
            public void OnQQZone() {
                PromptUtils.showProgressDialog(SearchResultActivity.this, "");
                instance = new TencentUtils(SearchResultActivity.this);
                instance.doShareToQzone(entity.getTitle(), entity.getUrl(), entity.getDescription(),
                        entity.getCover());
            }

            @Override
            public void OnQQFriend() {
                PromptUtils.showProgressDialog(SearchResultActivity.this, "");
                instance = new TencentUtils(SearchResultActivity.this);
                instance.doShareToQQ(entity.getTitle(), entity.getUrl(),
                        entity.getDescription(), entity.getCover(),
                        Utils.getAppName(SearchResultActivity.this));
            }

            @Override
            public void OnFriendCicleClick() {
                // The friend-circle callback passes 1 as the second argument and the chat callback
                // passes 0; the arguments are otherwise the same.
                WXUtils.wechatShare(SearchResultActivity.this, 1, entity.getUrl(), entity.getTitle(),
                        entity.getDescription(), SearchResultActivity.this.getResources(), entity.getCover());

            }

            @Override
            public void OnCope() {
                final int sdk = Build.VERSION.SDK_INT;
                // Above API 11 the link is copied as a plain-text ClipData through the content
                // ClipboardManager; older versions use the legacy text ClipboardManager. Both
                // branches show the same toast.
                if (sdk > 11) {
                    ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("", entity.getUrl());
                    clip.setPrimaryClip(clipData);
                } else {
                    android.text.ClipboardManager clip = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //获取剪切板管理器
                    clip.setText(entity.getUrl());
                }
                ToastUtils.showToast(getResources().getString(R.string.cope_sucess));
            }

            @Override
            public void OnWeiSina() {
                PromptUtils.showProgressDialog(SearchResultActivity.this, "");
                shareUtils = new SinaWeibo(SearchResultActivity.this);
                shareUtils.requestShareWeibo(SearchResultActivity.this,
                        entity.getTitle(),
                        entity.getDescription(),
                        entity.getUrl(), "", entity.getCover(), R.mipmap.app_icon);
            }

            @Override
            public void OnWeChatClick() {
                WXUtils.wechatShare(SearchResultActivity.this, 0, entity.getUrl(), entity.getTitle(),
                        entity.getDescription(), SearchResultActivity.this.getResources()
                        , entity.getCover());

            }
        });
        // The dialog can be closed with back or by touching outside, and in that case no share
        // callback runs.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
