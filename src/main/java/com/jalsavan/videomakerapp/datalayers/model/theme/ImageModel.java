/*
 * Describes one slide of a theme: size, display time, background, transition, filter, frame,
 * overlay, stickers and a key. Gson fills it from JSON through the short annotated keys and the
 * public no-arg constructor, so field initializers supply the defaults for keys the JSON lacks.
 * The same state also moves between components as a Parcelable, with writeToParcel and the Parcel
 * constructor walking the fields in one fixed order. The preview bitmap lives only in memory.
 */
package com.jalsavan.videomakerapp.datalayers.model.theme;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.xiaopo.flying.sticker.models.ThemeStickerModel;

import java.util.ArrayList;
import java.util.List;

public class ImageModel implements Parcelable {

    /**
     * Gson can use this constructor, which keeps duration at 3000 and transitionType at "simple"
     * when the JSON omits "d" or "tnT".
     */
    public ImageModel() {
    }

    @SerializedName("w")
    private int width;
    @SerializedName("h")
    private int height;
    /**
     * Default used when the JSON has no "d" key and setDuration is never called.
     */
    @SerializedName("d")
    private int duration = 3000;
    @SerializedName("bT")
    private int bgType;
    @SerializedName("bP")
    private String bgPath;

    @SerializedName("tn")
    private int transition;
    @SerializedName("tnSO")
    private long transitionStartOffset;
    @SerializedName("tnT")
    private String transitionType = "simple";


    @SerializedName("fl")
    private String filter;
    @SerializedName("iflL")
    private boolean isFilterLocked;

    @SerializedName("fr")
    private String frame;
    @SerializedName("iFrL")
    private boolean isFrameLocked;
    @SerializedName("fT")
    private int frameType;

    @SerializedName("ol")
    private String overlay;
    @SerializedName("iOlL")
    private boolean isOverlayLocked;
    @SerializedName("olT")
    private int overlayType;
    /**
     * Starts empty for Gson and for new instances; if set to null, writeTypedList writes a null
     * marker and the list comes back null, not empty, after unparceling.
     */
    @SerializedName("s")
    private List<ThemeStickerModel> stickers = new ArrayList<>();
    @SerializedName("key")
    private String key = null;

    /**
     * These carry no annotation, so Gson still maps them by their Java names, previewPath and
     * isCustomSticker, because it includes every non-transient field.
     */
    private String previewPath = "";
    private Boolean isCustomSticker = false;
    /**
     * transient keeps the bitmap out of Gson, and writeToParcel skips it as well, so it is lost on
     * both paths and has to be set again after rebuilding.
     */
    private transient Bitmap previewBitmap = null;

    public String getBgPath() {
        return bgPath;
    }

    public int getBgType() {
        return bgType;
    }

    public Boolean getCustomSticker() {
        return isCustomSticker;
    }

    public int getDuration() {
        return duration;
    }

    public String getFilter() {
        return filter;
    }

    public String getFrame() {
        return frame;
    }

    public int getFrameType() {
        return frameType;
    }

    public int getHeight() {
        return height;
    }

    public String getKey() {
        return key;
    }

    public String getOverlay() {
        return overlay;
    }

    public int getOverlayType() {
        return overlayType;
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public List<ThemeStickerModel> getStickers() {
        return stickers;
    }

    public int getTransition() {
        return transition;
    }

    public long getTransitionStartOffset() {
        return transitionStartOffset;
    }

    public String getTransitionType() {
        return transitionType;
    }

    public int getWidth() {
        return width;
    }

    public boolean isFilterLocked() {
        return isFilterLocked;
    }

    public boolean isFrameLocked() {
        return isFrameLocked;
    }

    public boolean isOverlayLocked() {
        return isOverlayLocked;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public void setBgType(int bgType) {
        this.bgType = bgType;
    }

    /**
     * Keep this non-null: writeToParcel unboxes it into a byte, so a null value would throw there.
     */
    public void setCustomSticker(Boolean isCustomSticker) {
        this.isCustomSticker = isCustomSticker;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setFilterLocked(boolean isFilterLocked) {
        this.isFilterLocked = isFilterLocked;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public void setFrameLocked(boolean isFrameLocked) {
        this.isFrameLocked = isFrameLocked;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOverlay(String overlay) {
        this.overlay = overlay;
    }

    public void setOverlayLocked(boolean overlayLocked) {
        isOverlayLocked = overlayLocked;
    }

    public void setOverlayType(int overlayType) {
        this.overlayType = overlayType;
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public void setStickers(List<ThemeStickerModel> stickers) {
        this.stickers = stickers;
    }

    public void setTransition(int transition) {
        this.transition = transition;
    }

    public void setTransitionStartOffset(long transitionStartOffset) {
        this.transitionStartOffset = transitionStartOffset;
    }

    public void setTransitionType(String transitionType) {
        this.transitionType = transitionType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the same twenty values in this exact sequence, so a new field
     * must be added at the same spot in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.duration);
        dest.writeInt(this.bgType);
        dest.writeString(this.bgPath);
        dest.writeInt(this.transition);
        // transitionStartOffset is the only long, so the reader must call readLong at this same
        // position.
        dest.writeLong(this.transitionStartOffset);
        dest.writeString(this.transitionType);
        dest.writeString(this.filter);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isFilterLocked ? (byte) 1 : (byte) 0);
        dest.writeString(this.frame);
        dest.writeByte(this.isFrameLocked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.frameType);
        dest.writeString(this.overlay);
        dest.writeByte(this.isOverlayLocked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.overlayType);
        // Each sticker writes itself through its own writeToParcel and is read back with
        // ThemeStickerModel.CREATOR.
        dest.writeTypedList(this.stickers);
        dest.writeString(this.key);
        dest.writeString(this.previewPath);
        dest.writeByte(this.isCustomSticker ? (byte) 1 : (byte) 0);
    }

    /**
     * Every field except previewBitmap is overwritten from the parcel, so the bitmap is always
     * null on an unparceled copy.
     */
    protected ImageModel(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.duration = in.readInt();
        this.bgType = in.readInt();
        this.bgPath = in.readString();
        this.transition = in.readInt();
        this.transitionStartOffset = in.readLong();
        this.transitionType = in.readString();
        this.filter = in.readString();
        this.isFilterLocked = in.readByte() != 0;
        this.frame = in.readString();
        this.isFrameLocked = in.readByte() != 0;
        this.frameType = in.readInt();
        this.overlay = in.readString();
        this.isOverlayLocked = in.readByte() != 0;
        this.overlayType = in.readInt();
        this.stickers = in.createTypedArrayList(ThemeStickerModel.CREATOR);
        this.key = in.readString();
        this.previewPath = in.readString();
        // A zero byte becomes false, so isCustomSticker is never null after unparceling, even
        // though the field is a boxed Boolean.
        this.isCustomSticker = in.readByte() != 0;
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel source) {
            return new ImageModel(source);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
