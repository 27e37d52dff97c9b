// Stand-in for the youyi view SDK's list spacing: equal gaps (in dp) around RecyclerView items.
package com.youyi.yyviewsdklibrary;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpaceDp;

    public MyItemDecoration(int spaceDp) {
        mSpaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int s = (int) (mSpaceDp * view.getResources().getDisplayMetrics().density);
        outRect.set(s, parent.getChildAdapterPosition(view) == 0 ? s : 0, s, s);
    }
}
