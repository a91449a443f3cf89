// Stand-in for boxing's ImageMedia (com.bilibili.boxing.model.entity.impl): a picked image.
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bilibili.boxing.model.entity.BaseMedia;

/**
 * Keeps only a thumbnail path on top of BaseMedia in this stub, unlike boxing's ImageMedia, which
 * also tracks selection, compression and MIME type.
 */
public class ImageMedia extends BaseMedia {

    private String thumbnailPath;

    public ImageMedia(String id, String path, double width, double height) {
        super(id, path, width, height);
    }

    protected ImageMedia(Parcel in) {
        super(in);
        thumbnailPath = in.readString();
    }

    @Override
    public TYPE getType() {
        return TYPE.IMAGE;
    }

    /**
     * The thumbnail file when one is known, otherwise the image itself.
     */
    public String getThumbnailPath() {
        return thumbnailPath != null && !thumbnailPath.isEmpty() ? thumbnailPath : getPath();
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(thumbnailPath);
    }

    public static final Parcelable.Creator<ImageMedia> CREATOR = new Parcelable.Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel source) {
            return new ImageMedia(source);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };
}
