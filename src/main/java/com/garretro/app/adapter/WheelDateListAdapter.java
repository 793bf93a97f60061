/*
 * Supplies city names to a wheel picker through AbstractWheelTextAdapter, one WheelDateListItem
 * row per CityEntity. Rows are recycled through a ViewHolder tag and show getName, the same text
 * getItemText gives the base class. replaceDatas swaps the list and fires the base class's
 * invalidation event so the wheel rebuilds.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.app.service.entity.CityEntity;
import com.garretro.app.widget.WheelDateListItem;
import com.garretro.app.widget.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class WheelDateListAdapter extends AbstractWheelTextAdapter {

    private List<CityEntity> dataLists;
    private Context mContext;

    public WheelDateListAdapter(Context context, List<CityEntity> datalists) {
        super(context);
        this.mContext=context;
        this.dataLists=datalists;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = new WheelDateListItem(mContext);
            viewHolder = new ViewHolder();
            viewHolder.titleValue = ((WheelDateListItem) convertView).getTitleValue();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The text is reset on each bind so a recycled row shows its new city.
        viewHolder.titleValue.setText(dataLists.get(index).getName());
        return convertView;
    }

    @Override
    public int getItemsCount() {
        // A null list reports zero items.
        return dataLists == null ? 0 : dataLists.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return dataLists.get(index).getName();
    }
    public void replaceDatas(List<CityEntity> dataSources) {
        this.dataLists=dataSources;
        notifyDataInvalidatedEvent();
    }


    /**
     * Keeps the single text view of a row so rebinding skips the lookup.
     */
    public class  ViewHolder{
        public TextView titleValue;
    }
}
