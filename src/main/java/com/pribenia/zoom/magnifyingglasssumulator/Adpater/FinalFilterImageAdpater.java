/*
 * Shows a list of FinalFilterImage entries as a grid of thumbnails in a RecyclerView. For each
 * row, Glide decodes the file at img_original_path at its full size. The listener then cuts a
 * centred thumbnail of about half the screen in each direction and puts it into the row's image
 * view. A tap on a row's ll_image container goes to the registered ImageItemClick, together with
 * the whole item list and the tapped position.
 */
package com.pribenia.zoom.magnifyingglasssumulator.Adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pribenia.zoom.magnifyingglasssumulator.R;

import java.util.ArrayList;

public class FinalFilterImageAdpater extends RecyclerView.Adapter<FinalFilterImageAdpater.FinalImageViewwHolder> {
    private ArrayList<FinalFilterImage> mItems;
    LayoutInflater inflater;
    Context context;
    private final ArrayList<String> filepathArray;
    /**
     * Overwritten on every onBindViewHolder call, so it holds the entry bound most recently, not
     * the entry of any particular row.
     */
    public FinalFilterImage item;
    private ImageItemClick clickListener;
    /**
     * Screen size in pixels, read once in the constructor. onBindViewHolder derives each
     * thumbnail's target size from it.
     */
    int width,  height;
    /**
     * One field shared by all rows. Each finished load overwrites it and hands it to its own row
     * within the same main-thread callback.
     */
    Bitmap thumbnail;

    public FinalFilterImageAdpater(Context context, ArrayList<FinalFilterImage> items) {
        this.mItems = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        filepathArray = new ArrayList<>();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

    }

    /**
     * Inflates gridview_item without attaching it to the parent. The holder looks up its views
     * once, in its constructor.
     */
    @NonNull
    @Override
    public FinalImageViewwHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.gridview_item, parent, false);
        return new FinalImageViewwHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull FinalImageViewwHolder holder, int position) {
        // mItems must have an entry at this position. The listener below reads holder rather than
        // this shared item field.
        item = mItems.get(position);
        try {
            // The request is bound to this row's view, so Glide calls onResourceReady on the main
            // thread and clears the request when the row is bound again. The bitmap reaches the
            // holder only through onResourceReady.
            Glide.with(context).asBitmap().load(item.img_original_path).override(Target.SIZE_ORIGINAL).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning false leaves the failure to Glide's default handling on the target
                    // view.
                    return false;
                }
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                    // Example: on a 1080 x 1920 screen the box is (540 - 20) x (960 - 20) = 520 x
                    // 940. extractThumbnail scales the bitmap to cover that box and crops the
                    // centre.
                    thumbnail = ThumbnailUtils.extractThumbnail(resource, (width / 2)-20, (height / 2)-20);
                    holder.image_effect.setImageBitmap(thumbnail);

                    // Returning true keeps Glide from replacing the thumbnail with the full
                    // bitmap.
                    return true;
                }
            }).into(holder.image_effect);
        } catch (Exception e) {
            // Only exceptions thrown while building or starting the request end up here. Load
            // failures arrive later in onLoadFailed.
            Log.d("dcba", "onBindViewHolder: in_catch");

        }


    }

    @Override
    public int getItemCount() {
        // The row count follows mItems, the same list passed to the click listener. After changing
        // it, the caller must notify the adapter.
        return mItems.size();
    }

    /**
     * Holders read clickListener when a tap happens, so a listener set after the rows are bound
     * still receives taps.
     */
    public void setClickListener(ImageItemClick itemClickListener) {
        this.clickListener = itemClickListener;
        Log.d("wllness call", "setClickListener: ");
    }

    /**
     * An inner class, so onClick can reach the adapter's clickListener and mItems.
     */
    public class FinalImageViewwHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView img_name;
        private RoundedImageView image_effect;
        LinearLayout ll_image;
        public FinalImageViewwHolder(@NonNull View itemView) {
            super(itemView);
            image_effect = itemView.findViewById(R.id.image);
            img_name = itemView.findViewById(R.id.text);
            ll_image = itemView.findViewById(R.id.ll_image);
            // Only the ll_image container takes taps, not the whole row view.
            ll_image.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed or before pending changes are laid out. The listener receives that value
                // as it is.
                clickListener.ImageItemClick(v, mItems, getAdapterPosition());
            }
        }
    }
}
