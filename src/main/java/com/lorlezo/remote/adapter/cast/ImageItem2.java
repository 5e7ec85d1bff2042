/*
 * Wraps an Image as a selectable media row with the image view type, keyed by the image's URI.
 */
package com.lorlezo.remote.adapter.cast;

import com.lorlezo.remote.model.media.Image;

class ImageItem2 extends MediaItem {
    private final Image image;

    ImageItem2(Image image) {
        super(image.getUri());
        this.viewType = VIEW_TYPE_IMAGE_2;
        this.image = image;
    }

    public Image getImage() {
        return image;
    }
}
