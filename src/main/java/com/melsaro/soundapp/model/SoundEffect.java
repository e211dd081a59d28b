/*
 * Value object for one effect. MainActivity matches effects by rawId to toggle them, and Gson
 * stores them with their field names as JSON keys, e.g. "volume":50. As a Parcelable, it writes
 * and reads its four fields in one fixed order.
 */
package com.melsaro.soundapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sound played beside the main one: its raw resource, title, icon and volume (0 to 100).
 */
public class SoundEffect implements Parcelable {
    private int rawId;
    private String title;
    public int icon;
    private int volume;

    public SoundEffect(int rawId, String title, int icon, int volume) {
        this.rawId = rawId;
        this.title = title;
        this.icon = icon;
        this.volume = volume;
    }

    /**
     * Reads in the exact order writeToParcel writes: rawId, title, icon, volume. Changing one side
     * alone shifts every later field.
     */
    protected SoundEffect(Parcel in) {
        rawId = in.readInt();
        title = in.readString();
        icon = in.readInt();
        volume = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<SoundEffect> CREATOR = new Creator<SoundEffect>() {
        @Override
        public SoundEffect createFromParcel(Parcel in) {
            return new SoundEffect(in);
        }

        @Override
        public SoundEffect[] newArray(int size) {
            return new SoundEffect[size];
        }
    };

    public int getRawId() {
        return rawId;
    }

    public String getTitle() {
        return title;
    }

    public int getVolume() {
        return volume;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rawId);
        dest.writeString(title);
        dest.writeInt(icon);
        dest.writeInt(volume);
    }
}
