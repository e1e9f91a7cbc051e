/*
 * Adds a divider to a RecyclerView in two steps: getItemOffsets reserves a strip one dp high below
 * each item view, and onDrawOver paints a grey rectangle into that strip after the items
 * themselves are drawn. The paint colour and the strip height are set once in the constructor and
 * shared by both steps.
 */
package com.synono.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synono.R;

/**
 * Draws a thin grey line below every row of a RecyclerView but the last.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    /**
     * Set once from 1dp through Utils.getPixelsFromDPs; getItemOffsets and onDrawOver both use it,
     * so the drawn line exactly fills the reserved gap.
     */
    private final int height;

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.grey));
        height = Utils.getPixelsFromDPs(context, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets this bottom offset, including the last one, so the gap below the last
        // row stays empty.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stops one short of the child count, so the last view attached at this moment gets no
        // line.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // The line starts below the child's bottom margin, which puts it inside the offset
            // reserved by getItemOffsets.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }
}
