/*
 * Binds the video player's pager and seek bar by id after the base binding, failing if either view
 * is missing or of the wrong type. On unbind it runs the base unbind first and then clears both
 * references so the fragment no longer holds the views.
 */
package com.lorlezo.remote.fragment.cast;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.CustomSeekBar;

public class CastVideoPlayerFragment_ViewBinding<T extends CastVideoPlayerFragment> extends BaseCastPlayerFragment_ViewBinding<T> {

    public CastVideoPlayerFragment_ViewBinding(T fragment, View source) {
        super(fragment, source);

        fragment.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
        fragment.sbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sbProgress'", CustomSeekBar.class);
    }

    @Override
    public void unbind() {
        CastVideoPlayerFragment target = (CastVideoPlayerFragment) this.target;

        super.unbind();

        target.vpPager = null;
        target.sbProgress = null;
    }
}
