/*
 * Wraps a Video as a selectable media row with the video view type, keyed by the video's URI.
 */
package com.lorlezo.remote.adapter.cast;

import com.lorlezo.remote.model.media.Video;

class VideoItem2 extends MediaItem {
    private final Video video;

    VideoItem2(Video video) {
        super(video.getUri());
        this.viewType = VIEW_TYPE_VIDEO_2;
        this.video = video;
    }

    public Video getVideo() {
        return video;
    }
}
