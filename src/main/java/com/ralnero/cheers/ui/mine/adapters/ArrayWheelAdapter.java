/*
 * Supplies wheel views with text rows from its own copy of a string list. Whenever setItems
 * replaces that copy, it notifies registered observers through a DataSetObservable.
 */
package com.ralnero.cheers.ui.mine.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter of plain text items (years, months, provinces ...), one centred line each.
 */
public class ArrayWheelAdapter implements WheelViewAdapter {

    private final Context context;
    /**
     * Own copy: setItems copies into it, so later changes to the caller's list do not reach the
     * wheel, and null gives an empty list.
     */
    private final List<String> items = new ArrayList<>();
    private final DataSetObservable observable = new DataSetObservable();

    public ArrayWheelAdapter(Context context, List<String> items) {
        this.context = context;
        setItems(items);
    }

    /**
     * Replaces the items; the wheels showing them redraw.
     */
    public void setItems(List<String> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        observable.notifyChanged();
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView. Its padding, style and text are set
        // again on every call, so a reused row keeps nothing from its last use.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 10 dp of vertical padding, converted to pixels for this screen, e.g. 30 px at a density
        // of 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText(index >= 0 && index < items.size() ? items.get(index) : "");
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Index -1 fails the range check in getItem, so the empty row is a styled row with blank
        // text, as tall as the real ones.
        return getItem(-1, convertView, parent);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
