package com.mivorio.dev649829.app719021;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces the index grid's thumbnails 2 dp apart.
 */
final class ThumbnailItemDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpace;

    ThumbnailItemDecoration(Context context) {
        halfSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
