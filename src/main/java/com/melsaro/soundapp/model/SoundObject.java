/*
 * Mutable bean for one sound in the list, with a getter and setter for each of its four fields.
 * The no-argument constructor leaves every field null or 0 until the setters run. Gson turns it to
 * and from the JSON kept under sound_obj, and its field names become the JSON keys, so renaming a
 * field drops that value from stored data. CREATOR rebuilds it from a Parcel in the order
 * writeToParcel uses.
 */
package com.melsaro.soundapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sound of the list: its title, its android.resource URI and its drawables. Stored as JSON
 * by SharePref and passed in intents as a Parcelable.
 */
public class SoundObject implements Parcelable {
    private String mTitleSound;
    /**
     * Its last path segment is the raw resource id, which MainActivity parses as an int.
     */
    private String mUriSound;
    private int resourceBackgroundId;
    private int resourceIconId;

    public SoundObject() {
    }

    /**
     * Reads in the same order writeToParcel writes: title, URI, background, icon.
     */
    protected SoundObject(Parcel in) {
        mTitleSound = in.readString();
        mUriSound = in.readString();
        resourceBackgroundId = in.readInt();
        resourceIconId = in.readInt();
    }

    public static final Creator<SoundObject> CREATOR = new Creator<SoundObject>() {
        @Override
        public SoundObject createFromParcel(Parcel in) {
            return new SoundObject(in);
        }

        @Override
        public SoundObject[] newArray(int size) {
            return new SoundObject[size];
        }
    };

    public String getmTitleSound() {
        return mTitleSound;
    }

    public void setmTitleSound(String mTitleSound) {
        this.mTitleSound = mTitleSound;
    }

    public String getmUriSound() {
        return mUriSound;
    }

    public void setmUriSound(String mUriSound) {
        this.mUriSound = mUriSound;
    }

    public int getResourceBackgroundId() {
        return resourceBackgroundId;
    }

    public void setResourceBackgroundId(int resourceBackgroundId) {
        this.resourceBackgroundId = resourceBackgroundId;
    }

    public int getResourceIconId() {
        return resourceIconId;
    }

    public void setResourceIconId(int resourceIconId) {
        this.resourceIconId = resourceIconId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitleSound);
        dest.writeString(mUriSound);
        dest.writeInt(resourceBackgroundId);
        dest.writeInt(resourceIconId);
    }
}
