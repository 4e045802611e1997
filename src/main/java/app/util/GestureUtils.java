/*
 * Excludes the whole view from system gesture handling using its measured size. It must run after
 * measurement, because before that the rectangle is empty.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GestureUtils {
    public static void setFullViewGestureExclusion(View rootView) {
        ArrayList<Rect> list = new ArrayList<>();
        list.add(new Rect(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight()));
        rootView.setSystemGestureExclusionRects(list);
    }
}
