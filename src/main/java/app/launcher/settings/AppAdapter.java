/*
 * Shows app tiles in a RecyclerView grid and lets the user reorder them. Outside layout mode 1 the
 * list ends with a null entry, which binds as a placeholder tile. The arrangement pattern, read
 * from shared preferences, sets the columns, spacing, cell size and icon size. Binding sizes each
 * tile, colours it from a cached or palette-derived colour and wires click, focus and long-click
 * handlers to the listener. startLoading and stopLoading toggle edit mode, which attaches
 * drag-to-reorder, snapshots the items and drops the placeholder while editing. setListener and
 * setContainer must be called before edit mode or any drag.
 */
package app.launcher.settings;

import grid.GridSpacingDecoration;
import grid.ItemTouchAdapter;
import grid.ItemTouchCallback;

import com.elrotec.odinlauncher.R;
import app.model.AppInfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import androidx.palette.graphics.Palette;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.GridViewHolder> implements ItemTouchAdapter {
    /**
     * cycleArrangement keeps this between 0 and 3; loadArrangement configures the grid only for
     * those four values.
     */
    private int arrangementPattern;
    /**
     * Pixel sizes from dimension resources; onBindViewHolder truncates them to int when it sizes
     * each tile frame.
     */
    private float cellHeight;
    private float cellWidth;

    private final Context context;
    /**
     * The click target of the tile that last gained focus or that a pending selection restored
     * during bind.
     */
    private View selectedView;
    /**
     * -1 means no selection is pending; binding this index makes its click target the selected
     * view and resets the value to -1.
     */
    private int selectedPosition = -1;
    /**
     * Dereferenced whenever clipping is toggled, so it must be set before edit mode or a drag.
     */
    private FrameLayout container;
    /**
     * Mode 1 keeps no placeholder null in the list; every other mode keeps one null as the last
     * entry.
     */
    private int layoutMode;
    private boolean editMode;
    private List<AppInfo> items;
    /**
     * Snapshot taken on entering edit mode, without the trailing placeholder; restoreItems copies
     * it back.
     */
    private final List<AppInfo> filteredItems = new ArrayList<>();
    /**
     * Attached to the RecyclerView only while edit mode is on.
     */
    private final ItemTouchHelper touchHelper;
    private final RecyclerView recyclerView;
    /**
     * Kept so that reconfiguring removes the old decoration first; otherwise the spacing would
     * stack with each pattern change.
     */
    private GridSpacingDecoration spacingDecoration;
    private AppAdapterListener listener;
    private float iconSize;

    /**
     * Constructor
     *
     * @param items: List of AppInfo
     */
    public AppAdapter(List<AppInfo> items, Context context, RecyclerView recyclerView) {
        // Keeps the caller's list itself, not a copy, so moves and placeholder edits change that
        // list.
        this.items = items;
        this.context = context;
        this.recyclerView = recyclerView;
        // loadArrangement reads recyclerView and context, so both must be assigned before this
        // call.
        loadArrangement();
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(this);
        // Created here but attached only when edit mode turns on.
        touchHelper = new ItemTouchHelper(itemTouchCallback);
    }

    /**
     * pulse
     *
     * @param view: View
     */
    private void pulse(View view) {
        if (view == null)
            return;

        // Scales to 120% about the view's centre over 150 ms, then one reverse repeat shrinks it
        // back, for 300 ms in all.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.ABSOLUTE, view.getWidth() / 2f, Animation.ABSOLUTE, view.getHeight() / 2f);
        scaleAnimation.setDuration(150);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        view.startAnimation(scaleAnimation);
    }

    /**
     * applyPalette
     *
     * @param appInfo: AppInfo
     * @param view:    View
     * @param palette: Palette
     */
    private void applyPalette(AppInfo appInfo, View view, Palette palette) {
        int color = resolveColor(palette);
        // Caches the colour on the app so that later binds skip palette generation.
        appInfo.setColor(color);
        // A tile bound to another app meanwhile keeps that app's colour.
        if (view.getTag() == appInfo)
            view.setBackgroundColor(color);
    }

    /**
     * Shrink item
     *
     * @param viewHolder: RecyclerView.ViewHolder
     * @param valueAnimator: ValueAnimator
     */
    private static void shrinkItem(@NonNull RecyclerView.ViewHolder viewHolder, ValueAnimator valueAnimator) {
        // Applies the animator's current float to both axes, so the tile scales uniformly.
        float currentValue = (float) valueAnimator.getAnimatedValue();
        viewHolder.itemView.setScaleX(currentValue);
        viewHolder.itemView.setScaleY(currentValue);
    }

    /**
     * Grow item
     *
     * @param viewHolder: RecyclerView.ViewHolder
     * @param valueAnimator: ValueAnimator
     */
    private static void growItem(@NonNull RecyclerView.ViewHolder viewHolder, ValueAnimator valueAnimator) {
        // Works the same as shrinkItem; the direction comes only from the animator's range.
        float currentValue = (float) valueAnimator.getAnimatedValue();
        viewHolder.itemView.setScaleX(currentValue);
        viewHolder.itemView.setScaleY(currentValue);
    }

    /**
     * Enable view
     *
     * @param view: View
     */
    private static void enableView(View view) {
        view.setEnabled(true);
    }

    /**
     * onItemClick
     *
     * @param isPlaceHolder: boolean
     * @param view:              View
     * @param appInfo:            AppInfo
     */
    private void onItemClick(final boolean isPlaceHolder, final View view, final AppInfo appInfo, final View focusedView) {
        if (isPlaceHolder) {
            // A placeholder tap disables the view for 500 ms, so a quick repeat tap does not fire
            // the action again.
            view.setEnabled(false);
            view.postDelayed(() -> enableView(view), 500);
        }
        // In edit mode a click reports nothing, though a placeholder is still disabled briefly.
        if (listener != null && !editMode)
            listener.onAppAction(appInfo, isPlaceHolder);
    }

    /**
     * onItemFocus
     *
     * @param eventSource:   View
     * @param viewHolder: GridViewHolder
     * @param isPlaceHolder: boolean
     * @param view:              View
     * @param hasFocus:          boolean
     */
    private void onItemFocus(final View eventSource, final GridViewHolder viewHolder, final boolean isPlaceHolder, final View view, final boolean hasFocus) {
        // onItemLongClick puts this exact string on the view before requesting focus, so focus
        // gained through a long press can be told apart from ordinary focus.
        boolean wasLongClicked = "LongCLick".equals(eventSource.getTag());
        if (hasFocus) {
            // Reported on every focus gain, whether by long press, placeholder or ordinary focus.
            if (listener != null)
                listener.onItemLaunched(viewHolder.getAdapterPosition(), isPlaceHolder, wasLongClicked);

            View pulseTarget = null;

            setSelectedView(eventSource);
            if (!isPlaceHolder && !wasLongClicked)
                pulseTarget = viewHolder.iconView;

            // pulse ignores null, so placeholders and focus gained by long press get no pulse.
            pulse(pulseTarget);

        } else {
            // Losing focus clears the tag, so the next focus gain counts as ordinary again.
            eventSource.setTag(null);
        }
    }

    /**
     * onItemLongClick
     *
     * @param eventSource:   View
     * @param viewHolder: GridViewHolder
     * @param view:              View
     * @return boolean
     */
    private boolean onItemLongClick(final View eventSource, final GridViewHolder viewHolder, final View view) {
        // The tag is set before requestFocus so that the focus handler can see that the focus came
        // from a long press.
        eventSource.setTag("LongCLick");
        eventSource.requestFocus();
        // Stops any entry animation still running on the tile.
        viewHolder.itemRoot.clearAnimation();
        if (listener != null && !editMode)
            listener.onItemLongPressed(viewHolder.getAdapterPosition());
        // Returning true consumes the long press, even in edit mode, where the listener is not
        // told.
        return true;
    }

    /**
     * updateIndices
     *
     * @param items: List
     */
    private void updateIndices(List<AppInfo> items) {
        // Writes each entry's list index into it after drags and restores. The list must hold no
        // null here, which holds in edit mode because the placeholder is removed.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setPosition(i);
        }
    }

    /**
     * enable clip
     *
     * @param clip: boolean
     */
    private void setClipEnabled(boolean clip) {
        // Turning clipping off lets a tile scaled beyond its cell during a drag draw outside the
        // container.
        container.setClipChildren(clip);
        container.setClipToPadding(clip);
    }

    /**
     * Bind listeners
     *
     * @param appInfo:       AppInfo
     * @param viewHolder: GridViewHolder
     * @param enable:            boolean
     * @param isPlaceholder:          boolean
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners(AppInfo appInfo, GridViewHolder viewHolder, boolean enable, boolean isPlaceholder) {
        View itemView = viewHolder.clickTarget;
        // With enable false, all three listeners are cleared; onBindViewHolder always passes true.
        itemView.setOnClickListener(enable ? v -> onItemClick(isPlaceholder, itemView, appInfo, v) : null);
        itemView.setOnFocusChangeListener(enable ? (v, g) -> onItemFocus(itemView, viewHolder, isPlaceholder, v, g) : null);
        // Placeholders get no long-click handler, so they can never start the long-press path.
        itemView.setOnLongClickListener(enable && !isPlaceholder ? v -> onItemLongClick(itemView, viewHolder, v) : null);
    }

    /**
     * Cofigure grid
     *
     * @param spacing:    int
     * @param columns:    int
     * @param widthRes:   int
     * @param heightRes:  int
     * @param iconSizeRes: int
     */
    private void configureGrid(int spacing, int columns, int widthRes, int heightRes, int iconSizeRes) {
        // getDimension returns pixels as a float; onBindViewHolder truncates the values.
        this.cellWidth = context.getResources().getDimension(widthRes);
        this.cellHeight = context.getResources().getDimension(heightRes);
        this.iconSize = context.getResources().getDimension(iconSizeRes);
        // A new layout manager on every call is how the column count changes.
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        // The previous decoration is removed first so that spacing is not added twice after a
        // pattern change.
        if (spacingDecoration != null)
            recyclerView.removeItemDecoration(spacingDecoration);
        spacingDecoration = new GridSpacingDecoration(spacing, columns, "Grid");
        recyclerView.addItemDecoration(spacingDecoration);
    }

    /**
     * Set edit mode
     *
     * @param enabled:            boolean
     * @param justScroll: boolean
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private synchronized void setEditMode(boolean enabled, boolean justScroll) {
        // A call with the current state returns early, so the placeholder is never removed or
        // added twice.
        if (editMode == enabled)
            return;

        editMode = enabled;
        if (editMode) {
            touchHelper.attachToRecyclerView(recyclerView);

            // The snapshot is taken while the placeholder is still in the list, which is why
            // backupItems skips the last entry.
            backupItems();
        } else {
            touchHelper.attachToRecyclerView(null);

        }
        // Clipping is restored in both directions, for example after a drag left it off.
        setClipEnabled(true);


        if (getLayoutMode() != 1) {
            if (editMode) {
                // The removal is reported at the new size, the index where the trailing
                // placeholder sat: 8 apps plus the placeholder go from size 9 to 8, and index 8 is
                // reported removed.
                items.remove(null);
                notifyItemRemoved(items.size());
            } else {
                // Leaving edit mode appends the placeholder again; justScroll chooses a
                // single-item insert over a full rebind.
                items.add(null);
                if (justScroll)
                    notifyItemInserted(items.size() - 1);
                else
                    notifyDataSetChanged();
            }
        } else {
            // Layout mode 1 has no placeholder, so there is only the rebind, and only when
            // justScroll is false.
            if (!justScroll)
                notifyDataSetChanged();
        }
    }

    /**
     * playEntryAnimation
     *
     * @param view: View
     */
    private void playEntryAnimation(View view) {
        // Clearing first restarts the pop animation on a recycled view instead of leaving an old
        // one running.
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.item_pop_animation);
        view.startAnimation(animation);
    }


    /**
     * Get placeholder drawable
     *
     * @param pattern: int
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private Drawable getPlaceholder(int pattern) {
        // Only pattern 1 gets the rounded background; every other value, in range or not, gets the
        // plain one.
        if (pattern == 0) {
            return context.getDrawable(R.drawable.ic_background);
        } else if (pattern == 1) {
            return context.getDrawable(R.drawable.ic_background_rounded);
        } else if (pattern == 2) {
            return context.getDrawable(R.drawable.ic_background);
        } else if (pattern == 3) {
            return context.getDrawable(R.drawable.ic_background);
        }
        return context.getDrawable(R.drawable.ic_background);
    }

    /**
     * Picks the colour of the first available swatch of the palette.
     *
     * @param p: Palette
     */
    private int resolveColor(@NonNull Palette p) {
        // Tries vibrant, light vibrant, dark vibrant, muted, light muted and then dominant. If all
        // are null, getRgb throws and the catch falls through to the fixed colour resource below.
        try {
            Palette.Swatch vibrant = p.getVibrantSwatch();
            if (vibrant == null)
                vibrant = p.getLightVibrantSwatch();

            if (vibrant == null)
                vibrant = p.getDarkVibrantSwatch();

            if (vibrant == null)
                vibrant = p.getMutedSwatch();

            if (vibrant == null)
                vibrant = p.getLightMutedSwatch();

            if (vibrant == null)
                vibrant = p.getDominantSwatch();

            return vibrant.getRgb();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return this.context.getColor(2131099677);
    }

    /**
     * loadArrangement
     */
    private void loadArrangement() {
        // Same preferences file and key that cycleArrangement writes.
        arrangementPattern = this.context.getSharedPreferences("Q4Launcher", Context.MODE_PRIVATE).getInt("arrangementPattern", 0);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();

        // Patterns 0 to 2 use 28 px spacing and a fixed layout size; pattern 0 passes gridWidth
        // for both dimensions, so its cells are square.
        if (arrangementPattern == 0) {
            configureGrid(28, 4, R.dimen.gridWidth, R.dimen.gridWidth, R.dimen.iconDim);
            layoutParams.width = 1641;
            layoutParams.height = 786;
        } else if (arrangementPattern == 1) {
            configureGrid(28, 4, R.dimen.gridCWidth, R.dimen.gridCHeight, R.dimen.iconDimC);
            layoutParams.width = 1641;
            layoutParams.height = 786;
        } else if (arrangementPattern == 2) {
            configureGrid(28, 5, R.dimen.gridDWidth, R.dimen.gridDHeight, R.dimen.iconDimD);
            layoutParams.width = 1641;
            layoutParams.height = 786;
        } else if (arrangementPattern == 3) {
            // Pattern 3 takes its width from a dimension resource and packs six columns with 15 px
            // spacing. Any other stored value leaves the previous grid configuration in place.
            layoutParams.width = (int) this.context.getResources().getDimension(R.dimen.recyclerWidth);
            layoutParams.height = 786;
            configureGrid(15, 6, R.dimen.gridEWidth, R.dimen.gridEHeight, R.dimen.iconDimE);
        }
    }

    /**
     * backupItems
     */
    private void backupItems() {
        filteredItems.clear();
        // Outside layout mode 1 the last entry is the placeholder and is skipped: with 9 entries,
        // indices 0 to 7 are copied.
        for (int i = 0; i < (getLayoutMode() == 1 ? items.size() : items.size() - 1); i++)
            filteredItems.add(items.get(i));
    }

    /**
     * onBindViewHolder
     *
     * @param viewHolder: GridViewHolder
     * @param index: int
     */
    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBindViewHolder(@NonNull GridViewHolder viewHolder, int index) {
        AppInfo appInfo = items.get(index);
        ImageView iconView = viewHolder.iconView;
        ViewGroup frame = viewHolder.frame;
        View backgroundView = viewHolder.tileBackground;
        ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
        // Tells a late palette result which app the tile shows now.
        backgroundView.setTag(appInfo);

        // Every bind replays the pop animation, including rebinds caused by notifyDataSetChanged.
        playEntryAnimation(viewHolder.itemRoot);

        // Float cell sizes are truncated, so 180.7 becomes 180.
        layoutParams.width = (int) cellWidth;
        layoutParams.height = (int) cellHeight;
        frame.setLayoutParams(layoutParams);

        // A pending selection is consumed by the first bind of that index.
        if (getSelectedPosition() == index) {
            setSelectedView(viewHolder.clickTarget);
            setSelectedPosition(-1);
        }

        // A null entry is the placeholder tile: it gets no icon, a background that depends on the
        // pattern, and click and focus handlers.
        if (appInfo == null) {
            iconView.setImageDrawable(null);
            iconView.setBackground(null);
            backgroundView.setBackground(getPlaceholder(arrangementPattern));
            bindListeners(null, viewHolder, true, true);
            return;
        }
        Drawable icon = appInfo.getIcon();
        // A fresh square params object sizes the icon to iconSize and centres it, replacing
        // whatever the layout file set.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) iconSize, (int) iconSize);
        params.gravity = Gravity.CENTER;
        iconView.setLayoutParams(params);

        // Pattern 3 draws a white tile with a fixed icon background and turns clipping off; the
        // other patterns colour the tile from the app.
        if (arrangementPattern == 3) {
            recyclerView.setClipToPadding(false);
            viewHolder.itemRoot.setClipToOutline(false);
            backgroundView.setBackgroundColor(Color.WHITE);
            iconView.setBackground(context.getDrawable(R.drawable.new_background_material_fcf7ff_24));
        } else {
            iconView.setBackground(null);
            // Integer.MAX_VALUE marks a colour not yet computed; any other value is used directly.
            if (appInfo.getColor() != Integer.MAX_VALUE) {
                backgroundView.setBackgroundColor(appInfo.getColor());
            } else {
                // Palette generation runs asynchronously, and its result arrives later through
                // applyPalette.
                Bitmap targetBitmap = toBitmap(icon);
                Palette.from(targetBitmap).generate(p -> applyPalette(appInfo, backgroundView, p));
            }
        }
        iconView.setImageDrawable(icon);
        bindListeners(appInfo, viewHolder, true, false);
    }

    /**
     * onCreateViewHolder
     *
     * @param viewGroup: ViewGroup
     * @param index:   int
     */
    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int index) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because the RecyclerView adds the view itself.
        View view = layoutInflater.inflate(R.layout.page_content_grid, viewGroup, false);
        return new GridViewHolder(view);
    }

    /**
     * stopLoading
     *
     * @param justScroll: boolean
     */
    public void stopLoading(boolean justScroll) {
        // Requires setListener first; the buttons are hidden before edit mode is left.
        listener.hideEditButtons();
        setEditMode(false, justScroll);
    }

    /**
     * restoreItems
     */
    public void restoreItems() {
        // Replaces the live list contents with the snapshot taken on entering edit mode, without
        // the placeholder, then renumbers; no change is reported to the adapter here.
        items.clear();
        items.addAll(filteredItems);
        updateIndices(items);
    }

    /**
     * setListener
     *
     * @param listener
     */
    public void setListener(AppAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * setSelectedPosition
     *
     * @param position: int
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * setSelectedView
     *
     * @param view: View
     */
    public void setSelectedView(View view) {
        this.selectedView = view;
    }

    /**
     * setItems
     *
     * @param items:
     */
    public void setItems(List<AppInfo> items) {
        // Replaces the list reference without reporting any change to the adapter.
        this.items = items;
    }

    /**
     * setContainer
     *
     * @param container: FrameLayout
     */
    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    /**
     * startLoading
     */
    public void startLoading() {
        // Requires setListener first, because the listener is called without a null check.
        listener.showEditButtons();
        setEditMode(true, false);
    }

    /**
     * setLayoutMode
     *
     * @param layoutMode: int
     */
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        // Rereads the arrangement and reconfigures the grid; it does not add or remove the
        // placeholder.
        loadArrangement();
    }

    /**
     * onItemMove
     *
     * @param source: RecyclerView.ViewHolder
     * @param target: RecyclerView.ViewHolder
     */
    @Override
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int sourcePosition = source.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();

        // A removal followed by an insert shifts the items in between by one: moving 1 to 3 in
        // [A,B,C,D] gives [A,C,D,B]. Stored positions are updated in onDragEnded.
        if (sourcePosition < items.size() && targetPosition < items.size()) {
            AppInfo appInfo = items.get(sourcePosition);
            items.remove(sourcePosition);
            items.add(targetPosition, appInfo);
            notifyItemMoved(sourcePosition, targetPosition);
        }
    }

    /**
     * onDragStarted
     *
     * @param viewHolder: RecyclerView.ViewHolder
     */
    @Override
    public void onDragStarted(RecyclerView.ViewHolder viewHolder) {
        // Clipping goes off first so the tile at 1.2x is not cut by the container; it stays off
        // until the end animation finishes.
        setClipEnabled(false);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 1.2f);
        valueAnimator.addUpdateListener(animation -> growItem(viewHolder, animation));
        valueAnimator.setDuration(200);
        valueAnimator.start();
    }

    /**
     * onDragEnded
     *
     * @param viewHolder: RecyclerView.ViewHolder
     */
    @Override
    public void onDragEnded(RecyclerView.ViewHolder viewHolder) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.2f, 1f);
        valueAnimator.addUpdateListener(animation -> shrinkItem(viewHolder, animation));
        valueAnimator.setDuration(200);
        valueAnimator.start();
        // Clipping comes back only after the shrink ends, so the tile is not cut while it is still
        // enlarged.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                super.onAnimationEnd(animator);
                setClipEnabled(true);
            }
        });

        // Renumbers at once rather than after the animation, so positions follow the final order.
        updateIndices(items);
    }

    /**
     * getItemCount
     *
     * @return int: Integer
     */
    @Override
    public int getItemCount() {
        // Includes the placeholder null when one is present.
        return items.size();
    }

    /**
     * cycleArrangement
     */
    @SuppressLint("CommitPrefEdits")
    public void cycleArrangement() {
        // Cycles through 0, 1, 2, 3 and back to 0; any value above 3 also resets to 0.
        if (arrangementPattern >= 3)
            arrangementPattern = 0;
        else
            arrangementPattern += 1;

        SharedPreferences.Editor editor = context.getSharedPreferences("Q4Launcher", Context.MODE_PRIVATE).edit();
        editor.putInt("arrangementPattern", arrangementPattern);
        // apply updates the in-memory preferences at once, so loadArrangement rereads the new
        // value even before the disk write finishes.
        editor.apply();

        loadArrangement();

        // Cell and icon sizes may have changed, so every tile is rebound.
        notifyDataSetChanged();
    }

    /**
     * getIconSize
     *
     * @return float
     */
    public float getIconSize() {
        return iconSize;
    }

    /**
     * getCellHeight
     *
     * @return float
     */
    public float getCellHeight() {
        return cellHeight;
    }

    /**
     * getCellWidth
     *
     * @return float
     */
    public float getCellWidth() {
        return cellWidth;
    }

    /**
     * getArrangementPattern
     *
     * @return int
     */
    public int getArrangementPattern() {
        return arrangementPattern;
    }

    /**
     * Converts Drawable to Bitmap
     *
     * @param drawable: Drawable
     * @return Bitmap
     */
    public Bitmap toBitmap(@NonNull Drawable drawable) {
        // The size comes from the intrinsic dimensions, which must be positive for createBitmap.
        // Opaque drawables get RGB_565 at 2 bytes per pixel; all others get ARGB_8888 at 4.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole bitmap, so the drawable fills it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * getSelectedPosition
     *
     * @return int: Integer
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * getSelectedView
     *
     * @return View
     */
    public View getSelectedView() {
        return selectedView;
    }

    /**
     * Get items
     *
     * @return List
     */
    public List<AppInfo> getItems() {
        // Returns the live list, including the placeholder when present.
        return items;
    }

    /**
     * getLayoutMode
     *
     * @return Integer
     */
    public int getLayoutMode() {
        return layoutMode;
    }

    /**
     * isEditMode
     *
     * @return boolean
     */
    public boolean isEditMode() {
        return editMode;
    }


    /**
     * onAppAction and onItemLongPressed are not sent in edit mode; onItemLaunched fires on every
     * focus gain, and the two edit-button calls come from startLoading and stopLoading.
     */
    public interface AppAdapterListener {
        void onAppAction(AppInfo appInfo, boolean isPlaceholder);

        void onItemLaunched(int position, boolean isPlaceholder, boolean wasLongClicked);

        void onItemLongPressed(int position);

        void hideEditButtons();

        void showEditButtons();
    }

    /**
     * Looks up the tile's subviews once for each inflated view.
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final FrameLayout frame;
        public final View tileBackground;
        /**
         * Receives click, focus and long-click events, and is the view stored as the selected
         * view.
         */
        public final View clickTarget;
        /**
         * The inflated root, which plays the entry animation.
         */
        public View itemRoot;

        /**
         * Constructor
         *
         * @param itemView: View
         */
        public GridViewHolder(@NonNull View itemView) {
            super(itemView);

            itemRoot = itemView;
            frame = itemView.findViewById(R.id.container_frame);
            tileBackground = itemView.findViewById(R.id.tile_background);
            iconView = itemView.findViewById(R.id.iconItemImageView);
            clickTarget = itemView.findViewById(R.id.itemContainer);
        }
    }

}
