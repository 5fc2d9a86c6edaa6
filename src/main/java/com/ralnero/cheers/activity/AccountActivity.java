/*
 * Lets a member view and edit a profile made up of avatar, name, sex, region and birthday, then
 * sends the changes to the server. initData fills the form from an AssociatorInfo passed in the
 * intent, or from defaults when there is none, and then starts loading addresses with parent id
 * "0". The first reply becomes the province list and triggers a request for the first province's
 * cities. The avatar flow runs from a popup to the system picker or camera, then through the crop
 * activity into a shared temp file, and ends in an upload whose reply reloads the image. Request
 * ids 1023, 1024 and 1025 link each call to its branch in onSuccess and onError.
 */
package com.ralnero.cheers.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.dialog.BirthdayPickerDialog;
import com.ralnero.cheers.dialog.CityPickerDialog;
import com.ralnero.cheers.network.RequestManager;
import com.ralnero.cheers.entity.ResponseCommon;
import com.ralnero.cheers.entity.ResponseGetAddress;
import com.ralnero.cheers.entity.ResponseGetAddress.Address;
import com.ralnero.cheers.entity.ResponseLoginValidate.AssociatorInfo;
import com.ralnero.cheers.entity.ResponseModifyAssociatorPhoto;
import com.ralnero.cheers.util.AccountUtils;
import com.ralnero.cheers.util.Logger;
import com.ralnero.cheers.util.NetworkUtils;
import com.ralnero.cheers.util.ToastUtil;
import com.ralnero.cheers.view.ActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
    RadioGroup.OnCheckedChangeListener, ActionBarListener {

    /**
     * Log tag used by every debug message in this screen.
     */
    private static final String TAG = AccountActivity.class.getSimpleName();

    private RelativeLayout rootLayout;
    private CheersActionBar actionBar;
    ImageView avatarView;
    private EditText nameInput;
    private RadioGroup sexGroup;
    TextView regionText;
    TextView birthdayText;
    private Button saveButton;

    private RequestManager requestManager;
    /**
     * Top-level addresses (parentId 0) from the first province reply; a later province reply
     * replaces the list rather than merging into it.
     */
    private List<Address> provinceList;
    /**
     * Each city reply is cached here under its province id.
     */
    SparseArray<List<Address>> citiesByProvince;
    /**
     * The current cities; updateCityList refills this same list object, so a picker that already
     * holds it sees the new entries.
     */
    private List<Address> cityList;

    /**
     * Birthday chosen on this screen; when it is empty, saveAccountInfo sends the birthday from
     * associatorInfo instead.
     */
    String birthDay;
    /**
     * When null, saveAccountInfo sends the city id from associatorInfo instead.
     */
    Address selectedCity;
    /**
     * When null, saveAccountInfo sends the province id from associatorInfo instead.
     */
    Address selectedProvince;

    /**
     * Kept as a field so updateCityList can push city replies that arrive after the picker has
     * opened.
     */
    private CityPickerDialog cityPicker;
    private AssociatorInfo associatorInfo;
    /**
     * Avatar edge in pixels, used as the size of the loaded image and of the crop output.
     */
    int avatarSize;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_account);
    }

    @Override
    public void bindViews() {
        rootLayout = (RelativeLayout)findViewById(R.id.activity_account_root_layout);
        actionBar = (CheersActionBar)findViewById(R.id.activity_account_action_bar);
        avatarView = (ImageView)findViewById(R.id.activity_account_iv_avatar);
        nameInput = (EditText)findViewById(R.id.activity_account_et_name);
        sexGroup = (RadioGroup)findViewById(R.id.activity_account_rg_sex);
        regionText = (TextView)findViewById(R.id.activity_account_tv_region);
        birthdayText = (TextView)findViewById(R.id.activity_account_tv_birthday);
        saveButton = (Button)findViewById(R.id.activity_account_btn_save);
    }

    @Override
    public void loadTitle() {
        title = getString(R.string.title_account);
    }

    @Override
    public void initData() {
        // Deleting any leftover temp.jpg means the exists check after a camera result only finds a
        // file written since this screen opened.
        tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        tempFile.delete();
        avatarSize = getResources().getDimensionPixelSize(R.dimen.account_avatar_size);
        requestManager = RequestManager.getInstance(this);
        actionBar.setTitle(title);
        associatorInfo = (AssociatorInfo)getIntent().getSerializableExtra("associator_info");
        if (associatorInfo == null) {
            // With no member data, the default avatar is rounded to the avatar size and the other
            // fields get default values.
            Bitmap originBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_avatar_default);
            Bitmap newBitmap = NetworkUtils.roundBitmap(originBitmap,
                    getResources().getDimensionPixelSize(R.dimen.account_avatar_size));
            avatarView.setImageBitmap(newBitmap);
            nameInput.setText(R.string.default_name);
            sexGroup.check(sexGroup.getChildAt(0).getId());
            regionText.setText(R.string.default_region);
            // Because birthDay is non-empty here, saving without using the birthday picker still
            // sends this default.
            birthDay = getString(R.string.birthday_format, "1990", "01", "01");
            birthdayText.setText(birthDay);
        } else {
            if (!TextUtils.isEmpty(associatorInfo.photoUrl)) {
                requestManager.loadImage(associatorInfo.photoUrl,
                        avatarSize, avatarSize, new AvatarLoadListener(this));
            }
            // The name field prefers name, then nikyName, then the default string.
            if (!TextUtils.isEmpty(associatorInfo.name)) {
                nameInput.setText(associatorInfo.name);
            } else if (!TextUtils.isEmpty(associatorInfo.nikyName)) {
                nameInput.setText(associatorInfo.nikyName);
            } else {
                nameInput.setText(R.string.default_name);
            }
            // Only an exact match with the sex_man string checks the first button; any other
            // value, including null, checks the second.
            if (getString(R.string.sex_man).equals(associatorInfo.sex)) {
                sexGroup.check(sexGroup.getChildAt(0).getId());
            } else {
                sexGroup.check(sexGroup.getChildAt(1).getId());
            }
            regionText.setText(getString(R.string.region_format,
                    associatorInfo.province, associatorInfo.city));
            birthdayText.setText(associatorInfo.birthDay);
        }
        // Save starts disabled; clicks on the name, region or birthday field, or a change of sex,
        // enable it.
        saveButton.setEnabled(false);
        provinceList = new ArrayList<Address>();
        citiesByProvince = new SparseArray<List<Address>>();
        cityList = new ArrayList<Address>();
        // Parent id "0" asks for provinces; onSuccess then chains a second request for cities.
        loadAddress("0");
    }

    @Override
    public void bindListeners() {
        actionBar.setCheersActionBarListener(this);
        avatarView.setOnClickListener(this);
        sexGroup.setOnCheckedChangeListener(this);
        saveButton.setOnClickListener(this);
        regionText.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        nameInput.setOnClickListener(this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_account_iv_avatar:
                showPhotoPopup();
                break;
            case R.id.activity_account_tv_region:
                // Save is enabled even when the picker cannot open because provinces or cities
                // have not arrived yet.
                saveButton.setEnabled(true);
                if (provinceList == null || provinceList.size() == 0) {
                    Logger.debug(TAG, "has no data of province.");
                    return;
                }
                if (cityList == null || cityList.size() == 0) {
                    Logger.debug(TAG, "has no data of city.");
                    return;
                }
                // The picker is built from the provinces and handed the current cities after show;
                // CityPickedListener receives the choice.
                cityPicker = new CityPickerDialog(this, provinceList);
                cityPicker.show();
                if (cityList != null && cityList.size() > 0) {
                    cityPicker.setCities(cityList);
                }
                cityPicker.setOnCitySelectedListener(new CityPickedListener(this));
                break;
            case R.id.activity_account_tv_birthday:
                saveButton.setEnabled(true);
                BirthdayPickerDialog birthPicker = new BirthdayPickerDialog(this);
                // The picker is preset to 1990, 1, 1 whatever birthday is currently shown.
                birthPicker.setDate(1990, 1, 1);
                birthPicker.show();
                birthPicker.setOnDateSetListener(new BirthdayPickedListener(this));
                break;
            case R.id.activity_account_btn_save:
                saveAccountInfo();
                break;
            case R.id.activity_account_et_name:
                saveButton.setEnabled(true);
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Any focus change, gained or lost, enables save.
        saveButton.setEnabled(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        saveButton.setEnabled(true);
    }

    /**
     * Request codes for the three steps of the avatar flow; onActivityResult dispatches on them.
     */
    private final int REQUEST_PICK_PHOTO = 1001;
    private final int REQUEST_TAKE_PHOTO = 1002;
    private final int REQUEST_CROP = 1003;

    /**
     * Shared file for both the camera shot and the crop output, and the path uploadAvatar reads
     * after a crop.
     */
    File tempFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_PHOTO:
                if (data != null) {
                    // A gallery pick delivers the chosen image's URI in data.
                    Uri uri = data.getData();
                    startCrop(uri, REQUEST_PICK_PHOTO);
                }
                break;
            case REQUEST_TAKE_PHOTO:
                // A camera result is read from tempFile; if the file does not exist, nothing is
                // cropped.
                if (tempFile.exists()) {
                    Uri uri = Uri.fromFile(tempFile);
                    startCrop(uri, REQUEST_TAKE_PHOTO);
                }
                break;
            case REQUEST_CROP:
                // startCrop always sends its output to tempFile, so the upload reads that path; a
                // null data intent is only logged.
                if (data != null) {
                    uploadAvatar(tempFile.getAbsolutePath());
                } else {
                    Logger.warn("Main", "data is null");
                }
                break;
        }
    }

    /**
     * Asks the system crop activity for a 1:1 JPEG of avatarSize by avatarSize, written to a file
     * instead of returned in the intent. The later putExtra of "output" replaces the earlier one.
     * A camera shot is cropped in place onto tempFile and a gallery image is cropped into
     * tempFile, so the result is always in tempFile.
     */
    public void startCrop(Uri uri, int requestCode) {
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", avatarSize);
        intent.putExtra("outputY", avatarSize);
        intent.putExtra("output", uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (requestCode == REQUEST_TAKE_PHOTO) {
            intent.putExtra("output", uri);
        } else {
            intent.putExtra("output", Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Refills cityList in place and, if a picker has been opened, passes it the new cities.
     */
    private void updateCityList(List<Address> addresses) {
        cityList.clear();
        cityList.addAll(addresses);
        if (cityPicker != null) {
            cityPicker.setCities(cityList);
        }
    }

    /**
     * Shows a focusable popup at the bottom of the root layout with take, pick and cancel options;
     * each listener receives the popup window.
     */
    private void showPhotoPopup() {
        View popupRoot = LayoutInflater.from(this).inflate(R.layout.pop_up_modify_photo, null);
        popupRoot.setBackgroundColor(getResources().getColor(R.color.translucent_background1));
        final PopupWindow popupWindow = new PopupWindow(popupRoot,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView takePhotoTV = (TextView)popupRoot.findViewById(R.id.pop_up_modify_photo_tv_take);
        takePhotoTV.setOnClickListener(new TakePhotoListener(this, popupWindow));
        TextView pickPhotoTV = (TextView)popupRoot.findViewById(R.id.pop_up_modify_photo_tv_pick);
        pickPhotoTV.setOnClickListener(new PickPhotoListener(this, popupWindow));
        Button cancelButton = (Button)popupRoot.findViewById(R.id.pop_up_modify_photo_btn);
        cancelButton.setOnClickListener(new CancelPopupListener(this, popupWindow));
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Requests the addresses under parentId; the reply comes back in onSuccess as request 1023.
     * The RequestManager is fetched here if it has not been set yet.
     */
    private void loadAddress(String parentId) {
        if (requestManager == null) {
            requestManager = RequestManager.getInstance(this);
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("parentId", parentId);
        requestManager.requestData(1023,
                "getAddress", map, this);
    }

    /**
     * Uploads the file at path together with the member's hy_uuid; the reply comes back as request
     * 1024.
     */
    private void uploadAvatar(String path) {
        if (requestManager == null) {
            requestManager = RequestManager.getInstance(this);
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("hy_uuid", AccountUtils.getHyUuid(this));
        requestManager.requestWithFile(1024,
                "modifyAssociatorPhoto", map, new File(path), this);
    }

    /**
     * Sends name, sex, region ids and birthday with the member's hy_uuid as request 1025. The text
     * fields are URL-encoded as UTF-8; if encoding failed, the name would be sent empty and sex
     * and birthday unencoded.
     */
    private void saveAccountInfo() {
        if (requestManager == null) {
            requestManager = RequestManager.getInstance(this);
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("hy_uuid", AccountUtils.getHyUuid(this));
        String name = "";
        try {
            name = URLEncoder.encode(nameInput.getText().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("name", name);
        String sex;
        // The first radio button maps to sex_man; any other choice maps to sex_woman.
        if (sexGroup.getCheckedRadioButtonId() == sexGroup.getChildAt(0).getId()) {
            sex = getString(R.string.sex_man);
        } else {
            sex = getString(R.string.sex_woman);
        }
        try {
            sex = URLEncoder.encode(sex, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("sex", sex);
        // Ids picked on this screen come first; with no pick and no associatorInfo, the key is
        // left out of the request.
        if (selectedProvince != null) {
            map.put("provinceId", String.valueOf(selectedProvince.id));
        } else if (associatorInfo != null) {
            map.put("provinceId", associatorInfo.provinceId);
        }
        if (selectedCity != null) {
            map.put("cityId", String.valueOf(selectedCity.id));
        } else if (associatorInfo != null) {
            map.put("cityId", associatorInfo.cityId);
        }
        String b;
        // An empty birthDay falls back to the birthday from associatorInfo.
        if (TextUtils.isEmpty(birthDay)) {
            b = associatorInfo.birthDay;
        } else {
            b = birthDay;
        }
        try {
            b = URLEncoder.encode(b, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("birthday", b);
        requestManager.requestData(1025,
                "modifyAssociatorInfo", map, this);
    }

    @Override
    public void onSuccess(int requestId, String response) {
        Gson gson = new Gson();
        // requestId routes the JSON reply to the branch for the call that made it.
        switch (requestId) {
            case 1023:
                ResponseGetAddress mResponseGetAddress = gson.fromJson(response, ResponseGetAddress.class);
                if (mResponseGetAddress == null || mResponseGetAddress.addressList == null ||
                        mResponseGetAddress.addressList.size() <= 0) {
                    Logger.debug(TAG, "get address response is empty");
                    break;
                }
                Logger.debug(TAG, "get address success");
                // A first entry with parentId 0 marks a province list; otherwise the list holds
                // the cities of that parentId. For example, provinces [11, 12] cause a request for
                // the cities of 11 only.
                if (mResponseGetAddress.addressList.get(0).parentId == 0) {
                    provinceList = mResponseGetAddress.addressList;
                    // The first province's cities are requested only while no cities are loaded,
                    // so later province replies do not trigger another request.
                    if (cityList == null || cityList.size() == 0) {
                        loadAddress(String.valueOf(mResponseGetAddress.addressList.get(0).id));
                    }
                } else {
                    int parentId = mResponseGetAddress.addressList.get(0).parentId;
                    // Cities are cached under their province and also become the current list
                    // shown by the picker.
                    citiesByProvince.put(parentId, mResponseGetAddress.addressList);
                    updateCityList(mResponseGetAddress.addressList);
                }
                break;
            case 1024:
                ResponseModifyAssociatorPhoto mResponseAvatar = gson.fromJson(
                        response, ResponseModifyAssociatorPhoto.class);
                if (mResponseAvatar == null) {
                    Logger.debug(TAG, "modify Associator Photo response is empty.");
                    ToastUtil.show(this, R.string.modify_avatar_error);
                    break;
                }
                // A result of "1" means success; any other value shows the server's text.
                if (!mResponseAvatar.result.equals("1")) {
                    Logger.debug(TAG, "modify Associator Photo result is not 1.");
                    ToastUtil.show(this, mResponseAvatar.text);
                    break;
                }
                Logger.debug(TAG, "modify associator photo success.");
                ToastUtil.show(this, R.string.modify_avatar_success);
                // The reply's photo URL is loaded so the avatar shows the uploaded image.
                if (!TextUtils.isEmpty(mResponseAvatar.photoUrl)) {
                    requestManager.loadImage(mResponseAvatar.photoUrl,
                            avatarSize, avatarSize, new AvatarUpdateListener(this));
                }
                break;
            case 1025:
                ResponseCommon mResponseModify = gson.fromJson(response, ResponseCommon.class);
                if (mResponseModify == null) {
                    Logger.debug(TAG, "modify Associator Photo info is empty.");
                    ToastUtil.show(this, R.string.modify_info_error);
                    break;
                }
                // On failure the server's text is shown, or a generic error when that text is
                // empty.
                if (!mResponseModify.result.equals("1")) {
                    Logger.debug(TAG, "modify Associator info result is not 1.");
                    if (TextUtils.isEmpty(mResponseModify.text)) {
                        ToastUtil.show(this, R.string.modify_info_error);
                    } else {
                        ToastUtil.show(this, mResponseModify.text);
                    }
                    break;
                }
                Logger.debug(TAG, "modify associator info success.");
                ToastUtil.show(this, R.string.modify_info_success);
                // After a successful save the screen closes.
                finish();
                break;
        }
    }

    @Override
    public void onError(int requestId, String errorTip) {
        // Address failures are only logged; upload and save failures also show a toast.
        switch (requestId) {
            case 1023:
                Logger.debug(TAG, "get address onError");
                break;
            case 1024:
                Logger.debug(TAG, "modify Associator Photo onError");
                ToastUtil.show(this, R.string.modify_avatar_error);
                break;
            case 1025:
                Logger.debug(TAG, "modify Associator info onError");
                ToastUtil.show(this, R.string.modify_info_error);
                break;
        }
    }
}
