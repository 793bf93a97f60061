/*
 * Collects the server API request addresses as string constants, plus one response code. Each
 * endpoint is built by appending a path to PHONE_SERVER, which already ends in a slash, so the
 * paths start without one. Every field is a static final string made from literals. That makes
 * them compile-time constants that Java copies into each class that reads them, so a changed base
 * or path reaches a caller only after that caller is recompiled.
 */
package com.garretro.app.constants;

public class ApiConstant {
    
    /**
     * Base for every API_URL_ constant. It must keep its trailing slash, because each path is
     * joined by plain concatenation with no separator added in between.
     */
    public static final String PHONE_SERVER = "https://www.farmstore.example/api/";
    
    /**
     * Differs from PHONE_SERVER by lacking the api/ segment. No constant in this class is built
     * from it, so changing it leaves every API_URL_ value unchanged.
     */
    public static final String TO_SERVER = "https://www.farmstore.example/";
    
    //初始化列表
    public static final String API_URL_HOME_INIT_LIST = PHONE_SERVER + "init/initList";
    
    //用户模块登陆
    public static final String API_URL_USER_LOGIN = PHONE_SERVER + "members/login";
    
    //用户是否注册
    public static final String API_URL_USER_ISREGISTER = PHONE_SERVER + "members/isRegister";
    
    //获取省份列表的接口
    public static final String API_URL_PROVINCELIST = PHONE_SERVER + "area/provinceList";
    //获取城市列表的接口
    public static final String API_URL_CITYLIST = PHONE_SERVER + "area/cityList";
    //获取区域列表的接口
    public static final String API_URL_QULIST = PHONE_SERVER + "area/areaList";
    
    //用户模块发送验证码
    public static final String API_URL_MEMBERS_GETCAPTCHA = PHONE_SERVER + "members/getCaptcha";
    
    public static final String API_URL_ORGANIC_CERT_LIST = PHONE_SERVER + "organicCert/organicCertList";
    
    //发货时间等系统属性
    public static final String API_URL_SYSTEM_SHIPEDTIME = PHONE_SERVER + "system/shipedTime";
    
    public static final String API_URL_SYSTEM_PRESALEDEFAULTTIMESTR = PHONE_SERVER + "system/preSaleDefaultTimeStr";
    //运费
    public static final String API_URL_SHIPEDFREIGHT = PHONE_SERVER + "system/shipedFreight";
    
    public static final String API_URL_SYSTEM_INITCONFIG = PHONE_SERVER + "system/initConfig";
    
    
    //用户模块注册
    public static final String API_URL_USER_REGISTER = PHONE_SERVER + "members/register";
    
    //按类型路径获取商品列表
    public static final String API_URL_GOODSLIST = PHONE_SERVER + "goods/listByTypePath";
    
    //商品列表数据
    public static final String API_URL_GOODS_OTD = PHONE_SERVER + "goods/otd";
    //商品列表数据
    public static final String API_URL_GOODS_OTDBYSTAGE = PHONE_SERVER + "goods/otdByStage";
    //商品列表数据
    public static final String API_URL_GOODS_OTDBYPRESALE = PHONE_SERVER + "goods/otdByPreSale";
    
    //添加反馈信息
    public static final String API_URL_FEEDBACK_ADD = PHONE_SERVER + "feedBack/add";
    
    //视频列表数据
    public static final String API_URL_VIDEO_LIST = PHONE_SERVER + "video/videoList";
    
    //文章列表数据
    public static final String API_URL_NEWS_LIST = PHONE_SERVER + "news/list";
    
    //商品类型列表
    public static final String API_URL_GOODSTYPELIST = PHONE_SERVER + "goodsType/list";
    
    /**
     * payment/list and pay/mobilePay sit under different first segments, payment and pay. Renaming
     * either segment means editing each constant on its own.
     */
    public static final String API_URL_PAYMENT_LIST = PHONE_SERVER + "payment/list";
    
    public static final String API_URL_PAY_MOBILE = PHONE_SERVER + "pay/mobilePay";
    
    

    public static final String API_URL_ORDER_ADD = PHONE_SERVER + "order/add";
    
    public static final String API_URL_COUPON_GOODSLIST = PHONE_SERVER + "coupon/goodsList";
    
    /**
     * A bare coupon path with no sub-path. The other coupon constants share its text as a prefix
     * but are each built from PHONE_SERVER directly, so editing this one does not move them.
     */
    public static final String API_URL_COUPON = PHONE_SERVER + "coupon";
    public static final String API_URL_COUPONBYGOODS = PHONE_SERVER + "coupon/byGoods";
    
    /**
     * The address paths list, add, del, update and info, plus setDefAddr further down, all repeat
     * the membersAddrs segment in their own literal. A change to that segment must be made in each
     * of them.
     */
    public static final String API_URL_USER_LIST_ADDRESS = PHONE_SERVER + "membersAddrs/list";
    
    public static final String API_URL_USER_ADD_ADDRESS = PHONE_SERVER + "membersAddrs/add";
    
    public static final String API_URL_USER_DELETE_ADDRESS = PHONE_SERVER + "membersAddrs/del";
    
    public static final String API_URL_USER_UPDATE_ADDRESS = PHONE_SERVER + "membersAddrs/update";
    
    public static final String API_URL_USER_DEFAULT_ADDRESS = PHONE_SERVER + "membersAddrs/info";
    
    public static final String API_URL_ORDERNUMS = PHONE_SERVER + "order/orderNums";

    public static final String API_URL_ORDER_LIST = PHONE_SERVER + "order/list";
    
    public static final String API_URL_ORDER_INFO = PHONE_SERVER + "order/info";
    
    public static final String API_URL_ORDER_OPRATIONORDER = PHONE_SERVER + "order/oprationOrder";
    
    public static final String API_URL_APP_UPGRADE = PHONE_SERVER + "app/upgradeInfo";
    
    public static final String API_URL_APP_BOOT_LOADER = PHONE_SERVER + "app/bootLoader";
    
    public static final String API_URL_ORDER_CARDLIST = PHONE_SERVER + "order/cardList";
    
    public static final String API_URL_ORDER_ENABLECARD = PHONE_SERVER + "order/enableCard";
    
    /**
     * The second address-update path differs from the first only by its longer name. They are
     * distinct URLs, so a caller picks one by choosing the constant.
     */
    public static final String API_URL_ORDER_UPDATEORDERADDRINFO = PHONE_SERVER + "order/updateOrderAddrInfo";
    public static final String API_URL_ORDER_UPDATEORDERADDRINFOSTAGESHIPEDTIME = PHONE_SERVER + "order/updateOrderAddrInfoStageShipedTime";
    
    
    public static final String API_URL_SMS_SEND = PHONE_SERVER + "sms/send";
    
    /**
     * Like API_URL_COUPON, this ends at a bare segment with no trailing slash. Any further path
     * joined to it needs its own leading separator.
     */
    public static final String API_URL_APP_EXPRESS = PHONE_SERVER + "express";
    
    public static final String API_URL_ACTIVITY_LISTBYGOODS = PHONE_SERVER + "activity/listByGoods";
    
    public static final String API_URL_ACTIVITYLIST = PHONE_SERVER + "activity/list";
    
    public static final String API_URL_SETDEFADDR = PHONE_SERVER + "membersAddrs/setDefAddr";
    
    /**
     * changePassword and editPassword are two different paths under members, not aliases of one
     * another.
     */
    public static final String API_URL_MEMBERS_CHANGE_PASSWORD = PHONE_SERVER + "members/changePassword";
    public static final String API_URL_MODIFYPASSWORD = PHONE_SERVER + "members/editPassword";
    
    public static final String API_URL_MEMBERS_BEFORELOGIN = PHONE_SERVER + "members/beforeLogin";
    public static final String API_URL_MEMBERS_GENERATEDUID = PHONE_SERVER + "members/generateUid";
    
    public static final String API_URL_MEMBERS_UPDATEINFO = PHONE_SERVER + "members/updateInfo";
    
    public static final String API_URL_GOODSSTORE = PHONE_SERVER + "goods/store";
    
    public static final String API_URL_CART_ADD = PHONE_SERVER + "cart/add";
    
    /**
     * All cart paths repeat the cart segment. list and checkedList are separate URLs, and so are
     * update and updateChecked.
     */
    public static final String API_URL_CART_LIST = PHONE_SERVER + "cart/list";
    public static final String API_URL_CART_CHECKEDLIST = PHONE_SERVER + "cart/checkedList";
    public static final String API_URL_CART_UPDATE = PHONE_SERVER + "cart/update";
    public static final String API_URL_CART_DEL = PHONE_SERVER + "cart/del";
    public static final String API_URL_CART_UPDATECHECKED = PHONE_SERVER + "cart/updateChecked";

    public static final String API_URL_FOCUSLIST = PHONE_SERVER + "focus/list";
    
    public static final String API_URL_GOODSINFO = PHONE_SERVER + "goods/info";
    
    public static final String API_URL_MEMBERCARD_COUNT = PHONE_SERVER + "memberCard/count";
    
    public static final String API_URL_MEMBERCARD_ENABLE = PHONE_SERVER + "memberCard/enable";
    
    public static final String API_URL_MEMBERCARD_LIST = PHONE_SERVER + "memberCard/list";
    
    public static final String API_URL_PRESALE_LIST = PHONE_SERVER + "preSale/list";
    
    public static final String API_URL_SECKILL_LIST = PHONE_SERVER + "seckill/list";
    
    public static final String API_URL_COUPON_COUPONSLIST = PHONE_SERVER + "coupon/couponsList";
    public static final String API_URL_COUPON_RECEIVE = PHONE_SERVER + "coupon/receive";
    public static final String API_URL_COUPON_COUNT = PHONE_SERVER + "coupon/count";
    
    /**
     * A string, not a number, so a code read from a response must be compared with equals. An int
     * 200 would never match it.
     */
    public static final String SUCCESS_CODE = "N200";

}
