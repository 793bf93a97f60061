/*
 * Lists the cards of a package order, one TaocanTitleItem per card, showing the card name and how
 * many of its items have shipped out of the total. Each row receives the card's sub-list, its
 * position and the TaocanAction callback at construction, which is why getView builds a new row
 * every time instead of rebinding convertView. replaceDatas swaps the card list and redraws.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretro.app.service.entity.CradsItemInfoEntity;
import com.garretro.app.widget.TaocanSonItem;
import com.garretro.app.widget.TaocanTitleItem;

import java.util.List;

public class TanCanDingdanAdapter extends BaseAdapter {

    private List<CradsItemInfoEntity> dataLists;
    private Context mContext;
    /**
     * Handed unchanged to every row at construction.
     */
    TaocanSonItem.TaocanAction mTaocanAction;

    public TanCanDingdanAdapter(Context context, List<CradsItemInfoEntity> datalists, TaocanSonItem.TaocanAction taocanAction) {
        this.mContext = context;
        this.dataLists = datalists;
        this.mTaocanAction = taocanAction;
    }

    public void replaceDatas(List<CradsItemInfoEntity> datalists) {
        this.dataLists = datalists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return dataLists == null ? 0 : dataLists.size();
    }

    @Override
    public Object getItem(int position) {
        return dataLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The entity's card detail info must be set, since its card name is read below.
        CradsItemInfoEntity cradsItemInfoEntity = dataLists.get(position);
        // The sub-list, position and action are built with the row, so a recycled row (another
        // card's) is not reused.
        convertView = new TaocanTitleItem(mContext, cradsItemInfoEntity.getDataLists(), position, mTaocanAction);
        viewHolder = new ViewHolder();
        viewHolder.titleUpTv = ((TaocanTitleItem) convertView).getTitleUpTv();
        viewHolder.titleTvDown = ((TaocanTitleItem) convertView).getTitleTvDown();
        convertView.setTag(viewHolder);
        viewHolder.titleUpTv.setText(cradsItemInfoEntity.getCradsItemcardDetailInfoEntity().getCardName());
        // Example: 2 shipped of 5 total gives the text "  已发货：2/5" with two leading spaces.
        StringBuffer sb = new StringBuffer();
        sb.append("  已发货：" + cradsItemInfoEntity.getShippedNums() + "/" + cradsItemInfoEntity.getTotalNums());
        viewHolder.titleTvDown.setText(sb);

        return convertView;
    }


    public class ViewHolder {
        private TextView titleUpTv;
        private TextView titleTvDown;

    }
}
