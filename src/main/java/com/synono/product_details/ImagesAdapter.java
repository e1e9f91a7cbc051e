/*
 * Feeds a ViewPager with one page per MultiImage, each page showing that image's popup URL loaded
 * by Picasso, with a placeholder until the image arrives. Tapping a page hands the whole list and
 * the tapped position to the hosting ProductDetailsActivity for zooming. Pages are inflated and
 * added to the container in instantiateItem and removed in destroyItem, and the pager tracks each
 * page by its view.
 */
package com.synono.product_details;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.synono.R;
import com.synono.utility.Utils;

import java.util.ArrayList;

class ImagesAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MultiImage> images;

    public ImagesAdapter(Context context, ArrayList<MultiImage> images) {
        this.context = context;
        this.images = images;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // layout which contains your imageview
        View itemView = inflater.inflate(R.layout.product_viewpager_item, container,
                false);

        ImageView imageView = itemView.findViewById(R.id.imageview);

        // setting your imageview in to layout
        Picasso.get()
                .load(Utils.replaceSpaceInUrl(images.get(position).getPopup()))
                .placeholder(R.drawable.ic_placeholder)
                .into(imageView);
        // adding layout to viewpager
        container.addView(itemView);
        // The cast requires the adapter's context to be a ProductDetailsActivity; any other
        // context throws ClassCastException on the first tap.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ProductDetailsActivity) context).zoomImage(images, position);
            }
        });
        // Returning the page view itself as the key object is what lets isViewFromObject compare
        // by identity.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // removing the current viewpager view
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // current view == object
        return object == view;
    }

}
