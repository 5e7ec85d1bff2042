/*
 * Wraps an Audio as a selectable media row with the audio view type, keyed by the audio's URI.
 */
package com.lorlezo.remote.adapter.cast;

import com.lorlezo.remote.model.media.Audio;

class AudioItem extends MediaItem {
    private final Audio audio;

    AudioItem(Audio audio) {
        super(audio.getUri());
        this.viewType = VIEW_TYPE_AUDIO;
        this.audio = audio;
    }

    public Audio getAudio() {
        return audio;
    }
}
