/* Stand-in for Vitamio's VideoView: it renders nothing; it keeps what it is given
   and, once it has a path, reports prepared to its listener on the main loop. */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView {
    private String path;
    private MediaController mediaController;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer mediaPlayer;
    private int videoLayout;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        this.path = path;
        post(new Runnable() {
            public void run() {
                mediaPlayer = new MediaPlayer();
                if (onPreparedListener != null) onPreparedListener.onPrepared(mediaPlayer);
            }
        });
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /**
     * Real Vitamio's VideoView uses aspectRatio to size the picture; this stub ignores it.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
        videoLayout = layout;
    }
}
