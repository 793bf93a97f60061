/*
 * Shows goods entries in a grid of BoutiqueGoodsItemYushouWidget cells that carry only an image, a
 * name and a price. The widget is built with the context alone, since this adapter takes no
 * callback. replaceData swaps the list and refreshes the grid, while a null list yields zero
 * cells. Recycled cells reuse the ViewHolder kept in their tag, and every bind rewrites all three
 * fields and passes the entry to the widget.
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
import com.garretro.app.widget.wheelview.BoutiqueGoodsItemYushouWidget;

import java.util.List;

public class GridViewYushouAdapter extends BaseAdapter {

    private Context mContext;
    private List<GoodsDetailEntity> dataLists;

    public GridViewYushouAdapter(Context context, List<GoodsDetailEntity> list) {
        mContext = context;
        dataLists = list;
    }

    /**
     * Stores the caller's list reference and calls notifyDataSetChanged so the grid rebuilds its
     * cells.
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
        // The id is the position, not a property of the entry.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only new widgets are queried for their child views; a recycled one supplies its holder
        // from the tag.
        if (view == null) {
            view = new BoutiqueGoodsItemYushouWidget(mContext);
            holder = new ViewHolder();
            holder.topImg = ((BoutiqueGoodsItemYushouWidget) view).getTopImg();
            holder.goodsName = ((BoutiqueGoodsItemYushouWidget) view).getGoodsName();
            holder.priceTv = ((BoutiqueGoodsItemYushouWidget) view).getPriceTv();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Rebinding every field is needed because a recycled cell still shows whatever entry it
        // last displayed.
        holder.topImg.setImageUrl(dataLists.get(i).getSmallPic());
        holder.goodsName.setText(dataLists.get(i).getName());
        holder.priceTv.setText(StringUtils.formatMoney(dataLists.get(i).getPrice()));
        ((BoutiqueGoodsItemYushouWidget) view).converGoodsData(dataLists.get(i));
        return view;
    }

    public class ViewHolder {
        private TextView priceTv;
        private TextView goodsName;
        private ImageLoadView topImg;
    }
}
