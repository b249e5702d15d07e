/*
 * Only the height spec is replaced, and the width spec passes through unchanged, so the column
 * count and widths still follow the parent. GridView then sizes itself to the sum of its rows
 * under an AT_MOST cap it never reaches.
 */
package com.eldafen.jiomusic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures the height of all its rows, so that inside a ScrollView every row shows.
 */
public class ExpandableHeightGridView extends GridView {

    /**
     * This two-argument constructor is the only one, so the view is built only by layout
     * inflation.
     */
    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest height a MeasureSpec holds, so GridView measures every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
