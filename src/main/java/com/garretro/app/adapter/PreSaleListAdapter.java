/*
 * Lists sale entries in DigitalListItemWidget rows, each showing an image, name, formatted price
 * and brief text. Taps on each row's add button are passed to a caller-supplied addCardCallback.
 * Row views are recycled through a ViewHolder kept in the view tag. One shared click listener
 * serves every button by reading the entry stored in the tapped button's own tag, which getView
 * sets on each bind.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.service.entity.SeckillEntity;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.DigitalListItemWidget;
import com.garretro.app.widget.imageLoader.ImageLoadView;

import java.util.List;

public class PreSaleListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * May be null, in which case taps on the add button do nothing.
     */
    private addCardCallback callback;
    private List<SeckillEntity> dataLists;

    /**
     * Implemented by the caller to act on the entry whose add button was tapped.
     */
    public interface addCardCallback {
        public void addCardAction(SeckillEntity entity);
    }

    public PreSaleListAdapter(Context context, List<SeckillEntity> list, addCardCallback mCallback) {
        mContext = context;
        dataLists = list;
        this.callback = mCallback;
    }

    /**
     * Swaps in the new list reference and redraws; null leaves the list empty.
     */
    public void replaceData(List<SeckillEntity> lists) {
        dataLists = lists;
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
        // The position serves as the id, so ids follow list order rather than entries.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are fetched once per created widget; recycled rows read them back from the
        // tag.
        if (view == null) {
            view = new DigitalListItemWidget(mContext);
            holder = new ViewHolder();
            holder.img = ((DigitalListItemWidget) view).getImg();
            holder.nameTitle = ((DigitalListItemWidget) view).getNameTitle();
            holder.priceTv = ((DigitalListItemWidget) view).getPriceTv();
            holder.cardInfoTv = ((DigitalListItemWidget) view).getCardInfoTv();
            holder.addCardBt = ((DigitalListItemWidget) view).getAddCartBt();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SeckillEntity entity = dataLists.get(i);
        holder.img.setImageUrl(entity.getSmallPic());
        holder.nameTitle.setText(entity.getName());
        holder.priceTv.setText(StringUtils.formatMoney(entity.getPrice()));
        holder.cardInfoTv.setText(entity.getBrief());
        // The tag is reset on every bind so a recycled button points at this position's entry
        // rather than the one it showed before.
        holder.addCardBt.setTag(entity);
        holder.addCardBt.setOnClickListener(mOnClickListener);
        return view;
    }

    /**
     * A single listener instance handles every row, taking the entity from the tapped view's tag
     * and forwarding it only when a callback was supplied.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SeckillEntity entity = (SeckillEntity) v.getTag();
            if (callback != null) {
                callback.addCardAction(entity);
            }
        }
    };

    public class ViewHolder {
        public TextView nameTitle;
        public TextView priceTv;
        public TextView cardInfoTv;
        public ImageLoadView img;
        public RelativeLayout addCardBt;
    }
}
