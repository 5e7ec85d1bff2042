/*
 * Custom frame view for one image step: its constructors inflate layout_image_step and bind
 * ivImage and pbProgress, setImage stores the Image, and refresh hands that image's URI to
 * ImageLoader.loadFullImage for ivImage; both return the view for chaining.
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
import com.lorlezo.remote.util.ImageLoader;
import com.lorlezo.remote.model.media.Image;

public class ImageStep extends FrameLayout {

    private Image image;

    @BindView(R.id.iv_image)
    AppCompatImageView ivImage;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    public ImageStep(Context context) {
        this(context, null);
    }

    public ImageStep(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageStep(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflate before binding, so the ids bound here exist under this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_image_step, this, true);
        ButterKnife.bind(this);
    }

    public ImageStep refresh() {
        // setImage must be called first, because refresh dereferences image.
        ImageLoader.loadFullImage(ivImage, image.getUri());
        return this;
    }

    public ImageStep setImage(Image image) {
        this.image = image;
        return this;
    }
}
