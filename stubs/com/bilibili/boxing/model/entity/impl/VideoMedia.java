// Stand-in for boxing's VideoMedia (com.bilibili.boxing.model.entity.impl): a picked video with its
// length; its rotation is read from the file's metadata.
package com.bilibili.boxing.model.entity.impl;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.Locale;

public class VideoMedia extends BaseMedia {

    private long durationInMillis;
    private boolean rotationApplied;

    public VideoMedia(String id, String path, double width, double height, long durationInMillis) {
        super(id, path, width, height);
        this.durationInMillis = durationInMillis;
    }

    protected VideoMedia(Parcel in) {
        super(in);
        durationInMillis = in.readLong();
        rotationApplied = in.readInt() != 0;
    }

    @Override
    public TYPE getType() {
        return TYPE.VIDEO;
    }

    public long getDurationInMillis() {
        return durationInMillis;
    }

    /**
     * The length as minutes:seconds, for example "03:05".
     */
    public String getDuration() {
        return formatTimeWithMin(durationInMillis);
    }

    public static String formatTimeWithMin(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Swaps width and height once when the file says the video is stored turned by 90 or 270
     * degrees, so they describe the picture as shown. A file without readable metadata is left as
     * it is.
     */
    public void updateRotation() {
        String path = getPath();
        if (rotationApplied || path == null || path.isEmpty()) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (rotation == null) {
                return;
            }
            int degrees = Integer.parseInt(rotation.trim());
            if (degrees % 180 != 0) {
                setSize(getHeight(), getWidth());
            }
            rotationApplied = true;
        } catch (RuntimeException e) {
            // no metadata: keep the stored size
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(durationInMillis);
        dest.writeInt(rotationApplied ? 1 : 0);
    }

    public static final Parcelable.Creator<VideoMedia> CREATOR = new Parcelable.Creator<VideoMedia>() {
        @Override
        public VideoMedia createFromParcel(Parcel source) {
            return new VideoMedia(source);
        }

        @Override
        public VideoMedia[] newArray(int size) {
            return new VideoMedia[size];
        }
    };
}
