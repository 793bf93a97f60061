/*
 * Lays out the home screen list from one HomeInitEntity as at most two fixed rows: row 0 shows the
 * seckill data in an AdvanceWidget, and row 1, present only when recommended goods exist, shows
 * them in a BoutiqueGoodsWidget wired to the add-to-cart callback. Both rows are built fresh on
 * each getView call rather than rebinding convertView, and replaceDatas swaps the entity and
 * redraws.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garretro.app.service.entity.HomeInitEntity;
import com.garretro.app.service.entity.HomeRecommendGoodsEntity;
import com.garretro.app.widget.AdvanceWidget;
import com.garretro.app.widget.BoutiqueGoodsWidget;
import com.garretro.app.widget.wheelview.BoutiqueGoodsItemWidget;

import java.util.List;

public class RecommendListAdapter extends BaseAdapter {

    private HomeInitEntity mHomeInitEntity;
    private Context mContext;
    /**
     * Last value computed by getCount; only getCount writes it.
     */
    private int count;
    private BoutiqueGoodsItemWidget.AddCardCallback callback;

    public RecommendListAdapter(Context context, HomeInitEntity item, BoutiqueGoodsItemWidget.AddCardCallback addCallback) {
        this.mContext = context;
        this.mHomeInitEntity = item;
        this.callback = addCallback;
    }

    public void replaceDatas(HomeInitEntity item) {
        this.mHomeInitEntity = item;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: a null entity gives 0 rows, an entity with three recommended goods gives 2, and
        // one with a null or empty goods list gives 1, which leaves out the boutique row.
        if (mHomeInitEntity == null) {
            count = 0;
        } else if (mHomeInitEntity.getHomeRecommendGoods() != null &&
                mHomeInitEntity.getHomeRecommendGoods().size() > 0) {
            count = 2;
        } else {
            count = 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // getView only runs when getCount is above zero, so the entity is not null here.
        if (position == 0) {
            convertView = new AdvanceWidget(mContext);
            ((AdvanceWidget) convertView).setDataSources(mHomeInitEntity.getSeckill());
            return convertView;
        }

        List<HomeRecommendGoodsEntity> recdataSource = mHomeInitEntity.getHomeRecommendGoods();
        //精品推介商品显示
        if (position == 1) {
            // Position 1 exists only when getCount returned 2, so the goods list here is non-null
            // and non-empty.
            convertView = new BoutiqueGoodsWidget(mContext,callback,recdataSource.size());
            ((BoutiqueGoodsWidget) convertView).setDataSource(mHomeInitEntity.getHomeRecommendGoods());
        }
        return convertView;
    }
}
