/*
 * Holds the layout, styling and timing of one sticker as a plain data object that moves two ways:
 * Gson maps it to and from JSON through the short key on each field, and an Android Parcel carries
 * it through writeToParcel and, via CREATOR, the Parcel constructor. The accessors read and write
 * the private fields directly with no checks, so any value, including a null string or a null or
 * odd-length values array, is stored as given. Field initializers supply defaults for the no-arg
 * constructor and for Gson input missing those keys, while the Parcel constructor overwrites every
 * field from the stream.
 */
package com.xiaopo.flying.sticker.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThemeStickerModel implements Parcelable {
    @SerializedName("agl")
    private int     angle;
    @SerializedName("iP")
    private String  imagePath;
    @SerializedName("iT")
    private int     imageType;
    @SerializedName("iL")
    private boolean isLocked;
    @SerializedName("iPL")
    private boolean isPositionLocked;
    @Expose
    @SerializedName("posX")
    private int     positionX;
    @Expose
    @SerializedName("posY")
    private int     positionY;
    @SerializedName("op")
    private int     opacity;
    /**
     * Starts at 1.0f so a model from the no-arg constructor, or from JSON without the sl key, has
     * a scale of one rather than zero.
     */
    @SerializedName("sl")
    private float   scale = 1.0f;
    @Expose
    @SerializedName("w")
    private int   width;
    @Expose
    @SerializedName("h")
    private int   height;
    @SerializedName("stI")
    private int   stickerId;
    @SerializedName("thI")
    private int   themeId;
    @Expose
    @SerializedName("typ")
    private String type;
    /**
     * Defaults to the same string as StickerData.LEFT when the tA key is absent; a Parcel always
     * overwrites it, possibly with null.
     */
    @SerializedName("tA")
    private String  textAlign       = "Left";
    @SerializedName("tC")
    private String  textColor;
    /**
     * Kept for models built here or parsed from JSON lacking tF; the Parcel constructor replaces
     * it with whatever string was written.
     */
    @SerializedName("tF")
    private String  textFont        = "calibri.ttf";
    @SerializedName("tHS")
    private boolean textHasShadow;
    @SerializedName("tIB")
    private boolean textIsBold;
    @SerializedName("tII")
    private boolean textIsItalic;
    @SerializedName("tIST")
    private boolean textIsStrikeThrough;
    @SerializedName("tIU")
    private boolean textIsUnderline;
    @SerializedName("tSD")
    private float   textShadowDistance;
    @SerializedName("tSR")
    private int     textShadowRadius;
    @SerializedName("tS")
    private float   textSize;
    @SerializedName("tn")
    private int     transition;
    @SerializedName("tnSO")
    private int     transitionStartOffset;
    @SerializedName("tnT")
    private String  transitionType;
    @SerializedName("t")
    private String  text;
    /**
     * Starts as nine zeros, but setValues, Gson and the Parcel constructor each replace the whole
     * array, so its length afterwards is whatever they supply and it may be null.
     */
    @SerializedName("values")
    public float[] values = new float[9];
    @SerializedName("sD")
    public long startDuration;
    @SerializedName("eD")
    public long endDuration;
    private float textLetterSpacing;
    private float textLineSpacing;

    /**
     * Leaves every field at its initializer or Java default; Gson calls this constructor when it
     * exists, which is why the initializers above act as JSON defaults.
     */
    public ThemeStickerModel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, since a Parcel holds no field
     * names; adding, removing or moving a field on one side only misaligns every later read, for
     * example a float read where an int was written.
     */
    protected ThemeStickerModel(Parcel in) {
        stickerId = in.readInt();
        themeId = in.readInt();
        width = in.readInt();
        height = in.readInt();
        // Any non-zero byte reads back as true, matching the 1 or 0 that writeToParcel stores.
        isLocked = in.readByte() != 0;
        isPositionLocked = in.readByte() != 0;
        positionX = in.readInt();
        positionY = in.readInt();
        type = in.readString();
        transition = in.readInt();
        transitionStartOffset = in.readInt();
        transitionType = in.readString();
        angle = in.readInt();
        scale = in.readFloat();
        opacity = in.readInt();
        imageType = in.readInt();
        imagePath = in.readString();
        text = in.readString();
        textAlign = in.readString();
        textColor = in.readString();
        textFont = in.readString();
        textSize = in.readFloat();
        textHasShadow = in.readByte() != 0;
        textIsBold = in.readByte() != 0;
        textIsItalic = in.readByte() != 0;
        textIsStrikeThrough = in.readByte() != 0;
        textIsUnderline = in.readByte() != 0;
        textShadowDistance = in.readFloat();
        textShadowRadius = in.readInt();
        values = in.createFloatArray();
        startDuration = in.readLong();
        endDuration = in.readLong();
        textLetterSpacing = in.readFloat();
        textLineSpacing = in.readFloat();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray
     * gives it correctly typed arrays for reading lists of models.
     */
    public static final Creator<ThemeStickerModel> CREATOR = new Creator<ThemeStickerModel>() {
        @Override
        public ThemeStickerModel createFromParcel(Parcel in) {
            return new ThemeStickerModel(in);
        }

        @Override
        public ThemeStickerModel[] newArray(int size) {
            return new ThemeStickerModel[size];
        }
    };

    public int getAngle() {
        return this.angle;
    }

    public long getEndDuration() {
        return this.endDuration;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Returns imagePath, the field stored under the iP key; setImageName writes the same field.
     */
    public String getImageName() {
        return this.imagePath;
    }

    public int getImageType() {
        return this.imageType;
    }

    public int getOpacity() {
        return this.opacity;
    }

    public int getPositionX() {
        return this.positionX;
    }

    public int getPositionY() {
        return this.positionY;
    }

    public float getScale() {
        return this.scale;
    }

    public long getStartDuration() {
        return this.startDuration;
    }

    public int getStickerId() {
        return this.stickerId;
    }

    public String getText() {
        return this.text;
    }

    public String getTextAlign() {
        return this.textAlign;
    }

    public String getTextColor() {
        return this.textColor;
    }

    public String getTextFont() {
        return this.textFont;
    }

    public boolean getTextHasShadow() {
        return this.textHasShadow;
    }

    public boolean getTextIsBold() {
        return this.textIsBold;
    }

    public boolean getTextIsItalic() {
        return this.textIsItalic;
    }

    public boolean getTextIsStrikeThrough() {
        return this.textIsStrikeThrough;
    }

    public boolean getTextIsUnderline() {
        return this.textIsUnderline;
    }

    public float getTextLetterSpacing() {
        return this.textLetterSpacing;
    }

    public float getTextLineSpacing() {
        return this.textLineSpacing;
    }

    public float getTextShadowDistance() {
        return this.textShadowDistance;
    }

    public int getTextShadowRadius() {
        return this.textShadowRadius;
    }

    public float getTextSize() {
        return this.textSize;
    }

    public int getThemeId() {
        return this.themeId;
    }

    public int getTransition() {
        return this.transition;
    }

    public int getTransitionStartOffset() {
        return this.transitionStartOffset;
    }

    public String getTransitionType() {
        return this.transitionType;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Returns the live array, not a copy, so writing into it changes this model and anything later
     * serialized from it.
     */
    public float[] getValues() {
        return this.values;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean isLocked() {
        return this.isLocked;
    }

    public boolean isPositionLocked() {
        return this.isPositionLocked;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setEndDuration(long endDuration) {
        this.endDuration = endDuration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageName(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setLocked(boolean locked) {
        this.isLocked = locked;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setPositionLocked(boolean positionLocked) {
        this.isPositionLocked = positionLocked;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setStartDuration(long duration) {
        this.startDuration = duration;
    }

    public void setStickerId(int stickerId) {
        this.stickerId = stickerId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextAlign(String alignment) {
        this.textAlign = alignment;
    }

    public void setTextColor(String color) {
        this.textColor = color;
    }

    public void setTextFont(String font) {
        this.textFont = font;
    }

    public void setTextHasShadow(boolean hasShadow) {
        this.textHasShadow = hasShadow;
    }

    public void setTextIsBold(boolean isBold) {
        this.textIsBold = isBold;
    }

    public void setTextIsItalic(boolean isItalic) {
        this.textIsItalic = isItalic;
    }

    public void setTextIsStrikeThrough(boolean isStrikeThrough) {
        this.textIsStrikeThrough = isStrikeThrough;
    }

    public void setTextIsUnderline(boolean isUnderline) {
        this.textIsUnderline = isUnderline;
    }

    public void setTextLetterSpacing(float spacing) {
        this.textLetterSpacing = spacing;
    }

    public void setTextLineSpacing(float spacing) {
        this.textLineSpacing = spacing;
    }

    public void setTextShadowDistance(float shadowDistance) {
        this.textShadowDistance = shadowDistance;
    }

    public void setTextShadowRadius(int shadowRadius) {
        this.textShadowRadius = shadowRadius;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setTransition(int transition) {
        this.transition = transition;
    }

    public void setTransitionStartOffset(int transitionStartOffset) {
        this.transitionStartOffset = transitionStartOffset;
    }

    public void setTransitionType(String transitionType) {
        this.transitionType = transitionType;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the caller's reference as is, so later changes by the caller show up here, and a null
     * argument makes writeToParcel write a null array.
     */
    public void setValues(float[] values) {
        this.values = values;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Zero means the parcel contains no file descriptors that need special handling.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stickerId);
        dest.writeInt(themeId);
        dest.writeInt(width);
        dest.writeInt(height);
        // A locked sticker writes 1 here, and the constructor's != 0 test turns it back into true.
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeByte((byte) (isPositionLocked ? 1 : 0));
        dest.writeInt(positionX);
        dest.writeInt(positionY);
        // writeString accepts null and readString returns it as null, so unset strings such as
        // type or textColor come back as null.
        dest.writeString(type);
        dest.writeInt(transition);
        dest.writeInt(transitionStartOffset);
        dest.writeString(transitionType);
        dest.writeInt(angle);
        dest.writeFloat(scale);
        dest.writeInt(opacity);
        dest.writeInt(imageType);
        dest.writeString(imagePath);
        dest.writeString(text);
        dest.writeString(textAlign);
        dest.writeString(textColor);
        dest.writeString(textFont);
        dest.writeFloat(textSize);
        dest.writeByte((byte) (textHasShadow ? 1 : 0));
        dest.writeByte((byte) (textIsBold ? 1 : 0));
        dest.writeByte((byte) (textIsItalic ? 1 : 0));
        dest.writeByte((byte) (textIsStrikeThrough ? 1 : 0));
        dest.writeByte((byte) (textIsUnderline ? 1 : 0));
        dest.writeFloat(textShadowDistance);
        dest.writeInt(textShadowRadius);
        // Writes the length and then the elements, or -1 for a null array, which createFloatArray
        // turns back into null rather than the nine-element default.
        dest.writeFloatArray(values);
        dest.writeLong(startDuration);
        dest.writeLong(endDuration);
        dest.writeFloat(textLetterSpacing);
        dest.writeFloat(textLineSpacing);
    }
}
