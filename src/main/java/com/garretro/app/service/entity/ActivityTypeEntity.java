package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * 活动
 */
public class ActivityTypeEntity extends BaseEntity {

    /**
     * 小图片
     * @see ActivityTypeEntity#setSmallPic(String)
     */
    String smallPic;

    /**
     * 活动id
     * @see ActivityTypeEntity#setActivityId(int)
     */
    int activityId;

    /**
     * 活动转向路径
     * @see ActivityTypeEntity#setActivityUrl(String)
     */
    String activityUrl;

    /**
     * 是否有效
     * @see ActivityTypeEntity#setIsEffective(int)
     */
    int isEffective;

    /**
     * 活动转向类型
     * @see ActivityTypeEntity#setActivityType(int)
     */
    int activityType;

    /**
     * 活动名字
     * @see ActivityTypeEntity#setActivityName(String)
     */
    String activityName;

    /**
     * 大图片
     * @see ActivityTypeEntity#setBigPic(String)
     */
    String bigPic;

    /**
     * 小图片获取
     * @see ActivityTypeEntity#smallPic
     */
    public String getSmallPic() {
        return smallPic;
    }

    /**
     * 小图片设置
     * @param smallPic
     * @see ActivityTypeEntity#smallPic
     */
    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    /**
     * 活动id获取
     * @see ActivityTypeEntity#activityId
     */
    public int getActivityId() {
        return activityId;
    }

    /**
     * 活动id设置
     * @param activityId
     * @see ActivityTypeEntity#activityId
     */
    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    /**
     * 活动转向路径获取
     * @see ActivityTypeEntity#activityUrl
     */
    public String getActivityUrl() {
        return activityUrl;
    }

    /**
     * 活动转向路径设置
     * @param activityUrl
     * @see ActivityTypeEntity#activityUrl
     */
    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    /**
     * 是否有效获取
     * @see ActivityTypeEntity#isEffective
     */
    public int getIsEffective() {
        return isEffective;
    }

    /**
     * 是否有效设置
     * @param isEffective
     * @see ActivityTypeEntity#isEffective
     */
    public void setIsEffective(int isEffective) {
        this.isEffective = isEffective;
    }

    /**
     * 活动转向类型获取
     * @see ActivityTypeEntity#activityType
     */
    public int getActivityType() {
        return activityType;
    }

    /**
     * 活动转向类型设置
     * @param activityType
     * @see ActivityTypeEntity#activityType
     */
    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * 大图片获取
     * @see ActivityTypeEntity#bigPic
     */
    public String getBigPic() {
        return bigPic;
    }

    /**
     * 大图片设置
     * @param bigPic
     * @see ActivityTypeEntity#bigPic
     */
    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    /**
     * 活动名字获取
     * @see ActivityTypeEntity#activityName
     */
    public String getActivityName() {
        return activityName;
    }

    /**
     * 活动名字设置
     * @param activityName
     * @see ActivityTypeEntity#activityName
     */
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * Fills this instance from the JSON and returns it. A null object returns this with all fields
     * unchanged.
     */
    @Override
    public ActivityTypeEntity parseJson(JSONObject jsonObject) throws ServiceException {
         if (null != jsonObject) {
               try {
                       // optString gives "" for a missing key. A JSON null value gives the text
                       // "null", not a Java null.
                       smallPic = jsonObject.optString("smallPic");
                       // optInt gives 0 for a missing or non-numeric value and accepts numeric
                       // strings, for example "7" becomes 7.
                       activityId = jsonObject.optInt("activityId");
                       activityUrl = jsonObject.optString("activityUrl");
                       isEffective = jsonObject.optInt("isEffective");
                       activityType = jsonObject.optInt("activityType");
                       activityName = jsonObject.optString("activityName");
                       bigPic = jsonObject.optString("bigPic");
                } catch (Exception exception) {
                       // Only the message is passed on, and the original exception is not attached
                       // as a cause.
                       throw new ServiceException(exception.getMessage());
                }
        }
        return this;
    }
}
