/*
 * Shows a splash screen, fetches a boot image, then opens the home screen and closes itself. One
 * Handler drives the timing: initView queues LOADDATA after 2000 ms, and handling it starts the
 * boot-loader request. The callback either shows the first returned image and queues JUMPWHAT 2000
 * ms later, or queues JUMPWHAT directly. It uses no delay on empty data and 2000 ms on errors.
 * JUMPWHAT starts a short timer whose finish opens home with a fade. The destroyed flag and the
 * queue purge in onDestroy stop these steps once the activity is gone.
 */
package com.garretro.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BootLoaderEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.BootLoaderParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.imageLoader.ImageLoadView;

import java.util.List;

public class SplashActivity extends BaseActivity {

    /**
     * Message codes for the handler; JUMPWHAT leads to the home screen and LOADDATA starts the
     * boot request.
     */
    private static final int JUMPWHAT = 300;

    /**
     * Delay in milliseconds, used both before the request and before leaving the splash.
     */
    private static final int TIMEDELAY = 2000;

    private static final int LOADDATA = 301;

    private ResolutionUtil resolution;

    private ImageLoadView bgImg;

    private RelativeLayout rootLayout;

    /**
     * Set in onDestroy and checked in handleMessage and in the timer's onFinish. The timer is not
     * owned by the handler, so purging the handler queue cannot cancel it.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resolution = new ResolutionUtil(this);
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundResource(R.drawable.splash_bg);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);
        initView();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Drops any queued LOADDATA or JUMPWHAT so they cannot run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        bgImg = new ImageLoadView(this);
        RelativeLayout.LayoutParams bgImgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        bgImg.setLayoutParams(bgImgParams);
        rootLayout.addView(bgImg);
        // On the success path this gives about 2000 ms, then the request, 2000 ms more after the
        // response, and home roughly 100 ms after that.
        mHandler.sendEmptyMessageDelayed(LOADDATA, TIMEDELAY);
    }

    /**
     * Created with the no-argument constructor during activity construction, so it runs on that
     * thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case JUMPWHAT:
                    // Clears any other queued messages, so a second pending JUMPWHAT cannot start
                    // another timer and open home twice.
                    removeCallbacksAndMessages(null);
                    // The total of 100 ms is shorter than the 1000 ms interval, so onFinish fires
                    // after about 100 ms and onTick has no work.
                    new CountDownTimer(100, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (destroyed) {
                                return;
                            }
                            IntentUtils.jumpHomeActivity(SplashActivity.this);
                            // The SDK string is parsed as an int; the fade transition applies on
                            // API level 5 and above.
                            if (Integer.parseInt(Build.VERSION.SDK) >= 5)
                                overridePendingTransition(R.anim.activity_alpha_out, R.anim.activity_alpha_in);
                            finish();
                        }

                    }.start();
                    break;
                case LOADDATA:
                    getAppBootLoader();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void setBackgroundImg(BootLoaderEntity item) {
        // Leaves the downloaded image on screen for TIMEDELAY before moving to home.
        bgImg.setImageUrl(item.getImgUrl());
        mHandler.sendEmptyMessageDelayed(JUMPWHAT, TIMEDELAY);
    }

    private void getAppBootLoader() {
        requestGetUrl("https://www.shop.example/api/app/bootLoader", getAppBootLoaderCallback);
    }

    private VolleyController.VolleyCallback getAppBootLoaderCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // A network error still leads to home, after the usual delay.
            mHandler.sendEmptyMessageDelayed(JUMPWHAT, TIMEDELAY);
        }

        @Override
        public void onResponse(String response) {
            try {
                BootLoaderParser parser = new BootLoaderParser();
                ApiResult result = parser.executeToObject(response);
                if (result.getDataList() == null || result.getDataList().size() == 0) {
                    // With no boot image there is nothing to show, so home opens at once.
                    mHandler.sendEmptyMessageDelayed(JUMPWHAT, 0);
                } else {
                    List<BootLoaderEntity> itemLists = StringUtils.parserResultList(result, new BootLoaderEntity());
                    setBackgroundImg(itemLists.get(0));
                }
            } catch (ServiceException e) {
                // A parse failure is handled like a network error.
                mHandler.sendEmptyMessageDelayed(JUMPWHAT, TIMEDELAY);
            }
        }
    };
}
