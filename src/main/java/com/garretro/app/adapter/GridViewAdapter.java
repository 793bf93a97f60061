/*
 * Feeds a grid with goods entries, each drawn by a BoutiqueGoodsItemWidget that shows an image,
 * name, unit, price and market price. The adapter holds a replaceable list reference, and getCount
 * reports zero while that reference is null. replaceData swaps the list and calls
 * notifyDataSetChanged so the grid asks for its rows again. getView builds a widget only when no
 * recycled view is passed in, caches the widget's child views in a ViewHolder stored as the view
 * tag, then rebinds every field for the requested position.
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
import com.garretro.app.widget.wheelview.BoutiqueGoodsItemWidget;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Handed to each widget getView creates; it stays null when the two-argument constructor is
     * used.
     */
    private BoutiqueGoodsItemWidget.AddCardCallback mCallback;
    private List<GoodsDetailEntity> dataLists;

    public GridViewAdapter(Context context, List<GoodsDetailEntity> list, BoutiqueGoodsItemWidget.AddCardCallback callback) {
        mContext = context;
        dataLists = list;
        this.mCallback = callback;
    }

    public GridViewAdapter(Context context, List<GoodsDetailEntity> list) {
        mContext = context;
        dataLists = list;
    }

    /**
     * Stores the given reference as is; passing null leaves the grid empty because getCount then
     * returns 0.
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
        // The position doubles as the id, so an id names a slot in the current list rather than a
        // particular goods entry.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The getter lookups run once per created widget; a recycled view brings back the holder
        // that was tagged onto it when it was built.
        if (view == null) {
            view = new BoutiqueGoodsItemWidget(mContext, mCallback);
            holder = new ViewHolder();
            holder.topImg = ((BoutiqueGoodsItemWidget) view).getTopImg();
            holder.goodsName = ((BoutiqueGoodsItemWidget) view).getGoodsName();
            holder.unitTitle = ((BoutiqueGoodsItemWidget) view).getUnitTitle();
            holder.priceTv = ((BoutiqueGoodsItemWidget) view).getPriceTv();
            holder.unPriceTv = ((BoutiqueGoodsItemWidget) view).getUnPriceTv();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every field is rewritten on each call because a recycled widget still shows the entry of
        // its previous position. The unit gets a leading slash, so a unit of "kg" reads "/kg".
        holder.topImg.setImageUrl(dataLists.get(i).getSmallPic());
        holder.goodsName.setText(dataLists.get(i).getName());
        holder.unitTitle.setText("/" + dataLists.get(i).getUnit());
        holder.priceTv.setText(StringUtils.formatMoney(dataLists.get(i).getPrice()));
        holder.unPriceTv.setText(StringUtils.formatMoney(dataLists.get(i).getMarketPrice()));
        ((BoutiqueGoodsItemWidget) view).converGoodsData(dataLists.get(i));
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
