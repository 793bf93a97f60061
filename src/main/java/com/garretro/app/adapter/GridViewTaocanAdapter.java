/*
 * Fills a grid with BoutiqueGoodsItemWidget cells for a list of goods entries, showing an image,
 * name, unit, price and market price for each. replaceData swaps the backing list and notifies the
 * grid, and getCount treats a null list as empty. getView builds a widget with a fresh ViewHolder
 * kept in the view tag only when it gets no recycled view. Each call then rebinds all fields from
 * the entry at the given position.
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

public class GridViewTaocanAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Passed into every created widget; left null by the two-argument constructor.
     */
    private BoutiqueGoodsItemWidget.AddCardCallback mCallback;
    private List<GoodsDetailEntity> dataLists;

    public GridViewTaocanAdapter(Context context, List<GoodsDetailEntity> list, BoutiqueGoodsItemWidget.AddCardCallback callback) {
        mContext = context;
        dataLists = list;
        this.mCallback = callback;
    }

    public GridViewTaocanAdapter(Context context, List<GoodsDetailEntity> list) {
        mContext = context;
        dataLists = list;
    }

    /**
     * The new list replaces the old reference outright; null makes the grid show no cells.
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
        // Returns the position itself, so an id only identifies a slot in the current list.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are looked up once here; later binds of a recycled view read them back from
        // its tag.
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
        holder.topImg.setImageUrl(dataLists.get(i).getSmallPic());
        holder.goodsName.setText(dataLists.get(i).getName());
        // Unlike the other goods grid adapters, the unit is shown as given with no leading slash,
        // so "set" stays "set".
        holder.unitTitle.setText(dataLists.get(i).getUnit());
        // Both prices go through StringUtils.formatMoney before display; the market price fills
        // the second text view.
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
