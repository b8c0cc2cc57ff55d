// Stand-in for the picture selector's LocalMedia: one chosen file.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {
    private final String path, compressPath, androidQToPath, mimeType;
    private final long size;

    public LocalMedia(String path, String compressPath, String androidQToPath, String mimeType, long size) {
        this.path = path; this.compressPath = compressPath; this.androidQToPath = androidQToPath; this.mimeType = mimeType; this.size = size;
    }

    public String getPath() { return path; }
    public String getCompressPath() { return compressPath; }
    /**
     * True whenever compressPath is set; the library keeps a separate compressed flag that its
     * compressor sets.
     */
    public boolean isCompressed() { return compressPath != null; }
    public String getAndroidQToPath() { return androidQToPath; }
    public String getMimeType() { return mimeType; }
    public long getSize() { return size; }

    @Override public String toString() { return path; }
    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel d, int flags) {
        d.writeString(path); d.writeString(compressPath); d.writeString(androidQToPath); d.writeString(mimeType); d.writeLong(size);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override public LocalMedia createFromParcel(Parcel s) {
            return new LocalMedia(s.readString(), s.readString(), s.readString(), s.readString(), s.readLong());
        }
        @Override public LocalMedia[] newArray(int n) { return new LocalMedia[n]; }
    };
}
