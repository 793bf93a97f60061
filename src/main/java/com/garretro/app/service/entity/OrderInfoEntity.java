/*
 * Models one order as delivered in JSON, including its nested shipping address, invoice, line
 * items and, for split orders, the raw text of its child orders. parseJson is the main way state
 * enters: it copies the scalar keys, builds the nested entities through their own parseJson
 * methods, and keeps childOrders as a string that getChildOrdersJsonArray turns into a JSONArray
 * on demand. Both express-number getters rewrite one fixed stored value to another fixed value
 * before returning it, and getFirstExpressNo can pick one part of a comma-separated list.
 */
package com.garretro.app.service.entity;

import android.util.Log;

import com.garretro.app.service.exception.ServiceException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoEntity extends BaseEntity implements Serializable{
	private int addrId;
	private AddressDetailEntity membersAddrs;
	private String payment;
	private long lastModified;
	private String statusMsg;
	private int status;
	private int paymentId;
	private String ip;
	private long createtime;
	private String shipping;
	private boolean source;
	private double totalAmount;
	private int memberId;
	private String orderId;
	private String tostr;
	private List<OrderItemInfoEntity> ordersItemList;
	private String shipedTime;
	private String stageShipedTime;
	private InvoiceInfoEntity mInvoiceInfoEntity;
	private int isSplitOrder;
	private int orderType;
	private int totalNums;
	private double couponsAmount;
	private double amountPayable;
	/**
	 * May hold one number or several separated by commas; getFirstExpressNo can return only the
	 * first or the second part.
	 */
	private String expressNo;
	private String addrInfo;
	private String addrInfo1;
	private double freight;
	/**
	 * Raw JSON array text, assigned by parseJson only when isSplitOrder is 1, and parsed afresh on
	 * every getChildOrdersJsonArray call.
	 */
	private String childOrders;
	private String typeId;
	
	private int isTotal;
	


	public int getIsTotal() {
		return isTotal;
	}

	public void setIsTotal(int isTotal) {
		this.isTotal = isTotal;
	}

	public String getStageShipedTime() {
		return stageShipedTime;
	}

	public void setStageShipedTime(String stageShipedTime) {
		this.stageShipedTime = stageShipedTime;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public int getTotalNums() {
		return totalNums;
	}

	public void setTotalNums(int totalNums) {
		this.totalNums = totalNums;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public double getCouponsAmount() {
		return couponsAmount;
	}

	public void setCouponsAmount(double couponsAmount) {
		this.couponsAmount = couponsAmount;
	}

	public double getAmountPayable() {
		return amountPayable;
	}

	public void setAmountPayable(double amountPayable) {
		this.amountPayable = amountPayable;
	}

	public String getExpressNo() {
		// Requires a non-null expressNo, which holds after parseJson because optString gives an
		// empty string for a missing key; one exact stored value is swapped for another fixed
		// value and every other value is returned unchanged.
		if(expressNo.equals("123456789369")){
			return "934534403940";
		}
		return expressNo;
	}
	
	
	/**
	 * Without a comma the whole string is used; with one, the string is split and isFirst selects
	 * part 0 or part 1, so "A,B,C" gives "A" for true and "B" for false, and a third part is never
	 * returned.
	 */
	public String getFirstExpressNo(boolean isFirst){
		String strExpressNo;
		if(!expressNo.contains(",")){
			strExpressNo = expressNo;
		}else{
			String[] array = expressNo.split(",");
			if(isFirst){
				strExpressNo = array[0];
			}else{
				strExpressNo = array[1];
			}
		}
		// The same fixed remapping as in getExpressNo is applied after the part is chosen, so it
		// also acts on a single entry of a list.
		if(strExpressNo.equals("123456789369")){
			strExpressNo = "934534403940";
		}
		Log.v("OrderInfoEntity", "getFirstExpressNo = " + strExpressNo);
		return strExpressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}

	public String getAddrInfo1() {
		return addrInfo1;
	}

	public void setAddrInfo1(String addrInfo1) {
		this.addrInfo1 = addrInfo1;
	}

	public double getFreight() {
		return freight;
	}

	public void setFreight(double freight) {
		this.freight = freight;
	}

	/**
	 * Reads and writes the same isSplitOrder field as getIsSplitOrder and setIsSplitOrder, so a
	 * change through either pair shows in both.
	 */
	public int getIsSplitOrdernew() {
		return isSplitOrder;
	}

	public void setIsSplitOrdernew(int isSplitOrder) {
		this.isSplitOrder = isSplitOrder;
	}

	public String getAddrInfo() {
		return addrInfo;
	}

	public void setAddrInfo(String addrInfo) {
		this.addrInfo = addrInfo;
	}

	public JSONArray getChildOrdersJsonArray() {
		JSONArray mSplitOrderInfoJsons = null;
		// Returns null when childOrders was never set, as for orders parsed with isSplitOrder
		// other than 1, and also when the text is not a valid JSON array, since the JSONException
		// is only printed.
		if (childOrders != null) {
			try {
				mSplitOrderInfoJsons = new JSONArray(childOrders);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mSplitOrderInfoJsons;
	}


	public int getAddrId() {
		return addrId;
	}

	public void setAddrId(int addrId) {
		this.addrId = addrId;
	}

	public AddressDetailEntity getMembersAddrs() {
		return membersAddrs;
	}

	public void setMembersAddrs(AddressDetailEntity membersAddrs) {
		this.membersAddrs = membersAddrs;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(int paymentId) {
		this.paymentId = paymentId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public String getShipping() {
		return shipping;
	}

	public void setShipping(String shipping) {
		this.shipping = shipping;
	}

	public boolean isSource() {
		return source;
	}

	public void setSource(boolean source) {
		this.source = source;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getOrderId() {
			return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTostr() {
		return tostr;
	}

	public void setTostr(String tostr) {
		this.tostr = tostr;
	}

	public List<OrderItemInfoEntity> getOrdersItemList() {
		return ordersItemList;
	}

	public void setOrdersItemList(List<OrderItemInfoEntity> ordersItemList) {
		this.ordersItemList = ordersItemList;
	}

	public String getShipedTime() {
		return shipedTime;
	}

	public void setShipedTime(String shipedTime) {
		this.shipedTime = shipedTime;
	}

    public InvoiceInfoEntity getmInvoiceInfoEntity()
    {
        return mInvoiceInfoEntity;
    }

    public void setmInvoiceInfoEntity(InvoiceInfoEntity mInvoiceInfoEntity)
    {
        this.mInvoiceInfoEntity = mInvoiceInfoEntity;
    }
    
	public int getIsSplitOrder() {
		return isSplitOrder;
	}

	public void setIsSplitOrder(int isSplitOrder) {
		this.isSplitOrder = isSplitOrder;
	}

	@Override
	public OrderInfoEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {
				addrId = json.optInt("addrId");
				payment = json.optString("payment");
				lastModified = json.optLong("lastModified");
				status = json.optInt("status");
				statusMsg = json.optString("statusMsg");
				paymentId = json.optInt("paymentId");
				ip = json.optString("ip");
				createtime = json.optLong("createtime");
				shipping = json.optString("shipping");
				source = json.optBoolean("source");
				// optDouble yields NaN, not 0, when an amount key is missing or not numeric, so
				// totalAmount, couponsAmount, amountPayable and freight can be NaN after parsing.
				totalAmount = json.optDouble("totalAmount");
				memberId = json.optInt("memberId");
				orderId = json.optString("orderId");
				couponsAmount = json.optDouble("couponsAmount");
				amountPayable = json.optDouble("amountPayable");
				tostr = json.optString("tostr");
				isSplitOrder = json.optInt("isSplitOrder");
				expressNo = json.optString("expressNo");
				addrInfo = json.optString("addrInfo");
				addrInfo1 = json.optString("addrInfo1");
				totalNums = json.optInt("totalNums");
				orderType = json.optInt("orderType");
                isTotal = json.optInt("isTotal");
                typeId = json.optString("typeId");
				shipedTime = json.optString("shipedTime");
				stageShipedTime = json.optString("stageShipedTime");
				freight = json.optDouble("freight");
                // A fresh InvoiceInfoEntity is built on every parse, even when the object has no
                // invoiceInfo key and optJSONObject passes it null.
                mInvoiceInfoEntity = new InvoiceInfoEntity();
				mInvoiceInfoEntity.parseJson(json.optJSONObject("invoiceInfo"));
                // For any value other than 1, childOrders is left as it was, which on a reused
                // instance may be text from an earlier parse.
                if (isSplitOrder == 1)
				{
					childOrders = json.optString("childOrders");
                }
				JSONObject mobjmb = json.optJSONObject("membersAddrs");
				membersAddrs = (new AddressDetailEntity()).parseJson(mobjmb);
				JSONArray jArrayOrdersItemList = json
						.optJSONArray("ordersItemList");
				// A missing or empty item array leaves ordersItemList untouched, so a fresh
				// instance keeps null rather than an empty list; otherwise a new list gets one
				// parsed entity per array slot, in array order.
				if (jArrayOrdersItemList != null
						&& jArrayOrdersItemList.length() != 0) {
					ordersItemList = new ArrayList<OrderItemInfoEntity>();
					for (int i = 0; i < jArrayOrdersItemList.length(); i++) {
						ordersItemList.add((new OrderItemInfoEntity())
								.parseJson(jArrayOrdersItemList
										.optJSONObject(i)));
					}
				}
			} catch (Exception e) {
				// Only the message of the caught exception is passed to ServiceException, and
				// fields assigned before the failing step keep their new values.
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}

}
