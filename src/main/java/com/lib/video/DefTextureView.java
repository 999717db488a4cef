/*
 * Plays one video URL on this TextureView through either MiniMediaPlayer or the platform
 * AndroidMediaPlayer, keeping its own integer play state that the control methods check before
 * acting. The expected order is setPath, createPlayer and prepare, then play once the player's
 * onPrepared callback has set PREPARED; pause, seekTo and stop act from later states. The
 * SurfaceTexture from the first onSurfaceTextureAvailable is kept and wrapped in a Surface for
 * whichever player exists. Player callbacks update the state, forward events to the
 * IMediaPlayCallback and rescale the view when the video size changes.
 */
package com.lib.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.galdetix.minivideoplayer.MiniVideoSDK;
import com.galdetix.minivideoplayer.player.AbsMediaPlayer;
import com.galdetix.minivideoplayer.player.AndroidMediaPlayer;
import com.galdetix.minivideoplayer.player.MiniMediaPlayer;
import com.galdetix.minivideoplayer.player.bean.TimedText;
import com.galdetix.minivideoplayer.player.callback.PlayerCallback;
import com.galdetix.minivideoplayer.player.interfaces.IPlayer;

public class DefTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * The usual path runs NONE, CREATED by createPlayer, PREPARING by prepare, PREPARED from the
     * player, then PLAYING and PAUSED in turn. COMPLETION is set by the player and STOPED by stop.
     */
    public static final int STATE_PLAYER_NONE = 0; // 初始状态，播放器未创建
    public static final int STATE_PLAYER_CREATED = 1; // 播放器创建
    public static final int STATE_PLAYER_PREPARED = 2; // 准备完毕
    public static final int STATE_PLAYER_PLAYING = 3; // 播放中
    public static final int STATE_PLAYER_PAUSED = 4; // 暂停
    public static final int STATE_PLAYER_STOPED = 5; // 停止
    public static final int STATE_PLAYER_COMPLETION = 6; // 播放完毕
    public static final int STATE_PLAYER_PREPARING = 7; // 准备中

    private static final String TAG = "DefTextureView";

    protected IMediaPlayCallback mMediaPlayCallback;
    private AbsMediaPlayer mMediaPlayer;
    private String mUrl;
    private int mPlayState = STATE_PLAYER_NONE;
    private int mPlayerType = 0;
    /**
     * The first texture the view delivered, kept so that each new player can be given a Surface on
     * it.
     */
    private SurfaceTexture mSufaceTexture;
    private int mVideoWidth;
    private int mVideoHeight;

    public DefTextureView(Context context) {
        super(context);
        init();
    }

    public DefTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DefTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setSurfaceTextureListener(this);
    }

    /**
     * Applied only to MiniMediaPlayer, right after it is built and before prepare sets a data
     * source.
     */
    private void setOption() {
        mMediaPlayer.setOption(1, "probesize", 10240L);
        mMediaPlayer.setOption(1, "analyzeduration", 1L);
        mMediaPlayer.setOption(1, "analyzemaxduration", 100L);
        mMediaPlayer.setOption(4, "reconnect", 2L);
    }

    public void createPlayer() {
        // The native player is used only when the SDK reports its library available; otherwise the
        // platform player is used.
        if (MiniVideoSDK.getInstance().isPlayerSoAvailable()) {
            try {
                mMediaPlayer = new MiniMediaPlayer();
                setOption();
                mPlayState = STATE_PLAYER_CREATED;
                Log.i(TAG, "createPlayer:使用ijkplayer播放器");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mMediaPlayer = new AndroidMediaPlayer();
            mPlayState = STATE_PLAYER_CREATED;
            Log.i(TAG, "createPlayer:使用Android原生播放器");
        }

        AbsMediaPlayer player = getMediaPlayer(this);
        if (null == player) {
            return;
        }
        // If the texture has already arrived it is attached now; otherwise
        // onSurfaceTextureAvailable attaches it later, so createPlayer and the texture may come in
        // either order.
        if (null != mSufaceTexture) {
            player.setSurface(new Surface(mSufaceTexture));
        }

        player.setPlayerCallback(new PlayerCallback() {
            @Override
            public void onBufferingUpdate(IPlayer iPlayer, int percent) {
                if (null != mMediaPlayCallback) {
                    mMediaPlayCallback.onBufferingUpdate(percent);
                }

                // Playback progress as a percentage of duration, for example 30000 ms of 120000 ms
                // gives 25.0; it is only logged.
                AbsMediaPlayer current = getMediaPlayer(DefTextureView.this);
                float currentPercent = null == current ? 0 : current.getCurrentPosition() * 1.0f * 100 /
                        current.getDuration();

                if (null != mMediaPlayCallback) {
                    mMediaPlayCallback.onBufferingUpdate(percent);
                }

                Log.i(TAG, "player percent:" + currentPercent + ",onBufferingUpdate percent:" + percent);
            }

            @Override
            public void onCompletion(IPlayer iPlayer) {
                // The COMPLETION state lets play restart the video and lets seekTo act.
                setPlayState(DefTextureView.this, DefTextureView.STATE_PLAYER_COMPLETION);
                if (null != mMediaPlayCallback) {
                    mMediaPlayCallback.onCompletion();
                }
            }

            @Override
            public boolean onError(IPlayer iPlayer, int framework_err, int impl_err) {
                return null != mMediaPlayCallback && mMediaPlayCallback.onError(framework_err, impl_err);

            }

            @Override
            public boolean onInfo(IPlayer iPlayer, int what, int extra) {
                return null != mMediaPlayCallback && mMediaPlayCallback.onInfo(what, extra);
            }

            @Override
            public void onPrepared(IPlayer iPlayer) {
                Log.i(TAG, "onPrepared:" + getUrl(DefTextureView.this));
                // This is the only place the state becomes PREPARED, so play has an effect only
                // after this callback; nothing starts on its own.
                setPlayState(DefTextureView.this, STATE_PLAYER_PREPARED);
                if (null != mMediaPlayCallback) {
                    mMediaPlayCallback.onPrepared();
                }
            }

            @Override
            public void onSeekComplete(IPlayer iPlayer) {

                if (null != mMediaPlayCallback) {
                    mMediaPlayCallback.onSeekComplete();
                }
            }

            @Override
            public void onVideoSizeChanged(IPlayer iPlayer, int width, int height, int sar_num, int sar_den) {

                if (null != mMediaPlayCallback) {
                    mMediaPlayCallback.onVideoSizeChanged(width, height, sar_num, sar_den);
                }

                if (null != getMediaPlayer(DefTextureView.this)) {
                    // The player's own dimensions are stored first, because
                    // updateTextureViewSizeCenter reads them to fit and center the new frame size.
                    setVideoHeight(DefTextureView.this, getMediaPlayer(DefTextureView.this).getVideoHeight());
                    setVideoWidth(DefTextureView.this, getMediaPlayer(DefTextureView.this).getVideoWidth());
                    triggerSizeUpdate(DefTextureView.this);
                }

            }

            @Override
            public void onTimedText(IPlayer iPlayer, TimedText timedText) {

            }
        });

    }

    public long getCurrentPosition() {
        if (null == mMediaPlayer) {
            return 0;
        }
        return mMediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        if (null == mMediaPlayer) {
            return 0;
        }
        return mMediaPlayer.getDuration();
    }

    public int getPlayState() {
        return mPlayState;
    }

    public boolean isPlaying() {
        return STATE_PLAYER_PLAYING == mPlayState;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.i(TAG, "onSurfaceTextureAvailable");
        // The first texture is stored and handed to an existing player. On a later call the kept
        // texture is set back on the view in place of the new one, so the Surface the player
        // already holds stays valid.
        if (null == mSufaceTexture) {
            this.mSufaceTexture = surface;
            if (null != mMediaPlayer) {
                mMediaPlayer.setSurface(new Surface(this.mSufaceTexture));
            }
        } else {
            setSurfaceTexture(mSufaceTexture);
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false stops the view from releasing the texture, so the stored texture
        // survives a detach and can be set back later.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void pause() {

        // Pausing is allowed only from PLAYING; the state changes before the player call.
        if (null == mMediaPlayer || mPlayState != STATE_PLAYER_PLAYING) {
            return;
        }
        mPlayState = STATE_PLAYER_PAUSED;
        mMediaPlayer.pause();
    }


    public void play() {

        if (mPlayState == STATE_PLAYER_NONE) {
            return;
        }

        if (null == mMediaPlayer) {
            return;
        } else {
            // Starting is allowed only from PAUSED, PREPARED or COMPLETION, so calls made while
            // PREPARING are ignored.
            if (mPlayState != STATE_PLAYER_PAUSED && mPlayState != STATE_PLAYER_PREPARED
                    && mPlayState != STATE_PLAYER_COMPLETION) {
                return;
            }

            try {
                mMediaPlayer.start();
                // Looping is switched on at every start.
                mMediaPlayer.setLooping(true);
                mPlayState = STATE_PLAYER_PLAYING;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void prepare() {

        Log.i(TAG, "prepare()");
        if (mPlayState == STATE_PLAYER_NONE) {
            return;
        }

        if (null == mMediaPlayer) {
            return;
        } else {
            // Preparing is allowed only from CREATED or STOPED.
            if (mPlayState != STATE_PLAYER_CREATED && mPlayState != STATE_PLAYER_STOPED) {
                return;
            }

            try {
                // reset clears any earlier source so setDataSource can run again. prepareAsync
                // returns at once, and onPrepared later moves the state on from PREPARING.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mUrl);
                mMediaPlayer.prepareAsync();
                mPlayState = STATE_PLAYER_PREPARING;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        // The state is left as it was, so later control calls are stopped by their null checks.
        if (null != mMediaPlayer) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    public void seekTo(long millSec) {
        // Seeking is refused while paused or preparing; only PLAYING and COMPLETION allow it.
        if (null == mMediaPlayer || (mPlayState != STATE_PLAYER_PLAYING && mPlayState != STATE_PLAYER_COMPLETION)) {
            return;
        }

        mMediaPlayer.seekTo(millSec);
    }

    public void setPath(String path) {
        this.mUrl = path;
    }

    public void setPlayerCallback(IMediaPlayCallback callback) {
        this.mMediaPlayCallback = callback;
    }

    public void stop() {
        // The state becomes STOPED even with no player. The player is then released and nulled, so
        // createPlayer must run again before prepare can pass its null check.
        if (mPlayState == STATE_PLAYER_STOPED) {
            return;
        }
        mPlayState = STATE_PLAYER_STOPED;
        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
        }

        release();

    }

    public static AbsMediaPlayer getMediaPlayer(DefTextureView defaultTextureView) {
        return defaultTextureView.mMediaPlayer;
    }

    public static void setPlayState(DefTextureView defaultTextureView, int state) {
        defaultTextureView.mPlayState = state;
    }

    public static void triggerSizeUpdate(DefTextureView defaultTextureView) {
        defaultTextureView.updateTextureViewSizeCenter();
    }

    /**
     * By default TextureView stretches the frame to the view. preScale undoes that stretch back to
     * the video's pixel size, preTranslate centers that rectangle, and postScale by the smaller
     * ratio about the view center fits the whole frame inside.
     */
    private void updateTextureViewSizeCenter() {
        int playerWidth = getWidth();
        int playerHeight = getHeight();
        float widthScaleRatio = (float) playerWidth / mVideoWidth;
        float heightScaleRatio = (float) playerHeight / mVideoHeight;

        // 计算偏移量，以保证视频居中放大
        Matrix matrix = new Matrix();
        matrix.preTranslate((playerWidth - mVideoWidth) / 2, (playerHeight - mVideoHeight) / 2);
        matrix.preScale(mVideoWidth / (float) playerWidth, mVideoHeight / (float) playerHeight);

        // For example, a 1080x1920 view with 1920x1080 video gives ratios 0.5625 and about 1.78,
        // so the scale is 0.5625 and the video shows as 1080x607.5, centered.
        if (widthScaleRatio >= heightScaleRatio) {
            matrix.postScale(heightScaleRatio, heightScaleRatio, playerWidth / 2, playerHeight / 2);
        } else {
            matrix.postScale(widthScaleRatio, widthScaleRatio, playerWidth / 2, playerHeight / 2);
        }

        setTransform(matrix);
        postInvalidate();
    }

    public static void setVideoWidth(DefTextureView defaultTextureView, int videoWidth) {
        defaultTextureView.mVideoWidth = videoWidth;
    }

    public static void setVideoHeight(DefTextureView defaultTextureView, int videoHeight) {
        defaultTextureView.mVideoHeight = videoHeight;
    }

    public static String getUrl(DefTextureView defaultTextureView) {
        return defaultTextureView.mUrl;
    }
}
