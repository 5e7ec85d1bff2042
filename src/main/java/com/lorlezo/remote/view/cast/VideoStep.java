/*
 * Custom frame view for a video step: its constructors inflate layout_video_step and bind ivImage
 * and pbProgress, setVideo stores the Video, and refresh hands the path of its URI to the
 * ImageLoader singleton, which draws into ivImage.
 */
package com.lorlezo.remote.view.cast;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.image.ImageLoader;
import com.lorlezo.remote.model.media.Video;

public class VideoStep extends FrameLayout {

    private Video video;

    @BindView(R.id.iv_image)
    AppCompatImageView ivImage;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    public VideoStep(Context context) {
        this(context, null);
    }

    public VideoStep(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoStep(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_step, this, true);
        ButterKnife.bind(this);
    }

    public VideoStep refresh() {
        // setVideo must come first; only the URI's path component is passed, not the full URI.
        ImageLoader.getInstance().load(video.getUri().getPath(), 2).into(ivImage);
        return this;
    }

    public VideoStep setVideo(Video video) {
        this.video = video;
        return this;
    }
}
