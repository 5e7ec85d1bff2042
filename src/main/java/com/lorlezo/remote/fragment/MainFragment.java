/*
 * Home screen with three buttons that open the image, video and audio cast screens through
 * Navigator. It uses the fragment_main layout, and shouldLoadData returns false.
 */
package com.lorlezo.remote.fragment;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.util.Navigator;

public class MainFragment extends DeviceFragment {

  @BindView(R.id.btn_images)
  AppCompatButton btnImages;

  @BindView(R.id.btn_videos)
  AppCompatButton btnVideos;

  @BindView(R.id.btn_music)
  AppCompatButton btnMusic;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_main;
  }

  @Override
  protected boolean shouldLoadData() {
    return false;
  }

  @Override
  protected void setupViews() {

    // Each button passes itself to Navigator along with the activity. The listeners need the bound
    // buttons, so setupViews must run after binding.
    btnImages.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Navigator.openCastImages(getActivity(), btnImages);
      }
    });

    btnVideos.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Navigator.openCastVideos(getActivity(), btnVideos);
      }
    });

    btnMusic.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Navigator.openCastAudios(getActivity(), btnMusic);
      }
    });
  }
}
