/*
 * Supplies string items to a wheel picker through AbstractWheelTextAdapter. getItem recycles
 * WheelDateListItem rows through a ViewHolder tag and sets each row's text and a size from
 * ResolutionUtil, while getItemText returns the same string for the base class. replaceDatas swaps
 * the list and fires the base class's invalidation event so the wheel rebuilds its items.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.WheelDateListItem;
import com.garretro.app.widget.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class SexDateListAdapter extends AbstractWheelTextAdapter {
    private List<String> dataLists;
    private Context mContext;
    /**
     * Created once per adapter from the constructor's context and used on every bind to size the
     * row text.
     */
    ResolutionUtil resolution;

    public SexDateListAdapter(Context context, List<String> datalists) {
        super(context);
        resolution=new ResolutionUtil(context);
        this.mContext=context;
        this.dataLists=datalists;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = new WheelDateListItem(mContext);
            viewHolder = new ViewHolder();
            viewHolder.titleValue = ((WheelDateListItem)convertView).getTitleValue();
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
         viewHolder.titleValue.setText(dataLists.get(index));
         // The size is set on every bind, not only at creation, so a row gets it whether it is new
         // or recycled.
         viewHolder.titleValue.setTextSize(resolution.px2sp2px(50));
        return convertView;
    }

    @Override
    public int getItemsCount() {
        // A null list reports zero items to the wheel.
        return dataLists == null ? 0 : dataLists.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return dataLists.get(index);
    }
    public void replaceDatas(List<String> dataSources) {
        this.dataLists=dataSources;
        notifyDataInvalidatedEvent();
    }

    public class  ViewHolder{
        public TextView titleValue;
    }
}
