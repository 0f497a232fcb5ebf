/*
 * Animates a sticker from a sprite sheet. The constructor slices the sheet bitmap into frame
 * bitmaps row by row and wraps them as AnimationDrawable frames. draw paints the current frame
 * through the sticker's matrix. The frame index is shared state: draw advances it by wall-clock
 * time when endDuration is 0, and setTime sets it from a timeline position instead. Width and
 * height are set before slicing, because the frame size comes from them.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class GifSticker extends Sticker {

    private static final String TAG = GifSticker.class.getSimpleName();

    private Context mContext;
    private AnimationDrawable drawable;
    private int width, height;
    private Rect realBounds;
    private int COUNT_COLUMN;
    private int COUNT_ROW;
    private int NB_FRAMES;
    private int FRAME_W;
    private int FRAME_H;
    private int FRAME_DURATION = 125;
    public Bitmap[] bitmapArr;
    private Bitmap bitmap;
    private String drawableFilePath;

    private int pathType;
    private int animationIndex = 0;
    private long lastMillis = 0;

    public GifSticker(@NonNull Context mContext, @NonNull Bitmap bitmap, int pathType,
            String drawableFilePath, Integer width, Integer height, int COUNT_ROW,
            int COUNT_COLUMN, int NB_FRAMES, int FRAME_DURATION) {

        this.mContext = mContext;
        this.pathType = pathType;
        this.drawableFilePath = drawableFilePath;
        // A size of 0 takes one cell of the sheet.
        this.width = width != 0 ? width : bitmap.getWidth() / COUNT_COLUMN;
        this.height = height != 0 ? height : bitmap.getHeight() / COUNT_ROW;
        this.bitmap = bitmap;
        // The frame cell size is the sticker size, so an explicit width or height also decides
        // where frames are cut. Example: an 800x200 sheet with 4 columns, 1 row and width 0 gives
        // 200x200 frames.
        this.FRAME_W = this.width;
        this.FRAME_H = this.height;
        this.COUNT_COLUMN = COUNT_COLUMN;
        this.COUNT_ROW = COUNT_ROW;
        this.NB_FRAMES = NB_FRAMES;
        this.FRAME_DURATION = FRAME_DURATION;

        // Every frame is drawn into this fixed rectangle at the origin, so only the matrix places
        // and scales it.
        realBounds = new Rect(0, 0, getWidth(), getHeight());

        getArrayOfBitmaps();
        createAnimation();
    }

    //create array for frames bitmaps assuming it is needed to create array of bitmaps
    private void getArrayOfBitmaps() {
        // The array holds exactly NB_FRAMES entries, cut left to right and then top to bottom.
        // With 3 columns, 2 rows and 5 frames, the last cell of row 1 is not used.
        bitmapArr = new Bitmap[NB_FRAMES];
        int index = 0;
        for (int i = 0; i < COUNT_ROW; i++) {
            for (int j = 0; j < COUNT_COLUMN; j++) {
                if (index < NB_FRAMES) {
                    bitmapArr[index++] = Bitmap.createBitmap(bitmap,
                            FRAME_W * j, FRAME_H * i,
                            FRAME_W, FRAME_H);
                } else {
                    // This exits only the inner loop. index stays at NB_FRAMES, so every later
                    // cell breaks at once.
                    break;
                }
            }
        }
    }


    private void createAnimation() {
        AnimationDrawable animation = new AnimationDrawable();
        // draw picks frames itself through getFrame, so the drawable serves as an ordered frame
        // list rather than being started.
        animation.setOneShot(false);
        for (int i = 0; i < NB_FRAMES; i++) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bitmapArr[i]);
            animation.addFrame(bitmapDrawable, FRAME_DURATION);
        }
        drawable = animation;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        // Keeps the index inside bitmapArr before getFrame; an out-of-range value restarts at
        // frame 0.
        if (animationIndex >= bitmapArr.length) {
            animationIndex = 0;
        }
        Drawable animationDrawable = drawable.getFrame(animationIndex);
        animationDrawable.setBounds(realBounds);
        animationDrawable.draw(canvas);
        // Frames advance only while endDuration is 0; otherwise the index stays where setTime put
        // it. The step happens after drawing. The first draw (lastMillis 0) shows frame 0 and
        // moves to 1. Later draws step only after FRAME_DURATION ms, so at 125 ms a draw 90 ms
        // after the last step repeats the same frame.
        if (endDuration == 0 && (lastMillis == 0 || (System.currentTimeMillis() - lastMillis) >= FRAME_DURATION)) {
            lastMillis = System.currentTimeMillis();
            if (++animationIndex >= bitmapArr.length) animationIndex = 0;
        }
        canvas.restore();
    }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public String getDrawableFilePath() {
        return this.drawableFilePath;
    }

    @Override
    public int getHeight() {
        // When the height is still 0, falls back to the drawable's intrinsic height and keeps it in
        // the field.
        if (height == 0) height = drawable.getIntrinsicHeight();
        return height;
    }

    public int getPathType() {
        return this.pathType;
    }

    @Override
    public int getWidth() {
        // Same fallback as getHeight: a width of 0 is replaced by the drawable's intrinsic width
        // and kept.
        if (width == 0) width = drawable.getIntrinsicWidth();
        return width;
    }

    @Override
    public void release() {
        super.release();
        // Only the drawable reference is cleared after the base release; the frame bitmaps in
        // bitmapArr stay referenced.
        if (drawable != null) {
            drawable = null;
        }
    }

    @NonNull
    @Override
    public Sticker setDrawable(@NonNull Drawable drawable) {
        // The cast requires an AnimationDrawable; any other Drawable throws ClassCastException.
        this.drawable = (AnimationDrawable) drawable;
        return this;
    }

    public void setDrawableFilePath(String path) {
        this.drawableFilePath = path;
    }

    @NonNull
    @Override
    public Sticker setOpacity(@IntRange(from = 0, to = 255) int opacity) {
        this.opacity = opacity;
        drawable.setAlpha(opacity);
        return this;
    }

    public void setPathType(int pathType) {
        this.pathType = pathType;
    }


    /**
     * Picks the frame for a timeline position measured from startDuration. With 8 frames of 125
     * ms, one cycle is 1000 ms, so 2300 ms after start wraps to 300 ms and gives frame 2. A position
     * before the start gives frame 0.
     */
    public void setTime(long msFromStart) {
        long startMs = 0;
        msFromStart = Math.max(0, msFromStart - startDuration);
        // Wrap the elapsed time into a single animation cycle
        while (msFromStart >= (NB_FRAMES * FRAME_DURATION)) {
            startMs = NB_FRAMES * FRAME_DURATION;
            msFromStart = msFromStart - startMs;
        }
        if (msFromStart <= NB_FRAMES * FRAME_DURATION) {
            // After the loop msFromStart is below one full cycle, so the index lands in 0 to
            // NB_FRAMES - 1.
            animationIndex = (int) (msFromStart / FRAME_DURATION);
        }
    }
}
