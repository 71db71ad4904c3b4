/*
 * Plays the Jzvd view's data source through android.media.MediaPlayer. prepare creates a fresh
 * player on a new HandlerThread and calls prepareAsync. Start, pause, seek, volume, speed and
 * surface changes are posted to that thread in call order, while the getters read the player field
 * directly and turn a wrong-state exception into 0 or false. Every player event is reposted to the
 * main-thread handler, so the view's methods run on the UI thread. The static SAVED_SURFACE links
 * view and player: the first available texture triggers prepare, and release forgets it.
 */
package com.elratra.trainingroom.video;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * Media engine for the JiaoZi player (chosen with {@code setUp(url, title, screen, JZMediaExo.class)}
 * on older Android versions). Playback runs on android.media.MediaPlayer in the engine's own
 * thread; every player event is handed to the Jzvd view on the main thread.
 */
public class JZMediaExo extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Set on the engine thread in prepare and cleared by releasePlayer on the caller's thread.
     * While it is null, every posted command and getter does nothing.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Wraps SAVED_SURFACE for the current player. It is owned here and released together with the
     * player on the engine thread.
     */
    private Surface surface;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Tears down any previous player and thread first, so exactly one engine thread and one
        // player exist after each prepare.
        releasePlayer();
        mMediaHandlerThread = new HandlerThread("JZMediaExo");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // Player events are reposted to the main thread through this handler, which onMain uses.
        handler = new Handler(Looper.getMainLooper());
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaPlayer player = new MediaPlayer();
                    // Stored before setup so that commands posted later find it. They run after
                    // this runnable because the engine thread handles its posts in order.
                    mediaPlayer = player;
                    player.setLooping(jzvd.jzDataSource.looping);
                    player.setOnPreparedListener(JZMediaExo.this);
                    player.setOnCompletionListener(JZMediaExo.this);
                    player.setOnBufferingUpdateListener(JZMediaExo.this);
                    player.setScreenOnWhilePlaying(true);
                    player.setOnSeekCompleteListener(JZMediaExo.this);
                    player.setOnErrorListener(JZMediaExo.this);
                    player.setOnInfoListener(JZMediaExo.this);
                    player.setOnVideoSizeChangedListener(JZMediaExo.this);
                    Object url = jzvd.jzDataSource.getCurrentUrl();
                    // A missing header map is replaced by an empty one before setDataSource.
                    Map<String, String> headers = jzvd.jzDataSource.headerMap != null
                            ? jzvd.jzDataSource.headerMap : new HashMap<String, String>();
                    // getCurrentUrl returns an Object, so it is turned into text with
                    // String.valueOf before Uri.parse.
                    player.setDataSource(jzvd.getContext(), Uri.parse(String.valueOf(url)), headers);
                    // When no texture is saved yet, the player prepares without video output.
                    if (SAVED_SURFACE != null) {
                        surface = new Surface(SAVED_SURFACE);
                        player.setSurface(surface);
                    }
                    // Preparation finishes asynchronously and is reported through onPrepared,
                    // which tells the view on the main thread.
                    player.prepareAsync();
                } catch (final Exception e) {
                    // Any setup failure, such as a data source that cannot be opened, reaches the
                    // view as an unknown error on the main thread.
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                        }
                    });
                }
            }
        });
    }

    private void onMain(Runnable r) {
        // Drops the runnable when prepare has not yet created the main handler.
        if (handler != null) {
            handler.post(r);
        }
    }

    private void onMedia(Runnable r) {
        // After releasePlayer clears mMediaHandler, commands are dropped instead of reaching a
        // released player.
        if (mMediaHandler != null) {
            mMediaHandler.post(r);
        }
    }

    @Override
    public void start() {
        onMedia(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        });
    }

    @Override
    public void pause() {
        onMedia(new Runnable() {
            @Override
            public void run() {
                // Only a playing player is paused, which keeps pause away from states where
                // MediaPlayer does not allow it.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        // The field is read once into a local, so a release on another thread cannot null it
        // between the check and the call. A player in a wrong state reports not playing.
        MediaPlayer player = mediaPlayer;
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void seekTo(final long time) {
        onMedia(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    try {
                        // The millisecond position is narrowed to int, because MediaPlayer.seekTo
                        // takes an int.
                        mediaPlayer.seekTo((int) time);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void release() {
        // Unlike prepare's teardown, this also forgets the saved texture, so the next available
        // texture starts a fresh prepare.
        releasePlayer();
        SAVED_SURFACE = null;
    }

    /** Stops and frees the current player and its thread; the saved texture is kept. */
    private void releasePlayer() {
        // The current objects are captured and the fields cleared at once, so later commands and
        // getters see no player. The real release then runs on the engine thread, after any
        // commands already queued there.
        final MediaPlayer player = mediaPlayer;
        final HandlerThread thread = mMediaHandlerThread;
        final Handler mediaHandler = mMediaHandler;
        final Surface oldSurface = surface;
        mediaPlayer = null;
        surface = null;
        mMediaHandlerThread = null;
        mMediaHandler = null;
        if (mediaHandler != null && thread != null) {
            mediaHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (player != null) {
                        // The surface is detached before the player is released. Then the wrapper
                        // surface is freed, and quitting the thread is the last step of its own
                        // queue.
                        player.setSurface(null);
                        player.release();
                    }
                    if (oldSurface != null) {
                        oldSurface.release();
                    }
                    thread.quit();
                }
            });
        } else if (player != null) {
            // With no engine thread, the player is released right away on the calling thread.
            player.release();
        }
    }

    @Override
    public long getCurrentPosition() {
        MediaPlayer player = mediaPlayer;
        try {
            // Returns 0 when there is no player or when MediaPlayer refuses the call in its
            // current state.
            return player != null ? player.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        MediaPlayer player = mediaPlayer;
        try {
            return player != null ? player.getDuration() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void setVolume(final float leftVolume, final float rightVolume) {
        onMedia(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(leftVolume, rightVolume);
                }
            }
        });
    }

    @Override
    public void setSpeed(final float speed) {
        // PlaybackParams exist only from Android 6, so speed changes are ignored below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        onMedia(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    // The current params are read and changed, so settings other than speed are
                    // kept.
                    PlaybackParams params = mediaPlayer.getPlaybackParams();
                    params.setSpeed(speed);
                    mediaPlayer.setPlaybackParams(params);
                }
            }
        });
    }

    @Override
    public void setSurface(final Surface newSurface) {
        // Runs on the engine thread, so it is ordered after prepare's setup. With no player yet,
        // the new surface is dropped.
        onMedia(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(newSurface);
                }
            }
        });
    }

    // ---- player events, handed to the view on the main thread ----

    @Override
    public void onPrepared(MediaPlayer mp) {
        onMain(new Runnable() {
            @Override
            public void run() {
                jzvd.onPrepared();
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onMain(new Runnable() {
            @Override
            public void run() {
                jzvd.onCompletion();
            }
        });
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        onMain(new Runnable() {
            @Override
            public void run() {
                jzvd.setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        onMain(new Runnable() {
            @Override
            public void run() {
                jzvd.onSeekComplete();
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        onMain(new Runnable() {
            @Override
            public void run() {
                jzvd.onError(what, extra);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        onMain(new Runnable() {
            @Override
            public void run() {
                jzvd.onInfo(what, extra);
            }
        });
        // Returning false leaves the info unhandled by this listener; the view is still told on
        // the main thread.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        onMain(new Runnable() {
            @Override
            public void run() {
                jzvd.onVideoSizeChanged(width, height);
            }
        });
    }

    // ---- the view's texture: the first one starts preparing, later ones are reattached ----

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture is kept in the static SAVED_SURFACE and starts preparing. A later
        // texture is swapped for the saved one, so the player keeps drawing to the same texture.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surfaceTexture;
            prepare();
        } else if (jzvd.textureView != null) {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false keeps the SurfaceTexture alive after the view lets go of it, so it can
        // be reattached in onSurfaceTextureAvailable.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
