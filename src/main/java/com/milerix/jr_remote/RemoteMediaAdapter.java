/*
 * Feeds a RecyclerView grid of remote media files. Each card is sized to a square cell, its
 * thumbnail loads through Glide, and downloaded files get a mark. A thumbnail tap opens the file
 * in the video player or a scrolling photo gallery unless selection mode is on. In selection mode,
 * taps on the thumbnail or the selection button flip that position in a SparseBooleanArray keyed
 * by adapter position. The selection map is rebuilt whenever the list or the mode changes, and
 * listeners hear about a click only after the selection has changed.
 */
package com.milerix.jr_remote;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gx_df_drone.R;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaAdapter extends RecyclerView.Adapter<RemoteMediaAdapter.ViewHolder> {
    private static final String TAG = "RemoteMediaAdapter";

    /**
     * Called after a thumbnail tap toggles a selection; it is reached only in selection mode.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Called after a selection-button tap has toggled that position.
     */
    private OnSelectionItemClickListener mOnSelectionItemClickListener;

    private List<RemoteFile> mMediaFileList;
    private int mSpanCount;

    private Context mContext;

    private boolean isSelectionMode = false;
    /**
     * Maps positions to checked state; absent keys read as false. It stays null while no list has
     * been given and selection mode has not been set.
     */
    private SparseBooleanArray mSelectionArray;

    /**
     * Recorded in onCreateViewHolder and reused by every bind to size the cells.
     */
    private int mParentWidth;

    private int mMarginLeft;
    private int mMarginRight;


    /**
     * Cached result of selectedAllMediaFiles, refreshed by toggles and setAllItemsChecked;
     * setSelectedAll overwrites it directly.
     */
    private boolean selectedAll;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnSelectionItemClickListener {
        void onSelectionItemClick(View view, int position);
    }

    /**
     * Shared by every selection button. It reads the holder back from the tag set in
     * onBindViewHolder to find the current adapter position.
     */
    private View.OnClickListener onClickedSelection = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object object = view.getTag();
            if (object instanceof RemoteMediaAdapter.ViewHolder) {
                int position = ((ViewHolder) object).getAdapterPosition();
                toggleSelectionState(position);

                if (mOnSelectionItemClickListener != null) {
                    mOnSelectionItemClickListener.onSelectionItemClick(view, position);
                }
            }
        }
    };

    /**
     * Leaves the list and the selection map null, so the grid shows nothing until setMediaFileList
     * is called.
     */
    public RemoteMediaAdapter(int spanCount) {
        this.mSpanCount = spanCount;
    }


    public RemoteMediaAdapter(List<RemoteFile> mediaFileList, int spanCount) {
        this.mSpanCount = spanCount;
        mMediaFileList = mediaFileList;
        mSelectionArray = mMediaFileList != null ? new SparseBooleanArray(mMediaFileList.size()) : null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View contentView;
        public ImageView thumbnailImage;
        public ImageButton selectionButton;
        public ImageView downloadedImage;

        public ViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;
            thumbnailImage = contentView.findViewById(R.id.thumbnail);
            selectionButton = contentView.findViewById(R.id.selectionButton);
            downloadedImage = contentView.findViewById(R.id.downloadedImageView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        mContext = parent.getContext();
        mParentWidth = parent.getWidth();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_remote_media, parent, false);

        // The card's layout params are cast to MarginLayoutParams. Their left and right margins
        // are counted once per column when cells are sized.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mMarginLeft = layoutParams.leftMargin;
        mMarginRight = layoutParams.rightMargin;

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // Cell side is the parent width minus both margins of every column, divided by the span
        // and rounded up by adding span - 1. For example, with width 1000, margins 5 and 5 and
        // span 3: total 30, and (970 + 2) / 3 = 324, where 970 / 3 alone gives 323.
        int totalMargin = (mMarginLeft + mMarginRight) * mSpanCount;
        int width = (mParentWidth - totalMargin + (mSpanCount - 1)) / mSpanCount;

        holder.contentView.getLayoutParams().width = width;
        holder.contentView.getLayoutParams().height = width;

        final RemoteFile remoteFile = mMediaFileList.get(position);

        // Glide shows this placeholder while loading and media_error if loading fails. The
        // signature, built from the file size, becomes part of Glide's cache key for the
        // thumbnail.
        int defaultResourceId = remoteFile.isVideo() ? R.mipmap.placeholder_video : R.mipmap.placeholder_photo;
        Glide.with(mContext)
                .load(remoteFile.getThumbPath())
                .centerCrop()
                .signature(new GlideImageSizeSignature(remoteFile.getSize()))
                .placeholder(defaultResourceId)
                .error(R.mipmap.media_error)
                .into(holder.thumbnailImage);
        // Reads getAdapterPosition() at click time rather than the bound position, so the right
        // file is used after items shift.
        holder.thumbnailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelectionMode) {
                    toggleSelectionState(holder.getAdapterPosition());

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, holder.getAdapterPosition());
                    }
                } else {
                    showMediaAt(holder.getAdapterPosition());
                }
            }
        });

        // Outside selection mode the button is only hidden; it keeps whatever tag and listener it
        // had before.
        if (isSelectionMode) {
            holder.selectionButton.setTag(holder);
            holder.selectionButton.setOnClickListener(onClickedSelection);
            if (mSelectionArray.get(position)) {
                holder.selectionButton.setImageResource(R.mipmap.media_selected_small_on);
            } else {
                holder.selectionButton.setImageResource(R.mipmap.media_selected_small_off);
            }
            holder.selectionButton.setVisibility(View.VISIBLE);
        } else {
            holder.selectionButton.setVisibility(View.GONE);
        }

        // Cleared explicitly because a recycled holder may still show the mark from an earlier
        // file.
        if (remoteFile.isDownloaded()) {
            holder.downloadedImage.setImageResource(R.mipmap.media_downloaded);
        } else {
            holder.downloadedImage.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mMediaFileList == null ? 0 : mMediaFileList.size();
    }

    public void setMediaFileList(List<RemoteFile> mediaFileList) {
        mMediaFileList = mediaFileList;
        // A new list always starts with no selections.
        mSelectionArray = mMediaFileList != null ? new SparseBooleanArray(mMediaFileList.size()) : null;

        notifyDataSetChanged();
    }

    public void setSpanCount(int spanCount) {
        this.mSpanCount = spanCount;
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return isSelectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        isSelectionMode = selectionMode;
        // Entering or leaving selection mode clears all selections. With no list, an empty map is
        // used so later lookups do not hit null.
        mSelectionArray = mMediaFileList != null ? new SparseBooleanArray(mMediaFileList.size()) : new SparseBooleanArray(0);
        notifyDataSetChanged();
    }

    public SparseBooleanArray getCheckedItemPositions() {
        return mSelectionArray;
    }

    /**
     * Walks only the stored keys and keeps those set true, so entries put false by setItemChecked
     * are skipped. The result is in ascending key order.
     */
    public List<RemoteFile> getSelectedItems() {
        List<RemoteFile> selectItems = new ArrayList<>();
        for (int i = 0; i < mSelectionArray.size(); i++) {
            int position = mSelectionArray.keyAt(i);
            if (mSelectionArray.get(position)) {
                selectItems.add(mMediaFileList.get(position));
            }
        }
        return selectItems;
    }

    public void setItemChecked(int position, boolean isChecked) {
        mSelectionArray.put(position, isChecked);
        notifyItemChanged(position);
    }

    /**
     * Checking fills positions 0 to size - 1, and unchecking empties the map. With no list,
     * selectedAll ends false.
     */
    public void setAllItemsChecked(boolean isChecked) {

        //更改全选的标识
        if (isChecked) {
            if (mMediaFileList != null) {
                for (int i = 0; i < mMediaFileList.size(); i++) {
                    mSelectionArray.put(i, true);
                }
            }
        } else {
            mSelectionArray.clear();
        }
        notifyDataSetChanged();
        selectedAll = mMediaFileList != null && selectedAllMediaFiles();
    }

    /**
     * Drops the removed position's selection and moves the selections after it up by one, as the
     * files after it move.
     */
    public void removeItemInPosition(int position) {
        // For example, selections at 1, 3 and 4 with position 3 removed become 1 and 3. Only the
        // map changes here, and notifyItemRemoved expects the file list to be one shorter already.
        SparseBooleanArray shifted = new SparseBooleanArray(mSelectionArray.size());
        for (int i = 0; i < mSelectionArray.size(); i++) {
            int key = mSelectionArray.keyAt(i);
            if (key != position) {
                shifted.put(key > position ? key - 1 : key, mSelectionArray.valueAt(i));
            }
        }
        mSelectionArray = shifted;
        notifyItemRemoved(position);
    }

    private void toggleSelectionState(int position) {
        // Unchecking deletes the key rather than storing false, so toggled entries hold only
        // checked positions.
        if (mSelectionArray.get(position)) {
            mSelectionArray.delete(position);
        } else {
            mSelectionArray.put(position, true);
        }

        notifyItemChanged(position);

        // An empty list counts as all selected, because the loop finds nothing unchecked.
        selectedAll = selectedAllMediaFiles();
    }

    private void showMediaAt(int position) {
        RemoteFile remoteFile = mMediaFileList.get(position);
        if (remoteFile.isVideo()) {
            String videoUrl = remoteFile.getWebPath();
            String videoName = remoteFile.getName();
            VideoPlayerActivity.intentTo(mContext, videoUrl, videoName);
        } else {
            // Every file's web path goes to the gallery, videos included, so the passed index
            // matches the adapter position.
            String[] mediaInfos = new String[mMediaFileList.size()];
            for (int i = 0; i < mMediaFileList.size(); i++) {
                mediaInfos[i] = mMediaFileList.get(i).getWebPath();
            }

            Intent intent = new Intent(mContext, ScrollGalleryActivity.class);
            intent.putExtra(ScrollGalleryActivity.MEDIA_INDEX, position);
            intent.putExtra(ScrollGalleryActivity.MEDIA_INFOS, mediaInfos);
            mContext.startActivity(intent);
        }
    }

    private boolean selectedAllMediaFiles() {
        int size = mMediaFileList.size();
        for (int i = 0; i < size; i++) {
            // A position with no entry reads false, so any unchecked position ends the check.
            if (!mSelectionArray.get(i)) {
                return false;
            }
        }

        return true;
    }

    public boolean isSelectedAll() {
        return selectedAll;
    }

    public void setSelectedAll(boolean selectedAll) {
        this.selectedAll = selectedAll;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnSelectionItemClickListener(OnSelectionItemClickListener listener) {
        this.mOnSelectionItemClickListener = listener;
    }
}
