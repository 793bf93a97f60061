/*
 * Feeds a list view with product type rows built as ProductTypeListItem views; the string list
 * only decides how many rows there are. Each row's icon, title and value views are looked up once
 * when the row is created and cached in a ViewHolder tag, so recycled rows skip the lookup, and
 * replaceDatas swaps the list and triggers a redraw.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.app.widget.ProductTypeListItem;

import java.util.List;

public class ProductTypeAdapter extends BaseAdapter {

    private List<String> dataLists;
    private Context mContext;

    public ProductTypeAdapter(Context context, List<String> datalists) {
        this.mContext = context;
        this.dataLists = datalists;
    }

    public void replaceDatas(List<String> datalists) {
        this.dataLists = datalists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not called before data arrives.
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
        if (convertView == null) {
            convertView = new ProductTypeListItem(mContext);
            viewHolder = new ViewHolder();
            viewHolder.iconImg = ((ProductTypeListItem) convertView).getIconImg();
            viewHolder.titleTv = ((ProductTypeListItem) convertView).getTitleTv();
            viewHolder.valueTv = ((ProductTypeListItem) convertView).getValueTv();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Row content is the same on every bind: a gray icon background and fixed title and value
        // text, whatever the position.
        viewHolder.iconImg.setBackgroundColor(Color.GRAY);
        viewHolder.titleTv.setText("鸡肉");
        viewHolder.valueTv.setText("有机鸡肉/年鸡/野鸡");
        return convertView;
    }


    /**
     * Holds the three child views of one row so rebinding does not look them up again.
     */
    public class ViewHolder {
        private ImageView iconImg;
        private TextView titleTv;
        private TextView valueTv;
    }
}
