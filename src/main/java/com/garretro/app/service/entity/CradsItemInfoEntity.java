/*
 * Parses a card summary JSON object into totals, a card detail entity and a list of order
 * entities. parseJson keeps both the raw JSON (card, orderList) and the parsed forms
 * (cradsItemcardDetailInfoEntity, dataLists), and builds each order by calling
 * CradsItemOrderListDetailInfoEntity.parseJson on one element of orderList.
 */
package com.garretro.app.service.entity;

import android.util.Log;

import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CradsItemInfoEntity extends BaseEntity {

    /**
     * 总提货数
     */
    int totalNums;

    /**
     * 总已提货数
     */
    int shippedNums;

    /**
     * 提货卡信息
     */
    JSONObject card;

    /**
     * 提货卡信息
     */
    CradsItemcardDetailInfoEntity cradsItemcardDetailInfoEntity;

    /**
     * 卡对应的订单列表
     */
    List<CradsItemOrderListDetailInfoEntity> dataLists;

    /**
     * 卡对应的的订单列表
     */
    JSONArray orderList;

    /**
     * 总提数获取
     * @return
     * @see CradsItemInfoEntity#getTotalNums
     */
    public int getTotalNums() {
        // Read from the totalNums key by parseJson through optInt, so 0 when the key is absent.
        return totalNums;
    }

    /**
     * 总提数设置
     * @param totalNums
     * @see CradsItemInfoEntity#totalNums
     */
    public void setTotalNums(int totalNums) {
        this.totalNums = totalNums;
    }

    /**
     * 总已提货数获取
     * @return
     * @see CradsItemInfoEntity#getShippedNums
     */
    public int getShippedNums() {
        return shippedNums;
    }

    /**
     * 总已提货数设置
     * @param shippedNums
     * @see CradsItemInfoEntity#shippedNums
     */
    public void setShippedNums(int shippedNums) {
        this.shippedNums = shippedNums;
    }

    /**
     * 提货卡信息获取
     * @return
     * @see CradsItemInfoEntity#getCard
     */
    public JSONObject getCard() {
        // The raw card object, or null when the key is missing or its value is not an object.
        return card;
    }

    /**
     * 提货卡信息设置
     * @param card
     * @see CradsItemInfoEntity#card
     */
    public void setCard(JSONObject card) {
        this.card = card;
    }

    /**
     * 卡对应的的订单列表获取
     * @return
     * @see CradsItemInfoEntity#getOrderList
     */
    public JSONArray getOrderList() {
        // Raw array kept alongside dataLists; setting it does not rebuild dataLists.
        return orderList;
    }

    /**
     * 卡对应的的订单列表设置
     * @param orderList
     * @see CradsItemInfoEntity#orderList
     */
    public void setOrderList(JSONArray orderList) {
        this.orderList = orderList;
    }

    /**
     * 提货卡信息获取
     * @return
     * @see CradsItemInfoEntity#getCradsItemcardDetailInfoEntity
     */
    public CradsItemcardDetailInfoEntity getCradsItemcardDetailInfoEntity() {
        return cradsItemcardDetailInfoEntity;
    }

    /**
     * 提货卡信息设置
     * @param cradsItemcardDetailInfoEntity
     * @see CradsItemInfoEntity#cradsItemcardDetailInfoEntity
     */
    public void setCradsItemcardDetailInfoEntity(CradsItemcardDetailInfoEntity cradsItemcardDetailInfoEntity) {
        this.cradsItemcardDetailInfoEntity = cradsItemcardDetailInfoEntity;
    }

    /**
     * 卡对应的订单列表获取
     * @return
     * @see CradsItemInfoEntity#getDataLists
     */
    public List<CradsItemOrderListDetailInfoEntity> getDataLists() {
        // After a successful parseJson, holds one entry per orderList element in array order.
        return dataLists;
    }

    /**
     * 卡对应的订单列表设置
     * @param dataLists
     * @see CradsItemInfoEntity#dataLists
     */
    public void setDataLists(List<CradsItemOrderListDetailInfoEntity> dataLists) {
        this.dataLists = dataLists;
    }

    @Override
    public CradsItemInfoEntity parseJson(JSONObject jsonObject) throws ServiceException {
        ApiResult apiResult = new ApiResult();
        // Logs the whole incoming object before the null check, so a null argument logs the text
        // null.
        Log.d("CradsItemInfoEntity","jsonStr : " + jsonObject);
        if (null != jsonObject) {
            try {
                // Each field is reassigned in place; if a later step throws, fields already set
                // keep their new values.
                totalNums = jsonObject.optInt("totalNums");
                card = jsonObject.optJSONObject("card");
                cradsItemcardDetailInfoEntity = new CradsItemcardDetailInfoEntity();
                // Fills the new detail entity from card, which is null when the card key is
                // missing or not an object.
                cradsItemcardDetailInfoEntity.parseJson(card);
                shippedNums = jsonObject.optInt("shippedNums");
                orderList = jsonObject.optJSONArray("orderList");
                dataLists = new ArrayList<CradsItemOrderListDetailInfoEntity>();

                // A missing or non-array orderList makes optJSONArray return null, so length
                // throws and the whole parse fails as ServiceException.
                for (int i = 0; i < orderList.length(); i++) {
                    // optJSONObject gives null for a non-object element, and parseJson(null)
                    // returns the fresh entity untouched, so such an element still adds an entry
                    // with default field values.
                    dataLists.add(new CradsItemOrderListDetailInfoEntity().parseJson(orderList.optJSONObject(i)));
                }
                apiResult.setDataList(dataLists);
            } catch (Exception exception) {
                // Only the message of the original exception survives; the cause is not attached.
                throw new ServiceException(exception.getMessage());
            }
        }
        // Returns this, so new CradsItemInfoEntity().parseJson(json) yields the filled instance.
        return this;
    }
}
