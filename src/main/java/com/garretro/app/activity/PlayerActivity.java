/*
 * Plays a video in full screen from the URL carried by the VideoEntity passed in the "MOVIE"
 * intent extra. onCreate builds a white root layout holding a SurfaceView, registers this activity
 * as the surface's callback and shows a loading dialog. Once the surface exists, surfaceCreated
 * builds a MediaPlayer, wires this activity as its prepared, error and completion listener and
 * prepares the stream asynchronously. onPrepared starts playback and closes the dialog.
 * Completion, an error or a failed setup closes the screen, and both completion and onStop release
 * the player.
 */
package com.garretro.app.activity;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.garretro.app.R;
import com.garretro.app.service.entity.VideoEntity;
import com.garretro.app.utils.ProgressDialogUtil;

/**
 * 视频播放界面
 *
 */
public class PlayerActivity extends BaseActivity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    private RelativeLayout rootLayout;
    /** 视频、音频播放管理 */
    private MediaPlayer mediaPlayer;
    private SurfaceView surface;
    /** 传递数据 */
    private VideoEntity item;

    /**
     * The order matters: initView registers the surface callback, and getIntentData must fill item
     * before surfaceCreated reads it; that callback fires only once the view is attached to the
     * window, after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        android.widget.RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);
        initView();
        getIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 获取传递的参数
     */
    private void getIntentData() {
        item = (VideoEntity) getIntent().getSerializableExtra("MOVIE");
    }

    @Override
    protected void onStop() {
        // The null guard covers a stop that comes before surfaceCreated has built a player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onStop();
    }

    /**
     * 创建用于显示视频的surface，并显示加载框
     */
    private void initView() {
        surface = new SurfaceView(this);
        RelativeLayout.LayoutParams surfaceParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        surface.setLayoutParams(surfaceParams);
        rootLayout.addView(surface);
        initSurfaceHolder();
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
    }

    /**
     * 初始化
     * surfaceholder,给surfaceholder设置一个新的类型，surfaceholder是系统为管理surface对象而创建的一个接口
     * setType()设置好了类型。它还需要为surface添加callback类,而当前Activity实现了该callback，故传进参数是this
     */
    private void initSurfaceHolder() {
        SurfaceHolder holder = surface.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(this);

    }

    /**
     * 注册回调函数。回调发生在相应的消息 事件上
     */
    private void initMediaPlayerListener() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    private void startPlayerAction(String moviePath) {

        try {
            // A new player is built on each surfaceCreated call, so playback on every new surface
            // starts from the beginning.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            // 注册各种监听器
            initMediaPlayerListener();
            // 设置播放音频流的类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 设置surface用于显示的控件
            mediaPlayer.setDisplay(surface.getHolder());
            // The path comes from the intent's VideoEntity; if setDataSource or any earlier step
            // throws, control lands in the catch block below.
            mediaPlayer.setDataSource(moviePath);
            // 准备媒体文件，异步操作，prepareAsync不会阻塞当前线程
            mediaPlayer.prepareAsync();
        } catch (Exception e) {

            // Any setup failure closes the loading dialog opened in initView and leaves the
            // screen, since nothing can be shown.
            e.printStackTrace();
            ProgressDialogUtil.dismiss();
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Playback starts only here, because setDisplay in startPlayerAction needs a holder whose
        // surface already exists.
        startPlayerAction(item.getVideoUrl());

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs once prepareAsync has finished, so the loading dialog stays up for the whole
        // buffering time and closes only as playback begins.
        mediaPlayer.start();
        ProgressDialogUtil.dismiss();

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false reports the error as unhandled, so MediaPlayer then also calls
        // onCompletion, which releases the player.
        finish();
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // At the end of playback the decoder is freed and the screen closes.
        mediaPlayer.release();
        finish();
    }

}
