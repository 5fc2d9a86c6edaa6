/*
 * Lets the user pick interest tags from the shared WelcomeData category list and save them.
 * addTagViews builds one CheckBox per tag inside the FlowLayout, and each box carries its tag id.
 * onCheckedChanged keeps the selected ids in a map and enables the save button only while at least
 * one is selected. Saving stores the ids through AccountUtils. It then sends them to the server
 * when the isFromMe extra is true, or opens HomePageActivity and finishes when it is not. The
 * server reply is handled under id 1026, and the action bar and divider show only in the isFromMe
 * case.
 */
package com.ralnero.cheers.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.entity.ResponseCommon;
import com.ralnero.cheers.entity.ResponseWelcome.Tag;
import com.ralnero.cheers.entity.WelcomeData;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.util.AccountUtils;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.view.ActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;
import com.ralnero.cheers.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 感兴趣内容
 */
public class InterestChildActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ActionBarListener {

    private static final String TAG = InterestChildActivity.class.getSimpleName();

    private CheersActionBar actionBar;
    private View divider;
    private FlowLayout tagFlowLayout;
    private Button saveButton;

    private List<CheckBox> checkBoxes;
    /**
     * Keyed by the string form of the id, so checking the same tag again keeps a single entry.
     */
    private HashMap<String, Integer> selectedTags;//当前选择的标签（可能大于一个）

    private WelcomeData welcomeData;
    private RequestManager dataManager;

    /**
     * Taken from the isFromMe extra and false when it is absent. It decides between the server
     * submit and the jump to the home screen.
     */
    private boolean fromMe;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_interests_2);
    }

    @Override
    public void initViews() {
        actionBar = (CheersActionBar) findViewById(R.id.actionBar);
        divider = findViewById(R.id.tagDivider);
        tagFlowLayout = (FlowLayout) findViewById(R.id.tagLayout);
        saveButton = (Button) findViewById(R.id.saveButton);
        // Stays disabled until the first tag is checked.
        saveButton.setEnabled(false);

        // addTagViews reads categoryTags from this shared instance, so it must already be filled
        // when initData runs.
        welcomeData = WelcomeData.getInstance();

        checkBoxes = new ArrayList<CheckBox>();
        selectedTags = new HashMap<String, Integer>();
    }

    @Override
    public void initTitle() {
        titleText = getString(R.string.title_category);
    }

    @Override
    public void initData() {
        actionBar.setTitle(titleText);
        addTagViews();

        fromMe = getIntent().getBooleanExtra("isFromMe", false);
        if (fromMe) {
            actionBar.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            actionBar.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindListeners() {
        saveButton.setOnClickListener(this);

        actionBar.setCheersActionBarListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveButton:
                // The ids are saved locally first because submitTags reads them back from
                // AccountUtils, not from the map.
                AccountUtils.saveTagIds(this, getSelectedTagIds());
                if (fromMe) {
                    submitTags();
                } else {
                    // Without isFromMe no request is sent, and the screen goes straight to the
                    // home page.
                    startActivity(new Intent(this, HomePageActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onTitleRightClick() {

    }

    /**
     * Puts a comma after each selected id, so ids 3 and 7 give "3,7," or "7,3,". HashMap iteration
     * order is not defined.
     */
    private String getSelectedTagIds() {
        Iterator<Map.Entry<String, Integer>> it = selectedTags.entrySet().iterator();
        String tagIds = "";
        while (it.hasNext()) {
            Map.Entry<String, Integer> e = it.next();
            tagIds += e.getKey();
            tagIds += ",";
        }

        return tagIds;
    }

    /**
     * 标签选择响应事件
     */
    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // addTagViews sets the tag as a boxed Integer, and this cast relies on every box with this
        // listener coming from there.
        int id = (Integer) checkBox.getTag();
        // Example: checking 3 and then 7 stores both and enables save. Unchecking 3 keeps save
        // enabled. Unchecking 7 then empties the map and disables save.
        if (isChecked) {
            if (!saveButton.isEnabled()) {
                saveButton.setEnabled(true);
            }
            selectedTags.put(String.valueOf(id), id);
        } else {
            selectedTags.remove(String.valueOf(id));
            if (selectedTags.isEmpty()) {
                if (saveButton.isEnabled()) {
                    saveButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Builds the checkboxes in list order. Each one gets the tag name as its text, the tag id as
     * its view tag and this activity as its listener.
     */
    private void addTagViews() {
        int count = welcomeData.categoryTags.size();
        for (int i = 0; i < count; i++) {
            Tag t = welcomeData.categoryTags.get(i);

            CheckBox cb = new CheckBox(this);
            cb.setBackgroundResource(R.drawable.bg_flow_check_selector);
            // A null button drawable removes the default check mark. The selector drawable on the
            // right then shows the checked state.
            cb.setButtonDrawable(null);
            cb.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.tag_check_drawable_padding));
            Drawable drawable = getResources().getDrawable(R.drawable.check_tag_selector);
            cb.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            cb.setTextColor(getResources().getColor(R.color.color_flow_check));
            cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            cb.setText(t.name);
            cb.setTag(Integer.valueOf(t.id));
            cb.setOnCheckedChangeListener(this);
            cb.setPadding(getResources().getDimensionPixelSize(R.dimen.tag_check_left_padding), 0, getResources().getDimensionPixelSize(R.dimen.tag_check_right_padding), 0);
            // Height comes from a fixed dimension and width wraps the text.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.tag_check_height));
            // 每行显示三个Checkbox(margin-right)
            if ((i + 1) % 3 == 0) {
                // 每行最后一项，不需要设置margin-right
                params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.tag_check_margin_top), 0, 0);
            } else {
                // For i = 0 and 1 a right margin is added. i = 2 satisfies (i + 1) % 3 == 0 and
                // gets none, and the pattern repeats every three boxes.
                params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.tag_check_margin_top), getResources().getDimensionPixelSize(R.dimen.tag_check_margin_right), 0);
            }

            tagFlowLayout.addView(cb, params);
            checkBoxes.add(cb);
        }
    }

    /**
     * Sends the uuid and the tag ids that onClick saved, with id 1026. It is only called from
     * onClick when fromMe is true.
     */
    private void submitTags() {
        if (dataManager == null) {
            dataManager = RequestManager.getInstance(this);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("hy_uuid", AccountUtils.getUserUuid(this));
        params.put("tagId", AccountUtils.getTagIds(this));
        params.put("categoryId", "");
        dataManager.request(1026, "tag", params, this);
    }

    @Override
    public void onResponse(int id, String data) {
        Gson gson = new Gson();
        switch (id) {
            case 1026:
                try {
                    LogUtils.d(TAG, "tag: save tag onSuccess. data:" + data);
                    ResponseCommon common = gson.fromJson(data, ResponseCommon.class);
                    // Only result "1" marks the tags as saved. Otherwise the server text is shown
                    // if the reply parsed, or a fallback hint if it did not.
                    if (common != null && "1".equals(common.result)) {
                        LogUtils.d(TAG, "tag: save tag success. result:" + common.result);
                        AccountUtils.setTagsSaved(this, true);
                        ToastUtils.showToast(common.text);
                    } else {
                        LogUtils.d(TAG, "tag: save tag response is empty");
                        if (common != null) {
                            ToastUtils.showToast(common.text);
                        } else {
                            ToastUtils.showToast(R.string.tag_fail_hint);
                        }
                    }

                    if (!fromMe) {
                        // 首次跳转到首页
                        startActivity(new Intent(this, HomePageActivity.class));
                    }
                    // Finishes whether or not the save succeeded. An exception thrown before this
                    // point is only logged and leaves the screen open.
                    finish();
                } catch (Exception e) {
                    LogUtils.e(TAG, String.valueOf(e));
                }
                break;
        }
    }

    @Override
    public void onError(int id, String data) {
        switch (id) {
            case 1026:
                LogUtils.d(TAG, "tag: save tag onError. errmsg:" + data);
                // On failure the hint is shown and, when fromMe is false, the home page is opened.
                // This screen is not finished here.
                ToastUtils.showToast(R.string.tag_fail_hint);
                if (!fromMe) {
                    // 首次跳转到首页
                    startActivity(new Intent(this, HomePageActivity.class));
                }
                break;
        }
    }
}
