/*
 * Binds a list of goods entries into a grid of BoutiqueGoodsItemAllWidget cells, each showing an
 * image, name, unit, price and market price. The list reference can be swapped through
 * replaceData, which triggers a redraw; a null list counts as zero cells. getView creates a widget
 * and its ViewHolder only when the grid passes no reusable view, and it keeps the holder in the
 * view tag. On every call it fills all fields from the entry at that position and hands the whole
 * entry to the widget.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretro.app.service.entity.GoodsDetailEntity;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.imageLoader.ImageLoadView;
import com.garretro.app.widget.wheelview.BoutiqueGoodsItemAllWidget;

import java.util.List;

public class GridViewAllAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Given to every widget created in getView; it is null when the adapter was built without a
     * callback.
     */
    private BoutiqueGoodsItemAllWidget.AddCardCallback mCallback;
    private List<GoodsDetailEntity> dataLists;

    public GridViewAllAdapter(Context context, List<GoodsDetailEntity> list, BoutiqueGoodsItemAllWidget.AddCardCallback callback) {
        mContext = context;
        dataLists = list;
        this.mCallback = callback;
    }

    public GridViewAllAdapter(Context context, List<GoodsDetailEntity> list) {
        mContext = context;
        dataLists = list;
    }

    /**
     * Keeps the caller's reference and calls notifyDataSetChanged so the grid queries count and
     * views again.
     */
    public void replaceData(List<GoodsDetailEntity> lists) {
        this.dataLists = lists;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataLists == null ? 0 : dataLists.size();
    }

    @Override
    public Object getItem(int position) {
        return dataLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not tied to a particular entry after replaceData.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The holder is filled once from the widget's getters and reused from the tag whenever the
        // grid recycles this view.
        if (view == null) {
            view = new BoutiqueGoodsItemAllWidget(mContext, mCallback);
            holder = new ViewHolder();
            holder.topImg = ((BoutiqueGoodsItemAllWidget) view).getTopImg();
            holder.goodsName = ((BoutiqueGoodsItemAllWidget) view).getGoodsName();
            holder.unitTitle = ((BoutiqueGoodsItemAllWidget) view).getUnitTitle();
            holder.priceTv = ((BoutiqueGoodsItemAllWidget) view).getPriceTv();
            holder.unPriceTv = ((BoutiqueGoodsItemAllWidget) view).getUnPriceTv();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // All fields are set on every bind so a recycled cell drops its old entry's data. The unit
        // text is prefixed with a slash, for example "/box" for a unit of "box".
        holder.topImg.setImageUrl(dataLists.get(i).getSmallPic());
        holder.goodsName.setText(dataLists.get(i).getName());
        holder.unitTitle.setText("/" + dataLists.get(i).getUnit());
        holder.priceTv.setText(StringUtils.formatMoney(dataLists.get(i).getPrice()));
        holder.unPriceTv.setText(StringUtils.formatMoney(dataLists.get(i).getMarketPrice()));
        ((BoutiqueGoodsItemAllWidget) view).converGoodsData(dataLists.get(i));
        return view;
    }

    public class ViewHolder {
        private TextView unPriceTv;
        private TextView priceTv;
        private TextView unitTitle;
        private TextView goodsName;
        private ImageLoadView topImg;
    }
}
