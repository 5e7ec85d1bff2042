/*
 * Binds the image player's pager and thumbnail strip by id after the base binding, failing if
 * either view is missing or of the wrong type. On unbind it runs the base unbind first and then
 * clears both references so the fragment no longer holds the views.
 */
package com.lorlezo.remote.fragment.cast;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class CastImagePlayerFragment_ViewBinding<T extends CastImagePlayerFragment> extends BaseCastPlayerFragment_ViewBinding<T> {

    public CastImagePlayerFragment_ViewBinding(T fragment, View source) {
        super(fragment, source);

        fragment.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
        fragment.rvGallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'rvGallery'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CastImagePlayerFragment target = (CastImagePlayerFragment) this.target;

        super.unbind();

        target.vpPager = null;
        target.rvGallery = null;
    }
}
