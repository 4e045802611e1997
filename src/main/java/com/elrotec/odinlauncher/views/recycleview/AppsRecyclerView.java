package com.elrotec.odinlauncher.views.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView for application items. It adds no behaviour of its own.
 */
public class AppsRecyclerView extends RecyclerView {

    private static final String TAG = AppsRecyclerView.class.getSimpleName();

    /**
     * Convenience constructor that delegates to the three-argument constructor with defStyleAttr = 0.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attr    The attributes of the XML tag that is inflating the view.
     */
    public AppsRecyclerView(Context context, AttributeSet attr) {
        // A defStyleAttr of 0 means no theme default style is looked up.
        this(context, attr, 0);
    }

    /**
     * Constructor that passes all arguments directly to the RecyclerView superclass.
     *
     * @param context      The Context the view is running in, through which it can
     *                     access the current theme, resources, etc.
     * @param attr         The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     */
    public AppsRecyclerView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }
}
