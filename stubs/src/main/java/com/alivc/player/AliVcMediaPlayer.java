// Stand-in for the Aliyun live player's com.alivc.player.AliVcMediaPlayer, handing on to android.media.MediaPlayer:
// prepareAndPlay(url) sets the data source on a MediaPlayer that draws on the given Surface, prepares it
// asynchronously and starts it once prepared. The MediaPlayer's callbacks drive the app's listeners: prepared,
// completion, buffering start/end (info 101/102), first frame (frame info), timed metadata (as SEI text) and errors
// (a time-out as ALIVC_ERROR_LOADING_TIMEOUT, any other failure as ALIVC_ERR_INVALID_INPUTFILE).
package com.alivc.player;

import android.content.Context;
import android.media.TimedMetaData;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.nio.charset.Charset;

public class AliVcMediaPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private android.media.MediaPlayer player;
    private Surface surface;
    private boolean prepared;
    private MediaPlayer.MediaPlayerPreparedListener preparedListener;
    private MediaPlayer.MediaPlayerCompletedListener completedListener;
    private MediaPlayer.MediaPlayerStoppedListener stoppedListener;
    private MediaPlayer.MediaPlayerInfoListener infoListener;
    private MediaPlayer.MediaPlayerErrorListener errorListener;
    private MediaPlayer.MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayer.MediaPlayerSEIDataListener seiDataListener;

    /**
     * Does nothing here, unlike the Aliyun player's init, which sets up its SDK.
     */
    public static void init(Context context) {
    }

    public AliVcMediaPlayer(Context context, Surface surface) {
        this.surface = surface;
    }

    /**
     * Both log switches do nothing here; the Aliyun player turns its native logging on and off
     * with them.
     */
    public void enableNativeLog() {
    }

    public void disableNativeLog() {
    }

    public void setPreparedListener(MediaPlayer.MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setCompletedListener(MediaPlayer.MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    public void setStoppedListener(MediaPlayer.MediaPlayerStoppedListener listener) {
        stoppedListener = listener;
    }

    public void setInfoListener(MediaPlayer.MediaPlayerInfoListener listener) {
        infoListener = listener;
    }

    public void setErrorListener(MediaPlayer.MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setFrameInfoListener(MediaPlayer.MediaPlayerFrameInfoListener listener) {
        frameInfoListener = listener;
    }

    public void setSEIDataListener(MediaPlayer.MediaPlayerSEIDataListener listener) {
        seiDataListener = listener;
    }

    /** The video is drawn on a TextureView's Surface, whose view decides the scaling. */
    public void setVideoScalingMode(MediaPlayer.VideoScalingMode mode) {
    }

    /** android.media.MediaPlayer chooses its own buffer. */
    public void setMaxBufferDuration(int millis) {
    }

    public void prepareAndPlay(String url) {
        if (player == null) {
            player = newPlayer();
        } else {
            player.reset();
        }
        prepared = false;
        player.setSurface(surface);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    error(AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE, String.valueOf(e.getMessage()));
                }
            });
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null) {
            player.reset();
            prepared = false;
        }
        if (stoppedListener != null) {
            stoppedListener.onStopped();
        }
    }

    public void destroy() {
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    /** The MediaPlayer follows the size of its Surface by itself. */
    public void setSurfaceChanged() {
    }

    private android.media.MediaPlayer newPlayer() {
        android.media.MediaPlayer mp = new android.media.MediaPlayer();
        mp.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                prepared = true;
                mp.start();
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        mp.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                if (completedListener != null) {
                    completedListener.onCompleted();
                }
            }
        });
        mp.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && frameInfoListener != null) {
                    frameInfoListener.onFrameInfoListener();
                } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START && infoListener != null) {
                    infoListener.onInfo(101, extra);
                } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END && infoListener != null) {
                    infoListener.onInfo(102, extra);
                }
                return true;
            }
        });
        mp.setOnTimedMetaDataAvailableListener(new android.media.MediaPlayer.OnTimedMetaDataAvailableListener() {
            @Override
            public void onTimedMetaDataAvailable(android.media.MediaPlayer mp, TimedMetaData data) {
                // Only timed metadata that android.media.MediaPlayer reports arrives here, read as
                // UTF-8 text; the Aliyun player reads the SEI units of the video stream itself.
                if (seiDataListener != null) {
                    seiDataListener.onSeiUserUnregisteredData(new String(data.getMetaData(), Charset.forName("UTF-8")));
                }
            }
        });
        mp.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                prepared = false;
                error(what == android.media.MediaPlayer.MEDIA_ERROR_TIMED_OUT || extra == android.media.MediaPlayer.MEDIA_ERROR_TIMED_OUT
                        ? AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT : AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE,
                        "what=" + what + " extra=" + extra);
                return true;
            }
        });
        return mp;
    }

    private void error(AliyunErrorCode code, String msg) {
        if (errorListener != null) {
            errorListener.onError(code.getCode(), msg);
        }
    }
}
