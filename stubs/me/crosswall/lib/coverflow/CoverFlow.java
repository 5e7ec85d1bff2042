// Replacement for the CoverFlow library (me.crosswall.lib.coverflow, served only from JitPack):
// the called members only. build() sets a page transformer on the given ViewPager that shrinks
// the side pages by `scale` per page away from the centre (down to 30 %), moves them by
// `spaceSize` towards the centre and turns them by `rotationY` degrees per page.
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {

  public static class Builder {

    private ViewPager viewPager;
    private float pagerMargin;
    private float scale;
    private float spaceSize;
    private float rotationY;

    public Builder with(ViewPager viewPager) {
      this.viewPager = viewPager;
      return this;
    }

    public Builder pagerMargin(float pagerMargin) {
      this.pagerMargin = pagerMargin;
      return this;
    }

    public Builder scale(float scale) {
      this.scale = scale;
      return this;
    }

    public Builder spaceSize(float spaceSize) {
      this.spaceSize = spaceSize;
      return this;
    }

    public Builder rotationY(float rotationY) {
      this.rotationY = rotationY;
      return this;
    }

    public CoverFlow build() {
      final float scale = this.scale;
      final float spaceSize = this.spaceSize;
      final float rotationY = this.rotationY;
      viewPager.setPageMargin((int) pagerMargin);
      viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
          float factor = Math.max(0.3f, Math.min(1f, 1f - Math.abs(position * scale)));
          page.setScaleX(factor);
          page.setScaleY(factor);
          page.setTranslationX(-position * spaceSize);
          page.setRotationY(position * rotationY);
        }
      });
      return new CoverFlow();
    }
  }
}
