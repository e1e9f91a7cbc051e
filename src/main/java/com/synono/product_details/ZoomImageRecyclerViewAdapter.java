/*
 * Shows a list of product images, loading each MultiImage's URL through Picasso after Utils
 * replaces its spaces, and gives the row at selectedPosition a darker background than the others.
 * Taps go to the optional ImageListItemClickListener along with the adapter position. The adapter
 * never changes selectedPosition itself, so a caller must update the field and refresh the list
 * for the highlight to move.
 */
package com.synono.product_details;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.synono.R;
import com.synono.utility.Utils;

import java.util.ArrayList;

public class ZoomImageRecyclerViewAdapter extends RecyclerView.Adapter<ZoomImageRecyclerViewAdapter.ViewHolder> {

    private ArrayList<MultiImage> imageUrls;
    private LayoutInflater mInflater;
    private ImageListItemClickListener mClickListener;
    /**
     * Package-visible so code in the same package can change it; a value outside 0..size-1, such
     * as -1, matches no position and leaves every row unhighlighted.
     */
    int selectedPosition;

    ZoomImageRecyclerViewAdapter(Context context, ArrayList<MultiImage> imageUrls,int selectedPosition) {
        this.mInflater = LayoutInflater.from(context);
        // The list reference is stored, not copied, so changes the caller makes to it appear here
        // once the adapter is notified.
        this.imageUrls = imageUrls;
        this.selectedPosition = selectedPosition;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.zoom_image_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // Spaces in the stored URL are replaced before loading, and the placeholder drawable shows
        // until Picasso finishes.
        String image=imageUrls.get(position).getImage();
        Picasso.get()
                .load(Utils.replaceSpaceInUrl(image))
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.imageView);

        // Both branches set a color because rows are recycled, so a view that last showed the
        // selected item must be reset when it is rebound to another position.
        if (selectedPosition==position) {
            holder.itemView.setBackgroundColor(Color.parseColor("#555555"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#3EAAAAAA"));

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);


            imageView = itemView.findViewById(R.id.imageView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the item was removed
            // before layout, and that value is passed to the listener unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());

        }
    }


    public MultiImage getItem(int position) {
        return imageUrls.get(position);
    }



    /**
     * Can be set at any time; clicks before then are ignored.
     */
    public void setClickListener(ImageListItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }



    public interface ImageListItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }
}
