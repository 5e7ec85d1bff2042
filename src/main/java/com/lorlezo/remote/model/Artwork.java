/*
 * Holds title, subtitle and image for one artwork, where the image comes either from an in-memory
 * Bitmap or from a URL string. The type field records which of the two setters ran last, and every
 * setter returns the same instance so calls can be chained.
 */
package com.lorlezo.remote.model;

import android.graphics.Bitmap;

public class Artwork {

    private String title;
    private String subtitle;
    private ArtworkType type;
    private Bitmap bitmap;
    private String url;


    /**
     * Switching between setBitmap and setUrl changes type but leaves the other field's old value
     * in place, so readers should check getType before choosing getBitmap or getUrl; type stays
     * null until either setter is called.
     */
    public Artwork setBitmap(Bitmap bitmap) {
        this.type = ArtworkType.BITMAP;
        this.bitmap = bitmap;
        return this;
    }

    public Artwork setUrl(String url) {
        this.type = ArtworkType.URL;
        this.url = url;
        return this;
    }

    public Artwork setTitle(String title) {
        this.title = title;
        return this;
    }

    public Artwork setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }


    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ArtworkType getType() {
        return type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUrl() {
        return url;
    }


    public enum ArtworkType {
        BITMAP,
        URL
    }
}
