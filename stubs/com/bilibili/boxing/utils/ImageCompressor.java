// Stand-in for boxing's ImageCompressor (com.bilibili.boxing.utils): re-encodes an image as JPEG in
// the cache folder until it fits the size limit.
package com.bilibili.boxing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageCompressor {

    private static final int MIN_QUALITY = 40;

    private final File outFileDir;

    public ImageCompressor(File cacheDir) {
        this.outFileDir = cacheDir;
    }

    /**
     * Returns the file itself when it is already at most maxSize bytes. Otherwise lowers the JPEG
     * quality, then halves the picture, until it fits, and returns the new file in the cache folder.
     */
    public File compress(File file, long maxSize) throws IOException {
        if (file == null || !file.isFile()) {
            throw new IOException("no image file: " + file);
        }
        if (file.length() <= maxSize) {
            return file;
        }
        Bitmap bitmap;
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + file);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            if (bytes.size() <= maxSize) {
                break;
            }
            if (quality > MIN_QUALITY) {
                quality -= 10;
            } else if (bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
                Bitmap smaller = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                bitmap.recycle();
                bitmap = smaller;
            } else {
                break;
            }
        }
        bitmap.recycle();

        if (!outFileDir.isDirectory() && !outFileDir.mkdirs()) {
            throw new IOException("cannot create " + outFileDir);
        }
        File out = new File(outFileDir, "compress_" + System.currentTimeMillis() + "_" + file.getName().hashCode() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        }
        return out;
    }
}
