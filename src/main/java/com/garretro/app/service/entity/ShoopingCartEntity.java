/*
 * Represents one cart line built from a JSON object: parseJson copies the goods details,
 * quantities, ids and the group and check flags, and the getters and setters then read or change
 * them one field at a time. Most JSON keys equal the field names, but the check flag comes from
 * the key checked. parseJson is declared to return BaseEntity, so a caller must cast the result to
 * reach the cart accessors, even though the object returned is this instance.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * One cart line. isCheck is an int flag. uptime and downtime are held as longs.
 */
public class ShoopingCartEntity extends BaseEntity {
    /**
     * The 0 initializer matters only until parseJson runs, because parsing overwrites group with
     * optInt, which also gives 0 when the key is missing.
     */
    private int group = 0;
    /**
     * Filled from the JSON key checked, not isCheck, so the field name and the key must be changed
     * together; a missing key gives 0.
     */
    private int isCheck;
    private String smallPic;
    private int goodsId;
    private String bigPic;
    private int freez;
    private int store;
    private int itemType;
    private long uptime;
    private int cartId;
    private int itemId;
    private int marketable;
    private String unit;
    private long downtime;
    /**
     * A missing price key yields NaN from optDouble, so any total computed from price and nums
     * would be NaN as well.
     */
    private double price;
    /**
     * Quantity read from the key nums; parseJson does not compare it with store.
     */
    private int nums;
    private String name;
    private int memberId;
    private String place;
    private int typeId;
    private String brief;

    public int getGroup()
    {
        return group;
    }

    public void setGroup(int group)
    {
        this.group = group;
    }

    public int getIsCheck()
    {
        return isCheck;
    }

    public void setIsCheck(int isCheck)
    {
        this.isCheck = isCheck;
    }

    public String getSmallPic()
    {
        return smallPic;
    }

    public void setSmallPic(String smallPic)
    {
        this.smallPic = smallPic;
    }

    public int getGoodsId()
    {
        return goodsId;
    }

    public void setGoodsId(int goodsId)
    {
        this.goodsId = goodsId;
    }

    public String getBigPic()
    {
        return bigPic;
    }

    public void setBigPic(String bigPic)
    {
        this.bigPic = bigPic;
    }

    public int getFreez()
    {
        return freez;
    }

    public void setFreez(int freez)
    {
        this.freez = freez;
    }

    public int getStore()
    {
        return store;
    }

    public void setStore(int store)
    {
        this.store = store;
    }

    public int getItemType()
    {
        return itemType;
    }

    public void setItemType(int itemType)
    {
        this.itemType = itemType;
    }

    public long getUptime()
    {
        return uptime;
    }

    public void setUptime(long uptime)
    {
        this.uptime = uptime;
    }

    public int getCartId()
    {
        return cartId;
    }

    public void setCartId(int cartId)
    {
        this.cartId = cartId;
    }

    public int getItemId()
    {
        return itemId;
    }

    public void setItemId(int itemId)
    {
        this.itemId = itemId;
    }

    public int getMarketable()
    {
        return marketable;
    }

    public void setMarketable(int marketable)
    {
        this.marketable = marketable;
    }

    public String getUnit()
    {
        return unit;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public long getDowntime()
    {
        return downtime;
    }

    public void setDowntime(long downtime)
    {
        this.downtime = downtime;
    }

    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public int getNums()
    {
        return nums;
    }

    public void setNums(int nums)
    {
        this.nums = nums;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getMemberId()
    {
        return memberId;
    }

    public void setMemberId(int memberId)
    {
        this.memberId = memberId;
    }

    public String getPlace()
    {
        return place;
    }

    public void setPlace(String place)
    {
        this.place = place;
    }

    public int getTypeId()
    {
        return typeId;
    }

    public void setTypeId(int typeId)
    {
        this.typeId = typeId;
    }

    public String getBrief()
    {
        return brief;
    }

    public void setBrief(String brief)
    {
        this.brief = brief;
    }

    @Override
    public BaseEntity parseJson(JSONObject json) throws ServiceException
    {
        // A null object returns the instance untouched, keeping any group or isCheck value set
        // earlier through the setters.
        if (json != null)
        {
            try
            {
                smallPic = json.optString("smallPic");
                goodsId = json.optInt("goodsId");
                bigPic = json.optString("bigPic");
                freez = json.optInt("freez");
                store = json.optInt("store");
                itemType = json.optInt("itemType");
                uptime = json.optLong("uptime");
                cartId = json.optInt("cartId");
                itemId = json.optInt("itemId");
                marketable = json.optInt("marketable");
                unit = json.optString("unit");
                downtime = json.optLong("downtime");
                price = json.optDouble("price");
                nums = json.optInt("nums");
                name = json.optString("name");
                memberId = json.optInt("memberId");
                place = json.optString("place");
                typeId = json.optInt("typeId");
                brief = json.optString("brief");
                // group and isCheck are parsed last, and a value given to setGroup or setIsCheck
                // before parsing is lost even when the JSON lacks those keys, because optInt then
                // writes 0.
                group = json.optInt("group");
                isCheck = json.optInt("checked");
            }catch (Exception e) {
                throw new ServiceException(e.getMessage());
            }
        }
        return this;
    }

}
