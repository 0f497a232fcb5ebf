/*
 * Draws a horizontally scrolling timeline: a strip of image groups laid end to end with gaps, and
 * below it one row per GIF timeline, shown as a tiled thumbnail bar with trim handles and time
 * labels. Callers add groups with addImageGroup and rows with addFrame. totalDuration and the
 * groups must be in place before addFrame, because each TimelineFrame turns its GifTimeLineModel
 * times into pixels using totalDuration and the visible group width. onTouchEvent picks a row on
 * ACTION_DOWN, then either scrolls the view or drags the selected row's handle; the drag methods
 * write new times into the model and report them to the ImageGroupListener. drawFrame reads those
 * times back on every draw, so the bar and the handle hit areas follow them.
 */
package com.jalsavan.videomakerapp.createchance.demo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.jalsavan.videomakerapp.R;
import com.jalsavan.videomakerapp.datalayers.model.GifTimeLineModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Groups and frame rows keep both logical bounds (leftBound/rightBound, curLeftPos/curRightPos)
 * and on-screen bounds (measuredLeft/measuredRight). The on-screen ones are refreshed only while
 * drawing.
 */
public class HorizontalListViewForGif extends FrameLayout {

    /**
     * Fill for the rectangles drawn over the start and end padding. The default 0 is a fully
     * transparent color int.
     */
    private int paddingColor = 0;

    /**
     * Kept in insertion order; addImageGroup starts each new group's leftBound at the previous
     * group's rightBound.
     */
    private final List<ImageItemGroup> imageGroups = new ArrayList<>();
    /**
     * A frame's position in this list is the row it is drawn in, because onDraw passes
     * frames.indexOf(frame) as the row order.
     */
    private final List<TimelineFrame> frames = new ArrayList<>();

    /**
     * When false, ACTION_DOWN never starts a handle drag, so every move scrolls the view instead.
     */
    private boolean handleGrabEnabled = true;

    /**
     * Half the side of the square transition icon drawn centred in the gap before a group.
     */
    private int extraPadding = (int) getResources().getDimension(R.dimen.extraNormalPadding);


    // All the sizes will be in pixels.
    private int startPaddingWidth;
    /**
     * Read from styled attributes in init. Only startPaddingWidth is also rewritten by the view
     * itself, at the end of a handle drag.
     */
    private int endPaddingWidth;
    private int groupPaddingWidth;
    private int paddingVerticalHeight;
    private int imageHeight;

    /**
     * Height of the image-group strip, set in onMeasure. Every frame row's y is offset from it.
     */
    private int contentHeight;
    /**
     * Measured width: the exact spec size, or both paddings plus getTotalGroupWidth().
     */
    private int contentWidth;
    /**
     * Drawn after each group's images, so it paints over them, and spans half the gap on each
     * side.
     */
    private Drawable sliderBackground;
    private ImageGroupListener imageGroupListener;

    /**
     * Direction of the last nonzero handle move. ACTION_UP uses it to choose between the
     * "increased" and "decreased" callbacks.
     */
    private boolean movedRight;

    /**
     * Set by the ImageItemGroup constructor whenever a group is built with selected=true, so the
     * last such group wins. It stays null until then.
     */
    private ImageItemGroup selectedGroup;

    /**
     * The only frame that handle drags move. Set by a row hit in selectFrameAt or by addFrame, and
     * cleared when removeFrame removes it.
     */
    private TimelineFrame currentFrame;

    private Paint paddingPaint;
    /**
     * One Rect shared by drawGroup and drawFrame and overwritten for every bitmap drawn, so it
     * holds no state between draws.
     */
    private Rect reusableRect;

    /**
     * True from ACTION_DOWN until ACTION_UP. Forwarded to onTouchOutsideFrames and
     * onTimelineScrollProgress.
     */
    private boolean isTouching;

    /**
     * Every touch event is fed to it first. All its callbacks consume the event and change
     * nothing, and onTouchEvent ignores its result.
     */
    private GestureDetector gestureDetector;

    // Choose whether to move handle position or scroll
    private boolean handleDragging;
    /**
     * Fixed at ACTION_DOWN; it tells ACTION_MOVE and ACTION_UP which edge of currentFrame is being
     * dragged.
     */
    private boolean isLeftHandle;
    /**
     * Screen coordinates of the previous event. Each ACTION_MOVE takes its delta from them and
     * then overwrites them.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * View-local y at ACTION_DOWN, used to hit-test frame rows.
     */
    private float touchDownY;
    /**
     * Colour of the 2 dp lines above and below each frame bar: orange for the selected row, white
     * otherwise. drawFrame sets it per row.
     */
    private Paint selectionPaint;
    /**
     * Both handles get a colour filter on every drawFrame call, so they take on the state of the
     * row being drawn.
     */
    private Drawable leftHandle;
    private Drawable rightHandle;
    /**
     * Created in the constructor before init runs, because init sets its colour, alignment and
     * size. CENTER alignment centres each time label on the x passed to drawText.
     */
    private Paint textPaint;
    /**
     * Space above each thumbnail bar where the time labels are drawn; it is a third of
     * baseRowHeight.
     */
    private int rowTopOffset;
    private int baseRowHeight;
    /**
     * Vertical step between frame rows. With a 60 px frame height and 10 dp = 30 px, baseRowHeight
     * is 90, rowTopOffset is 30 and rowHeight is 90.
     */
    private int rowHeight;

    /**
     * Total length in milliseconds. Every time-to-pixel ratio divides by it, so it must be set
     * before frames are added or drawn.
     */
    public long totalDuration=0L;

    public HorizontalListViewForGif(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.LINEAR_TEXT_FLAG);


        init(context, attrs);
    }

    /**
     * Sum of the visible group widths plus one gap between each adjacent pair of visible groups;
     * start and end padding are not included. Three visible 200 px groups with a 20 px gap give
     * 600 + 2 × 20 = 640. It is the horizontal scroll limit, the divisor for scroll progress and
     * the base of every frame track width.
     */
    private int getTotalGroupWidth() {
        int total = getGroupContentWidth();
        int count = 0;
        for (ImageItemGroup group : imageGroups) {
            if(!group.hidden){
                count++;
            }
        }

        if (count > 0) {
            count--;
            total += count * groupPaddingWidth;
        }

        return total;
    }

    /**
     * Scales by the screen's reported physical horizontal dpi over 160, not by the logical
     * density. With xdpi 320, 10 dp becomes 20 px, so results differ from TypedValue-based
     * conversion on devices whose xdpi is not their density bucket.
     */
    private int dpToPx(int dp) {
        float px = dp * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    /**
     * Attributes are read by position in the HorizontalListView styleable array, so the indices
     * must follow that array's order. Sizes default to 0, except the image height, which defaults
     * to 48 px.
     */
    private void init(Context context, AttributeSet attrs) {
        // A FrameLayout does not call onDraw unless this flag is cleared, and onDraw draws
        // everything this view shows.
        setWillNotDraw(false);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView);

        startPaddingWidth = (int) arr.getDimension(4, 0);
        endPaddingWidth = (int) arr.getDimension(3, 0);
        paddingVerticalHeight = (int) arr.getDimension(5, 0);
        groupPaddingWidth = (int) arr.getDimension(0, 0);

        arr.getDrawable(6);
        arr.getDimension(2, 48);
        imageHeight = (int) arr.getDimension(1, 48);
        // The TypedArray cannot be read after recycle, so every read has to come before this line.
        arr.recycle();

        paddingPaint = new Paint();
        paddingPaint.setAntiAlias(true);

        reusableRect = new Rect();

        sliderBackground = getResources().getDrawable(R.drawable.drawable_slider_bg);
        getResources().getDrawable(R.drawable.drawable_item_image_bg);
        getResources().getDrawable(R.drawable.ic_plus_icon);

        gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (imageGroupListener != null && e.getX() + getScrollX() <= startPaddingWidth) {
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                return true;
            }
        });


        leftHandle = getResources().getDrawable(R.drawable.ic_video_cutline);
        rightHandle = getResources().getDrawable(R.drawable.ic_video_cutline);

        selectionPaint = new Paint();
        selectionPaint.setColor(getResources().getColor(R.color.white));

        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Row geometry comes from frames_video_height. It is read with rounding here and with
        // truncation in rowHeight, so the two can differ by a pixel.
        int frameSize = getResources().getDimensionPixelSize(R.dimen.frames_video_height);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.mediumSize));
        baseRowHeight = frameSize + dpToPx(10);
        rowTopOffset = baseRowHeight / 3;
        rowHeight = rowTopOffset + getResources().getDimensionPixelOffset(R.dimen.frames_video_height);

    }
    /**
     * Callers pass getScrollX() as x, so the first test checks the scroll offset, not the touch
     * point. A failed test reports onTouchOutsideFrames and leaves the selection as it is.
     */
    private void selectFrameAt(int x, float y){
        if (x < 0 || x > contentWidth - startPaddingWidth - endPaddingWidth) {
            if (imageGroupListener != null) {
                imageGroupListener.onTouchOutsideFrames(isTouching);
            }
            return;
        }

        if(y<0 || y>contentHeight+rowHeight*frames.size()+paddingVerticalHeight){
            if (imageGroupListener != null) {
                imageGroupListener.onTouchOutsideFrames(isTouching);
            }
            return;
        }


        // paddingVerticalHeight is added to both top and y, so it cancels out and rows start right
        // at contentHeight in scrolled coordinates. With contentHeight 120, rowHeight 90 and y +
        // scrollY = 150, row 0 covers 120..210 and is chosen. Hidden frames are skipped without
        // taking a row. Both ends are inclusive, so a y on a boundary matches two rows and the
        // later one wins. If no row matches, currentFrame keeps its old value.
        int top=contentHeight+paddingVerticalHeight;
        y+=getScrollY()+paddingVerticalHeight;
        for(TimelineFrame timelineFrame:frames){
            if(timelineFrame.hidden)continue;
            if(y>=top&&y<=top+rowHeight){
                if(currentFrame!=null){
                    currentFrame.selected=false;
                }
                timelineFrame.selected=true;
                currentFrame=timelineFrame;
            }
            top+=rowHeight;
        }
        invalidate();
    }
    public TimelineFrame getCurrentFrame() {
        return currentFrame;
    }

    /**
     * Index in the full list, hidden frames included, or -1 when no frame is selected.
     */
    public int getCurrentFrameIndex() {
        return frames.indexOf(currentFrame);
    }

    // Sum of the full source widths of all groups, hidden ones included
    public int getGroupContentMaxWidth() {
        int total = 0;
        for (ImageItemGroup group : imageGroups) {
            total += group.getFullWidth();
        }
        return total;
    }

    /**
     * Display widths of the non-hidden groups only, with no gaps. getTotalGroupWidth adds the
     * gaps.
     */
    public int getGroupContentWidth() {
        int total = 0;
        for (ImageItemGroup group : imageGroups) {
            if(group.hidden){
                continue;
            }
            total += group.getVisibleWidth();
        }
        return total;
    }

    public int getGroupPaddingWidth() {
        return groupPaddingWidth;
    }

    /**
     * Needs selectedGroup, so it throws NullPointerException until some group has been added with
     * selected=true.
     */
    public float getGroupWidthWithPadding() {
        return groupPaddingWidth + selectedGroup.getVisibleWidth();
    }

    /**
     * Returns the live list, so changes made through it show up on the next measure or draw.
     */
    public List<ImageItemGroup> getImageGroupList() {
        return imageGroups;
    }

    public int getPaddingEndWidth() {
        return endPaddingWidth;
    }

    public int getPaddingStartWidth() {
        return startPaddingWidth;
    }

    /**
     * Groups start at startPaddingWidth plus one gap. Each visible group is followed by its slider
     * background and, except for the group at list index 0, by a transition icon centred in the
     * gap before it. With a 40 px gap, extraPadding 12 and x = 300, the icon spans x 268..292,
     * centred on 280, the middle of the gap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paddingPaint.setColor(paddingColor);
        canvas.drawRect(0, 0, startPaddingWidth, contentHeight, paddingPaint);

        int x = 0;


        x += startPaddingWidth + groupPaddingWidth;

        ImageItemGroup first=null;
        for (ImageItemGroup imageGroup : imageGroups) {
            if(imageGroup.hidden){
                continue;
            }
            imageGroup.drawGroup(canvas, x);

            // Slider background behind the group
            sliderBackground.setBounds(x - groupPaddingWidth / 2,
                    0,
                    x + imageGroup.getVisibleWidth() + groupPaddingWidth / 2,
                    contentHeight);
            sliderBackground.draw(canvas);

            // Transition icon between groups
            if (imageGroups.indexOf(imageGroup) != 0) {
                Drawable transitionIcon;
                // The icon is loaded on every draw of every group after the first.
                transitionIcon = getResources().getDrawable(R.drawable.ic_transition_normal);

                transitionIcon.setBounds(x - groupPaddingWidth / 2 - extraPadding,
                        contentHeight / 2 - extraPadding,
                        x - groupPaddingWidth / 2 + extraPadding,
                        contentHeight / 2 + extraPadding);

                transitionIcon.draw(canvas);
            }

            x += imageGroup.getVisibleWidth() + groupPaddingWidth;

            if (first == null) {
                first = imageGroup;
            }
        }

        // Timeline frame rows

        for(TimelineFrame frame:frames){
            frame.drawFrame(canvas,frames.indexOf(frame));
            x+=frame.getBoundWidth() + groupPaddingWidth;
        }


        paddingPaint.setColor(paddingColor);

        canvas.drawRect(x, 0, x + endPaddingWidth, contentHeight, paddingPaint);
    }

    /**
     * Unless the height is EXACTLY, it is the group strip (imageHeight plus vertical padding on
     * both sides) plus one row per frame. With imageHeight 100, padding 10, rowHeight 90 and
     * tinyPadding 4: 120 + 3 × 94 = 402 for three frames. Under AT_MOST 80, each row is capped at
     * 80, giving 120 + 240 = 360. With an EXACTLY height, contentHeight is the whole height and
     * every row starts below it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            contentWidth = widthSize;
        } else {
            contentWidth = startPaddingWidth + endPaddingWidth + getTotalGroupWidth();
        }

        contentHeight = heightSize;
        int measuredHeight = heightSize;
        if (heightMode != MeasureSpec.EXACTLY) {
            contentHeight = imageHeight + paddingVerticalHeight * 2;
            int singleRowHeight=rowHeight+getResources().getDimensionPixelSize(R.dimen.tinyPadding);
            // One row per timeline frame below the group content
            measuredHeight = contentHeight + (MeasureSpec.getMode(heightMeasureSpec)!= MeasureSpec.UNSPECIFIED?Math.min(singleRowHeight,MeasureSpec.getSize(heightMeasureSpec)):singleRowHeight) * frames.size();
        }

        setMeasuredDimension(contentWidth, measuredHeight);
    }

    /**
     * Only the horizontal offset is reported; vertical scrolling between rows sends no progress.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        notifyScrollProgress(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Always returns true, so the view consumes the whole gesture and gets every later event of
     * it. ACTION_DOWN picks a row and checks for a handle grab, ACTION_MOVE drags or scrolls, and
     * ACTION_UP sends the final time.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY= event.getRawY();
                touchDownY=event.getY();

                isTouching = true;
                int x = getScrollX();
                selectFrameAt((int) x, touchDownY);

                if (handleGrabEnabled && currentFrame != null) {
                    // The grab window is groupPaddingWidth either side of the handle, moved by the
                    // scroll and compared with raw screen x. With measuredLeft 400, a 30 px gap
                    // and scrollX 100, raw x 270..330 grabs the left handle. The left handle is
                    // tested first, so it wins where the two windows overlap on a short bar.
                    if (lastRawX >= currentFrame.measuredLeft - groupPaddingWidth - getScrollX() &&
                            lastRawX <= currentFrame.measuredLeft + groupPaddingWidth - getScrollX()) {
                        handleDragging = true;
                        isLeftHandle = true;
                    } else if (lastRawX >= currentFrame.measuredRight - groupPaddingWidth - getScrollX() &&
                            lastRawX <= currentFrame.measuredRight + groupPaddingWidth - getScrollX()) {
                        handleDragging = true;
                        isLeftHandle = false;
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (handleDragging) {
                    // The delta is cut to whole pixels, and lastRawX is then set to the exact raw
                    // x, so fractional movement is dropped on each event. Left handle: moving
                    // right slides the start later and moving left trims it earlier. Right handle:
                    // moving right extends the end and moving left pulls it in. A zero delta
                    // changes nothing, movedRight included.
                    int dx = (int) (event.getRawX() - lastRawX);
                    if (currentFrame != null) {
                        if (isLeftHandle) {
                            if (dx > 0) {
                                movedRight = true;
                                currentFrame.slideStart(dx);
                            } else if (dx < 0) {
                                movedRight = false;
                                currentFrame.trimStart(-dx);
                            }
                        } else {
                            if (dx > 0) {
                                movedRight = true;
                                currentFrame.trimEnd(dx);
                            } else if (dx < 0) {
                                movedRight = false;
                                currentFrame.slideEnd(-dx);
                            }
                        }
                    }
                    invalidate();
                } else {
                    // Finger motion is reversed into a scroll offset, then clamped to
                    // 0..getTotalGroupWidth() horizontally and 0..rowHeight × frames.size()
                    // vertically.
                    int dx = (int) (getScrollX() + (lastRawX - event.getRawX()));
                    int dy= (int) (getScrollY()+(lastRawY-event.getRawY()));

                    if (dx < 0) {
                        dx = 0;
                    } else if (dx > getTotalGroupWidth()) {
                        dx = getTotalGroupWidth();
                    }
                    if(dy<0){
                        dy=0;
                    }else if(dy> rowHeight * frames.size()){
                        dy=rowHeight * frames.size();
                    }

                    scrollTo(dx, dy);
                }

                lastRawX = event.getRawX();
                lastRawY= event.getRawY();

                break;
            case MotionEvent.ACTION_UP:
                isTouching=false;

                if (handleDragging && currentFrame != null) {
                    int position = 0;
                    handleDragging = false;

                    // The listener gets currentFrame's position counted among visible frames only,
                    // so hidden frames before it are not counted. The last argument, true, marks
                    // the end of the drag; the per-move calls pass false.
                    for (int i = 0; i < frames.size() && frames.get(i) != currentFrame; i++) {
                        if (!frames.get(i).hidden) {
                            position++;
                        }
                    }


                    if (isLeftHandle) {
                        if (movedRight) {
                            if (imageGroupListener != null) {
                                imageGroupListener.onStartTimeIncreased(position, currentFrame.timeline.getStartTime(), true);
                            }
                        } else {
                            if (imageGroupListener != null) {
                                imageGroupListener.onStartTimeDecreased(position, currentFrame.timeline.getStartTime(), true);
                            }
                        }
                    } else {
                        if (movedRight) {
                            if (imageGroupListener != null) {
                                imageGroupListener.onEndTimeIncreased(position, currentFrame.timeline.getEndTime(), true);
                            }
                        } else {
                            if (imageGroupListener != null) {
                                imageGroupListener.onEndTimeDecreased(position, currentFrame.timeline.getEndTime(), true);
                            }
                        }

                    }
                    // After every handle drag, the start padding becomes half the display width
                    // minus one gap, and requestLayout re-measures the width with it.
                    startPaddingWidth = getDisplay().getWidth() / 2 - groupPaddingWidth;
                    requestLayout();
                }
                break;
        }

        return true;
    }

    /**
     * A null or empty list is ignored. Bounds are cumulative: a second group after a first one of
     * width 300 spans 300..600.
     */
    public void addImageGroup(List<ImageItem> items, boolean selected) {
        if (items == null || items.size() == 0) {
            return;
        }

        if (imageGroups.size() == 0) {
            imageGroups.add(new ImageItemGroup(0, items, selected));
        } else {
            // Not first image group
            int lastRightPos = imageGroups.get(imageGroups.size() - 1).rightBound;

            imageGroups.add(new ImageItemGroup(lastRightPos, items, selected));
        }
    }

    /**
     * A null bitmap is ignored. canEdit is stored as the new frame's selected flag. The new frame
     * then becomes currentFrame, so after a canEdit=false add no frame is marked selected. The
     * constructor reads totalDuration and the current group width, so both must already be set.
     */
    public void addFrame(Bitmap bitmap, int targetSize, boolean canEdit, GifTimeLineModel timeline) {
        if(bitmap==null){
            return;
        }
        if(frames.size()==0){
            frames.add(new TimelineFrame(frames.size(), bitmap,targetSize, canEdit, timeline));
        }else{
            frames.add(new TimelineFrame(frames.size(), bitmap, targetSize,canEdit, timeline));
        }
        if(currentFrame!=null){
            currentFrame.selected =false;
        }

        currentFrame = frames.get(frames.size() - 1);
    }

    public void setAllSelected( boolean selected) {
        invalidate();
    }

    public void setEndPaddingWidth(int endPaddingWidth) {
        this.endPaddingWidth = endPaddingWidth;
    }

    public void setGroupPaddingWidth(int groupPaddingWidth) {
        this.groupPaddingWidth = groupPaddingWidth;
    }

    public void setImageGroupListener(ImageGroupListener imageGroupListener) {
        this.imageGroupListener = imageGroupListener;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }


    public void setImageWidth(int imageWidth) {
    }


    public void setPaddingColor(int paddingColor) {
        this.paddingColor = paddingColor;
    }

    public void setPaddingVerticalHeight(int paddingVerticalHeight) {
        this.paddingVerticalHeight = paddingVerticalHeight;
    }

    public void setSelectedGroupBg(Drawable selectedImageGroupBg) {
    }

    /**
     * A drag's ACTION_UP overwrites this value with half the display width minus one gap.
     */
    public void setStartPaddingWidth(int startPaddingWidth) {
        this.startPaddingWidth = startPaddingWidth;
    }

    /**
     * Progress is l over the total group width. With l = 160 and a total of 640 it is 0.25.
     * Offsets outside 0..total are not reported. With no visible groups only l = 0 passes, and the
     * float division gives NaN.
     */
    void notifyScrollProgress(int l) {
        if (l >= 0 && l <= getTotalGroupWidth()) {
            if(imageGroupListener!=null){
                float progress=l*1f/getTotalGroupWidth();
                imageGroupListener.onTimelineScrollProgress(progress,isTouching);
            }
        }
    }



    /**
     * Removes by list position, so every later frame moves up one row. A position out of range
     * throws IndexOutOfBoundsException, as List.remove does.
     */
    public void removeFrame(int position){
        if (frames.remove(position) == currentFrame) currentFrame = null;
        invalidate();
    }

    /**
     * One run of image slices drawn side by side. leftBound/rightBound are its place in the
     * sequence built by addImageGroup. measuredLeft/measuredRight are its on-screen x range from
     * the last draw.
     */
    public class ImageItemGroup {
        private final int leftBound;
        private final int rightBound;
        private final List<ImageItem> items = new ArrayList<>();
        private boolean selected=false;
        private boolean hidden=false;
        private int curLeftPos;
        private int curRightPos;
        private int measuredLeft;
        private int measuredRight;

        ImageItemGroup(int leftBound, List<ImageItem> items, boolean selected) {
            this.items.addAll(items);
            this.leftBound = leftBound;
            this.curLeftPos = leftBound;
            this.rightBound = leftBound + getVisibleWidth();
            this.curRightPos = rightBound;
            this.measuredLeft = curLeftPos;
            this.measuredRight = curRightPos;
            this.selected = selected;
            if (selected) {
                selectedGroup = this;
            }
        }

        /**
         * Slices are laid end to end from startPos, each stretched into its display width and
         * imageHeight below the top padding. measuredRight ends as startPos plus the group's
         * visible width.
         */
        void drawGroup(Canvas canvas, int startPos) {
            int workingLeftPos = startPos;
            measuredLeft = startPos;
            reusableRect.top = paddingVerticalHeight;
            for (ImageItem item : items) {
                reusableRect.left = workingLeftPos;
                reusableRect.right = workingLeftPos + item.getDisplayWidth();
                reusableRect.bottom = imageHeight + paddingVerticalHeight;
                canvas.drawBitmap(item.bitmap, item.srcRect, reusableRect, null);
                workingLeftPos += item.getDisplayWidth();
            }
            measuredRight = workingLeftPos;
        }

        /**
         * Sums each item's constructor bounds. ImageItem builds srcRect from the same bounds and
         * the code shown never changes it, so this equals getVisibleWidth.
         */
        public int getFullWidth() {
            int sum = 0;
            for (ImageItem item : items) {
                sum += item.getSourceWidth();
            }
            return sum;
        }

        public int getVisibleWidth() {
            int sum = 0;
            for (ImageItem item : items) {
                sum += item.getDisplayWidth();
            }
            return sum;
        }

        @Override
        public String toString() {
            return "ImageGroup{" +
                    "imageItemList=" + items +
                    "\n, isSelected=" + selected +
                    "\n, isHidden=" + hidden +
                    "\n, LEFT_BOUND=" + leftBound +
                    "\n, RIGHT_BOUND=" + rightBound +
                    "\n, curLeftPos=" + curLeftPos +
                    "\n, curRightPos=" + curRightPos +
                    "\n, measuredLeft=" + measuredLeft +
                    "\n, measuredRight=" + measuredRight +
                    '}';
        }
    }
    /**
     * One GIF's time range drawn as a bar in its own row. curLeftPos/curRightPos are pixel
     * positions within 0..rightBound and drive the drag math. measuredLeft/measuredRight are
     * on-screen x, shifted by 16 dp and the start padding, and are used for handle hit-testing.
     */
    public class TimelineFrame {
        private final int leftBound;
        private final int rightBound;
        private Bitmap bitmap=null;
        private Rect sourceRect;
        private boolean selected =false;
        private boolean hidden=false;
        private float startRatio=0;
        private float endRatio=1;

        private GifTimeLineModel timeline;
        private int curLeftPos;
        private int curRightPos;
        private int measuredLeft;
        private int measuredRight;

        /**
         * The bitmap is stretched to a targetSize square whatever its aspect ratio. With track
         * width 1000 (group width 1056 less 28 dp = 56), times 2000..6000 of 10000 ms, 16 dp = 32
         * and start padding 300: curLeftPos 200, curRightPos 600, measuredLeft 532, measuredRight
         * 932. An end past totalDuration is capped at the track width in curRightPos only.
         */
        TimelineFrame(int leftBound, Bitmap bitmap, int targetSize, boolean selected, GifTimeLineModel timeline) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float targetSizeF = targetSize * 1.0f;
            Matrix matrix = new Matrix();
            float scaleWidth = targetSizeF / width;
            float scaleHeight = targetSizeF / height;
            matrix.postScale(scaleWidth, scaleHeight);

            this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            this.sourceRect = new Rect(0, 0, targetSize, targetSize);
            this.leftBound = 0;
            this.selected = selected;
            this.timeline=timeline;
            this.startRatio=timeRatio(timeline.getStartTime(),totalDuration);
            this.endRatio=timeRatio(timeline.getEndTime(),totalDuration);

            this.rightBound = (getTotalGroupWidth() - dpToPx(28) );
            this.measuredLeft = (int) (rightBound * startRatio) + dpToPx(16)+startPaddingWidth;
            this.measuredRight = (int) (rightBound * endRatio) + dpToPx(16)+startPaddingWidth;

            this.curLeftPos = (int) (rightBound * startRatio);
            this.curRightPos = (int) (rightBound * endRatio);
            if(curRightPos>rightBound){
                curRightPos=rightBound;
            }
        }
        /**
         * Float division: a totalTime of 0 gives an infinite or NaN ratio instead of throwing.
         */
        private float timeRatio(long time,long totalTime){
            return (float)time/totalTime;
        }

        /**
         * Ratios and screen bounds are rebuilt from the model times and the current group width on
         * every draw, so changes from the drag methods show up here. The bitmap is tiled from
         * measuredLeft. The last tile keeps its full source rect but gets a narrower destination,
         * so it is squeezed, not cropped.
         */
        void drawFrame(Canvas canvas, int order) {
            startRatio=timeRatio(timeline.getStartTime(),totalDuration);
            endRatio=timeRatio(timeline.getEndTime(),totalDuration);

            float rawRightBound = (getTotalGroupWidth() - dpToPx(28));
            this.measuredLeft = (int) (rawRightBound * startRatio) + dpToPx(16)+startPaddingWidth;
            this.measuredRight = (int) (rawRightBound * endRatio) + dpToPx(16)+startPaddingWidth;

            canvas.save();

            int drawWidth = measuredLeft;

            while (drawWidth < measuredRight) {
                int curRight = drawWidth + bitmap.getWidth();
                if (curRight > measuredRight) {
                    curRight = measuredRight;
                }
                // Row top is contentHeight + rowHeight × order + rowTopOffset. The bar extends 2
                // dp past the next row's start so the bottom border line overlaps it.
                reusableRect.set(drawWidth,
                        contentHeight+rowHeight*order+rowTopOffset,
                        curRight,
                        contentHeight+rowHeight*order+rowHeight+dpToPx(2));
                canvas.drawBitmap(bitmap, sourceRect, reusableRect, null);
                drawWidth += sourceRect.right - sourceRect.left;
            }


            if (selected) {
                selectionPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_gradient_orange));
            } else {
                selectionPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            }

            if (selected) {
                leftHandle.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_gradient_orange), PorterDuff.Mode.SRC_IN);
                rightHandle.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_gradient_orange), PorterDuff.Mode.SRC_IN);
            } else {
                leftHandle.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
                rightHandle.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
            }
            canvas.drawRect(measuredLeft + dpToPx(2),
                    contentHeight+rowHeight*order+rowTopOffset,
                    measuredRight + dpToPx(2),
                    contentHeight+rowHeight*order+rowTopOffset+dpToPx(2),
                    selectionPaint);
            canvas.drawRect(measuredLeft + dpToPx(2),
                    contentHeight+rowHeight*order+rowHeight,
                    measuredRight + dpToPx(2),
                    contentHeight+rowHeight*order+rowHeight+dpToPx(2),
                    selectionPaint);

            canvas.restore();

            // Draw left and right trim handle
            leftHandle.setBounds(measuredLeft - dpToPx(9),
                    contentHeight+rowHeight*order+rowTopOffset,
                    measuredLeft + dpToPx(12),
                    contentHeight+rowHeight*order+rowHeight+dpToPx(2));
            leftHandle.draw(canvas);

            rightHandle.setBounds(measuredRight - dpToPx(9),
                    contentHeight+rowHeight*order+rowTopOffset,
                    measuredRight + dpToPx(12),
                    contentHeight+rowHeight*order+rowHeight+dpToPx(2));
            rightHandle.draw(canvas);
            // All three labels sit above the bar, centred on the start edge, the middle of the bar
            // and the end edge.
            canvas.drawText(formatTime(Math.round(startRatio*totalDuration)),measuredLeft,contentHeight+rowHeight*order+rowTopOffset-textPaint.getTextSize()/2,textPaint);

            // The duration is shown as at least 00:01. A 400 ms span formats to "00:00" and is
            // replaced.
            String totalText=formatTime((long)Math.ceil((endRatio-startRatio)*totalDuration));
            String time=totalText.equalsIgnoreCase("00:00")?"00:01": totalText;

            canvas.drawText(time,measuredLeft+(measuredRight-measuredLeft)/2,contentHeight+rowHeight*order+rowTopOffset-textPaint.getTextSize()/2,textPaint);
            canvas.drawText(formatTime((long)(endRatio*totalDuration)),measuredRight,contentHeight+rowHeight*order+rowTopOffset-textPaint.getTextSize()/2,textPaint);

        }
        /**
         * Minutes are not wrapped at 60 and sub-second parts are dropped: 125400 ms gives "02:05"
         * and 3700000 ms gives "61:40".
         */
        private String formatTime(long millis) {

            return String.format(Locale.getDefault(), "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millis),
                    TimeUnit.MILLISECONDS.toSeconds(millis) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
            );
        }
        /**
         * The track width fixed at construction, not the width of the visible bar. onDraw uses it
         * to step x past each row.
         */
        public int getBoundWidth() {
            return  rightBound;
        }
        /**
         * Moves the start earlier. curLeftPos stops at leftBound (0), and a drag beyond that is
         * cut short. Each call reports onStartTimeDecreased with false, meaning the drag is still
         * in progress.
         */
        void trimStart(int dx) {
            if (curLeftPos == leftBound) {
                return;
            }

            if (dx > curLeftPos - leftBound) {
                dx = curLeftPos - leftBound;
            }

            curLeftPos -= dx;

            int totalWidth = (getTotalGroupWidth() - dpToPx(28) );
            // Pixels map back to milliseconds over the group width less 28 dp, the width they were
            // built on, in long arithmetic. With 1000 px, 10000 ms and curLeftPos 250, the start
            // becomes 2500 ms. A width of zero throws ArithmeticException.
            long newStartTime= (this.curLeftPos*totalDuration)/totalWidth;
            timeline.setStartTime(newStartTime);

            int index=0;
            for(int i=0;i< frames.size();i++){
                if(frames.get(i)==this){
                    break;
                }
                if(!frames.get(i).hidden){
                    index++;
                }
            }

            if(imageGroupListener!=null){
                imageGroupListener.onStartTimeDecreased(index,timeline.getStartTime(),false);
            }
        }

        /**
         * Moves the end later, capped at the track width. With rightBound 1000, curRightPos 950
         * and dx 80, dx is cut to 50 and curRightPos becomes 1000. The value is converted to
         * milliseconds the same way as in trimStart.
         */
        void trimEnd(int dx) {
            if (curRightPos == rightBound) {
                return;
            }

            if (dx > rightBound - curRightPos) {
                dx = rightBound - curRightPos;
            }

            curRightPos += dx;

            int totalWidth = (getTotalGroupWidth() - dpToPx(28) );
            long newEndTime= (this.curRightPos*totalDuration)/totalWidth;
            timeline.setEndTime(newEndTime);

            // Same position as ACTION_UP sends: the count of visible frames before this one.
            int index=0;
            for(int i=0;i< frames.size();i++){
                if(frames.get(i)==this){
                    break;
                }
                if(!frames.get(i).hidden){
                    index++;
                }
            }

            if(imageGroupListener!=null){
                imageGroupListener.onEndTimeIncreased(index,timeline.getEndTime(),false);
            }
        }


        /**
         * Moves the start later. It refuses only when the bar is already within 20 px, and dx is
         * capped at the whole remaining gap. So with curLeftPos 500, curRightPos 530 and dx 50,
         * the move goes ahead and the start reaches the end.
         */
        void slideStart(int dx) {
            if (curLeftPos >= curRightPos-20) {
                return;
            }


            if (dx > curRightPos - curLeftPos) {
                dx = curRightPos - curLeftPos;
            }
            // Only currentFrame calls this from onTouchEvent, so this moves the frame's own left
            // position.
            if (currentFrame != null) {
                currentFrame.curLeftPos += dx;
            }

            int totalWidth = (getTotalGroupWidth() - dpToPx(28) );
            long newStartTime= (this.curLeftPos*totalDuration)/totalWidth;
            timeline.setStartTime(newStartTime);

            int index=0;
            for(int i=0;i< frames.size();i++){
                if(frames.get(i)==this){
                    break;
                }
                if(!frames.get(i).hidden){
                    index++;
                }
            }

            if(imageGroupListener!=null){
                imageGroupListener.onStartTimeIncreased(index,timeline.getStartTime(),false);
            }
        }

        /**
         * Mirror of slideStart for the end: it pulls curRightPos left, refuses within 20 px of the
         * start, and otherwise can close the gap in one move. It reports onEndTimeDecreased with
         * false.
         */
        void slideEnd(int dx) {
            if (curRightPos <= curLeftPos+20) {
                return;
            }


            if (dx > curRightPos - curLeftPos) {
                dx = curRightPos - curLeftPos;
            }


            curRightPos -= dx;

            int totalWidth = (getTotalGroupWidth() - dpToPx(28) );
            long newEndTime= (this.curRightPos*totalDuration)/totalWidth;
            timeline.setEndTime(newEndTime);

            int index=0;
            for(int i=0;i< frames.size();i++){
                if(frames.get(i)==this){
                    break;
                }
                if(!frames.get(i).hidden){
                    index++;
                }
            }
            if(imageGroupListener!=null){
                imageGroupListener.onEndTimeDecreased(index,timeline.getEndTime(),false);
            }
        }

        @Override
        public String toString() {
            return "ImageGroup{" +
                    "bitmap =" + bitmap +
                    "\n, isSelected=" + selected +
                    "\n, isHidden=" + hidden +
                    "\n, LEFT_BOUND=" + leftBound +
                    "\n, RIGHT_BOUND=" + rightBound +
                    "\n, curLeftPos=" + curLeftPos +
                    "\n, curRightPos=" + curRightPos +
                    "\n, measuredLeft=" + measuredLeft +
                    "\n, measuredRight=" + measuredRight +
                    '}';
        }
    }
    /**
     * A horizontal slice of one bitmap. The bitmap is first stretched to a heightPixel square, and
     * srcRect takes leftBound..rightBound of that square at full height. With heightPixel 100 and
     * bounds 20 and 80, the slice is 60 px wide.
     */
    public static class ImageItem {
        private final int leftBound;
        private final int rightBound;
        private Bitmap bitmap;
        private Rect srcRect;

        public ImageItem(Bitmap bitmap, int heightPixel, int leftBound, int rightBound) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float targetHeight = heightPixel * 1.0f;
            Matrix matrix = new Matrix();
            float scaleWidth = targetHeight / width;
            float scaleHeight = targetHeight / height;
            matrix.postScale(scaleWidth, scaleHeight);

            this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            this.leftBound = leftBound;
            this.rightBound = rightBound;
            this.srcRect = new Rect(leftBound, 0, rightBound, this.bitmap.getHeight());
        }

        /**
         * Width of the source slice. drawGroup draws it at this width, so it is both the source
         * and the on-screen width.
         */
        public int getDisplayWidth() {
            return srcRect.right - srcRect.left;
        }

        public int getSourceWidth() {
            return rightBound - leftBound;
        }

        @Override
        public String toString() {
            return "ImageItem{" +
                    "srcRect=" + srcRect +
                    ", leftBound=" + leftBound +
                    ", rightBound=" + rightBound +
                    '}';
        }
    }
}
