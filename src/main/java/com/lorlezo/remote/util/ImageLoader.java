package com.lorlezo.remote.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.ui.transform.CircleTransformation;
import com.lorlezo.remote.ui.transform.QualityTransformation;
import com.lorlezo.remote.ui.transform.RoundedCornersTransformation;

/**
 * Static helpers that route image loading through the image library with app-specific
 * transformations.
 */
public class ImageLoader {
    public static void showBitmap(ImageView imageView, Bitmap bitmap) {
        // The bitmap is rounded before being set, unlike setBitmap, which sets it unchanged.
        setBitmap(imageView, BitmapRounder.round(bitmap));
    }

    public static void loadFullImage(ImageView target, Uri imageUri) {
        // QualityTransformation is given 640.
        com.a.b.t.a(target.getContext()).a(imageUri).a(new QualityTransformation(640)).a(target);
    }

    public static void loadImage(ImageView target, String imageUrl) {
        com.a.b.t.a(target.getContext()).a(imageUrl).a(new CircleTransformation()).a(target);
    }

    public static void setBitmap(ImageView target, Bitmap bitmap) {
        target.setImageBitmap(bitmap);
    }

    public static void loadRoundedThumbnail(ImageView target, Uri imageUri) {
        Context context = target.getContext();
        // Loads the thumbnail at 180x180, rounds its corners by 2dp, and shows the drawable while
        // loading.
        com.a.b.t.a(context).a(imageUri).a(180, 180).b()
                .a(new RoundedCornersTransformation(DeviceUtils.dpToPx(context, 2)))
                .a(context.getDrawable(R.drawable.drw_round_rect_2_content_25)).a(target);
    }
}
