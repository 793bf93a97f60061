/*
 * Shows pre-sale orders as rows, each a YushouTitleItem built from the order's child-order JSON
 * array, its position, the caller's action and an internal callback. getView fills one text with
 * the order id and another with the formatted total and child-order count. When a child item
 * reports through the callback, that order is removed from the list and the view redraws.
 * replaceDatas swaps in a new list.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretro.app.service.entity.OrderInfoEntity;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.YushouSonItem;
import com.garretro.app.widget.YushouTitleItem;

import java.util.List;

/**
 * 预售-订单下属Item的Adapter
 */
public class YushouDingdanAdapter extends BaseAdapter{
	/**
	 * Same list object the caller passed in or replaceDatas gave, so the callback's remove also
	 * changes the caller's list.
	 */
	private List<OrderInfoEntity> dataLists;
	private Context mContext;
	YushouSonItem.YushouAction mYushouAction;
	public YushouDingdanAdapter(Context mContext, List<OrderInfoEntity> dataLists,YushouSonItem.YushouAction mYushouAction) {
		super();
		this.mContext = mContext;
		this.dataLists = dataLists;
		this.mYushouAction=mYushouAction;
	}
    public void replaceDatas(List<OrderInfoEntity> datalists){
    	this.dataLists=datalists;
    	notifyDataSetChanged();
    }
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		//获取视图控件
		ViewHolder holder;
		//获取对象
		OrderInfoEntity orderInfo=dataLists.get(position);
		
		// The child rows are built with the row, so a recycled row (another order's) is not reused.
		convertView=new YushouTitleItem(mContext,orderInfo.getChildOrdersJsonArray(),position, mOrderItemcallback,mYushouAction);
		holder=new ViewHolder();
		holder.titleUpTv=((YushouTitleItem)convertView).getTitleUpTv();
		holder.titleTvDown=((YushouTitleItem)convertView).getTitleTvDown();
		convertView.setTag(holder);
		//显示数据
		holder.titleUpTv.setText("预售订单："+orderInfo.getOrderId());
		StringBuffer sb=new StringBuffer();
		// Stays zero when the order has no child array; otherwise it is the array length, so a
		// three-element array shows a count of 3.
		int suzieZie=0;
		if(orderInfo.getChildOrdersJsonArray()!=null){
			suzieZie = orderInfo.getChildOrdersJsonArray().length();
		}
		sb.append("订单金额："+StringUtils.formatMoney(orderInfo.getTotalAmount()))
		  .append("  子订单："+suzieZie);
		holder.titleTvDown.setText(sb);
		return convertView;
	}
	
	public class ViewHolder{
		private TextView titleUpTv;
		private TextView titleTvDown;
	}
	/**
	 * 回调接口
	 */
	private YushouSonItem.OrderItemcallback mOrderItemcallback=new YushouSonItem.OrderItemcallback() {
		@Override
		public void refreshDatas(OrderInfoEntity orderInfo) {
			// remove matches by OrderInfoEntity equality; if no element matches, the list is
			// unchanged but the view is still told to redraw.
			dataLists.remove(orderInfo);
			YushouDingdanAdapter.this.notifyDataSetChanged();
		}
	};

}
