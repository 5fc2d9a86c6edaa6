/*
 * Collects a new delivery address and returns it to the calling activity. Provinces are fetched on
 * the first tap of the region row and kept in mProvinces. The cities of a province are fetched the
 * first time it is turned to in ChangeAddressDialog and cached in mCityMap by province id.
 * mProvinceId holds the province last turned to, so a late city reply for another province is
 * cached but not shown. Saving checks the four text fields in order and stops at the first failure
 * with a toast. Otherwise it finishes the activity with RESULT_OK and an AddressInfo.
 */
package com.ralnero.cheers.ui.address.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.address.entity.AddressInfo;
import com.ralnero.cheers.ui.mine.dialog.ChangeAddressDialog;
import com.ralnero.cheers.ui.mine.entity.AddressResult;
import com.ralnero.cheers.utils.InputMethodUtils;
import com.ralnero.cheers.utils.ToastUtils;

import java.util.List;

/**
 * 新增收货地址: consignee, telephone number, region (picked on the province and city wheels), the
 * street address and whether it is the default address. Save checks the form and closes the page
 * with the address as its result ("address_info").
 */
public class AddAddressFragment extends BaseFragment {

    @BindView(R.id.address_user_name_et)
    EditText mAddressUserNameEt;
    @BindView(R.id.address_user_tel_num_et)
    EditText mAddressUserTelNumEt;
    @BindView(R.id.address_user_in_area_et)
    EditText mAddressUserInAreaEt;
    @BindView(R.id.address_user_detail_address_et)
    EditText mAddressUserDetailAddressEt;
    @BindView(R.id.address_detail_right_arrow_layout)
    FrameLayout mAddressDetailRightArrowLayout;
    @BindView(R.id.address_set_default_rb)
    RadioButton mAddressSetDefaultRb;

    /**
     * Null until the first province reply with content. A failed or empty reply leaves it null, so
     * the next tap requests again.
     */
    private List<AddressResult.Data.Content> mProvinces;
    /**
     * City lists keyed by province id. Entries are only added, never refetched, while the fragment
     * lives.
     */
    private final SparseArray<List<AddressResult.Data.Content>> mCityMap = new SparseArray<>();
    /**
     * The province last chosen on the wheel; each city reply is compared with it.
     */
    private int mProvinceId;
    private ChangeAddressDialog mChangeAddressDialog;

    @Override
    public int setContentView() {
        return R.layout.ui2_fragment_add_address;
    }

    @Override
    public void initBefore() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initdata() {

    }

    @Override
    protected void initListener() {
        // A radio button on its own cannot be unchecked by a tap: here a tap turns it on and off.
        mAddressSetDefaultRb.setOnClickListener(new View.OnClickListener() {
            // Flips on every tap, starting from false. The button checks itself when tapped, and
            // setting it from this flag afterwards makes taps alternate: the first tap leaves it
            // checked, the second unchecks it, the third checks it again.
            private boolean wasChecked;

            @Override
            public void onClick(View v) {
                mAddressSetDefaultRb.setChecked(!wasChecked);
                wasChecked = !wasChecked;
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.add_address_back_layout, R.id.address_user_in_area_right_layout, R.id.address_detail_right_arrow_layout, R.id.address_save_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_address_back_layout:
                InputMethodUtils.hideSoftInput(mAddressUserNameEt);
                if (mActivity != null) {
                    mActivity.finish();
                }
                break;
            case R.id.address_user_in_area_right_layout:
                InputMethodUtils.hideSoftInput(mAddressUserNameEt);
                // With no provinces loaded yet, they are requested with showDialog true, so the
                // dialog opens only once they arrive.
                if (mProvinces == null || mProvinces.isEmpty()) {
                    requestAddress("0", true);
                } else {
                    showAreaDialog();
                }
                break;
            case R.id.address_detail_right_arrow_layout:
                mAddressUserDetailAddressEt.requestFocus();
                // Moves the cursor to the end of any text already typed.
                mAddressUserDetailAddressEt.setSelection(mAddressUserDetailAddressEt.getText().length());
                break;
            case R.id.address_save_tv:
                saveAddress();
                break;
            default:
                break;
        }
    }

    private void showAreaDialog() {
        if (mActivity == null) {
            return;
        }
        // A new dialog is built on each opening. City replies reach the newest one through
        // mChangeAddressDialog.
        mChangeAddressDialog = new ChangeAddressDialog(mActivity, mProvinces);
        mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
            @Override
            public void onClick(AddressResult.Data.Content provinceAddress, AddressResult.Data.Content cityAddress) {
                // The region text is the province name, then a space and the city name. Either may
                // be null: with no city only the province is written, and with no province the
                // text starts with a space that saveAddress trims.
                String area = provinceAddress != null ? provinceAddress.getName() : "";
                if (cityAddress != null) {
                    area = area + " " + cityAddress.getName();
                }
                mAddressUserInAreaEt.setText(area);
            }

            @Override
            public void onProvinceSelected(int provinceId) {
                showCities(provinceId);
            }
        });
        mChangeAddressDialog.show();
        // Loads the cities for the wheel's first province. mProvinces is non-empty here, because
        // both callers reach this only with a non-empty list.
        showCities(mProvinces.get(0).getId());
    }

    /**
     * Hands the cities of the province to the open dialog, fetching them the first time.
     */
    private void showCities(int provinceId) {
        mProvinceId = provinceId;
        List<AddressResult.Data.Content> cities = mCityMap.get(provinceId);
        // A missing entry starts a request. The reply fills the dialog only if this province is
        // still mProvinceId by then.
        if (cities == null) {
            requestAddress(String.valueOf(provinceId), false);
        } else if (mChangeAddressDialog != null) {
            mChangeAddressDialog.setCityAddress(cities);
        }
    }

    /**
     * Fetches the provinces (parentId "0") or the cities of a province.
     */
    private void requestAddress(final String parentId, final boolean showDialog) {
        ParamsApi.getAddress(parentId).execute(new RequestCallback<AddressResult>() {
            @Override
            public void onRequestSuccess(AddressResult result, String response) {
                // A reply without content is dropped with no toast; only onRequestFailure shows
                // one.
                if (result == null || result.getData() == null || result.getData().getContent() == null
                        || result.getData().getContent().isEmpty()) {
                    return;
                }
                if ("0".equals(parentId)) {
                    mProvinces = result.getData().getContent();
                    if (showDialog) {
                        showAreaDialog();
                    }
                } else {
                    // parentId was made by String.valueOf of an int in showCities, so parsing it
                    // gives back the same id.
                    int provinceId = Integer.parseInt(parentId);
                    mCityMap.put(provinceId, result.getData().getContent());
                    // Only the cities of the province turned to last are shown.
                    if (provinceId == mProvinceId && mChangeAddressDialog != null) {
                        mChangeAddressDialog.setCityAddress(result.getData().getContent());
                    }
                }
            }

            @Override
            public void onRequestFailure(String error, String detail) {
                ToastUtils.showToast(mAddressUserInAreaEt, "获取地区失败，请稍后再试");
            }
        });
    }

    private void saveAddress() {
        String name = mAddressUserNameEt.getText().toString().trim();
        String telNum = mAddressUserTelNumEt.getText().toString().trim();
        String area = mAddressUserInAreaEt.getText().toString().trim();
        String detail = mAddressUserDetailAddressEt.getText().toString().trim();
        // The checks run in form order and stop at the first empty or wrong field. Every toast is
        // anchored on the name field.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(mAddressUserNameEt, "请填写收货人");
            return;
        }
        // Only the length is checked: exactly 11 characters after trimming.
        if (telNum.length() != 11) {
            ToastUtils.showToast(mAddressUserNameEt, "请填写正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(area)) {
            ToastUtils.showToast(mAddressUserNameEt, "请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            ToastUtils.showToast(mAddressUserNameEt, "请填写详细地址");
            return;
        }
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setName(name);
        addressInfo.setTelNum(telNum);
        // Region and street are joined with a space, so region "P C" and street "S" are stored as
        // "P C S".
        addressInfo.setAddress(area + " " + detail);
        addressInfo.setDefault(mAddressSetDefaultRb.isChecked());
        InputMethodUtils.hideSoftInput(mAddressUserNameEt);
        // Without an activity the address is dropped and no result is set.
        if (mActivity != null) {
            Intent data = new Intent();
            data.putExtra("address_info", addressInfo);
            mActivity.setResult(Activity.RESULT_OK, data);
            mActivity.finish();
        }
    }
}
