/*
 * Provides one static helper per screen. Each builds an explicit Intent for an activity or
 * service, attaches extras under string keys that the receiving class must read with the same key
 * and type, and starts it from the given context. Several helpers cast the context to BaseActivity
 * or OrderCommitActivity to finish the caller or to start for a result, so they work only when
 * called from such an activity. The request codes 200, 1 and 2 let the caller's onActivityResult
 * tell apart which screen answered.
 */
package com.garretro.app.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garretro.app.activity.AboutActivity;
import com.garretro.app.activity.AccountSettingActivity;
import com.garretro.app.activity.AddressDetailActivity;
import com.garretro.app.activity.AddressListActivity;
import com.garretro.app.activity.AddressListChooseActivity;
import com.garretro.app.activity.BaseActivity;
import com.garretro.app.activity.CouponGoodsListNewActivity;
import com.garretro.app.activity.EditPassActivity;
import com.garretro.app.activity.FaHuoriqiActivity;
import com.garretro.app.activity.FaPiaoInfoActivity;
import com.garretro.app.activity.ForgetsPassActivity;
import com.garretro.app.activity.GoodsDetailActivity;
import com.garretro.app.activity.GoodsDetailDingDanActivity;
import com.garretro.app.activity.GoodsImgDetailActivity;
import com.garretro.app.activity.GoodsListActivity;
import com.garretro.app.activity.HelpCenterActivity;
import com.garretro.app.activity.HelpCenterZhifuActivity;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.activity.LoginActivity;
import com.garretro.app.activity.ModifyPassActivity;
import com.garretro.app.activity.NewMovieActivity;
import com.garretro.app.activity.NowPayActivity;
import com.garretro.app.activity.OrderChooseActivity;
import com.garretro.app.activity.OrderCommitActivity;
import com.garretro.app.activity.OrderDeatilActivity;
import com.garretro.app.activity.OrderListActivity;
import com.garretro.app.activity.OrganicCertActivity;
import com.garretro.app.activity.PayResultActivity;
import com.garretro.app.activity.PlanOrderActivity;
import com.garretro.app.activity.PlayerActivity;
import com.garretro.app.activity.PreSaleListActivity;
import com.garretro.app.activity.ProductTypeNewActivity;
import com.garretro.app.activity.RegisterActivity;
import com.garretro.app.activity.SettingActivity;
import com.garretro.app.activity.TaocankaListActivity;
import com.garretro.app.activity.TaocankaUseActivity;
import com.garretro.app.activity.UpdateVersionActivity;
import com.garretro.app.activity.WentiFankuiActivity;
import com.garretro.app.activity.WuliuDetailDingDanActivity;
import com.garretro.app.activity.YouhuiquanFragmentActivity;
import com.garretro.app.activity.YouhuiquanListActivity;
import com.garretro.app.activity.YouhuiquanListOrderCommitActivity;
import com.garretro.app.activity.YushouCaifenUseActivity;
import com.garretro.app.activity.ZixunDetailActivity;
import com.garretro.app.activity.ZixunListActivity;
import com.garretro.app.service.entity.AddressDetailEntity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.ExpressEntity;
import com.garretro.app.service.entity.GoodsDetailEntity;
import com.garretro.app.service.entity.GoodsTypeEntity;
import com.garretro.app.service.entity.OrderInfoEntity;
import com.garretro.app.service.entity.OrderItemInfoEntity;
import com.garretro.app.service.entity.UpdateVersionEntity;
import com.garretro.app.service.entity.VideoEntity;
import com.garretro.app.service.volley.UpdateVersionService;

import java.io.Serializable;
import java.util.List;

public class IntentUtils {
	/**
	 * Extra key under which the LoginCarrier travels to LoginActivity.
	 */
	public static final String mINVOKER = "INTERCEPTOR_INVOKER";

	/**
	 * Sends both the entity under goodsItem and the numeric id under goodsId.
	 */
	public static void jumpGoodsDetailActivity(Context activity, GoodsDetailEntity item,int goodsId) {
		Intent mDetailIntent = new Intent(activity, GoodsDetailActivity.class);
		mDetailIntent.putExtra("goodsItem", item);
		mDetailIntent.putExtra("goodsId", goodsId);
		activity.startActivity(mDetailIntent);
	}

	public static void jumpGoodsListActivity(Context activity) {
		Intent mGoodsListIntent = new Intent(activity, GoodsListActivity.class);
		activity.startActivity(mGoodsListIntent);
	}

	public static void jumpPlayerActivity(Context activity, VideoEntity item) {
		Intent mPlayIntent = new Intent(activity, PlayerActivity.class);
		mPlayIntent.putExtra("MOVIE", item);
		activity.startActivity(mPlayIntent);
	}

	/**
	 * The link string goes under MOVIE, the same key jumpPlayerActivity uses for a VideoEntity, so
	 * ZixunDetailActivity must read it back as a String.
	 */
	public static void jumpZixunDetailActivity(Context activity, String link) {
		Intent mPlayIntent = new Intent(activity, ZixunDetailActivity.class);
		mPlayIntent.putExtra("MOVIE", link);
		activity.startActivity(mPlayIntent);
	}

	/**
	 * Takes the same extras and keys as jumpOrderCommitChooseActivity below; the two differ only
	 * in the target activity.
	 */
	public static void jumpOrderCommitActivity(Context mContext,
			double total_price, ApiResult goodslist) {
		Intent mOrderCommitIntent = new Intent(mContext,
				OrderCommitActivity.class);
		mOrderCommitIntent.putExtra("totalprice", total_price);
		mOrderCommitIntent.putExtra("goodslist", goodslist);
		mContext.startActivity(mOrderCommitIntent);
	}

	public static void jumpOrderCommitChooseActivity(Context mContext,
			double total_price, ApiResult goodslist) {
		Intent mOrderCommitIntent = new Intent(mContext,
				OrderChooseActivity.class);
		mOrderCommitIntent.putExtra("totalprice", total_price);
		mOrderCommitIntent.putExtra("goodslist", goodslist);
		mContext.startActivity(mOrderCommitIntent);
	}

	/**
	 * No extras are sent, and the screen is started normally rather than for a result, unlike
	 * jumpAddressListChooseActivity.
	 */
	public static void jumpAddressListActivity(Context mContext) {
		Intent mYouhuiquanChooseIntent = new Intent(mContext,
				AddressListActivity.class);
		mContext.startActivity(mYouhuiquanChooseIntent);
	}

	public static void jumpNewMovieActivityy(Context mContext) {
		Intent mNewMovieIntent = new Intent(mContext, NewMovieActivity.class);
		mContext.startActivity(mNewMovieIntent);
	}

	public static void jumpZixunListActivity(Context mContext) {
		Intent mzListIntent = new Intent(mContext, ZixunListActivity.class);
		mContext.startActivity(mzListIntent);
	}

	/**
	 * Selects the cart tab of HomeActivity through the fragid extra and then finishes the calling
	 * activity, so mContext must be a BaseActivity or the cast throws ClassCastException after the
	 * new screen has already been started.
	 */
	public static void jumpShoopingCartActivity(Context mContext) {
		Intent mHomeIntent = new Intent(mContext, HomeActivity.class);
		mHomeIntent.putExtra("fragid", "SHOPFRAGMENT");
		mContext.startActivity(mHomeIntent);
		((BaseActivity) mContext).finish();
	}

	/**
	 * Same flow as jumpShoopingCartActivity with fragid MYFRAGMENT; the caller is finished and
	 * must be a BaseActivity.
	 */
	public static void jumpMyFragmentActivity(Context mContext) {
		Intent mHomeIntent = new Intent(mContext, HomeActivity.class);
		mHomeIntent.putExtra("fragid", "MYFRAGMENT");
		mContext.startActivity(mHomeIntent);
		((BaseActivity) mContext).finish();
	}

	public static void jumpYouhuiquanActivity(Context mContext, int goodsID) {
		Intent mYouhuiquanIntent = new Intent(mContext,
				YouhuiquanListActivity.class);
		mYouhuiquanIntent.putExtra("goodsId", goodsID);
		mContext.startActivity(mYouhuiquanIntent);
	}

	public static void jumpYouhuiquanFragmentActivity(Context mContext) {
		Intent mYouhuiquanChooseIntent = new Intent(mContext,
				YouhuiquanFragmentActivity.class);
		mContext.startActivity(mYouhuiquanChooseIntent);
	}

	/**
	 * The orderType extra is written twice. When orderinfo_ is non-null, the later putExtra
	 * replaces the orderType string with orderinfo_.getTypeId(), so the receiver must be ready for
	 * either value type. The couponIds argument travels under the key couponsId.
	 */
	public static void jumpNowPayActivity(Context mContext, int addrId,
			int source, String goods, String tostr, OrderInfoEntity orderinfo_,
			String orderType, String invoiceType, String invoiceTitle,
			String shipedTime, String couponIds) {

		Intent mPhotoIntent = new Intent(mContext, NowPayActivity.class);
		mPhotoIntent.putExtra("addrId", addrId);
		mPhotoIntent.putExtra("source", source);
		mPhotoIntent.putExtra("goodslist", goods);
		mPhotoIntent.putExtra("orderType", orderType);
		mPhotoIntent.putExtra("tostr", tostr);
		mPhotoIntent.putExtra("orderinfo", orderinfo_);
		mPhotoIntent.putExtra("couponsId", couponIds);
		// With a null shipedTime the extra is left out entirely, so the receiver sees the key as
		// missing rather than as null.
		if (shipedTime != null) {
			mPhotoIntent.putExtra("shipedTime", shipedTime);
		}
		mPhotoIntent.putExtra("invoiceType", invoiceType);
		mPhotoIntent.putExtra("invoiceTitle", invoiceTitle);
		if (orderinfo_ != null) {
			mPhotoIntent.putExtra("orderType", orderinfo_.getTypeId());
		}
		mContext.startActivity(mPhotoIntent);
	}

	/**
	 * The list is cast to Serializable, so callers must pass a serializable List implementation
	 * such as ArrayList, or a ClassCastException is thrown before the screen starts.
	 */
	public static void jumpGoodsDetailctivity(Context mContext,
			List<OrderItemInfoEntity> list) {
		Intent mSettingIntent = new Intent(mContext,
				GoodsDetailDingDanActivity.class);
		mSettingIntent.putExtra("goodslist", (Serializable) list);
		mContext.startActivity(mSettingIntent);
	}

	/**
	 * Same as the overload above, with a flag under goodslistdetail and a name under
	 * goodslistdetailname.
	 */
	public static void jumpGoodsDetailctivity(Context mContext,
			List<OrderItemInfoEntity> list, boolean ishow, String detailname) {
		Intent mSettingIntent = new Intent(mContext,
				GoodsDetailDingDanActivity.class);
		mSettingIntent.putExtra("goodslist", (Serializable) list);
		mSettingIntent.putExtra("goodslistdetail", ishow);
		mSettingIntent.putExtra("goodslistdetailname", detailname);
		mContext.startActivity(mSettingIntent);
	}

	/**
	 * ordertime must be the decimal text of a long; Long.parseLong throws NumberFormatException
	 * for anything else, including null, and the screen is then not started. The value is
	 * formatted with StringUtils.getDateTimeNoDetail before it is sent.
	 */
	public static void jumpWuliuactivity(Context mContext,
			ExpressEntity expressEntity, String orderid, String ordertime) {
		Intent mSettingIntent = new Intent(mContext,
				WuliuDetailDingDanActivity.class);
		mSettingIntent.putExtra("wuliu", expressEntity);
		mSettingIntent.putExtra("orderId", orderid);
		mSettingIntent.putExtra("ordertime",
				StringUtils.getDateTimeNoDetail(Long.parseLong(ordertime)));
		mContext.startActivity(mSettingIntent);
	}

	public static void jumpCouponsGoodsListactivity(Context mContext,
			String couponId) {
		Intent mSettingIntent = new Intent(mContext,
				CouponGoodsListNewActivity.class);
		mSettingIntent.putExtra("couponsId", couponId);
		mContext.startActivity(mSettingIntent);
	}

	/**
	 * The int type goes under the key wuliu, which jumpWuliuactivity uses for an ExpressEntity, so
	 * PlanOrderActivity reads it as an int.
	 */
	public static void jumpTaocanandYushouActivity(Context mContext, int type) {
		Intent mSettingIntent = new Intent(mContext, PlanOrderActivity.class);
		mSettingIntent.putExtra("wuliu", type);
		mContext.startActivity(mSettingIntent);
	}

	/**
	 * Same as the four-argument overload below with issecond fixed to false.
	 */
	public static void jumpFaHuoriqiActivity(Context mContext, int type,
			BaseEntity list) {
		Intent intent = new Intent(mContext, FaHuoriqiActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("baseentity", list);
		intent.putExtra("issecond", false);
		mContext.startActivity(intent);
	}
	
	public static void jumpFaHuoriqiActivity(Context mContext, int type,
			BaseEntity list, boolean isYuShouSecond) {
		Intent intent = new Intent(mContext, FaHuoriqiActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("baseentity", list);
		intent.putExtra("issecond", isYuShouSecond);
		mContext.startActivity(intent);
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing HomeActivity in the task,
	 * and fragid selects RECOMMENDFRAGMENT; unlike the cart and my-tab helpers, the caller is not
	 * finished here.
	 */
	public static void jumpHomeActivity(Context mContext) {
		Intent mHomeIntent = new Intent(mContext, HomeActivity.class);
		mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mHomeIntent.putExtra("fragid", "RECOMMENDFRAGMENT");
		mContext.startActivity(mHomeIntent);
	}

	public static void jumpAddressDetailActivity(Context mContext,
			int headerType, AddressDetailEntity addrEntity) {
		Intent mDeatilIntent = new Intent(mContext, AddressDetailActivity.class);
		mDeatilIntent.putExtra("HEADER_TYPE", headerType);
		mDeatilIntent.putExtra("address", addrEntity);
		mContext.startActivity(mDeatilIntent);
	}

	/**
	 * Logs headerType and passes it under HEADER_TYPE; jumpOrderListActivityClearTop below differs
	 * only by adding FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public static void jumpOrderListActivity(Context mContext, int headerType) {
		Intent mDeatilIntent = new Intent(mContext, OrderListActivity.class);
		Log.v("IntentUtils", "headerType = " + headerType);
		mDeatilIntent.putExtra("HEADER_TYPE", headerType);
		mContext.startActivity(mDeatilIntent);
	}

	public static void jumpOrderListActivityClearTop(Context mContext,
			int headerType) {
		Intent mDeatilIntent = new Intent(mContext, OrderListActivity.class);
		Log.v("IntentUtils", "headerType = " + headerType);
		mDeatilIntent.putExtra("HEADER_TYPE", headerType);
		mDeatilIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(mDeatilIntent);
	}

	/**
	 * FLAG_ACTIVITY_SINGLE_TOP reuses an OrderDeatilActivity already at the top of the task and
	 * delivers the new orderId through onNewIntent instead of stacking a second copy.
	 */
	public static void jumpOrderInfoActivity(Context mContext, String orderId) {
		Intent mDeatilIntent = new Intent(mContext, OrderDeatilActivity.class);
		Log.v("IntentUtils", "orderId = " + orderId);
		mDeatilIntent.putExtra("orderId", orderId);
		mDeatilIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mContext.startActivity(mDeatilIntent);
	}

	/**
	 * Sends an empty LoginCarrier(null, null) and adds FLAG_ACTIVITY_CLEAR_TOP. The login result
	 * returns to the caller's onActivityResult with request code 200, so mContext must be a
	 * BaseActivity.
	 */
	public static void jumpLoginActivity(Context mContext) {
		Intent mLoginIntent = new Intent(mContext, LoginActivity.class);
		mLoginIntent
				.putExtra(IntentUtils.mINVOKER, new LoginCarrier(null, null));
		mLoginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((BaseActivity) mContext).startActivityForResult(mLoginIntent, 200);
	}

	/**
	 * Unlike the overload above, the caller supplies the carrier and no CLEAR_TOP flag is set; the
	 * request code is still 200.
	 */
	public static void jumpLoginActivity(Context mContext, LoginCarrier invoker) {
		Intent mLoginIntent = new Intent(mContext, LoginActivity.class);
		mLoginIntent.putExtra(IntentUtils.mINVOKER, invoker);
		((BaseActivity) mContext).startActivityForResult(
				mLoginIntent, 200);
	}

	/**
	 * Works only from OrderCommitActivity because of the cast; the chosen coupon comes back with
	 * request code 1.
	 */
	public static void jumpYouhuiquanListOrderCommitActivity(Context mContext,
			String goodsids, int orderType) {
		Intent mYouhuiquanChooseIntent = new Intent(mContext,
				YouhuiquanListOrderCommitActivity.class);
		mYouhuiquanChooseIntent.putExtra("goodslist", goodsids);
		mYouhuiquanChooseIntent.putExtra("orderType", orderType);
		((OrderCommitActivity) mContext).startActivityForResult(
				mYouhuiquanChooseIntent, 1);
	}

	/**
	 * Also uses request code 1, so an activity that starts both this and another code-1 screen
	 * cannot tell the results apart by code alone.
	 */
	public static void jumpAddressListChooseActivity(Context mContext) {
		Intent mYouhuiquanChooseIntent = new Intent(mContext,
				AddressListChooseActivity.class);
		((BaseActivity) mContext).startActivityForResult(
				mYouhuiquanChooseIntent, 1);
	}

	public static void jumpRegisterActivity(Context mContext) {
		Intent mRegIntent = new Intent(mContext, RegisterActivity.class);
		mContext.startActivity(mRegIntent);
	}

	public static void jumpTaocankaUseActivity(Context mContext, String cartId) {
		Intent mTaocankaUseIntent = new Intent(mContext,
				TaocankaUseActivity.class);
		mTaocankaUseIntent.putExtra("cartId", cartId);
		((BaseActivity) mContext).startActivity(mTaocankaUseIntent);
	}

	/**
	 * The entity travels under baseentity, the same key the FaHuoriqiActivity helpers use, and the
	 * result returns with request code 1.
	 */
	public static void jumpYushouCaifenUseActivity(Context mContext,
			BaseEntity list) {
		Intent mTaocankaUseIntent = new Intent(mContext,
				YushouCaifenUseActivity.class);
		mTaocankaUseIntent.putExtra("baseentity", list);
		((BaseActivity) mContext).startActivityForResult(mTaocankaUseIntent, 1);
	}

	public static void jumpGoodsImgDetailActivity(Context mContext,
			GoodsDetailEntity goodsDetailEntity) {
		Intent mDetailImgIntent = new Intent(mContext,
				GoodsImgDetailActivity.class);
		mDetailImgIntent.putExtra("goodsItem", goodsDetailEntity);
		mContext.startActivity(mDetailImgIntent);
	}

	public static void jumpAboutActivity(Context mContext) {
		Intent mAbountIntent = new Intent(mContext, AboutActivity.class);
		mContext.startActivity(mAbountIntent);
	}

	public static void jumpForgetsPassActivity(Context mContext) {
		Intent mForgetIntent = new Intent(mContext, ForgetsPassActivity.class);
		mContext.startActivity(mForgetIntent);
	}

	public static void jumpOrganicCertActivity(Context mContext) {
		Intent mCertIntent = new Intent(mContext, OrganicCertActivity.class);
		mContext.startActivity(mCertIntent);
	}

	/**
	 * dataSource is cast to Serializable as in jumpGoodsDetailctivity, and postion is sent under
	 * itemType.
	 */
	public static void jumpProductTypeNewActivity(Context mCxt,
			List<GoodsTypeEntity> dataSource, int postion) {
		Intent mSettingIntent = new Intent(mCxt, ProductTypeNewActivity.class);
		mSettingIntent.putExtra("itemtype_list", (Serializable) dataSource);
		mSettingIntent.putExtra("itemType", postion);
		mCxt.startActivity(mSettingIntent);
	}

	public static void jumpTaoCankaActivity(Context mCxt) {
		Intent mtcankaIntent = new Intent(mCxt, TaocankaListActivity.class);
		mCxt.startActivity(mtcankaIntent);
	}

	public static void jumpPreSaleListActivity(Context mCxt) {
		Intent mtcankaIntent = new Intent(mCxt, PreSaleListActivity.class);
		mCxt.startActivity(mtcankaIntent);
	}

	public static void jumpSetting(Context mCxt) {
		Intent mtcankaIntent = new Intent(mCxt, SettingActivity.class);
		mCxt.startActivity(mtcankaIntent);
	}

	public static void jumpUpdateVersionActivity(Context mCxt,
			UpdateVersionEntity versionEntity) {
		Intent mtcankaIntent = new Intent(mCxt, UpdateVersionActivity.class);
		mtcankaIntent.putExtra("VERSIONENTITY", versionEntity);
		mCxt.startActivity(mtcankaIntent);
	}

	/**
	 * 启动更新的service
	 * 
	 * @param mCxt
	 * @param versionEntity
	 */
	public static void jumpUpdateService(Context mCxt,
			UpdateVersionEntity versionEntity) {
		// 启动下载APK的Service
		Intent updateIntent = new Intent(mCxt,
				UpdateVersionService.class);
		// versionEntity must be non-null; its app URL is the only field passed to the service.
		updateIntent.putExtra("downloadUrl", versionEntity.getAppUrl());
		updateIntent.putExtra("titleId", "szz_szz");
		mCxt.startService(updateIntent);
	}

	public static void jumpAccountSettingActivity(Context mCxt) {
		Intent AccountIntent = new Intent(mCxt, AccountSettingActivity.class);
		mCxt.startActivity(AccountIntent);
	}

	public static void jumpEditPassActivity(Context mCxt) {
		Intent mtEditIntent = new Intent(mCxt, EditPassActivity.class);
		mCxt.startActivity(mtEditIntent);
	}

	/**
	 * Starts no screen and only resets the stored login state. getInstance runs first with the
	 * context, and its return value is ignored, before the static clear call.
	 */
	public static void jumpOutlogin(Context mCxt) {
		LoginPreference.getInstance(mCxt);
		LoginPreference.clearUserLoginState();
	}

	public static void jumpOutHelpCenter(Context mCxt) {
		Intent AccountIntent = new Intent(mCxt, HelpCenterActivity.class);
		mCxt.startActivity(AccountIntent);
	}

	/**
	 * This overload opens HelpCenterZhifuActivity instead of HelpCenterActivity and passes the int
	 * through a Bundle that putExtras merges into the intent under BangzhumidStr.
	 */
	public static void jumpOutHelpCenter(Context mCxt, int midtextstr) {
		Intent AccountIntent = new Intent(mCxt, HelpCenterZhifuActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("BangzhumidStr", midtextstr);
		AccountIntent.putExtras(bundle);
		mCxt.startActivity(AccountIntent);
	}

	/**
	 * Works only from OrderCommitActivity; request code 2 keeps the invoice result apart from the
	 * coupon choice, which that activity starts with code 1.
	 */
	public static void jumptfapiaoChoose(Context context) {
		Intent AccountIntent = new Intent(context, FaPiaoInfoActivity.class);
		((OrderCommitActivity) context).startActivityForResult(AccountIntent, 2);
	}

	/**
	 * Passes the payment outcome as a boolean under payresult together with the order id.
	 */
	public static void jumpPayResultActivity(Context mCxt, boolean result,
			String orderId) {
		Intent mDetailIntent = new Intent(mCxt, PayResultActivity.class);
		mDetailIntent.putExtra("payresult", result);
		mDetailIntent.putExtra("orderId", orderId);
		mCxt.startActivity(mDetailIntent);
	}

	public static void jumpModifyPassActivity(Context mCxt) {
		Intent mDetailIntent = new Intent(mCxt, ModifyPassActivity.class);
		mCxt.startActivity(mDetailIntent);
	}

	public static void jumpWentiFankuiActivity(Context mCxt) {
		Intent mQuesIntent = new Intent(mCxt, WentiFankuiActivity.class);
		mCxt.startActivity(mQuesIntent);
	}

}
