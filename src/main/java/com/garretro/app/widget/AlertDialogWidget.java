/*
 * Builds an alert panel in code from nested RelativeLayout and LinearLayout views, and reports
 * taps through an ActionCallback. The full constructor picks one of two builders. initIcon draws
 * an icon above a line of text. init draws a title, an optional message, a divider and a row of
 * cancel and confirm cells, whose visibility and labels depend on buttonType, buttonMessage and
 * sta. Each clickable view carries one of the fixed ids below, and onClick maps that id to
 * viewClick, confirm or cancle. Sizes pass through a ResolutionUtil created at the start of each
 * builder, so it exists before any layout params are made.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.utils.ResolutionUtil;

public class AlertDialogWidget extends RelativeLayout implements View.OnClickListener {

	/**
	 * Created inside init or initIcon, so it stays null when a constructor taking an AttributeSet
	 * is used.
	 */
	private ResolutionUtil resolution;
	/**
	 * Receives every tap; when it is null, onClick drops the event.
	 */
	private ActionCallback callback;
	
	/**
	 * Fixed view ids that onClick switches on; the builders assign them with setId, so the five
	 * values must stay distinct from one another.
	 */
	public static final int TOPLAYOUTID = 701;
	public static final int TOPIMGID=702;
	public static final int CONFIRMLAYOUTID = 703;
	public static final int CANCLELAYOUTID = 704;
	public static final int ROOTLAYOUTID = 705;
	
	/**
	 * Events raised by onClick: viewClick comes from the top band in icon mode or from the whole
	 * panel when init got buttonType 0, confirm comes from the confirm cell and cancle from the
	 * cancel cell.
	 */
	public interface ActionCallback {
		public void viewClick();
		public void confirm();
		public void cancle();
	}

	/**
	 * An iconResource of -1 selects the text dialog; any other value builds the icon dialog, which
	 * ignores title, message, buttonType, buttonMessage and sta. The callback is stored before
	 * either builder runs.
	 */
	public AlertDialogWidget(Context context, String title, String message,
			int buttonType, String buttonMessage, int iconResource, String iconMessage,
			ActionCallback callback,boolean sta) {
		super(context);
		this.callback = callback;
		if (iconResource==-1) {
			init(title, message, buttonType, buttonMessage,sta);
		} else {
			initIcon(iconResource, iconMessage);
		}
	}

	/**
	 * The inflation constructors build no child views and leave callback and resolution null.
	 */
	public AlertDialogWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlertDialogWidget(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 带图标的对话框
	 * @param iconResource
	 * @param iconMessage
	 */
	private void initIcon(int iconResource, String iconMessage){
		
		// Icon mode: a background panel holds a fixed-height top band with the icon centred above
		// the text, and that band is the only view here with a click listener, raising viewClick.
		resolution = new ResolutionUtil(getContext());
		
		RelativeLayout rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundResource(R.drawable.dialog_bg);
		RelativeLayout.LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The 50-unit margins on both sides inset the panel from the widget's edges, while
		// CENTER_HORIZONTAL keeps it centred.
		rootLayoutParams.leftMargin = resolution.px2dp2pxWidth(50);
		rootLayoutParams.rightMargin = resolution.px2dp2pxWidth(50);
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);
		
		/**
		 * 上部图片和标题文字
		 */
		RelativeLayout topLayout = new RelativeLayout(getContext());
		topLayout.setId(TOPLAYOUTID);
		// The top band is fixed at 280 scaled units high, and the message container is centred
		// vertically inside that band.
		RelativeLayout.LayoutParams topLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(280));
		topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topLayout.setLayoutParams(topLayoutParams);
		rootLayout.addView(topLayout);
		
		topLayout.setOnClickListener(this);
		
		/**
		 * 下部按钮
		 */
		RelativeLayout bottomLayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomLayoutParams.addRule(RelativeLayout.BELOW, TOPIMGID);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		rootLayout.addView(bottomLayout);
		
		
		/**
		 * 中间文字布局
		 */
		LinearLayout messageContainer = new LinearLayout(getContext());
		messageContainer.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams messageContainerParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		messageContainerParam.addRule(RelativeLayout.CENTER_VERTICAL);
		messageContainer.setLayoutParams(messageContainerParam);
		topLayout.addView(messageContainer);
		
		//图标
		ImageView icon_img = new ImageView(getContext());
		icon_img.setBackgroundResource(iconResource);
		LinearLayout.LayoutParams icon_imgParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		icon_imgParam.gravity = Gravity.CENTER_HORIZONTAL;
		icon_img.setLayoutParams(icon_imgParam);
		messageContainer.addView(icon_img);
		
		/* 文字 */
		TextView tv_message = new TextView(getContext());
		// The text size comes from px2sp2px(40), the same value init uses for its button labels.
		tv_message.setTextSize(resolution.px2sp2px(40));
		tv_message.setTextColor(Color.BLACK);
		tv_message.setText(iconMessage);
		tv_message.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams tv_tv_messageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv_tv_messageParams.topMargin = resolution.px2dp2pxHeight(10);
		tv_tv_messageParams.leftMargin = resolution.px2dp2pxWidth(30); 
		tv_tv_messageParams.rightMargin = resolution.px2dp2pxWidth(30); 
		tv_message.setLayoutParams(tv_tv_messageParams);
		messageContainer.addView(tv_message);
		
	}
	
	/**
	 * 对话框
	 * @param title
	 * @param message 提示文字
	 * @param buttonType 按钮类型（0无、1确定、2的确定和取消）
	 * @param buttonMessage 按钮文字
	 * @param sta 是否为版本更新对话框
	 */
	private void init(String title, String message, int buttonType,
			String buttonMessage,boolean sta) {

		// Text mode layout, top to bottom: a 280-unit top band with title and message, a 2-unit
		// grey divider, then a 130-unit button row. Later steps hide parts of it according to
		// buttonType, buttonMessage and sta.
		resolution = new ResolutionUtil(getContext());
		
		RelativeLayout rootLayout = new RelativeLayout(getContext());
		rootLayout.setId(ROOTLAYOUTID);//当对话框没有按钮时，点击对话框其他地方可作为取消操作
		rootLayout.setBackgroundResource(R.drawable.dialog_bg);
		RelativeLayout.LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rootLayoutParams.leftMargin = resolution.px2dp2pxWidth(50);
		rootLayoutParams.rightMargin = resolution.px2dp2pxWidth(50);
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);
		
		/**
		 * 上部图片和标题文字
		 */
		RelativeLayout topLayout = new RelativeLayout(getContext());
		topLayout.setId(TOPLAYOUTID);
		RelativeLayout.LayoutParams topLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(280));
		topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topLayout.setLayoutParams(topLayoutParams);
		rootLayout.addView(topLayout);
		
		
		ImageView top_img = new ImageView(getContext());
		// The bottom row is placed BELOW this id and this divider BELOW TOPLAYOUTID, which stacks
		// the three parts inside rootLayout.
		top_img.setId(TOPIMGID);
		top_img.setBackgroundColor(Color.rgb(225, 225, 225));
		RelativeLayout.LayoutParams top_imgParam = new LayoutParams(LayoutParams.MATCH_PARENT,resolution.px2dp2pxHeight(2));
		top_imgParam.addRule(RelativeLayout.BELOW, TOPLAYOUTID);
		top_img.setLayoutParams(top_imgParam);
		rootLayout.addView(top_img);
		
		
		/**
		 * 下部按钮
		 */
		RelativeLayout bottomLayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomLayoutParams.addRule(RelativeLayout.BELOW, TOPIMGID);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		rootLayout.addView(bottomLayout);
		
		
		/**
		 * 中间文字布局
		 */
		LinearLayout messageContainer = new LinearLayout(getContext());
		messageContainer.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams messageContainerParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		messageContainerParam.addRule(RelativeLayout.CENTER_VERTICAL);
		messageContainer.setLayoutParams(messageContainerParam);
		topLayout.addView(messageContainer);
		
		/* 标题文字 */
		TextView tv_title = new TextView(getContext());
		tv_title.setTextSize(resolution.px2sp2px(45));
		tv_title.setTextColor(Color.BLACK);
		tv_title.setText(title);
		tv_title.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams tv_titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv_titleParams.leftMargin = resolution.px2dp2pxWidth(10);
		tv_titleParams.rightMargin = resolution.px2dp2pxWidth(10);
		tv_title.setLayoutParams(tv_titleParams);
		messageContainer.addView(tv_title);
		
		/* 详细提示文字 */
		TextView tv_message = new TextView(getContext());
		tv_message.setTextSize(resolution.px2sp2px(30));
		tv_message.setTextColor(getResources().getColor(R.color.dialog_message_bg));
		tv_message.setText(message);
		tv_message.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams tv_tv_messageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv_tv_messageParams.topMargin = resolution.px2dp2pxHeight(40);
		tv_tv_messageParams.leftMargin = resolution.px2dp2pxWidth(30); 
		tv_tv_messageParams.rightMargin = resolution.px2dp2pxWidth(30); 
		tv_message.setLayoutParams(tv_tv_messageParams);
		messageContainer.addView(tv_message);
		
		// A null or empty message removes the message line with GONE, so the title sits alone in
		// the top band without the 40-unit top margin.
		if (TextUtils.isEmpty(message)) {
			tv_message.setVisibility(View.GONE);
		}
		
		//按钮
		LinearLayout buttonContainer = new LinearLayout(getContext());
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
		// A fixed 130-unit row; both cells get weight 1, so they split the row's spare width
		// evenly, and when one is GONE the other takes the whole row.
		RelativeLayout.LayoutParams buttonContainerParam = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
		buttonContainer.setLayoutParams(buttonContainerParam);
		bottomLayout.addView(buttonContainer);
		
		//取消
		RelativeLayout cancleLayout = new RelativeLayout(getContext());
		cancleLayout.setId(CANCLELAYOUTID);
		LinearLayout.LayoutParams cancleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		cancleLayoutParams.weight=1;
		cancleLayout.setLayoutParams(cancleLayoutParams);
		buttonContainer.addView(cancleLayout);
		
		// The cancel cell always has a listener, but buttonType 0 and 1 hide it, so cancle is
		// reachable only with other values such as 2.
		cancleLayout.setOnClickListener(this);
		
		TextView cancleTtitle = new TextView(getContext());
		cancleTtitle.setTextSize(resolution.px2sp2px(40));
		cancleTtitle.setTextColor(Color.rgb(185, 37, 29));
		cancleTtitle.setText(getResources().getString(R.string.cancle));
		RelativeLayout.LayoutParams cancleTtitleParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cancleTtitleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		cancleTtitle.setLayoutParams(cancleTtitleParam);
		cancleLayout.addView(cancleTtitle);
		
		//确定
		RelativeLayout confirmLayout = new RelativeLayout(getContext());
		confirmLayout.setId(CONFIRMLAYOUTID);
		LinearLayout.LayoutParams confirmLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		confirmLayoutParams.weight=1;
		confirmLayout.setLayoutParams(confirmLayoutParams);
		buttonContainer.addView(confirmLayout);
		
		
		// With buttonType 0 the confirm cell gets no listener, so it shows at most a label and
		// never raises confirm.
		if (buttonType != 0) {
			confirmLayout.setOnClickListener(this);
		}
		
		//左线
		ImageView cancleLeftLine = new ImageView(getContext());
		// This line sits at the left edge of the confirm cell, which is the seam between cancel
		// (added first, so on the left) and confirm.
		cancleLeftLine.setBackgroundColor(Color.rgb(225, 225, 225));
		RelativeLayout.LayoutParams cancleLeftLineParam = new LayoutParams(resolution.px2dp2pxWidth(2), RelativeLayout.LayoutParams.MATCH_PARENT);
		cancleLeftLineParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cancleLeftLine.setLayoutParams(cancleLeftLineParam);
		confirmLayout.addView(cancleLeftLine);
		
		TextView confirmTtitle = new TextView(getContext());
		confirmTtitle.setTextSize(resolution.px2sp2px(40));
		confirmTtitle.setTextColor(Color.rgb(185, 37, 29));
		confirmTtitle.setText(getResources().getString(R.string.confim));
		RelativeLayout.LayoutParams confirmTtitleParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		confirmTtitleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		confirmTtitle.setLayoutParams(confirmTtitleParam);
		confirmLayout.addView(confirmTtitle);
		
		
		// Example: buttonType 1 hides cancel and leaves one full-width confirm cell; buttonType 2
		// keeps both cells side by side.
		if (buttonType==1) {
			cancleLayout.setVisibility(View.GONE);
		}
		
		// buttonType 0 with a buttonMessage shows a single cell labelled with that text; with no
		// buttonMessage the button row and divider vanish and only the top band is left. In both
		// cases a tap on the panel raises viewClick.
		if (buttonType==0) {
			if (!TextUtils.isEmpty(buttonMessage)) {
				confirmTtitle.setText(buttonMessage);
				cancleLayout.setVisibility(View.GONE);
			}else {
				cancleLayout.setVisibility(View.GONE);
				
				bottomLayout.setVisibility(View.GONE);
				top_img.setVisibility(View.GONE);
			}
			rootLayout.setOnClickListener(this);
		}
		
		// These labels override the earlier ones. Type 1 turns confirm into the now-update label.
		// Any other type, 0 included, labels confirm as later and cancel as now, even when cancel
		// is hidden.
		if(sta){//版本更新特定用
			if(buttonType==1){
				confirmTtitle.setText(getResources().getString(R.string.now_update));
			}else {
				confirmTtitle.setText(getResources().getString(R.string.later_update));
				cancleTtitle.setText(getResources().getString(R.string.now_update));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// The source is identified by id alone: TOPLAYOUTID and ROOTLAYOUTID both end in
		// viewClick, and any other id is ignored.
		int id = v.getId();
		switch (id) {
		case TOPLAYOUTID:
			if (callback!=null) {
				callback.viewClick();;
			}
			break;
		case CONFIRMLAYOUTID:
			if (callback!=null) {
				callback.confirm();
			}
			break;
		case CANCLELAYOUTID:
			if (callback!=null) {
				callback.cancle();
			}
			break;
		case ROOTLAYOUTID:
			if (callback!=null) {
				callback.viewClick();
			}
			break;
		default:
			break;
		}
	}
}
