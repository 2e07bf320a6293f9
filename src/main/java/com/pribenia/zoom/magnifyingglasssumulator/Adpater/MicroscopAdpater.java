package com.pribenia.zoom.magnifyingglasssumulator.Adpater;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pribenia.zoom.magnifyingglasssumulator.R;

import java.io.IOException;
import java.util.ArrayList;

public class MicroscopAdpater extends RecyclerView.Adapter<MicroscopAdpater.MyViewHolder> {

    ArrayList<Microscop> list_mic;
    Context context;
    /**
     * Asset names in the order AssetManager.list returns them. Entry i is shown in row i.
     */
    String[] list;
    Uri path;
    private MicroscopItemClick clickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundedImageView imageView;

        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.tool_img);
            // The whole row view takes taps. onClick reads the adapter's listener at tap time.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The position can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed. It is passed on unchecked.
                clickListener.MicroscopItemClick(v, list_mic, getAdapterPosition());
            }
        }
    }

    /**
     * context has to be set first, because getListofsticker reads assets through it.
     */
    public MicroscopAdpater(ArrayList<Microscop> list_mic, Context ctx) {
        this.list_mic = list_mic;
        this.context = ctx;
        list = getListofsticker();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tool_row_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        path = Uri.parse("file:///android_asset/micro_img/" + list[position]);

        try {
            // The request is bound to this row's view, so the listener runs on the main thread
            // and only for the position the row was last bound to. It returns true so that Glide
            // does not set the same bitmap a second time.
            Glide.with(context).asBitmap().load(path).override(Target.SIZE_ORIGINAL).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // false leaves the failure to Glide's default handling.
                    return false;
                }
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    holder.imageView.setImageBitmap(resource);
                    return true;
                }
            }).into(holder.imageView);
        } catch (Exception e) {
            // Only exceptions raised while building the request land here. Decode or load errors
            // go to onLoadFailed.
            Log.d("dcba", "onBindViewHolder: in_catch");
        }
    }

    /**
     * Returns the names in the micro_img asset folder, or the starting empty array when listing
     * throws IOException.
     */
    public String[] getListofsticker() {
        AssetManager assetManager = context.getAssets();
        String[] files = new String[0];
        try {
            files = assetManager.list("micro_img");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * Resolves a drawable id by name in this app's package. getIdentifier returns 0 when no
     * drawable has that name, so callers must treat 0 as not found.
     */
    public int getImage(String imageName) {
        int drawableResourceId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        return drawableResourceId;
    }

    @Override
    public int getItemCount() {
        // Driven by list_mic, not by the asset listing.
        return list_mic.size();
    }

    /**
     * Can be called before or after binding, since holders read the listener when a tap happens.
     */
    public void setClickListener(MicroscopItemClick itemClickListener) {
        this.clickListener = itemClickListener;
        Log.d("wllness call", "setClickListener: ");
    }


}
