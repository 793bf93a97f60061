/*
 * Shows orders in a list, one OrderListItem per order, and picks the layout by whether the order
 * carries a non-empty child-order JSON array. A split order gets child views built from that
 * array, and its order number opens the order detail only when isClickAble allows. Any other order
 * gets its item list, a summed item count, and tap handlers for the order detail and goods pages.
 * Both paths end by asking the row to build status buttons from the order status and a split flag.
 * Rows report back through mOrderItemcallback, which may drop the order from the list before
 * refreshing.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.service.entity.OrderInfoEntity;
import com.garretro.app.service.entity.OrderItemInfoEntity;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.OrderListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OrderListAdapter extends BaseAdapter {
    public static final int WEIFAHUO = 2;
    public static final int YIFAHUO = 3;

    private Context mContext;
    private List<OrderInfoEntity> dataLists;

    /**
     * Handed unchanged to every OrderListItem that getView creates.
     */
    OrderListItem.OrderListAction mOrderListAction;

    /**
     * When true, an order reported through refreshDatas is removed from the list before the
     * redraw.
     */
    boolean ismDaishouhuo;

    public OrderListAdapter(Context context, List<OrderInfoEntity> list, boolean isDaishouhuo, OrderListItem.OrderListAction action) {
        mContext = context;
        dataLists = list;
        ismDaishouhuo = isDaishouhuo;
        mOrderListAction = action;
    }

    /**
     * Replaces the list reference and redraws; a null list shows no rows because getCount returns
     * 0.
     */
    public void replaceDatas(List<OrderInfoEntity> datalists) {
        this.dataLists = datalists;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // mOrderItemcallback is already set at this point because field initializers run
            // before the constructor body.
            convertView = new OrderListItem(mContext, mOrderItemcallback, mOrderListAction);
            holder = new ViewHolder();
            holder.orderNoTv = ((OrderListItem) convertView).getOrderNoTv();
            holder.orderStateTv = ((OrderListItem) convertView).getOrderStateTv();
            holder.orderCreateTimeValue = ((OrderListItem) convertView).getOrderCreateTimeValue();
            holder.payMoneyValue = ((OrderListItem) convertView).getPayMoneyValue();
            holder.nums = ((OrderListItem) convertView).getTotalSize();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the anonymous click listener in the split branch can capture it.
        final OrderInfoEntity orderInfo = dataLists.get(position);

        ((OrderListItem) convertView).setOrderInfo(orderInfo);

        // The text is the resource title followed directly by the order id, with no separator,
        // whereas the creation time gets a full-width colon after its title.
        holder.orderNoTv.setText(mContext.getString(R.string.order_no_title) + orderInfo.getOrderId());
        holder.orderCreateTimeValue.setText(mContext.getString(R.string.order_create_time_title) +
                "：" + StringUtils.getDateTime(orderInfo.getCreatetime()));
        Log.v("OrderListAdapter", "orderInfo.getOrderId() = " + orderInfo.getOrderId());
        Log.v("OrderListAdapter", "orderInfo.getIsSplitOrder() = " + orderInfo.getIsSplitOrdernew());
        //如果是拆单
        if (orderInfo.getChildOrdersJsonArray() != null && orderInfo.getChildOrdersJsonArray().length() > 0) {
            // A non-null array with at least one element marks a split order; the same test is
            // repeated below to choose the button type.
            JSONArray childStrJson = orderInfo.getChildOrdersJsonArray();
            ((OrderListItem) convertView).setpayValueAndBtmButtonVisable(true);
            // A split order shows the parent's total amount, while its child rows come from
            // initChildView using the same array.
            holder.payMoneyValue.setText(StringUtils.formatMoney(orderInfo.getTotalAmount()));
            ((OrderListItem) convertView).initChildView(childStrJson);

            // 判断可点击条件
            if (isClickAble(orderInfo, childStrJson)) {
                ((OrderListItem) convertView).getOrderNoTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.jumpOrderInfoActivity(mContext, orderInfo.getOrderId()); // 跳转到订单详情
                    }
                });
            } else{
                ((OrderListItem) convertView).getOrderNoTv().setOnClickListener(new View.OnClickListener() {
                    // The empty listener replaces any detail jump left on a recycled row by an
                    // earlier order, so a tap on this order number does nothing.
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
        //如果是未拆单
        else {
            ((OrderListItem) convertView).setpayValueAndBtmButtonVisable(true);
            holder.payMoneyValue.setText(StringUtils.formatMoney(orderInfo.getTotalAmount()));
            holder.orderStateTv.setText(orderInfo.getStatusMsg());
            ((OrderListItem) convertView).initNochildView();
            ((OrderListItem) convertView).setDataLists(orderInfo.getOrdersItemList());
            // Adds up the quantity of each item, so items with nums 2 and 3 give the text "共5件".
            int AllsizeS = 0;
            for (int i = 0; i < orderInfo.getOrdersItemList().size(); i++) {
                AllsizeS += ((OrderItemInfoEntity) orderInfo.getOrdersItemList().get(i)).getNums();
            }
            ((OrderListItem) convertView).getTotalSize().setText("共" + AllsizeS + "件");
            // The id is read now and captured by the listener, so a later tap opens the order this
            // row was bound to.
            final String id = orderInfo.getOrderId();
            ((OrderListItem) convertView).getOrderNoTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.jumpOrderInfoActivity(mContext, id);
                }
            });

            // The listener checks the item list again at tap time and jumps only when it holds at
            // least one item.
            final OrderInfoEntity orderInfoEntityFinal = orderInfo;
            ((OrderListItem) convertView).getGoodsListLayoutTotal().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderInfoEntityFinal.getOrdersItemList() != null && orderInfoEntityFinal.getOrdersItemList().size() > 0) {
                        IntentUtils.jumpGoodsDetailctivity(mContext, orderInfoEntityFinal.getOrdersItemList());
                    }
                }
            });
        }
        //根据status 与 是否拆单 来显示按钮状态
        int type = 0;
        // type is 0 for an order without child orders and 1 for a split order; createStatusButton
        // receives it together with the status.
        if (orderInfo.getChildOrdersJsonArray() != null && orderInfo.getChildOrdersJsonArray().length() > 0) {
            type = 1;
        }
        ((OrderListItem) convertView).createStatusButton(orderInfo.getStatus(), type);
        return convertView;
    }

    /**
     * 判断可点击条件
     */
    public boolean isClickAble(OrderInfoEntity orderInfoItem, JSONArray childStrJson) {
        // Returns true when the order type is not 0 and false otherwise.
        boolean isClickable = false;
        if(orderInfoItem.getOrderType() != 0){
            isClickable = true;
            return isClickable;
        }
        boolean isYifahuoStatus = false;
        boolean isWeifahuoStatus = false;
        if (childStrJson != null) {
            Log.v("OrderListItem", "childStrJson ＝ " + childStrJson.toString());
            if (childStrJson == null || childStrJson.length() == 0) {
                Log.v("OrderListItem", "array == null or array.length() == 0 ");
            }
            ArrayList<OrderInfoEntity> dataLists = new ArrayList<OrderInfoEntity>();
            for (int i = 0; i < childStrJson.length(); i++) {
                dataLists.add(new OrderInfoEntity().parseJson(childStrJson.optJSONObject(i)));
            }
            for (int i = 0; i < dataLists.size(); i++) {
                OrderInfoEntity infoEntity = dataLists.get(i);
                if (infoEntity.getStatus() == 3) {
                    isYifahuoStatus = true;
                } else if (infoEntity.getStatus() == 2) {
                    isWeifahuoStatus = true;
                }
            }
        } else {
            Log.v("OrderListItem", "childStrJson ==null");
        }
        return isClickable;
    }

    /**
     * Shared by every row created in getView. After a row's action, the row hands back its order;
     * the order is removed by List.remove(Object), which matches by equals, and only when the list
     * was built in the ismDaishouhuo mode. Either way the list is then redrawn.
     */
    private OrderListItem.OrderItemcallback mOrderItemcallback = new OrderListItem.OrderItemcallback() {
        @Override
        public void refreshDatas(OrderInfoEntity itemInfo) {
            if (ismDaishouhuo) {
                dataLists.remove(itemInfo);
            }
            OrderListAdapter.this.notifyDataSetChanged();
        }
    };

    public class ViewHolder {
        private TextView orderNoTv;
        private TextView orderStateTv;
        private TextView orderCreateTimeValue;
        private TextView payMoneyValue;
        private TextView nums;
    }
}
