/*
 * Static helpers that put images into ImageViews, either directly from a Bitmap or through
 * Picasso. Picasso loads the Uri or URL asynchronously, applies the listed transformations in
 * order and sets the result on the target.
 */
package com.lorlezo.remote.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.lorlezo.remote.R;
import com.squareup.picasso.Picasso;
import com.lorlezo.remote.ui.transform.CircleTransformation;
import com.lorlezo.remote.ui.transform.QualityTransformation;
import com.lorlezo.remote.ui.transform.RoundedCornersTransformation;

public class ImageLoader {
    public static void showBitmap(ImageView imageView, Bitmap bitmap) {
        // A rounded copy is set, unlike setBitmap, which sets it unchanged; the caller keeps its own
        // bitmap, since the rounding recycles its input.
        setBitmap(imageView, BitmapRounder.cropToCircle(bitmap.copy(Bitmap.Config.ARGB_8888, false)));
    }

    public static void loadFullImage(ImageView target, Uri imageUri) {
        Picasso.with(target.getContext()).load(imageUri).transform(new QualityTransformation(640)).into(target);
    }

    public static void loadImage(ImageView target, String imageUrl) {
        Picasso.with(target.getContext()).load(imageUrl).transform(new CircleTransformation()).into(target);
    }

    public static void setBitmap(ImageView target, Bitmap bitmap) {
        target.setImageBitmap(bitmap);
    }

    public static void loadRoundedThumbnail(ImageView target, Uri imageUri) {
        Context context = target.getContext();
        // Picasso scales the image to 180x180 pixels and center-crops it before the rounded-corner
        // transformation, which gets 2dp converted to pixels. The placeholder drawable shows until
        // loading finishes.
        Picasso.with(context).load(imageUri).resize(180, 180).centerCrop()
                .transform(new RoundedCornersTransformation(DeviceUtils.dpToPx(context, 2)))
                .placeholder(context.getDrawable(R.drawable.drw_round_rect_2_content_25)).into(target);
    }
}
