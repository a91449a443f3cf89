// Stand-in for boxing's PickerPresenter (com.bilibili.boxing.presenter): lists the device's images
// and videos through the ContentResolver on a background thread, newest first, and hands them to the
// picker fragment's showMedia on that thread.
package com.bilibili.boxing.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queries every image and video in the time window in one pass and merges them newest first.
 * Boxing's presenter instead loads media page by page for one album. A query that throws gives an
 * empty list here.
 */
public class PickerPresenter {

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    private final AbsBoxingViewFragment view;

    public PickerPresenter(AbsBoxingViewFragment view) {
        this.view = view;
    }

    /**
     * Media modified from start to end, in milliseconds; a negative bound leaves that side open.
     */
    public void loadMedias(final long start, final long end) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        final ContentResolver resolver = context.getApplicationContext().getContentResolver();
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                List<BaseMedia> medias = new ArrayList<>();
                queryImages(resolver, start, end, medias);
                queryVideos(resolver, start, end, medias);
                Collections.sort(medias, new Comparator<BaseMedia>() {
                    @Override
                    public int compare(BaseMedia a, BaseMedia b) {
                        return Long.compare(b.getDateModified(), a.getDateModified());
                    }
                });
                view.showMedia(medias, medias.size());
            }
        });
    }

    private static void queryImages(ContentResolver resolver, long start, long end, List<BaseMedia> out) {
        String[] columns = {
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATE_MODIFIED
        };
        try (Cursor cursor = query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, start, end)) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null || path.isEmpty()) {
                    continue;
                }
                ImageMedia media = new ImageMedia(cursor.getString(0), path, cursor.getInt(2), cursor.getInt(3));
                media.setDateModified(cursor.getLong(4) * 1000L);
                out.add(media);
            }
        }
    }

    private static void queryVideos(ContentResolver resolver, long start, long end, List<BaseMedia> out) {
        String[] columns = {
                MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION
        };
        try (Cursor cursor = query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, start, end)) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null || path.isEmpty()) {
                    continue;
                }
                VideoMedia media = new VideoMedia(cursor.getString(0), path, cursor.getInt(2), cursor.getInt(3), cursor.getLong(5));
                media.setDateModified(cursor.getLong(4) * 1000L);
                out.add(media);
            }
        }
    }

    /**
     * DATE_MODIFIED is stored in seconds, so the millisecond bounds are converted.
     */
    private static Cursor query(ContentResolver resolver, Uri uri, String[] columns, long start, long end) {
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (start >= 0) {
            selection.append(MediaStore.MediaColumns.DATE_MODIFIED).append(" >= ?");
            args.add(String.valueOf(start / 1000L));
        }
        if (end >= 0) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append(MediaStore.MediaColumns.DATE_MODIFIED).append(" <= ?");
            args.add(String.valueOf(end / 1000L));
        }
        try {
            return resolver.query(uri, columns, selection.length() > 0 ? selection.toString() : null,
                    args.isEmpty() ? null : args.toArray(new String[0]),
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (RuntimeException e) {
            // no media provider or no permission: nothing to list
            return null;
        }
    }
}
