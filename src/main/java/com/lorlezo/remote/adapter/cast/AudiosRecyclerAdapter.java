/*
 * Lists device audio files under a header row of folder filters. reload rebuilds the inherited
 * items list as one HeaderItem followed by an AudioItem for each result of MediaLoader.loadAudios,
 * using the current folderFilter and sortOrder, and then redraws everything. Tapping a folder in
 * the header sets folderFilter and calls reload, and the header highlights the active folder each
 * time it is bound. Audio rows show artist and title, or path and size when the artist is missing,
 * and pass taps to the optional AudioClickListener.
 */
package com.lorlezo.remote.adapter.cast;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.ItemViewHolder;
import com.lorlezo.remote.core.MediaLoader;
import com.lorlezo.remote.model.media.Audio;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.DeviceUtils;

public class AudiosRecyclerAdapter extends CastRecyclerAdapter {

    /**
     * Optional; while null, audio row taps do nothing.
     */
    private AudioClickListener clickListener;

    public AudiosRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * Returns this so the call can be chained.
     */
    public AudiosRecyclerAdapter setClickListener(AudioClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void reload() {
        // Clearing first and adding the header before the audios keeps the header at position 0
        // after every reload.
        items.clear();
        items.add(new HeaderItem());
        for (Audio audio : MediaLoader.loadAudios(context, folderFilter, sortOrder))
            items.add(new AudioItem(audio));
        // A full refresh, because the whole list is replaced.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        // View type 1 is the header and 4 is an audio row; any other type binds nothing here.
        final CastItem rawItem = items.get(position);
        switch (rawItem.getViewType()) {
            case 1: {
                final HeaderItem headerItem = (HeaderItem) rawItem;
                final HeaderViewHolder headingHolder = (HeaderViewHolder) holder;
                headingHolder.tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each folder label sets the filter and reloads. The reload rebinds the
                        // header, which then highlights the chosen folder.
                        folderFilter = MediaLoader.MediaFolder.ALL;
                        reload();
                    }
                });
                headingHolder.tvCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        folderFilter = MediaLoader.MediaFolder.DCIM;
                        reload();
                    }
                });
                headingHolder.tvDownloads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        folderFilter = MediaLoader.MediaFolder.DOWNLOADS;
                        reload();
                    }
                });
                headingHolder.tvScreenshots.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        folderFilter = MediaLoader.MediaFolder.SCREENSHOTS;
                        reload();
                    }
                });
                // Runs on each bind so the label colours match folderFilter after a reload.
                headingHolder.highlightFolder(folderFilter);
                break;
            }
            case 4: {
                final AudioItem audioItem = (AudioItem) rawItem;
                final AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
                audioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped row view is passed along as sharedView.
                        if (clickListener != null)
                            clickListener.onAudioSelected(audioItem.getAudio(), v);
                    }
                });
                Audio audio = audioItem.getAudio();
                // An empty artist or the literal "<unknown>" falls back to the file path as the
                // title, with the size formatted by DeviceUtils as the description; otherwise
                // artist and title are shown.
                String artist = audioItem.getAudio().getArtist();
                if (TextUtils.isEmpty(artist) || artist.equals("<unknown>")) {
                    audioViewHolder.tvTitle.setText(audio.getPath());
                    audioViewHolder.tvDescription.setText(DeviceUtils.formatByteCount(audio.getSize(), false));
                } else {
                    audioViewHolder.tvTitle.setText(audio.getArtist());
                    audioViewHolder.tvDescription.setText(audio.getTitle());
                }
                // vgPlay is shown only for the selected item. Setting GONE in the other case keeps
                // a recycled row from keeping an old play control.
                if (audioItem.isSelected())
                    audioViewHolder.vgPlay.setVisibility(View.VISIBLE);
                else
                    audioViewHolder.vgPlay.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder target = null;
        // Only types 1 and 4 get a holder; any other type returns null.
        switch (viewType) {
            case 1:
                target = new HeaderViewHolder(inflater.inflate(R.layout.recycler_cast_list_header, parent, false));
                break;
            case 4:
                target = new AudioViewHolder(inflater.inflate(R.layout.recycler_cast_list_audio, parent, false));
                break;
        }
        return target;
    }

    /**
     * Holds the four folder labels of the header row.
     */
    class HeaderViewHolder extends ItemViewHolder {

        @BindView(R.id.tv_all)
        TextView tvAll;
        @BindView(R.id.tv_camera)
        TextView tvCamera;
        @BindView(R.id.tv_downloads)
        TextView tvDownloads;
        @BindView(R.id.tv_screenshots)
        TextView tvScreenshots;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Gives the chosen folder's label the theme colour colorContent100 and resets the other
         * three to defaultTextColor. A value other than these four cases changes nothing.
         */
        void highlightFolder(final MediaLoader.MediaFolder folder) {
            switch (folder) {
                case DCIM:
                    tvAll.setTextColor(defaultTextColor);
                    tvCamera.setTextColor(Colors.resolveThemeColor(R.attr.colorContent100, context));
                    tvDownloads.setTextColor(defaultTextColor);
                    tvScreenshots.setTextColor(defaultTextColor);
                    break;
                case DOWNLOADS:
                    tvAll.setTextColor(defaultTextColor);
                    tvCamera.setTextColor(defaultTextColor);
                    tvDownloads.setTextColor(Colors.resolveThemeColor(R.attr.colorContent100, context));
                    tvScreenshots.setTextColor(defaultTextColor);
                    break;
                case SCREENSHOTS:
                    tvAll.setTextColor(defaultTextColor);
                    tvCamera.setTextColor(defaultTextColor);
                    tvDownloads.setTextColor(defaultTextColor);
                    tvScreenshots.setTextColor(Colors.resolveThemeColor(R.attr.colorContent100, context));
                    break;
                case ALL:
                    tvAll.setTextColor(Colors.resolveThemeColor(R.attr.colorContent100, context));
                    tvCamera.setTextColor(defaultTextColor);
                    tvDownloads.setTextColor(defaultTextColor);
                    tvScreenshots.setTextColor(defaultTextColor);
                    break;
            }
        }
    }

    /**
     * Holds one audio row: title and description text, plus the play control group and its icon.
     */
    class AudioViewHolder extends ItemViewHolder {

        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.iv_play)
        AppCompatImageView ivPlay;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.vg_play)
        ViewGroup vgPlay;

        public AudioViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the selected Audio and the row view that was tapped.
     */
    public interface AudioClickListener {

        void onAudioSelected(Audio audio, View sharedView);
    }
}
