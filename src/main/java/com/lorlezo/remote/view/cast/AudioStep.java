/*
 * Custom frame view for an audio step: its constructors inflate layout_audio_step into itself and
 * bind it, setAudio stores the Audio item, and refresh only returns the view, so both calls can be
 * chained.
 */
package com.lorlezo.remote.view.cast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.model.media.Audio;

public class AudioStep extends FrameLayout {

    private Audio audio;

    public AudioStep(Context context) {
        this(context, null);
    }

    public AudioStep(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioStep(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this makes the inflated layout a child of the frame, which has to happen
        // before bind runs.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_audio_step, this, true);
        ButterKnife.bind(this);
    }

    public AudioStep refresh() {
        return this;
    }

    public AudioStep setAudio(Audio audio) {
        this.audio = audio;
        return this;
    }
}
