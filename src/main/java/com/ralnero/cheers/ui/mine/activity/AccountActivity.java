/*
 * Lets the signed-in user edit their profile: avatar, nickname, gender, birthday, province and
 * city, and a short intro. On start it loads the profile from the server, fills the views, and
 * stores the nickname, intro, area and avatar in PrefsCache under keys prefixed with the user id.
 * A successful save runs requestUserData, which compares the reloaded profile with those stored
 * values before it broadcasts a refresh and finishes. Province and city lists are fetched on
 * demand, and cities are cached per province id. An avatar change runs through a permission
 * request, then the album or camera, then crop, then upload, with onActivityResult passing control
 * between steps by request code.
 */
package com.ralnero.cheers.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.entity.PublicBaseResult;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.mine.dialog.ChangeAddressDialog;
import com.ralnero.cheers.ui.mine.dialog.ChangeBirthDialog;
import com.ralnero.cheers.ui.mine.dialog.PictureAndCameraDialog;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.mine.entity.AddressResult;
import com.ralnero.cheers.ui.mine.entity.UploadResult;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.utils.DataUtils;
import com.ralnero.cheers.utils.Eyes;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.view.CheersActionBar;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Implements CheersActionBarListener so the action bar's back button can close the screen; the
 * save button starts disabled and each kind of edit enables it.
 */
public class AccountActivity extends BaseActivity implements CheersActionBar.CheersActionBarListener {
    @BindView(R.id.account_action_bar)
    CheersActionBar account_action_bar;
    @BindView(R.id.account_iv)
    ImageView account_iv;
    @BindView(R.id.account_name_et)
    EditText account_name_et;
    @BindView(R.id.account_birthday_tv)
    TextView account_birthday_tv;
    @BindView(R.id.account_save_btn)
    Button account_save_btn;
    @BindView(R.id.account_sex_group)
    RadioGroup account_sex_group;
    @BindView(R.id.input_edit_description)
    EditText input_edit_description;
    @BindView(R.id.id_birthday_ll)
    LinearLayout id_birthday_ll;
    @BindView(R.id.account_province_tv)
    TextView account_province_tv;
    @BindView(R.id.id_address_ll)
    LinearLayout id_address_ll;

    /**
     * Birthday parts are kept as strings and sent as they are; they stay empty until the profile
     * loads or the birthday dialog is used, and saving is refused while currentYear is empty.
     */
    String currentYear = "";
    String currentMonth = "";
    String currentDay = "";

    /**
     * A single temp JPEG in external storage serves as the camera output, as the crop output and
     * as the upload source, so each step reads what the previous one wrote there.
     */
    private File mFile;
    //省市的对象;
    AddressResult.Data.Content mProvinceAddress;
    /**
     * Set only by the address dialog callback; either object may be null, and then its name is
     * left out of the shown text.
     */
    AddressResult.Data.Content mCityAddress;
    //图片相关的宽度;
    private int mImgWidth;
    //省市的dialog;
    private ChangeAddressDialog mChangeAddressDialog;
    /**
     * Last province picked in the address dialog; when a city response arrives, getAddress uses
     * this id to choose which cached list to show.
     */
    private int mProvinceId;

    /**
     * Request codes that onActivityResult uses to route the album, camera and crop results;
     * clipPhoto also receives one of them to choose the crop output.
     */
    private final int ALBUM_OK = 1001;
    private final int CAMERA_OK = 1002;
    private final int CUT_OK = 1003;
    /**
     * Replaced as a whole by each response whose first item has parentId 0; the address dialog
     * will not open while this list is empty.
     */
    private List<AddressResult.Data.Content> mProvinces;
    /**
     * This one list instance is kept, and updateCitys replaces its contents; while it is empty,
     * getAddress treats a response as the first city load.
     */
    private List<AddressResult.Data.Content> mCurCityList;
    /**
     * City lists keyed by their parent province id, filled by every non-province response so that
     * going back to a province needs no second request.
     */
    private SparseArray<List<AddressResult.Data.Content>> mCityMap;
    private PictureAndCameraDialog pictureAndCameraDialog;
    /**
     * Result code set only when the reloaded profile differs from the stored snapshot in nickname,
     * area, intro and avatar all at once.
     */
    public static final int SAVE_INFO_SUCCESS = 0x9981;

    @Override
    public void setView() {
        setContentView(R.layout.activity_account);
    }

    @Override
    public void initView() {
        isEnableBaseStatusBarColor = false;
        Eyes.setStatusBarLightModeTwo(AccountActivity.this, getResources().getColor(R.color.white_color));
    }

    @Override
    public void initData() {
        account_action_bar.setTitle("修改资料");

        // The request is asynchronous; the views are filled later in its callback, after the rest
        // of initData has run.
        getUserData();//获取用户信息

        mProvinces = new ArrayList<>();
        mCurCityList = new ArrayList<>();
        mCityMap = new SparseArray<>();

        // Parent id "0" asks for the top level; getAddress recognises that response as provinces
        // because its first item has parentId 0, and then chains a request for the first
        // province's cities.
        getAddress("0");

        // Disabled until the user edits something; getUserData's callback disables it again once
        // it has filled the views.
        account_save_btn.setEnabled(false);

        mFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");//传入文件名称
        // Any old file is removed so that CAMERA_OK only goes on to crop when the camera actually
        // wrote a new photo, since mFile.exists() is checked there along with the result code.
        mFile.delete();

        // Pixel size used for both outputX and outputY of the square crop.
        mImgWidth = getResources().getDimensionPixelSize(R.dimen.account_iv_width);

        // An empty position only asks for storage and camera permission: neither picker branch
        // matches, and a denial still shows the app-permission dialog.
        requestPermiss("");

        //处理FileUriExposedException的问题
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    //获取用户数据;
    private void getUserData() {
        // Failure is ignored, so the views keep their layout defaults and currentYear stays empty,
        // which blocks saving until a birthday is picked.
        ParamsApi.requestUserData().execute(new RequestCallback<AccountUserDataResult>() {
            @Override
            public void onRequestFailure(String errorCode, String errorMessage) {

            }

            @Override
            public void onRequestSuccess(AccountUserDataResult result, String originalJson) {
                // The whole result is cached even when it is null; uploadAccountPhoto later reads
                // this entry to decide whether to report the profile task.
                ObjectCache.getInstance().put("user_info_data", result);
                // A non-empty tokenFail means the session has expired: the user sees a toast, and
                // 1.5 seconds later the login screen opens and this screen closes.
                if (result != null && !TextUtils.isEmpty(result.getTokenFail())) {
                    ToastUtils.showToast(account_iv, "登录状态失效,请重新登录!");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(AccountActivity.this, LoginActivity.class));
                            finish();
                        }
                    }, 1500);
                } else {
                    if (result != null && result.getData() != null) {
                        // The avatar is center-cropped into a circle, with the same drawable used
                        // as placeholder and error image; uploadAccountPhoto repeats this setup
                        // after a new upload.
                        DrawableTypeRequest stringDrawableTypeRequest = Glide.with(AccountActivity.this)
                                .load(result.getData().getAvatar());
                        stringDrawableTypeRequest.centerCrop();
                        stringDrawableTypeRequest.placeholder(R.drawable.weidenglu_zhao);
                        stringDrawableTypeRequest.error(context.getResources().getDrawable(R.drawable.weidenglu_zhao));
                        stringDrawableTypeRequest.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
                        stringDrawableTypeRequest.into(account_iv);
                        account_name_et.setText(result.getData().getNickname());
                        // Gender "1" checks the first radio child and "2" the second; any other
                        // value leaves nothing checked, and saving then sends "0".
                        if (TextUtils.equals(result.getData().getGender(), "1")) {
                            account_sex_group.check(account_sex_group.getChildAt(0).getId());
                        } else if (TextUtils.equals(result.getData().getGender(), "2")) {
                            account_sex_group.check(account_sex_group.getChildAt(1).getId());
                        }

                        // Empty birthday fields fall back to 1990, 01 and 01, so after a
                        // successful load currentYear is never empty.
                        currentYear = TextUtils.isEmpty(result.getData().getBirthyear()) ? "1990" : result.getData().getBirthyear();
                        currentMonth = TextUtils.isEmpty(result.getData().getBirthmonth()) ? "01" : result.getData().getBirthmonth();
                        currentDay = TextUtils.isEmpty(result.getData().getBirthday()) ? "01" : result.getData().getBirthday();

                        String str = getString(R.string.account_date, currentYear, currentMonth, currentDay);
                        account_birthday_tv.setText(str);

                        String intro = result.getData().getIntro();
                        if (!TextUtils.isEmpty(intro)) {
                            input_edit_description.setText(intro);
                        }
                        account_province_tv.setText(result.getData().getArea());

                        //存储信息用于对比
                        PrefsCache.getInstance().putString(Utils.getUserId() + "nice_name", result.getData().getNickname());
                        // Together with the nickname above, these keys snapshot the server values
                        // before any edit; requestUserData and uploadAccountPhoto compare fresh
                        // data against them to see what changed.
                        PrefsCache.getInstance().putString(Utils.getUserId() + "brief_user", intro);
                        PrefsCache.getInstance().putString(Utils.getUserId() + "area_in", result.getData().getArea());
                        PrefsCache.getInstance().putString(Utils.getUserId() + "head_img", result.getData().getAvatar());
                    }
                }
                // Filling the name field and checking a radio button above fire the listeners that
                // enable saving, so the button is reset here to reflect that nothing has been
                // edited yet.
                account_save_btn.setEnabled(false);
            }
        });
    }

    @Override
    public void setListener() {
        account_action_bar.setCheersActionBarListener(this);

        account_sex_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                account_save_btn.setEnabled(true);
            }
        });
        account_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Replacing the text re-enters this method with the filtered string, which no
                // longer contains emoji, and the cursor is then moved to the end of the new text.
                if (Utils.containsEmoji(s.toString())) {//Emoji检测
                    ToastUtils.showToast(account_name_et, "暂不支持该表情当昵称");
                    account_name_et.setText(Utils.filterCharToNormal(s.toString()));
                    //设置新的光标所在位置
                    Editable etext = account_name_et.getText();
                    if (etext instanceof Spannable) {
                        Selection.setSelection(etext, etext.length());
                    }
                }
                account_save_btn.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        input_edit_description.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a non-null Enter key event is consumed, so the hardware Enter key cannot
                // add a line break; IME actions without an event still go through.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        input_edit_description.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (Utils.containsEmoji(s.toString())) {//Emoji检测
                    ToastUtils.showToast(input_edit_description, "暂不支持该表情当昵称");
                    input_edit_description.setText(Utils.filterCharToNormal(s.toString()));
                    //设置新的光标所在位置
                    Editable etext = input_edit_description.getText();
                    if (etext instanceof Spannable) {
                        Selection.setSelection(etext, etext.length());
                    }
                }

                // Whitespace-only intro text does not enable saving, but nickname changes enable
                // it even when blank.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    account_save_btn.setEnabled(true);
                }

                // selEndIndex is the number of characters this change inserted, and that many
                // characters are then cut from the end of the whole text, not from the insertion
                // point. Example: 55 chars with 10 pasted at the end gives start 55 and count 10,
                // so the length is 65, selStartIndex is 55, and the text is cut back to 55 chars.
                if (s.length() > 60) {
                    int selEndIndex;//本次输入新增的字符数;
                    // A change at position 0 that grew the text counts only its net growth. For
                    // example, replacing 5 chars with 70 gives 65, while a shrinking change gives
                    // 0 and trims nothing.
                    if (start == 0 && count > before) {
                        selEndIndex = count - before;
                    } else {
                        selEndIndex = 0;
                    }
                    if (start > 0) {
                        selEndIndex = count;
                    }
                    if (selEndIndex > 0 && s.length() > selEndIndex) {//说明剪贴板上超过60个字符;
                        ToastUtils.showToast(input_edit_description, "最多输入60个字符");
                        int selStartIndex = s.length() - selEndIndex;
                        // setText re-enters onTextChanged with the shorter text, which is no
                        // longer over 60 chars, so the trim runs only once.
                        input_edit_description.setText(s.subSequence(0, selStartIndex));
                        input_edit_description.setSelection(selStartIndex);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClickBackIv() {
        finish();
    }

    @Override
    public void onClickEditTv() {

    }

    @Override
    public void initLabel() {

    }

    @OnClick({R.id.account_iv, R.id.id_birthday_ll, R.id.account_birthday_tv, R.id.account_save_btn, R.id.id_address_ll, R.id.account_change_tv})
    public void onClick(View view) {
        // Tapping the avatar or the change label opens the same camera or album chooser.
        switch (view.getId()) {
            case R.id.account_iv://更换头像
            case R.id.account_change_tv:
                showSelectPopup();
                break;
            case R.id.id_birthday_ll://生日
            case R.id.account_birthday_tv:
                // Saving is enabled as soon as the dialog opens, even if no date is picked; the
                // dialog starts at today's date, not at the stored birthday.
                account_save_btn.setEnabled(true);
                ChangeBirthDialog dialog = new ChangeBirthDialog(this);
                dialog.setDate(Integer.parseInt(DataUtils.getCurrentYear(System.currentTimeMillis())),
                        Integer.parseInt(DataUtils.getCurrentMonth(System.currentTimeMillis())),
                        Integer.parseInt(DataUtils.getCurrentDay(System.currentTimeMillis())));
                dialog.show();
                dialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        // The picked strings overwrite the current birthday fields that the save
                        // request sends.
                        String str = getResources().getString(R.string.account_date, year, month, day);
                        currentYear = year;
                        currentMonth = month;
                        currentDay = day;

                        account_birthday_tv.setText(str);

                    }
                });
                break;
            case R.id.account_save_btn:
                // All spaces are removed, so an address shown as province, two spaces, city is
                // sent as one joined string.
                String address = !TextUtils.isEmpty(account_province_tv.getText()) ? account_province_tv.getText().toString().replace(" ", "") : "";

                //修改昵称后赋值
                String nickName = account_name_et.getText().toString();
                // Spaces inside the nickname are removed as well as leading and trailing ones; a
                // nickname made only of spaces becomes empty and is rejected below.
                if (!TextUtils.isEmpty(nickName)) {
                    nickName = nickName.trim().replace(" ", "");
                }

                String briefUser = input_edit_description.getText().toString().trim();
                // The checks run in order: nickname, then birth year, then a non-blank intro; the
                // update is sent only after all three pass.
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.showToast(account_name_et, "用户名不能为空!");
                } else if (TextUtils.isEmpty(currentYear)) {
                    ToastUtils.showToast(account_save_btn, "生日不能为空!");
                } else {
                    // The checked radio button is matched by id against the group's first two
                    // children: the first maps to "1", the second to "2", and none checked maps to
                    // "0".
                    String gender;
                    //使用RadioGroupButton
                    if (account_sex_group.getCheckedRadioButtonId() == account_sex_group.getChildAt(0)
                            .getId()) {
                        gender = "1";
                    } else if (account_sex_group.getCheckedRadioButtonId() == account_sex_group
                            .getChildAt(1).getId()) {
                        gender = "2";
                    } else {
                        gender = "0";
                    }
                    if (!TextUtils.isEmpty(input_edit_description.getText().toString().trim())) {
                        ParamsApi.updateUserData(address, nickName, currentYear, currentMonth, currentDay, gender, briefUser).execute(new RequestCallback<PublicBaseResult>() {
                            @Override
                            public void onRequestFailure(String errorCode, String errorMessage) {
                                if (!NetUtils.isNetworkConnected()) {
                                    ToastUtils.showToast(account_name_et, R.string.str_net_error);
                                } else {
                                    ToastUtils.showToast(account_name_et, "修改失败!");
                                }
                            }

                            @Override
                            public void onRequestSuccess(PublicBaseResult result, String originalJson) {
                                // Server result 1 shows the server text and reloads the profile,
                                // and requestUserData then closes the screen; result 0 shows the
                                // server text and keeps the screen open.
                                if (result != null && result.getData() != null && result.getData().getResult() == 1) {
                                    ToastUtils.showToast(account_name_et, result.getData().getText());
                                    requestUserData();
                                } else if (result != null && result.getData() != null && result.getData().getResult() == 0) {
                                    ToastUtils.showToast(account_name_et, result.getData().getText());
                                } else {
                                    ToastUtils.showToast(account_name_et, "修改失败!");
                                }
                            }
                        });
                    } else {
                        ToastUtils.showToast(input_edit_description, "简介不能什么都没有哦～");
                    }

                }
                break;
            case R.id.id_address_ll://地址的控件
                // Saving is enabled before the data check, so a tap while provinces or cities are
                // still loading returns without opening a dialog but still enables saving.
                account_save_btn.setEnabled(true);
                if (mProvinces == null || mProvinces.size() == 0 || mCurCityList == null || mCurCityList.size() == 0) {
                    return;
                }
                // A new dialog is made on each tap and stored in the field so that updateCitys can
                // push city lists that arrive later into it.
                mChangeAddressDialog = new ChangeAddressDialog(this, mProvinces);
                mChangeAddressDialog.show();

                if (mCurCityList != null && mCurCityList.size() > 0) {
                    mChangeAddressDialog.setCityAddress(mCurCityList);
                }
                //选择省市地址的回调
                mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                    @Override
                    public void onClick(AddressResult.Data.Content provinceAddress, AddressResult.Data.Content cityAddress) {
                        // The province and city names are joined with two spaces; saving strips
                        // those spaces before the address is sent.
                        mProvinceAddress = provinceAddress;
                        mCityAddress = cityAddress;

                        String addStr = mProvinceAddress != null ? mProvinceAddress.getName() : "";

                        if (mCityAddress != null) {
                            addStr = addStr + "  " + mCityAddress.getName();
                        }

                        account_province_tv.setText(addStr);
                    }

                    @Override
                    public void onProvinceSelected(int provinceId) {
                        LogUtils.info(TAG, "选择的省ID:" + provinceId);
                        // Cities cached for the province are shown at once; otherwise a request is
                        // made, and getAddress's callback fills the list when the response
                        // arrives.
                        mProvinceId = provinceId;
                        List<AddressResult.Data.Content> citys = mCityMap.get(provinceId);
                        if (citys == null || citys.size() == 0) {
                            LogUtils.info(TAG, "citys 为空" + provinceId);
                            getAddress(String.valueOf(provinceId));
                            return;
                        }
                        updateCitys(citys);
                    }
                });
                break;
        }
    }

    /**
     * The camera option passes "1" and the album option passes "0" to requestPermiss, which checks
     * permissions before starting either app.
     */
    private void showSelectPopup() {
        pictureAndCameraDialog = new PictureAndCameraDialog(this, new PictureAndCameraDialog.OnClickListener() {
            @Override
            public void OnCameraClick() {
                //拍照
                requestPermiss("1");
            }

            @Override
            public void OnPicturesClick() {
                //相册
                requestPermiss("0");
            }
        });
        pictureAndCameraDialog.show();
    }

    //更新市数据
    private void updateCitys(List<AddressResult.Data.Content> citys) {
        // The contents are replaced in place, and the list is pushed to the most recently created
        // address dialog, if one exists.
        mCurCityList.clear();
        mCurCityList.addAll(citys);

        if (mChangeAddressDialog != null) {
            mChangeAddressDialog.setCityAddress(mCurCityList);
        }
    }

    //请求地址
    private void getAddress(String parentId) {
        // Failures and empty or null responses are dropped silently. Chain on start: "0" returns
        // provinces, the first province's id is requested next, and its cities are cached and
        // shown because the city list is still empty.
        ParamsApi.getAddress(parentId).execute(new RequestCallback<AddressResult>() {
            @Override
            public void onRequestFailure(String errorCode, String errorMessage) {
            }

            @Override
            public void onRequestSuccess(AddressResult result, String originalJson) {
                LogUtils.info(TAG, "收到地址信息：" + originalJson);
                if (result == null || result.getData() == null || result.getData().getContent() == null || result.getData().getContent().size() <= 0) {
                    return;
                }

                // The whole batch is classed by its first item: parentId 0 means provinces, and
                // any other value means the cities of that parent.
                if (result.getData().getContent().get(0).getParentId() == 0) {
                    mProvinces = result.getData().getContent();
                    // Only before any cities are loaded does a province response trigger the
                    // request for the first province's cities.
                    if (mCurCityList == null || mCurCityList.size() == 0) {
                        getAddress(String.valueOf(result.getData().getContent().get(0).getId()));
                    }
                } else {
                    int parentId = result.getData().getContent().get(0).getParentId();
                    mCityMap.put(parentId, result.getData().getContent());
                    List<AddressResult.Data.Content> citys;
                    // The first city response fills the list directly; after that, the list shown
                    // comes from the cache for the province the user last selected.
                    if (mCurCityList == null || mCurCityList.size() == 0) {
                        citys = result.getData().getContent();
                        updateCitys(citys);
                    } else {
                        citys = mCityMap.get(mProvinceId);
                        // When the response belongs to another province, for example after the
                        // user switches province while a request is still running, the selected
                        // province's cities are requested again.
                        if (citys == null || citys.size() <= 0) {
                            LogUtils.info(TAG, "城市数据为空：" + citys);
                            getAddress(String.valueOf(mProvinceId));
                            return;
                        }
                        updateCitys(citys);
                    }
                }
            }
        });
    }

    //请求权限
    private void requestPermiss(final String position) {
        // RxPermissions emits a single Boolean that is true only when storage and camera
        // permission are all granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    // "0" opens the image picker and "1" opens the camera, which writes its photo
                    // into mFile; any other position starts nothing.
                    if (TextUtils.equals(position, "0")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                        startActivityForResult(intent, ALBUM_OK);
                    } else if (TextUtils.equals(position, "1")) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                        startActivityForResult(intent, CAMERA_OK);
                    } else if (aBoolean) {

                    }
                } else {
                    Utils.showOpenAppPermisDialog(AccountActivity.this);
                }
            }
        });
    }

    //裁剪图片方法实现  
    public void clipPhoto(Uri uri, int position) {
        // Starts the system crop action for a square image of mImgWidth by mImgWidth, with
        // return-data false so the result goes to a file instead of the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪  
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例  
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高  
        intent.putExtra("outputX", mImgWidth);
        intent.putExtra("outputY", mImgWidth);
        // MediaStore.EXTRA_OUTPUT is the same "output" key, so the branch below replaces this
        // value: album picks crop into mFile, and camera shots crop over their source Uri, which
        // is also mFile.
        intent.putExtra("output", uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (position != CAMERA_OK) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        startActivityForResult(intent, CUT_OK);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first so the base activity also receives the result.
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        int position;
        switch (requestCode) {
            case ALBUM_OK:
                // An album result needs only non-null data; the picked image's Uri is sent to crop
                // with ALBUM_OK as its source.
                if (data != null) {
                    uri = data.getData();
                    position = ALBUM_OK;
                    clipPhoto(uri, position);
                }

                break;
            case CAMERA_OK:
                // A camera result needs RESULT_OK and the photo file on disk, because the capture
                // intent returns its image through mFile, not through data.
                if (resultCode == RESULT_OK && mFile.exists()) {
                    uri = Uri.fromFile(mFile);
                    position = CAMERA_OK;
                    clipPhoto(uri, position);
                }
                break;
            case CUT_OK:
                // Crop success is judged by non-null data, but the upload always reads mFile, the
                // file both crop branches write to.
                if (data != null) {
                    uploadAccountPhoto(mFile.getAbsolutePath(), mFile);
                } else {
                    LogUtils.error("data is null");
                }

                break;
        }
    }

    //上传用户图像
    private void uploadAccountPhoto(String path, File file) {
        // Uploads the file at the given path; on failure the user sees the error message from the
        // callback.
        ParamsApi.uploadHead(path).execute(new RequestCallback<UploadResult>() {
            @Override
            public void onRequestFailure(String errorCode, String errorMessage) {
                ToastUtils.showToast(account_iv, "Failure" + errorMessage);
                LogUtils.error("Failure" + errorMessage);
            }

            @Override
            public void onRequestSuccess(UploadResult result, String originalJson) {
                // An expired token sends the user straight to login, without the delay used in
                // getUserData.
                if (result != null && !TextUtils.isEmpty(result.getTokenFail())) {
                    ToastUtils.showToast(account_iv, "请重新登录!");
                    startActivity(new Intent(AccountActivity.this, LoginActivity.class));
                    finish();
                } else {
                    // Result 1 means the upload was accepted; the returned head image is shown at
                    // once in the same circular style.
                    if (result != null && result.getData() != null && result.getData().getResult() == 1) {
                        ToastUtils.showToast(account_iv, "修改成功!");

                        //图片刷新
                        DrawableTypeRequest stringDrawableTypeRequest = Glide.with(AccountActivity.this).load(result.getData().getHeadImage());
                        // The load setup matches getUserData's avatar load, so a successful upload
                        // looks the same as a freshly loaded profile.
                        stringDrawableTypeRequest.centerCrop();
                        stringDrawableTypeRequest.placeholder(R.drawable.weidenglu_zhao);
                        stringDrawableTypeRequest.error(context.getResources().getDrawable(R.drawable.weidenglu_zhao));
                        stringDrawableTypeRequest.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
                        stringDrawableTypeRequest.into(account_iv);

                        //修改头像成功后调用一次任务接口
                        AccountUserDataResult localInfo = (AccountUserDataResult) ObjectCache.getInstance().get("user_info_data");
                        // The profile task is reported only when the cached profile's nickname,
                        // area and intro all differ from the stored snapshot and the user is
                        // logged in.
                        if (localInfo != null) {
                            AccountUserDataResult.Data value = localInfo.getData();
                            if (value != null) {
                                //判断是否修改过自己的信息
                                String nickname = value.getNickname();
                                String area = value.getArea();
                                String intro = value.getIntro();

                                String nick_name = PrefsCache.getInstance().getString(Utils.getUserId() + "nice_name");
                                String map_address = PrefsCache.getInstance().getString(Utils.getUserId() + "area_in");
                                String breif_user = PrefsCache.getInstance().getString(Utils.getUserId() + "brief_user");

                                if (!TextUtils.equals(nickname, nick_name)
                                        && !TextUtils.equals(area, map_address)
                                        && !TextUtils.equals(intro, breif_user)
                                        && Utils.isLogined(AccountActivity.this)) {
                                    FinishTaskUtil.finishTaskById("profile", AccountActivity.this);
                                }
                            }
                        }


                    } else {
                        ToastUtils.showToast(account_iv, "修改失败!");
                    }
                }
            }
        });
    }

    /**
     * Runs only after a successful save. Both outcomes broadcast KEY_MODIFY_ACCOUNT_REFRESH and
     * close the screen, so a failed reload still finishes without setting a result.
     */
    private void requestUserData() {
        ParamsApi.requestUserData().execute(new RequestCallback<AccountUserDataResult>() {
            @Override
            public void onRequestFailure(String errorCode, String errorMessage) {
                //数据刷新
                DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_MODIFY_ACCOUNT_REFRESH);
                finish();
            }

            @Override
            public void onRequestSuccess(AccountUserDataResult result, String originalJson) {
                // Replaces the cached profile that uploadAccountPhoto compares against; the
                // PrefsCache snapshot is not updated here.
                ObjectCache.getInstance().put("user_info_data", result);

                if (result != null) {
                    AccountUserDataResult.Data value = result.getData();
                    if (value != null) {
                        //判断是否修改过自己的信息
                        String nickname = value.getNickname();
                        String area = value.getArea();
                        String intro = value.getIntro();
                        String headImg = value.getAvatar();

                        String nick_name = PrefsCache.getInstance().getString(Utils.getUserId() + "nice_name");
                        String map_address = PrefsCache.getInstance().getString(Utils.getUserId() + "area_in");
                        String breif_user = PrefsCache.getInstance().getString(Utils.getUserId() + "brief_user");
                        String head_img = PrefsCache.getInstance().getString(Utils.getUserId() + "head_img");
                        // SAVE_INFO_SUCCESS is set only when nickname, area, intro and avatar all
                        // differ from the snapshot; otherwise the result is left at its default.
                        if (!TextUtils.equals(nickname, nick_name)
                                && !TextUtils.equals(area, map_address)
                                && !TextUtils.equals(intro, breif_user)
                                && !TextUtils.equals(headImg, head_img)) {
                            setResult(SAVE_INFO_SUCCESS);
                        }
                    }
                }
                //数据刷新
                DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_MODIFY_ACCOUNT_REFRESH);
                // Closes the screen after the refresh broadcast, so other screens are told to
                // reload before this one goes away.
                finish();
            }
        });
    }
}
