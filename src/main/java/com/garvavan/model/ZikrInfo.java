/*
 * Holds one counter entry, with its text in three forms, its counts, its target and its position,
 * and moves it three ways. It travels through a Parcel between components. The single active entry
 * is stored as Gson JSON in the preferences file "zki". Each entry's own progress is stored as
 * JSON in a per-type file, keyed by index. equals and hashCode use only index and type, the same
 * pair that save and get use to locate the stored copy.
 */
package com.garvavan.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ZikrInfo
        implements Parcelable {

    /**
     * Names the preferences file for the active entry, and with the type appended, the per-type
     * files.
     */
    private static final String Key = "zki";
    public static final int TypeDaily = 0;
    public static final int TypeNamesOfAllah = 1;
    public static final int TypeRabbana = 2;
    public static final int TypeCustom = 3;
    public static final Parcelable.Creator<ZikrInfo> CREATOR
            = new Parcelable.Creator<ZikrInfo>() {
        public ZikrInfo createFromParcel(Parcel in) {
            return new ZikrInfo(in);
        }

        public ZikrInfo[] newArray(int size) {
            return new ZikrInfo[size];
        }
    };
    @Expose
    @SerializedName("selectionIndex")
    public int selectionIndex;
    @Expose
    @SerializedName("total")
    public int total;
    @Expose
    @SerializedName("adapterPosition")
    public int adapterPosition;

    @Expose
    @SerializedName("index")
    public int index;
    @Expose
    @SerializedName("type")
    public int type;
    /**
     * Gson creates instances through the no-argument constructor, so JSON that lacks "max" keeps
     * 33.
     */
    @Expose
    @SerializedName("max")
    public int max = 33;
    @Expose
    @SerializedName("count2")
    public int count2;

    @Expose
    @SerializedName("count")
    public int count;
    @Expose
    @SerializedName("transliteration")
    public String transliteration;
    @Expose
    @SerializedName("english")
    public String english;
    @Expose
    @SerializedName("arabic")
    public String arabic;

    public ZikrInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so any reordering on one side must be
     * mirrored on the other.
     */
    protected ZikrInfo(Parcel in) {
        selectionIndex = in.readInt();
        total = in.readInt();
        adapterPosition = in.readInt();
        max = in.readInt();
        count = in.readInt();
        count2 = in.readInt();
        index = in.readInt();
        type = in.readInt();

        english = in.readString();
        arabic = in.readString();
        transliteration = in.readString();
    }


    /**
     * Fallback used by getActive when nothing has been saved yet: a daily-type entry at index 0
     * with zero counts.
     */
    private static String createDefaultZikrInfo() {
        return "{\"arabic\":\"اللهُ أَكْبَرُ\",\"count\":0,\"count2\":0,\"english\":\"Allah is the greatest\",\"index\":0,\"max\":33,\"selectionIndex\":2,\"total\":0,\"transliteration\":\"Allahu Akbar\",\"type\":0}";
    }

    /**
     * Returns a new object on each call, so changes persist only once they go back through
     * saveActive.
     */
    public static ZikrInfo getActive(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Key, Context.MODE_PRIVATE);
        String json = prefs.getString(Key, createDefaultZikrInfo());
        return new GsonBuilder()
                .serializeNulls()
                .create()
                .fromJson(json, ZikrInfo.class);
    }

    private String getJson() {
        return new GsonBuilder()
                .serializeNulls()
                .create()
                .toJson(this);
    }

    public static void saveActive(Context context, ZikrInfo zikrInfo) {
        SharedPreferences prefs = context.getSharedPreferences(Key, Context.MODE_PRIVATE);
        String json = new GsonBuilder()
                .serializeNulls()
                .create()
                .toJson(zikrInfo);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(Key, json);
        // apply writes to disk asynchronously, but the in-memory value updates at once, so a later
        // getActive sees it.
        editor.apply();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ZikrInfo zikrInfo = (ZikrInfo) o;
        if (index != zikrInfo.index) return false;
        return type == zikrInfo.type;
    }

    /**
     * Looks in the file for this type under the key for this index; for example, type 2 and index
     * 5 read key "5" of file "zki2". When nothing is stored there, it returns a JSON copy of this
     * object.
     */
    public ZikrInfo get(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Key + type, Context.MODE_PRIVATE);
        String json = prefs.getString(String.valueOf(index), this.getJson());
        return new GsonBuilder()
                .serializeNulls()
                .create()
                .fromJson(json, ZikrInfo.class);
    }

    @Override
    public int hashCode() {
        // For index 5 and type 2 this gives 5 * 31 + 2 = 157.
        int result = index;
        result = 31 * result + type;
        return result;
    }

    public void readFromParcel(Parcel in) {
        selectionIndex = in.readInt();
        total = in.readInt();
        adapterPosition = in.readInt();
        max = in.readInt();
        count = in.readInt();
        count2 = in.readInt();
        index = in.readInt();
        type = in.readInt();

        english = in.readString();
        arabic = in.readString();
        transliteration = in.readString();
    }

    /**
     * Writes to the same file and key that get reads, replacing any earlier entry with the same
     * index and type.
     */
    public void save(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Key + type, Context.MODE_PRIVATE);
        String json = new GsonBuilder()
                .serializeNulls()
                .create()
                .toJson(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(String.valueOf(index), json);
        editor.apply();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectionIndex);
        dest.writeInt(total);
        dest.writeInt(adapterPosition);

        dest.writeInt(max);
        dest.writeInt(count);
        dest.writeInt(count2);

        dest.writeInt(index);
        dest.writeInt(type);

        dest.writeString(english);
        dest.writeString(arabic);
        dest.writeString(transliteration);
    }
}
