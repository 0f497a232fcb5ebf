package com.jalsavan.videomakerapp.createchance.demo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.jalsavan.videomakerapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The slideshow timeline: the slides side by side, each as wide as its duration (one thumbnail
 * width, imageWidth, per second, the thumbnail repeated across it), with a gap of
 * groupPaddingWidth between two slides that holds the icon of the transition into the next slide.
 *
 * The strip starts after startPaddingWidth plus one gap. With startPaddingWidth set to half the
 * screen less one gap, scroll 0 puts the start of the first slide in the middle of the screen,
 * where the play head is, and scrolling by the strip's width brings its end there. The time under
 * the play head follows the slides: within a slide it runs in proportion across it, and in a gap it
 * stays at the end of the slide before.
 *
 * A drag scrolls the strip; a tap selects a slide or a transition. Both are reported to the
 * ImageGroupListener, and are ignored while listEnabled is false.
 */
public class HorizontalListView extends FrameLayout {

    private static final long MILLIS_PER_THUMBNAIL = 1000L;

    private final List<ImageItem> imageItems = new ArrayList<>();

    // All the sizes are in pixels.
    private int startPaddingWidth;
    private int endPaddingWidth;
    private int groupPaddingWidth;
    private int paddingVerticalHeight;
    private int imageHeight;
    private int imageWidth;

    private Drawable selectedGroupBg;
    private final Drawable transitionIcon;
    private final Drawable transitionSelectedIcon;

    private ImageGroupListener imageGroupListener;

    private boolean listEnabled = true;
    private boolean showSlider;
    private boolean allSelected;
    private int selectedIndex = -1;
    private int selectedTransition = -1;

    private boolean isTouching;
    private boolean movedWhileTouching;
    private float downRawX;
    private float lastRawX;
    private final int touchSlop;

    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint placeholderPaint = new Paint();

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

        // The numeric indices are positions in the R.styleable.HorizontalListView array, as in
        // HorizontalListViewForGif.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView);
        groupPaddingWidth = (int) arr.getDimension(0, 0);
        imageHeight = (int) arr.getDimension(1, 48);
        imageWidth = (int) arr.getDimension(2, 48);
        endPaddingWidth = (int) arr.getDimension(3, 0);
        startPaddingWidth = (int) arr.getDimension(4, 0);
        paddingVerticalHeight = (int) arr.getDimension(5, 0);
        selectedGroupBg = arr.getDrawable(6);
        arr.recycle();

        transitionIcon = ContextCompat.getDrawable(context, R.drawable.ic_transition_normal);
        transitionSelectedIcon = ContextCompat.getDrawable(context, R.drawable.ic_transition_selected);
        placeholderPaint.setColor(Color.DKGRAY);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * One slide of the timeline: its picture and how long it shows. The bitmap may be null, which
     * draws a plain block.
     */
    public static class ImageItem {
        private final Bitmap bitmap;
        private final long durationMillis;

        // The bitmap cut to the thumbnail size, made when first drawn.
        private Bitmap thumbnail;

        public ImageItem(Bitmap bitmap, long durationMillis) {
            this.bitmap = bitmap;
            this.durationMillis = Math.max(0, durationMillis);
        }

        /**
         * The bitmap scaled to cover width × height and cut to its centre, kept until the size
         * changes.
         */
        Bitmap getThumbnail(int width, int height) {
            if (bitmap == null || bitmap.isRecycled() || width <= 0 || height <= 0) {
                return null;
            }
            if (thumbnail != null && thumbnail.getWidth() == width && thumbnail.getHeight() == height) {
                return thumbnail;
            }
            thumbnail = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f,
                    (height - bitmap.getHeight() * scale) / 2f);
            new Canvas(thumbnail).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            return thumbnail;
        }
    }

    /**
     * Replaces the slides. Nothing is selected afterwards. showSlider decides whether the selected
     * slide is framed with selectedGroupBg.
     */
    public void setImageItems(ArrayList<ImageItem> items, boolean showSlider) {
        replaceItems(items, showSlider, -1);
    }

    /**
     * Replaces the slides after an edit and selects the slide at currentIndex (none when it is out
     * of range). The scroll position is kept as far as the new strip allows.
     */
    public void updateImageItems(int currentIndex, ArrayList<ImageItem> items, boolean showSlider) {
        replaceItems(items, showSlider, currentIndex);
    }

    private void replaceItems(List<ImageItem> items, boolean showSlider, int selected) {
        imageItems.clear();
        if (items != null) {
            imageItems.addAll(items);
        }
        this.showSlider = showSlider;
        selectedIndex = selected >= 0 && selected < imageItems.size() ? selected : -1;
        selectedTransition = -1;
        if (getScrollX() > getStripWidth()) {
            scrollTo(getStripWidth(), getScrollY());
        }
        requestLayout();
        invalidate();
    }

    /**
     * Scrolls so that the time millis (from the start of the slideshow) is under the play head.
     */
    public void setCurrentMillis(long millis) {
        scrollTo(offsetForMillis(millis), getScrollY());
    }

    /**
     * With true, every transition icon shows as selected; with false none does, including one
     * picked by a tap.
     */
    public void setAllSelected(boolean selected) {
        allSelected = selected;
        if (!selected) {
            selectedTransition = -1;
        }
        invalidate();
    }

    public boolean getListEnabled() {
        return listEnabled;
    }

    /**
     * While false, touches pass through the timeline: no scrolling by hand and no taps. Scrolling
     * by code still works.
     */
    public void setListEnabled(boolean listEnabled) {
        this.listEnabled = listEnabled;
        if (!listEnabled) {
            isTouching = false;
        }
    }

    public void setImageGroupListener(ImageGroupListener imageGroupListener) {
        this.imageGroupListener = imageGroupListener;
    }

    public void setStartPaddingWidth(int startPaddingWidth) {
        this.startPaddingWidth = startPaddingWidth;
        requestLayout();
    }

    public void setEndPaddingWidth(int endPaddingWidth) {
        this.endPaddingWidth = endPaddingWidth;
        requestLayout();
    }

    public void setGroupPaddingWidth(int groupPaddingWidth) {
        this.groupPaddingWidth = groupPaddingWidth;
        requestLayout();
    }

    public void setPaddingVerticalHeight(int paddingVerticalHeight) {
        this.paddingVerticalHeight = paddingVerticalHeight;
        requestLayout();
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        requestLayout();
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        requestLayout();
    }

    public void setSelectedGroupBg(Drawable selectedGroupBg) {
        this.selectedGroupBg = selectedGroupBg;
        invalidate();
    }

    // --- Geometry ---

    /**
     * A slide's width: imageWidth per second of duration, at least 1 px. 3000 ms with imageWidth
     * 60 gives 180.
     */
    private int getItemWidth(ImageItem item) {
        return (int) Math.max(1, Math.round(item.durationMillis * (double) imageWidth / MILLIS_PER_THUMBNAIL));
    }

    /**
     * The slides' widths plus one gap between each pair; 0 without slides.
     */
    private int getStripWidth() {
        if (imageItems.isEmpty()) {
            return 0;
        }
        int total = groupPaddingWidth * (imageItems.size() - 1);
        for (ImageItem item : imageItems) {
            total += getItemWidth(item);
        }
        return total;
    }

    private long getTotalDuration() {
        long total = 0;
        for (ImageItem item : imageItems) {
            total += item.durationMillis;
        }
        return total;
    }

    /**
     * The content x where the strip starts, which is under the play head at scroll 0.
     */
    private int getStripLeft() {
        return startPaddingWidth + groupPaddingWidth;
    }

    /**
     * The time under the play head when the strip is scrolled by offset pixels.
     */
    private long millisAtOffset(int offset) {
        long start = 0;
        int remaining = offset;
        for (ImageItem item : imageItems) {
            int width = getItemWidth(item);
            if (remaining <= width) {
                return start + Math.round(item.durationMillis * (double) Math.max(0, remaining) / width);
            }
            start += item.durationMillis;
            remaining -= width + groupPaddingWidth;
            if (remaining < 0) {
                // In the gap after this slide
                return start;
            }
        }
        return start;
    }

    /**
     * The scroll that puts the time millis under the play head; the inverse of millisAtOffset.
     */
    private int offsetForMillis(long millis) {
        int offset = 0;
        long remaining = Math.max(0, millis);
        for (ImageItem item : imageItems) {
            int width = getItemWidth(item);
            if (remaining <= item.durationMillis) {
                if (item.durationMillis == 0) {
                    return offset;
                }
                return offset + (int) Math.round(width * (double) remaining / item.durationMillis);
            }
            remaining -= item.durationMillis;
            offset += width + groupPaddingWidth;
        }
        return getStripWidth();
    }

    // --- Measure and draw ---

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = getStripLeft() + getStripWidth() + groupPaddingWidth + endPaddingWidth;
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = imageHeight + paddingVerticalHeight * 2;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = paddingVerticalHeight;
        int bottom = top + imageHeight;
        int x = getStripLeft();
        for (int i = 0; i < imageItems.size(); i++) {
            ImageItem item = imageItems.get(i);
            int width = getItemWidth(item);

            if (i > 0) {
                drawTransitionIcon(canvas, i, x - groupPaddingWidth, x, top, bottom);
            }
            if (showSlider && i == selectedIndex && selectedGroupBg != null) {
                selectedGroupBg.setBounds(x - paddingVerticalHeight, 0,
                        x + width + paddingVerticalHeight, bottom + paddingVerticalHeight);
                selectedGroupBg.draw(canvas);
            }
            drawItem(canvas, item, x, width, top, bottom);
            x += width + groupPaddingWidth;
        }
    }

    /**
     * Tiles the thumbnail from left across width; the last tile is cut, not squeezed.
     */
    private void drawItem(Canvas canvas, ImageItem item, int left, int width, int top, int bottom) {
        Bitmap thumbnail = item.getThumbnail(imageWidth, imageHeight);
        if (thumbnail == null) {
            canvas.drawRect(left, top, left + width, bottom, placeholderPaint);
            return;
        }
        int right = left + width;
        for (int tileLeft = left; tileLeft < right; tileLeft += imageWidth) {
            int tileWidth = Math.min(imageWidth, right - tileLeft);
            srcRect.set(0, 0, tileWidth, imageHeight);
            dstRect.set(tileLeft, top, tileLeft + tileWidth, bottom);
            canvas.drawBitmap(thumbnail, srcRect, dstRect, bitmapPaint);
        }
    }

    /**
     * The icon is a square centred in the gap, 70 % of the smaller of the gap and the image height.
     */
    private void drawTransitionIcon(Canvas canvas, int index, int gapLeft, int gapRight, int top, int bottom) {
        boolean selected = allSelected || index == selectedTransition;
        Drawable icon = selected ? transitionSelectedIcon : transitionIcon;
        if (icon == null) {
            return;
        }
        int half = (int) (Math.min(gapRight - gapLeft, bottom - top) * 0.35f);
        int cx = (gapLeft + gapRight) / 2;
        int cy = (top + bottom) / 2;
        icon.setBounds(cx - half, cy - half, cx + half, cy + half);
        icon.draw(canvas);
    }

    // --- Scrolling and touch ---

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        long total = getTotalDuration();
        if (imageGroupListener != null && total > 0) {
            imageGroupListener.onTimelineScrollProgress(millisAtOffset(l) / (float) total, isTouching);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!listEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                movedWhileTouching = false;
                downRawX = event.getRawX();
                lastRawX = downRawX;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!movedWhileTouching && Math.abs(event.getRawX() - downRawX) > touchSlop) {
                    movedWhileTouching = true;
                    // Keeps a scrolling parent from taking the drag over.
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (movedWhileTouching) {
                    int x = getScrollX() + (int) (lastRawX - event.getRawX());
                    scrollTo(Math.max(0, Math.min(x, getStripWidth())), getScrollY());
                    lastRawX = event.getRawX();
                }
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                if (!movedWhileTouching) {
                    onTap((int) event.getX() + getScrollX());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                break;
        }
        return true;
    }

    /**
     * Selects what lies at content x: a slide, or the transition in the gap before a slide.
     */
    private void onTap(int contentX) {
        int x = getStripLeft();
        for (int i = 0; i < imageItems.size(); i++) {
            if (i > 0 && contentX >= x - groupPaddingWidth && contentX < x) {
                selectedTransition = i;
                selectedIndex = -1;
                invalidate();
                if (imageGroupListener != null) {
                    imageGroupListener.onTransitionClicked(i);
                }
                return;
            }
            int width = getItemWidth(imageItems.get(i));
            if (contentX >= x && contentX < x + width) {
                selectedIndex = i;
                selectedTransition = -1;
                invalidate();
                if (imageGroupListener != null) {
                    imageGroupListener.onImageGroupClicked(i);
                }
                return;
            }
            x += width + groupPaddingWidth;
        }
        if (imageGroupListener != null) {
            imageGroupListener.onTouchOutsideFrames(false);
        }
    }
}
