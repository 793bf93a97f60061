/*
 * Shows the cart entries being ordered as read-only rows, each with image, name, unit, formatted
 * price and quantity. Child views of a UserOrderCommitListItem are looked up once when the row is
 * created and kept in a ViewHolder tag, so recycled rows are only rebound; replaceData swaps the
 * list and redraws.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretro.app.service.entity.ShoopingCartEntity;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.UserOrderCommitListItem;
import com.garretro.app.widget.imageLoader.ImageLoadView;

import java.util.List;

public class UserOrderCommitListAdapter extends BaseAdapter {

    private List<ShoopingCartEntity> dataLists;
    private Context mContext;

    public UserOrderCommitListAdapter(Context context, List<ShoopingCartEntity> datalists) {
        this.mContext = context;
        this.dataLists = datalists;
    }

    public void replaceData(List<ShoopingCartEntity> datalists) {
        this.dataLists = datalists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so nothing is bound before data arrives.
        return dataLists == null ? 0 : dataLists.size();
    }

    @Override
    public Object getItem(int i) {
        return dataLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = new UserOrderCommitListItem(mContext);
            viewHolder = new ViewHolder();
            viewHolder.iconImg = ((UserOrderCommitListItem) view).getIconImg();
            viewHolder.goodsName = ((UserOrderCommitListItem) view).getGoodsName();
            viewHolder.kgName = ((UserOrderCommitListItem) view).getKgName();
            viewHolder.totalMoney = ((UserOrderCommitListItem) view).getTotalMoney();
            viewHolder.numTv = ((UserOrderCommitListItem) view).getNumTv();
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every field is set on each bind so a recycled row shows nothing of its previous entry.
        viewHolder.iconImg.setImageUrl(dataLists.get(i).getSmallPic());
        viewHolder.goodsName.setText(dataLists.get(i).getName());
        viewHolder.kgName.setText(dataLists.get(i).getUnit());
        // The money text comes from StringUtils.formatMoney on the entry's price alone; the
        // quantity is not applied here.
        viewHolder.totalMoney.setText(StringUtils.formatMoney(dataLists.get(i).getPrice()));
        // Example: an entry with 3 items shows "x3".
        viewHolder.numTv.setText("x" + dataLists.get(i).getNums() );
        return view;
    }


    /**
     * Caches the five child views of one row for rebinding.
     */
    public class ViewHolder {
        private ImageLoadView iconImg;
        private TextView goodsName;
        private TextView kgName;
        private TextView totalMoney;
        private TextView numTv;
    }


}
