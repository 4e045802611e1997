package grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: in "Grid" mode every cell gets the same room on all
 * sides and the outer edges get a full gap; any other mode only puts a gap below each item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;
    private final String mode;

    public GridSpacingDecoration(int spacing, int spanCount, String mode) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.mode = mode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The mode match is case-sensitive, and a null mode takes this branch.
        if (!"Grid".equals(mode)) {
            outRect.bottom = spacing;
            return;
        }
        // The left and right shares add up to one full gap between neighbours. With spacing 12 and
        // 3 columns, left/right is 12/4, 8/8 and 4/12; each inner gap is 4 + 8 = 12, and every
        // cell gets 16 in total.
        int column = position % spanCount;
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets a top gap; lower rows take theirs from the bottom gap of the row
        // above.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
