/*
 * Shows each category as a row with a bold name and an image loaded by Picasso. A click sends the
 * row's position to the hosting ProductListActivity, which reads the category from the same list.
 * The adapter keeps the caller's list, so the caller fills it and calls notifyDataSetChanged.
 */
package com.synono.product_list;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.synono.ApplicationManager;
import com.synono.R;
import com.synono.category.Category;

import java.util.ArrayList;

public class CategoryRecyclerAdapter extends RecyclerView.Adapter<CategoryRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * The host's own list, which is not copied, so changes the host makes show after it notifies
     * the adapter.
     */
    private ArrayList<Category> categories;
    private Typeface typefaceBold;

    public CategoryRecyclerAdapter(Context context, ArrayList<Category> categories){
        this.context=context;
        this.categories=categories;
        // The typeface is fetched once here and reused on every bind.
        typefaceBold= ApplicationManager.getInstance().getBoldTypeface();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated against the parent for its layout params but not attached, since
        // RecyclerView adds it itself.
        View view= LayoutInflater.from(context).inflate(R.layout.category_menu,parent,false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView nameTextView;
        private LinearLayout parent_layout;
        private ImageView category_imageview;

        ViewHolder(View view){
            super(view);

            nameTextView=view.findViewById(R.id.category_textview);
            parent_layout=view.findViewById(R.id.parent_layout);
            category_imageview=view.findViewById(R.id.category_imageview);

        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.nameTextView.setTypeface(typefaceBold);
        holder.nameTextView.setText(categories.get(position).getName());

        // The placeholder shows while the image loads and remains if no image is set.
        Picasso.get().load(categories.get(position).getImage()).placeholder(R.drawable.ic_placeholder).into(holder.category_imageview);


        // The listener is replaced on every bind, so a recycled holder reports its current
        // position. The position is captured at bind time and goes stale if the list changes
        // without a rebind.
        holder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((ProductListActivity)context).onCategoryItemClick(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list each time, so it matches whatever the host last
        // put there.
        return categories.size();
    }

}
