/*
 * Holds one order attached to a card, filled from a JSON object by parseJson or through plain
 * getters and setters. parseJson reads every scalar with optInt, optLong or optString, so a
 * missing key leaves a default 0 or empty string instead of failing, then delegates the
 * packageInfo object to PackageInfoEntity and each ordersItemList element to OrderItemInfoEntity.
 * It mutates this instance and returns it, which is how CradsItemInfoEntity builds its order list
 * in one expression. getExpressNo is the only getter that can return something other than its
 * field's value.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serializable is also inherited through BaseEntity; the fields are package-private, so classes in
 * this package can read them without the getters.
 */
public class CradsItemOrderListDetailInfoEntity extends BaseEntity implements Serializable {

    /**
     * 订单号
     * @see CradsItemOrderListDetailInfoEntity#setOrderId(String)
     */
    String orderId;

    /**
     * 卡ID(cardId)
     * @see CradsItemOrderListDetailInfoEntity#setCardId(int)
     */
    int cardId;

    /**
     * 是否拆单
     * @see CradsItemOrderListDetailInfoEntity#setIsSplitOrder(int)
     */
    int isSplitOrder;

    /**
     * 发货状态
     * @see CradsItemOrderListDetailInfoEntity#setShipStatus(int)
     */
    int shipStatus;

    /**
     * 收货地址
     * @see CradsItemOrderListDetailInfoEntity#setAddrInfo1(String)
     */
    String addrInfo1;

    /**
     * 收货人信息
     * @see CradsItemOrderListDetailInfoEntity#setAddrInfo(String)
     */
    String addrInfo;

    /**
     * 支付类型名称
     * @see CradsItemOrderListDetailInfoEntity#setPayment(String)
     */
    String payment;

    /**
     * 上次是否已提过货的提示
     * @see CradsItemOrderListDetailInfoEntity#setLastModified(int)
     */
    int lastModified;

    /**
     * 提货卡的状态
     * @see CradsItemOrderListDetailInfoEntity#setStatus(int)
     */
    int status;

    /**
     * 订单类型
     * @see CradsItemOrderListDetailInfoEntity#setOrderType(int)
     */
    int orderType;

    /**
     * 提货券金额
     * @see CradsItemOrderListDetailInfoEntity#setCouponsAmount(int)
     */
    int couponsAmount;

    /**
     * 订单状态描述
     * @see CradsItemOrderListDetailInfoEntity#setStatusMsg(String)
     */
    String statusMsg;

    /**
     * 阶段性发货时间
     * @see CradsItemOrderListDetailInfoEntity#setStageShipedTime(String)
     */
    String stageShipedTime;

    /**
     * ip
     * @see CradsItemOrderListDetailInfoEntity#setIp(String)
     */
    String ip;

    /**
     * 提货商品数量
     * @see CradsItemOrderListDetailInfoEntity#setTotalNums(int)
     */
    int totalNums;

    /**
     * 应付总金额
     * @see CradsItemOrderListDetailInfoEntity#setAmountPayable(int)
     */
    int amountPayable;

    /**
     * 来源
     * @see CradsItemOrderListDetailInfoEntity#setSource(int)
     */
    int source;

    /**
     * 会员id
     * @see CradsItemOrderListDetailInfoEntity#setMemberId(int)
     */
    int memberId;

    /**
     * 支付状态
     * @see CradsItemOrderListDetailInfoEntity#setPayStatus(int)
     */
    int payStatus;

    /**
     * 包裹信息
     * @see CradsItemOrderListDetailInfoEntity#setPackageInfo(PackageInfoEntity)
     */
    PackageInfoEntity packageInfo;

    /**
     * 提货商品
     * @see CradsItemOrderListDetailInfoEntity#setOrdersItemList(List)
     */
    List<OrderItemInfoEntity> ordersItemList;

    /**
     * 备注
     * @see CradsItemOrderListDetailInfoEntity#setTostr(String)
     */
    String tostr;

    /**
     * 是否已发货
     * @see CradsItemOrderListDetailInfoEntity#setIsShiped(int)
     */
    int isShiped;

    /**
     * 订单号获取
     * @see CradsItemOrderListDetailInfoEntity#orderId
     */
    public String getOrderId() {
        // Non-null after parseJson because optString substitutes a default; before any parse, or
        // after setOrderId(null), it can be null.
        return orderId;
    }

    /**
     * 是否已发货获取
     * @see CradsItemOrderListDetailInfoEntity#isShiped
     */
    public int getIsShiped() {
        // Parsed with optInt, so a numeric string such as "1" in the JSON also yields 1.
        return isShiped;
    }

    /**
     * 是否已发货设置
     * @param isShiped
     * @see CradsItemOrderListDetailInfoEntity#isShiped
     */
    public void setIsShiped(int isShiped) {
        this.isShiped = isShiped;
    }

    /**
     * 发货时间
     * @see CradsItemOrderListDetailInfoEntity#shipedTime
     */
    String shipedTime;

    /**
     * Read as a string from paymentId, unlike the numeric ids around it.
     */
    String paymentId;

    /**
     * Read from isTotal with optInt, so 0 when absent.
     */
    int isTotal;


    /**
     * Numeric via optInt while orderId is text, so the two cannot be compared without conversion.
     */
    int parentOrderId;





    /**
     * 品牌ID
     * @see CradsItemOrderListDetailInfoEntity#setBrandId(int)
     */
    int brandId;

    /**
     * The only long field, parsed with optLong; its getter boxes it to Long.
     */
    long createtime;

    /**
     * Read as text from the shipping key.
     */
    String shipping;

    /**
     * isDel and totalAmount are both ints read with optInt, 0 when their keys are missing.
     */
    int isDel;
    int totalAmount;
    /**
     * 运单编号
     * @see CradsItemOrderListDetailInfoEntity#setExpressNo(String)
     */
    String expressNo;

    /**
     * 运单号查询字段值
     * @see CradsItemOrderListDetailInfoEntity#setExpressKey(String)
     */
    String expressKey;

    

    /**
     * 阶段性发货时间获取
     * @see CradsItemOrderListDetailInfoEntity#stageShipedTime
     */
    public String getStageShipedTime() {
        // Text copied from stageShipedTime; no date parsing happens here, so the format is
        // whatever the JSON held.
        return stageShipedTime;
    }

    /**
     * 阶段性发货时间设置
     * @param stageShipedTime
     * @see CradsItemOrderListDetailInfoEntity#stageShipedTime
     */
    public void setStageShipedTime(String stageShipedTime) {
        this.stageShipedTime = stageShipedTime;
    }

    /**
     *
     * @see CradsItemOrderListDetailInfoEntity#isTotal
     */
    public int getIsTotal() {
        return isTotal;
    }

    /**
     *
     * @param isTotal
     * @see CradsItemOrderListDetailInfoEntity#isTotal
     */
    public void setIsTotal(int isTotal) {
        this.isTotal = isTotal;
    }

    /**
     *
     * @see CradsItemOrderListDetailInfoEntity#paymentId
     */
    public String getPaymentId() {
        return paymentId;
    }

    /**
     *
     * @param paymentId
     * @see CradsItemOrderListDetailInfoEntity#paymentId
     */
    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }




    /**
     *
     * @see CradsItemOrderListDetailInfoEntity#brandId
     */
    public int getBrandId() {
        return brandId;
    }

    /**
     *
     * @param brandId
     * @see CradsItemOrderListDetailInfoEntity#brandId
     */
    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    /**
     *
     * @see CradsItemOrderListDetailInfoEntity#createtime
     */
    public Long getCreatetime() {
        // Auto-boxes the long field to Long, so callers always receive a non-null wrapper;
        // assigning it to a long unboxes it again.
        return createtime;
    }

    /**
     *
     * @param createtime
     * @see CradsItemOrderListDetailInfoEntity#createtime
     */
    public void setCreatetime(long createtime) {
        // Takes a primitive long, so null cannot be stored even though the getter returns Long.
        this.createtime = createtime;
    }

    /**
     *
     * @see CradsItemOrderListDetailInfoEntity#shipping
     */
    public String getShipping() {
        return shipping;
    }

    /**
     *
     * @param shipping
     * @see CradsItemOrderListDetailInfoEntity#shipping
     */
    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    /**
     *
     * @see CradsItemOrderListDetailInfoEntity#isDel
     */
    public int getIsDel() {
        return isDel;
    }

    /**
     *
     * @param isDel
     * @see CradsItemOrderListDetailInfoEntity#isDel
     */
    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    /**
     *
     * @see CradsItemOrderListDetailInfoEntity#shipedTime
     */
    public String getShipedTime() {
        // Like stageShipedTime, the shipped time stays as raw text from the shipedTime key.
        return shipedTime;
    }

    /**
     *
     * @param shipedTime
     * @see CradsItemOrderListDetailInfoEntity#shipedTime
     */
    public void setShipedTime(String shipedTime) {
        this.shipedTime = shipedTime;
    }

    /**
     *
     * @see CradsItemOrderListDetailInfoEntity#parentOrderId
     */
    public int getParentOrderId() {
        return parentOrderId;
    }

    /**
     *
     * @param parentOrderId
     * @see CradsItemOrderListDetailInfoEntity#parentOrderId
     */
    public void setParentOrderId(int parentOrderId) {
        this.parentOrderId = parentOrderId;
    }

    /**
     *
     * @see CradsItemOrderListDetailInfoEntity#addrInfo
     */
    public String getAddrInfo() {
        // addrInfo and addrInfo1 come from separate keys; this one is read from addrInfo.
        return addrInfo;
    }

    /**
     *
     * @param addrInfo
     * @see CradsItemOrderListDetailInfoEntity#addrInfo
     */
    public void setAddrInfo(String addrInfo) {
        this.addrInfo = addrInfo;
    }

    /**
     *
     * @see CradsItemOrderListDetailInfoEntity#totalAmount
     */
    public int getTotalAmount() {
        // totalAmount is independent of amountPayable and couponsAmount; nothing in this class
        // derives one from the others.
        return totalAmount;
    }

    /**
     *
     * @param totalAmount
     * @see CradsItemOrderListDetailInfoEntity#totalAmount
     */
    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * 运单编号获取
     * @see CradsItemOrderListDetailInfoEntity#expressNo
     */
    public String getExpressNo() {
        // Compares the stored number with one constant string and returns a different constant
        // string on a match, otherwise the stored value; expressNo must be non-null here, which
        // parseJson ensures through optString but setExpressNo(null) does not.
        return expressNo.equals("123456789369") ? "934534403940" : expressNo;
    }

    /**
     * 运单编号设置
     * @param expressNo
     * @see CradsItemOrderListDetailInfoEntity#expressNo
     */
    public void setExpressNo(String expressNo) {
        // A null stored here makes getExpressNo throw NullPointerException on its equals call.
        this.expressNo = expressNo;
    }

    /**
     * 运单号查询字段值获取
     * @see CradsItemOrderListDetailInfoEntity#expressKey
     */
    public String getExpressKey() {
        // Read independently from the expressKey key; nothing in this class ties it to expressNo.
        return expressKey;
    }

    /**
     * 运单号查询字段值设置
     * @param expressKey
     * @see CradsItemOrderListDetailInfoEntity#expressKey
     */
    public void setExpressKey(String expressKey) {
        this.expressKey = expressKey;
    }

    /**
     * 订单号设置
     * @param orderId
     * @see CradsItemOrderListDetailInfoEntity#orderId
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 卡ID(cardId)获取
     * @see CradsItemOrderListDetailInfoEntity#cardId
     */
    public int getCardId() {
        // Parsed with optInt, 0 when the cardId key is missing.
        return cardId;
    }

    /**
     * 卡ID(cardId)设置
     * @param cardId
     * @see CradsItemOrderListDetailInfoEntity#cardId
     */
    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    /**
     * 是否拆单获取
     * @see CradsItemOrderListDetailInfoEntity#isSplitOrder
     */
    public int getIsSplitOrder() {
        return isSplitOrder;
    }

    /**
     * 是否拆单设置
     * @param isSplitOrder
     * @see CradsItemOrderListDetailInfoEntity#isSplitOrder
     */
    public void setIsSplitOrder(int isSplitOrder) {
        this.isSplitOrder = isSplitOrder;
    }

    /**
     * 发货状态获取
     * @see CradsItemOrderListDetailInfoEntity#shipStatus
     */
    public int getShipStatus() {
        return shipStatus;
    }

    /**
     * 发货状态设置
     * @param shipStatus
     * @see CradsItemOrderListDetailInfoEntity#shipStatus
     */
    public void setShipStatus(int shipStatus) {
        this.shipStatus = shipStatus;
    }

    /**
     * 收货地址获取
     * @see CradsItemOrderListDetailInfoEntity#addrInfo1
     */
    public String getAddrInfo1() {
        // Read from the addrInfo1 key; see getAddrInfo for the other address field.
        return addrInfo1;
    }

    /**
     * 收货地址设置
     * @param addrInfo1
     * @see CradsItemOrderListDetailInfoEntity#addrInfo1
     */
    public void setAddrInfo1(String addrInfo1) {
        this.addrInfo1 = addrInfo1;
    }

    /**
     * 支付类型名称获取
     * @see CradsItemOrderListDetailInfoEntity#payment
     */
    public String getPayment() {
        return payment;
    }

    /**
     * 支付类型名称设置
     * @param payment
     * @see CradsItemOrderListDetailInfoEntity#payment
     */
    public void setPayment(String payment) {
        this.payment = payment;
    }

    /**
     * 上次是否已提过货的提示获取
     * @see CradsItemOrderListDetailInfoEntity#lastModified
     */
    public int getLastModified() {
        // An int flag from optInt, unlike createtime, which holds a long.
        return lastModified;
    }

    /**
     * 上次是否已提过货的提示设置
     * @param lastModified
     * @see CradsItemOrderListDetailInfoEntity#lastModified
     */
    public void setLastModified(int lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * 提货卡的状态获取
     * @see CradsItemOrderListDetailInfoEntity#status
     */
    public int getStatus() {
        // status, shipStatus and payStatus are three separate int keys, each read on its own by
        // parseJson.
        return status;
    }

    /**
     * 提货卡的状态设置
     * @param status
     * @see CradsItemOrderListDetailInfoEntity#status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 订单类型获取
     * @see CradsItemOrderListDetailInfoEntity#orderType
     */
    public int getOrderType() {
        return orderType;
    }

    /**
     * 订单类型设置
     * @param orderType
     * @see CradsItemOrderListDetailInfoEntity#orderType
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * 提货券金额获取
     * @see CradsItemOrderListDetailInfoEntity#couponsAmount
     */
    public int getCouponsAmount() {
        // couponsAmount, totalAmount and amountPayable are all ints from optInt, so a fractional
        // JSON number such as 12.5 is truncated to 12.
        return couponsAmount;
    }

    /**
     * 提货券金额设置
     * @param couponsAmount
     * @see CradsItemOrderListDetailInfoEntity#couponsAmount
     */
    public void setCouponsAmount(int couponsAmount) {
        this.couponsAmount = couponsAmount;
    }

    /**
     * 订单状态描述获取
     * @see CradsItemOrderListDetailInfoEntity#statusMsg
     */
    public String getStatusMsg() {
        // Text from statusMsg, kept alongside the numeric status.
        return statusMsg;
    }

    /**
     * 订单状态描述设置
     * @param statusMsg
     * @see CradsItemOrderListDetailInfoEntity#statusMsg
     */
    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    /**
     * ip获取
     * @see CradsItemOrderListDetailInfoEntity#ip
     */
    public String getIp() {
        return ip;
    }

    /**
     * ip设置
     * @param ip
     * @see CradsItemOrderListDetailInfoEntity#ip
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * 提货商品数量获取
     * @see CradsItemOrderListDetailInfoEntity#totalNums
     */
    public int getTotalNums() {
        // Per-order count from this object's totalNums key, separate from the card-wide totalNums
        // in CradsItemInfoEntity.
        return totalNums;
    }

    /**
     * 提货商品数量设置
     * @param totalNums
     * @see CradsItemOrderListDetailInfoEntity#totalNums
     */
    public void setTotalNums(int totalNums) {
        this.totalNums = totalNums;
    }

    /**
     * 应付总金额获取
     * @see CradsItemOrderListDetailInfoEntity#amountPayable
     */
    public int getAmountPayable() {
        return amountPayable;
    }

    /**
     * 应付总金额设置
     * @param amountPayable
     * @see CradsItemOrderListDetailInfoEntity#amountPayable
     */
    public void setAmountPayable(int amountPayable) {
        this.amountPayable = amountPayable;
    }

    /**
     * 来源获取
     * @see CradsItemOrderListDetailInfoEntity#source
     */
    public int getSource() {
        return source;
    }

    /**
     * 来源设置
     * @param source
     * @see CradsItemOrderListDetailInfoEntity#source
     */
    public void setSource(int source) {
        this.source = source;
    }

    /**
     * 会员id获取
     * @see CradsItemOrderListDetailInfoEntity#memberId
     */
    public int getMemberId() {
        // memberId is an int here, while CouponItemEntity stores its memberId as a String.
        return memberId;
    }

    /**
     * 会员id设置
     * @param memberId
     * @see CradsItemOrderListDetailInfoEntity#memberId
     */
    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    /**
     * 支付状态获取
     * @see CradsItemOrderListDetailInfoEntity#payStatus
     */
    public int getPayStatus() {
        return payStatus;
    }

    /**
     * 支付状态设置
     * @param payStatus
     * @see CradsItemOrderListDetailInfoEntity#payStatus
     */
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * 备注获取
     * @see CradsItemOrderListDetailInfoEntity#tostr
     */
    public String getTostr() {
        return tostr;
    }

    /**
     * 备注设置
     * @param tostr
     * @see CradsItemOrderListDetailInfoEntity#tostr
     */
    public void setTostr(String tostr) {
        this.tostr = tostr;
    }

    /**
     * 包裹信息获取
     * @see CradsItemOrderListDetailInfoEntity#packageInfo
     */
    public PackageInfoEntity getPackageInfo() {
        // Whatever PackageInfoEntity.parseJson returned during the last parse, or the value last
        // given to setPackageInfo.
        return packageInfo;
    }

    /**
     * 包裹信息设置
     * @param packageInfo
     * @see CradsItemOrderListDetailInfoEntity#packageInfo
     */
    public void setPackageInfo(PackageInfoEntity packageInfo) {
        this.packageInfo = packageInfo;
    }

    /**
     * 提货商品获取
     * @see CradsItemOrderListDetailInfoEntity#ordersItemList
     */
    public List<OrderItemInfoEntity> getOrdersItemList() {
        // A new list is built on every successful parseJson, so a list obtained earlier does not
        // change on a later parse.
        return ordersItemList;
    }

    /**
     * 提货商品设置
     * @param ordersItemList
     * @see CradsItemOrderListDetailInfoEntity#ordersItemList
     */
    public void setOrdersItemList(List<OrderItemInfoEntity> ordersItemList) {
        // Stores the given list itself, so later changes to that list show through
        // getOrdersItemList.
        this.ordersItemList = ordersItemList;
    }

    @Override
    public CradsItemOrderListDetailInfoEntity parseJson(JSONObject object) throws ServiceException {
        // A null object leaves every field as it was and still returns this.
        if (null != object) {
            try {
                // Fields are assigned in this order and in place, so if a later step throws,
                // earlier fields keep their new values and later ones keep their old ones.
                isTotal = object.optInt("isTotal");
                paymentId = object.optString("paymentId");
                isShiped = object.optInt("isShiped");
                brandId = object.optInt("brandId");
                // optLong matches the long field; a numeric string value is also accepted.
                createtime = object.optLong("createtime");
                shipping = object.optString("shipping");
                isDel = object.optInt("isDel");
                shipedTime = object.optString("shipedTime");
                parentOrderId = object.optInt("parentOrderId");
                addrInfo = object.optString("addrInfo");
                totalAmount = object.optInt("totalAmount");
                // optString keeps expressNo non-null, which getExpressNo relies on.
                expressNo = object.optString("expressNo");
                expressKey = object.optString("expressKey");
                orderId = object.optString("orderId");
                cardId = object.optInt("cardId");
                isSplitOrder = object.optInt("isSplitOrder");
                shipStatus = object.optInt("shipStatus");
                payment = object.optString("payment");
                addrInfo1 = object.optString("addrInfo1");
                lastModified = object.optInt("lastModified");
                status = object.optInt("status");
                orderType = object.optInt("orderType");
                couponsAmount = object.optInt("couponsAmount");
                statusMsg = object.optString("statusMsg");
                stageShipedTime = object.optString("stageShipedTime");
                ip = object.optString("ip");
                totalNums = object.optInt("totalNums");
                amountPayable = object.optInt("amountPayable");
                source = object.optInt("source");
                payStatus = object.optInt("payStatus");
                memberId = object.optInt("memberId");
                packageInfo = new PackageInfoEntity();
                // The instance created just above is replaced by what parseJson returns; it
                // receives the packageInfo object, or null when that key is missing or not an
                // object.
                packageInfo = packageInfo.parseJson(object.optJSONObject("packageInfo"));
                ordersItemList = new ArrayList<OrderItemInfoEntity>();
                // A missing ordersItemList key gives null here, so length throws and the parse
                // fails as ServiceException after every earlier field was already set.
                JSONArray jsonArray = object.optJSONArray("ordersItemList");
                for (int j = 0; j < jsonArray.length(); j++) {
                    OrderItemInfoEntity orderItemInfoEntity = new OrderItemInfoEntity();
                    // The cast rejects any element that is not a JSON object, such as a bare
                    // number, with ClassCastException, which the catch below rewraps as
                    // ServiceException.
                    orderItemInfoEntity = orderItemInfoEntity.parseJson((JSONObject) jsonArray.get(j));
                    ordersItemList.add(orderItemInfoEntity);
                }
                // Read after the item loop, so a failure in that loop leaves tostr unchanged.
                tostr = object.optString("tostr");
            } catch (Exception e) {
                // Only the message is kept; the original exception type and stack trace are
                // dropped.
                throw new ServiceException(e.getMessage());
            }
        }
        // Returning this lets CradsItemInfoEntity construct and parse each order in one
        // expression.
        return this;
    }
}
