/*
 * Gives every cell the same inset on all four sides, half the gap each, so two neighbouring cells
 * together make the full gap.
 */
package com.SyreMex.GungwanApps;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// Spaces the grid's cells evenly, the given dp apart.
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        // dp is turned to px, halved and rounded: 8 dp at density 2.0 gives 16 px, so 8 px on each
        // side.
        this.halfSpacing = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(this.halfSpacing, this.halfSpacing, this.halfSpacing, this.halfSpacing);
    }
}
