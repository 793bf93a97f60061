/*
 * Gathers the shared key names and integer codes used across the app, grouped into nested
 * interfaces by area such as goods, address, order, login and screen headers. Fields in an
 * interface are implicitly public static final, so the explicit public static on some of them
 * changes nothing, and every value is a compile-time constant inlined into its readers. Several
 * groups reuse the same key text, such as "mobile", "token" and "pid". Equal strings act as the
 * same key wherever they are compared, yet editing one constant leaves its twins untouched.
 */
package com.garretro.app.constants;

public class AppConstant {

    /**
     * The only field declared outside the nested interfaces.
     */
    public static final int CHECK_CODE_TIME = 60;

    public interface GoodsValue {

        String NUMS       = "nums";

        String GOODSTYPEID       = "goodsTypeId";
        String GOODSITEM       = "goodsItem";
        /**
         * Key text is case-sensitive and not uniform: goodsname and goodslist are all lower case,
         * while goodsTypeId and goodsId are camel case. Readers should use the constant rather
         * than retype the string.
         */
        String GOODSNAME       = "goodsname";
        String GOODSlIST       = "goodslist";
        String GOODSlISTDETAIL       = "goodslistdetail";
        String GOODSlISTDETAILNAME       = "goodslistdetailname";
        
        String TOSTR = "tostr";
        
        String ITEMTYPE  = "itemType";
        
        /**
         * The four ITEMTYPE_ values differ from one another and from the ITEMTYPE text itself, so
         * equals comparisons can tell each of them apart.
         */
        String ITEMTYPE_TAOCANKA  = "itemtype_taocanka";
        String ITEMTYPE_YUSHOU  = "itemtype_yushou";
        String ITEMTYPE_LIST  = "itemtype_list";
        String ITEMTYPE_SHIWU  = "itemtype_shiwu";
        
        String PAYRESULT  = "payresult";
        String UID       = "uid";
        String WULIU = "wuliu";
        
        String CHECKED = "checked";
        
        String CARTID = "cartId";
        
        String ITEMIDS = "itemIds";
        String GOODSIDS = "goodsIds";
        String CARDID = "cardId";
        String ITEMID = "itemId";
        
        String GOODSID = "goodsId";
        
        /**
         * Same text as FeedBackValue.SOURCE, so both constants name one identical key.
         */
        String SOURCE = "source";
        
        String ORDERTYPE = "orderType";
        
        String TOTALPRICE = "totalprice"; 
        
    }
    
    /**
     * MEMBERID, MOBILE and TOKEN repeat text found in LoginValue, and ADDRID and PID repeat text
     * found in AddressValue. MOBILE also matches FeedBackValue.
     */
    public interface CityValue {
        String ADDRESS       = "address";
        String CITY       = "city";
        String PROVINCE       = "province";
        String TOKEN       = "token";
        String PID = "pid";
        String ADDR = "addr";
        
        String DEFADDR = "defAddr";
        
        String ADDRID = "addrId";
        
        String MEMBERID = "memberId";
        
        String CONSIGNEE = "consignee";
        
        String MOBILE = "mobile";
    }
    
    public interface AddressValue {
        String ADDRITEM       = "addritem";
        
        String SHIPEDTIME       = "shipedTime";
        
        String PID = "pid";
        String CID = "cid";
        String AID = "aid";
        
        /**
         * Differs from ADDRID only by the trailing 1. The two keys therefore cannot collide when
         * stored side by side in one key-value map.
         */
        String ADDRID1 = "addrId1";
        String ADDRID = "addrId";
    }
    
    public interface QuValue {
        String AREA       = "area";
        
        String CITYID = "cityId";
    }

    public interface Version {
        String APPNAME       = "szz.apk";

        public static String VERSIONENTITY = "VERSIONENTITY";
        /**
         * The product is evaluated as an int, 1024 * 1024 = 1,048,576, and then widened to long.
         * It fits in an int, so there is no overflow.
         */
        public static long   SIZE_1M       = 1024 * 1024;

        public static String ISDOWNLOADING = "ISDOWNLOADING";
    }

    public interface PageValue {
        
        String PAGESIZE      = "pageSize";
        String PAGENUMBER       = "pageNumber";
        
    }
    
    public interface CouponValue {
        String STATUS      = "status";
        String COUPONSITEM = "couponsitem";
        
        String COUPONSID = "couponsId";
        
    }
    
    
    /**
     * VERSION is declared without final but is final like every interface field, so it can only
     * change in source.
     */
    public interface DAO {
        public static int VERSION = 1;
        public static String DB_NAME = "my_db.db";
        public static String AUTHORITIES = "STZDBAuthorIties";
    }
    
    public interface MovieValue {
        public static String MOVIE = "MOVIE";
    }
    
    /**
     * Each NO_n holds its own digit, from NO_0 = 0 up to NO_9 = 9.
     */
    public interface MATH {
        public static int NO_0 = 0;
        public static int NO_1 = 1;
        public static int NO_2 = 2;
        public static int NO_3 = 3;
        public static int NO_4 = 4;
        public static int NO_5 = 5;
        public static int NO_6 = 6;
        public static int NO_7 = 7;
        public static int NO_8 = 8;
        public static int NO_9 = 9;
    }

    
    /**
     * 基础property.
     */
    public interface HeaderTypes {

        /**
         * The one string here is a key name; every other member is an int code.
         */
        String HEADER_TYPE             = "HEADER_TYPE";
        
        /**
         * All 51 int codes in this interface are distinct, so a switch over them has no duplicate
         * case. A new code must avoid every listed value, including longer ones such as 151, 1321
         * and 3911. The codes are not contiguous, so they cannot serve directly as array indices.
         */
        int    HEADER_ACCOUNT_SETTING  = 33;//账户设置
        
        int    HEADER_HOME_TYPE        = 10; // 首页
        int    HEADER_GOODS_DETAIL_TYPE  = 11; // 商品详情
        int    HEADER_GOODS_LIST_TYPE    = 12;
        int    HEADER_ORDER_COMMIT_TYPE    = 13;
        int    HEADER_ADDRESS_LIST_TYPE  = 14;
        
        int    HEADER_PRODUCT_TYPE       = 15;
        
        int HEADER_PRODUCT_TYPE_DETAIL = 151;
        int HEADER_PRODUCT_TYPE_DETAIL_COUPID = 152;
        
        int    HEADER_SHOOP_CART_TYPE       = 16;
        int    HEADER_NEW_MOIVE_CART_TYPE      = 17;
        int    HEADER_NEW_ACTIVITY_CART_TYPE    = 171;
        
        int    HEADER_NOW_PAY_TYPE     = 18;
        
        int    HEADER_ADD_ADDRESS_TYPE       = 19;
        
        int    HEADER_UPDATE_ADDRESS_TYPE            = 20;
        int HEADER_ORDER_ALL_LIST_TYPE = 21;
        
        int HEADER_ORDER_OBLIGATION_LIST_TYPE = 22;
        
        int HEADER_ORDER_RECEIVING_LIST_TYPE = 23;
        
        int HEADER_ABOUT_TYPE                 = 27;// 关于我们
        
        int HEADER_ZIXUN_DETAIL                  = 381;
        int HEADER_LOGIN_TYPE                    = 24; // 登录
        int HEADER_REGISTER_TYPE                 = 25; // 注册
        
        
        int HEADER_GOODSIMGDETAIL_TYPE                 = 26;
        int HEADER_MODIFYPASS_TYPE = 281;
        int HEADER_FORGET_TYPE = 28;
        
        int HEADER_ORGANICCERT_TYPE        = 29;
        
        /**
         * This is 30, while HEADER_GOODS_DETAIL_TYPE is 11, even though both carry the same note.
         * They are different codes and cannot be swapped.
         */
        int    HEADER_GOODS_DETAIL           = 30; // 商品详情
        int   HEADER_DIGITAL_LIST        = 31;
        
        int    HEADER_SETTING                      =32; // 设置
        
        int HEADER_EDIT_PASS = 34;
        
        int HEADER_PRESALE = 35;
        
        int HEADER_DIZHIXUANZE = 36;
        
        int HEADER_DIZHIGUANLI = 361;
        int HEADER_FAHUORIQI = 391;
        int HEADER_BANGZHUZHONGXIN = 37;
        int HEADER_BANGZHUITEM = 38;
        int HEADER_SHANGPINXIANGQING = 39;
        int HEADER_FAPIAOXINXI = 40;
        int HEADER_YOUHUIQUAN_LIST = 311;
        int HEADER_YOUHUIQUAN_LIST_CHOOSE = 402;
        int HEADER_YOUHUIQUAN_LIST_CHOOSE_REAL = 43;
        int        HEADER_CHAKANWULIU       = 3911;// 查看物流
        
        int HEADER_WENTIFANKUI = 401;
        
        int   HEADER_SHOOP_SHOUYINTAI_TYPE  = 161;
        int   HEADER_SHOOP_SHOUYINTAI_ERROR_TYPE = 162;
        
        int HEADER_TAOCAN_USE_TYPE = 131;
        int HEADER_YUSHOU_CAIBAO_TYPE = 1321;
        int    HEADER_ORDER_JIHUA_LIST_TYPE         = 213;
        int    HEADER_ORDER_DAISHOUHUO_LIST_TYPE    = 212;
        int    HEADER_ORDER_DAIFUKUAN_LIST_TYPE     = 211;
        
        int HEADER_ORDER_PLAN_LIST_TYPE = 221;
    }
    
    /**
     * STATUS and TYPE repeat the text of CouponValue.STATUS and LoginValue.TYPE. SHIPEDTIME
     * matches AddressValue.SHIPEDTIME.
     */
    public interface OrderValue {
        String ORDERID="orderId";
        String ORDERTAB       = "orderTab";
        
        String ORDERMONEY = "ordermoney";
        
        String ORDERTIME = "ordertime";
        
        String ORDERINFO = "orderinfo";
        
        String EXPRESSNO = "expressNo";
        String OPRATION = "opration";
        
        String STATUS = "status";
        
        String TYPE = "type";
        
        String ISSECOND = "issecond";
        
        String PAYMENTID = "paymentId";
        
        String GOODSLIST = "goodsList";
        
        String GROUP = "group";
        String WEEKSEQ = "weekSeq";
        
        String SHIPEDTIME = "shipedTime";
        String STAGESHIPEDTIME = "stageShipedTime";
        
    }
    
    public interface FaPiaoValue {
        String INVOICETYPE       = "invoiceType";
        String INVOICETITLE       = "invoiceTitle";
    }
    public interface LoginValue {
        /**
         * Holds the same 33 as HeaderTypes.HEADER_ACCOUNT_SETTING but is a separate constant, so
         * changing one leaves the other as it was.
         */
        public static int    HEADER_ACCOUNT_SETTING = 33; // 账户设置
        String USER_ID           = "user_id";
        String TOKEN = "token";
        String USER_NAME         = "user_name";
        String USER_PASSWORD     = "user_password";
        
        String NAME = "name";
        String SEX = "sex";
        
        /**
         * These three keys are upper case, unlike the lower-case user_ keys above, and they match
         * only by exact text.
         */
        String USER_FLAG         = "USER_FLAG";
        String USER_LOGIN_STATE  = "USER_LOGIN_STATE";
        String USER_LOGIN        = "USER_LOGIN";
        
        String TYPE         = "type";
        
        String USER_BANK_CARD_ID = "user_bank_card_id";
        
        String MEMBERID = "memberId";
        
        String MOBILE = "mobile";
        
        String SMSCODE = "smsCode";
        
        String CAPTCHACODE = "captchaCode";
        
        String PASSWORD = "password";
        
        String OLDPWD = "oldPwd";
        String NEWPWD = "newPwd";
        
        String LOGINTYPE = "logintype";
        
    }
    
    public interface BASEENTITYVALUE {
        String BASEENTITY = "baseentity";
    }
    public interface MEMBERCAR {
        /**
         * The key text is code, not the constant's name, so it equals any other "code" key
         * anywhere in the app.
         */
        String MEMBERCODE = "code";
    }
    public interface FeedBackValue {
        String CONTENT       = "content";
        String SOURCE       = "source";
        
        
        String MOBILE = "mobile";
    }

}
