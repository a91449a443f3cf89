// Stand-in for boxing's BaseMedia (com.bilibili.boxing.model.entity): a picked image or video with its
// id, file path, size in pixels and modification time in milliseconds.
package com.bilibili.boxing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public abstract class BaseMedia implements Parcelable {

    /** The kind of media; value is the content type an upload of it declares. */
    public enum TYPE {
        IMAGE("image/jpeg"),
        VIDEO("video/mp4");

        private final String value;

        TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private String id;
    private String path;
    // Not named width/height: app subclasses parsed by Gson (growth.RemoteGrowthRecordFile) declare
    // their own "width"/"height" JSON fields, and Gson rejects two fields of one name.
    private double mediaWidth;
    private double mediaHeight;
    private long dateModified;

    public BaseMedia() {
        this("", "", 0, 0);
    }

    public BaseMedia(String id, String path, double width, double height) {
        this.id = id;
        this.path = path;
        this.mediaWidth = width;
        this.mediaHeight = height;
    }

    protected BaseMedia(Parcel in) {
        id = in.readString();
        path = in.readString();
        mediaWidth = in.readDouble();
        mediaHeight = in.readDouble();
        dateModified = in.readLong();
    }

    public abstract TYPE getType();

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public double getWidth() {
        return mediaWidth;
    }

    public double getHeight() {
        return mediaHeight;
    }

    /**
     * For subclasses that learn the shown size after loading, such as a rotated video.
     */
    protected void setSize(double width, double height) {
        this.mediaWidth = width;
        this.mediaHeight = height;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    /**
     * The modification day as yyyy-MM-dd in the default time zone, so two media from the same day
     * give the same string.
     */
    public String getDateModifiedString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(getDateModified()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeDouble(mediaWidth);
        dest.writeDouble(mediaHeight);
        dest.writeLong(dateModified);
    }

    /**
     * The same kind, id and path make the same media, so a reloaded list still matches a
     * selection.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != getClass()) return false;
        BaseMedia other = (BaseMedia) o;
        return Objects.equals(getId(), other.getId()) && Objects.equals(getPath(), other.getPath());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getPath());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + getId() + ", path=" + getPath() + "}";
    }
}
