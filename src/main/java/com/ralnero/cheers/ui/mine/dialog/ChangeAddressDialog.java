/*
 * Drives a two-level province and city picker. The province wheel is filled once from the list
 * passed in, while the city wheel starts empty and is filled only through setCityAddress. Turning
 * the province wheel clears the cities and passes the new province's id to OnAddressCListener, so
 * the city list comes from outside and is pushed back in. Both buttons share onClick, which
 * reports the picked pair only on confirm and dismisses on every click.
 */
package com.ralnero.cheers.ui.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.mine.adapters.ArrayWheelAdapter;
import com.ralnero.cheers.ui.mine.entity.AddressResult;
import com.ralnero.cheers.ui.mine.view.OnWheelChangedListener;
import com.ralnero.cheers.ui.mine.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet picking a province and one of its cities on two wheels. When another province is
 * turned to, the listener hears its id (onProvinceSelected) and is expected to hand its cities in
 * with setCityAddress. Confirm hands the province and city to the listener and closes the sheet;
 * cancel only closes it.
 */
public class ChangeAddressDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept as given, not copied. A null list becomes empty, so the name and index lookups below
     * need no null checks.
     */
    private final List<AddressResult.Data.Content> mProvinces;
    /**
     * Cities of the province on the wheel, in the same order as the city adapter's rows, so a
     * wheel index maps straight to an entry.
     */
    private final List<AddressResult.Data.Content> mCities = new ArrayList<>();
    private final WheelView mProvinceWheel;
    private final WheelView mCityWheel;
    private final ArrayWheelAdapter mCityAdapter;
    private OnAddressCListener onAddressCListener;

    public ChangeAddressDialog(Context context, List<AddressResult.Data.Content> provinces) {
        super(context, R.style.AppDialogTheme);
        mProvinces = provinces != null ? provinces : new ArrayList<AddressResult.Data.Content>();
        setContentView(R.layout.ui2_dialog_change_address);

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogPortraitWindowAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // The sheet spans the full display width and sits at the bottom of the screen.
        params.width = window.getWindowManager().getDefaultDisplay().getWidth();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        mProvinceWheel = (WheelView) findViewById(R.id.change_address_province_wv);
        mCityWheel = (WheelView) findViewById(R.id.change_address_city_wv);
        mProvinceWheel.setViewAdapter(new ArrayWheelAdapter(context, getNames(mProvinces)));
        // The city wheel starts with no rows, so until setCityAddress runs, confirm reports a null
        // city.
        mCityAdapter = new ArrayWheelAdapter(context, null);
        mCityWheel.setViewAdapter(mCityAdapter);

        mProvinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The cities shown belong to the old province until the new ones arrive.
                mCities.clear();
                mCityAdapter.setItems(null);
                // The bounds check keeps an index outside the list away from get. With no listener
                // set, the city wheel just stays empty.
                if (onAddressCListener != null && newValue >= 0 && newValue < mProvinces.size()) {
                    onAddressCListener.onProvinceSelected(mProvinces.get(newValue).getId());
                }
            }
        });

        findViewById(R.id.change_address_cancel_tv).setOnClickListener(this);
        findViewById(R.id.change_address_confirm_tv).setOnClickListener(this);
    }

    /**
     * Shows the cities of the province on the wheel, from the first.
     */
    public void setCityAddress(List<AddressResult.Data.Content> cities) {
        mCities.clear();
        if (cities != null) {
            mCities.addAll(cities);
        }
        mCityAdapter.setItems(getNames(mCities));
        // Going back to the first row means a row index left over from the previous province's
        // longer list is not reused.
        mCityWheel.setCurrentItem(0);
    }

    public void setAddresskListener(OnAddressCListener listener) {
        this.onAddressCListener = listener;
    }

    private static List<String> getNames(List<AddressResult.Data.Content> contents) {
        List<String> names = new ArrayList<>();
        for (AddressResult.Data.Content content : contents) {
            names.add(content.getName());
        }
        return names;
    }

    @Override
    public void onClick(View v) {
        // Only confirm, with a listener set and at least one province, reports a pick. Every
        // click, cancel included, reaches the dismiss below.
        if (v.getId() == R.id.change_address_confirm_tv && onAddressCListener != null && !mProvinces.isEmpty()) {
            AddressResult.Data.Content province = mProvinces.get(mProvinceWheel.getCurrentItem());
            int cityIndex = mCityWheel.getCurrentItem();
            // The city is null when the city list is empty, for instance right after a province
            // turn, before the new cities are set.
            AddressResult.Data.Content city = cityIndex >= 0 && cityIndex < mCities.size() ? mCities.get(cityIndex) : null;
            onAddressCListener.onClick(province, city);
        }
        dismiss();
    }

    public interface OnAddressCListener {
        void onClick(AddressResult.Data.Content provinceAddress, AddressResult.Data.Content cityAddress);

        void onProvinceSelected(int provinceId);
    }
}
