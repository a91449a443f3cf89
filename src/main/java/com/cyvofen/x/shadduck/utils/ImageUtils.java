/*
 * Bitmap helpers used around image saving and display: writing a JPEG into the system gallery,
 * stamping the app logo as a watermark, shrinking bitmaps toward a byte budget, filling a
 * background colour, decoding base64 with subsampling, and blurring an ImageView. The helpers are
 * independent, take and return Bitmaps, and read the application context from the app singleton
 * where they need one. Several of them recycle their input, so callers must switch to the returned
 * bitmap.
 */
package com.cyvofen.x.shadduck.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ShadduckApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jp.wasabeef.blurry.Blurry;

public class ImageUtils {
    private static final String TAG = "ImageUtils";

    /**
     * 生成图像并添加至相册
     * @param bmp Bitmap对象
     * @param filename 文件名
     * @return true 图片添加至相册成功
     */
    public static boolean saveImageToGallery(Bitmap bmp, String filename, String... zyNames) throws Exception {
        if (bmp == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContainerUtil.isEmpty(filename)) {
                return false;
            }

            // 生成路径
            File dcim = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            if (!dcim.exists()) {
                if (!dcim.mkdirs()) {
                    LogHelper.w(TAG, "Error creating image directory");
                    return false;
                }
            }
            File file = new File(dcim, filename);
            if (file.exists()) {
                if (!file.delete()) {
                    LogHelper.w(TAG, "delete image file %s failed", filename);
                }
            }

            // A false result here is only logged; the FileOutputStream below creates or truncates
            // the file anyway.
            if (!file.createNewFile()) {
                LogHelper.w(TAG, "create file %s failed, file already exists", filename);
            }
            FileOutputStream fos = null;
            boolean succeed = false;
            try {
                fos = new FileOutputStream(file);
                succeed = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();

                // 其次把文件插入到系统图库
                MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                        file.getAbsolutePath(), file.getName(),
                        "qr of teacher");
                // 最后通知图库更新
                Uri uri = Uri.fromFile(file);
                getContext().sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (IOException e) {
                e.printStackTrace();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                return false;
            }

            return succeed;
        }
        // Android 10 版本后 插入相册的方式发生了变化
        ContentResolver localContentResolver = getContext().getContentResolver();
        ContentValues localContentValues = new ContentValues();
        String zyName = zyNames.length > 0 ? zyNames[0] : "Yzy_" + System.currentTimeMillis() + ".jpg";
        localContentValues.put(MediaStore.Images.Media.DISPLAY_NAME, zyName); //文件名  不重要
        localContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg"); //文件类型 重要
        localContentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM); //存储路径 重要

        Uri localUri = localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                localContentValues);

        // A null Uri from insert or a null stream from openOutputStream ends in false with nothing
        // written.
        if (localUri != null) {
            OutputStream localOutputStream = localContentResolver.openOutputStream(localUri);
            if (localOutputStream != null) {
                boolean bitmapCompressRes;
                try {
                    bitmapCompressRes = bmp.compress(Bitmap.CompressFormat.JPEG, 100, localOutputStream);
                    localOutputStream.flush();
                } catch (Exception e) {
                    try {
                        localOutputStream.close();
                    } catch (IOException ignored) {
                    }
                    localContentResolver.delete(localUri, null, null);
                    throw e;
                }
                localOutputStream.close();
                return bitmapCompressRes;
            }
        }

        return false;
    }

    /**
     * Draws onto the bitmap in place, so it must be mutable or the Canvas constructor throws. The
     * logo is one eighth of the bitmap width, keeps its aspect ratio and sits 20 px from the
     * bottom-right corner. Example: on 800x600 with a 100x50 logo, iconWidth 100, iconHeight 50,
     * left 680, top 530. Alpha 200 of 255 leaves it slightly see-through.
     */
    public static void addWatermark(Bitmap targetBitmap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        Canvas canvas = new Canvas(targetBitmap);

        Drawable watermarkLogo = ResourceUtil.getDrawable(R.drawable.ic_about_logo);

        final int padding = 20;
        final int iconWidth = canvas.getWidth() / 8;
        final int iconHeight = iconWidth * watermarkLogo.getIntrinsicHeight() / watermarkLogo.getIntrinsicWidth();

        final int left = canvas.getWidth() - padding - iconWidth;
        final int top = canvas.getHeight() - padding - iconHeight;

        LogHelper.d(TAG, "left=%d, top=%d, width=%d, height=%d", left, top, iconWidth, iconHeight);

        watermarkLogo.setBounds(
                left,
                top,
                left + iconWidth,
                top + iconHeight
        );

        watermarkLogo.setAlpha(200);
        watermarkLogo.draw(canvas);
    }

    /**
     * Byte count grows with area, so the square root of the budget ratio scales each side.
     * Example: 4,000,000 bytes with a 1,000,000 budget gives ratio 0.5, turning 1000x1000 into
     * 500x500. The source is recycled only when a scaled copy is made; a budget small enough to
     * round a side to 0 makes createScaledBitmap throw.
     */
    public static Bitmap rescaleIfNeeded(Bitmap source, long maxSizeBytes) {
        final double ratio = Math.sqrt(maxSizeBytes * 1.0 / source.getByteCount());
        if (ratio >= 1.0) {
            return source;
        }

        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(source,
                (int) (source.getWidth() * ratio),
                (int) (source.getHeight() * ratio),
                true);

        // discard the source bitmap
        source.recycle();
        return scaledBitmap;
    }

    /**
     * Returns a new bitmap of the same size filled with color and the source drawn over it, so
     * transparent parts of the source show the colour. The source is recycled.
     */
    public static Bitmap paddingColor(Bitmap source, @ColorInt int color) {
        final Bitmap ret = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());

        final Canvas canvas = new Canvas(ret);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);

        // Clears the fill colour so its alpha does not fade the source bitmap when drawn.
        paint.reset();
        canvas.drawBitmap(source, 0, 0, paint);

        source.recycle();

        return ret;
    }

    /**
     * The sample size comes from the compressed byte length, not the decoded size. Example:
     * 4,000,000 base64-decoded bytes with a 1,000,000 budget gives ceil(sqrt(4)) = 2, halving each
     * side. A budget of 0 or less decodes at full size. Malformed base64 throws, and undecodable
     * image data yields null.
     */
    public static Bitmap decodeBase64Bitmap(String encoded, long maxSizeBytes) {
        final byte[] rawBytes = Base64.decode(encoded, Base64.DEFAULT);

        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxSizeBytes > 0 && rawBytes.length > maxSizeBytes) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(rawBytes, 0, rawBytes.length, options);
            options.inSampleSize = (int) Math.ceil(Math.sqrt(rawBytes.length * 1.0 / maxSizeBytes));
            options.inJustDecodeBounds = false;
        }

        Bitmap rawBitmap = BitmapFactory.decodeByteArray(rawBytes, 0, rawBytes.length, options);

        return rawBitmap;
    }

    /**
     * Each side is divided by the full byte ratio rather than its square root, so the area shrinks
     * by the ratio squared. Example: 4,000,000 bytes with a 1,000,000 budget gives ratio 4 and
     * turns 1000x1000 into 250x250. Unlike rescaleIfNeeded, the source is never recycled, and it
     * is returned unchanged when within budget or when the budget is 0 or less.
     */
    public static Bitmap createScaledBitmap(Bitmap src, long maxSizeBytes) {
        long originalSize = src.getByteCount();
        if (originalSize > maxSizeBytes && maxSizeBytes > 0) {
            float ratio = 1.0f * originalSize / maxSizeBytes;
            int targetWidth = (int)(src.getWidth() / ratio);
            int targetHeight = (int)(src.getHeight() / ratio);

            src = Bitmap.createScaledBitmap(src, targetWidth, targetHeight, true);
        }
        return src;
    }

    public static void blurryImage(ImageView imageView) {
        Context ctx = imageView.getContext();

        if (ctx == null) {
            return;
        }

        // A view not yet laid out has width 0, and capturing it would have nothing to blur, so the
        // call is skipped. Sampling 4 blurs a downscaled copy off the main thread.
        if (imageView.getWidth() != 0) {
            Blurry.with(ctx).sampling(4).async().capture(imageView).into(imageView);
        }
    }

    private static Context getContext() {
        return ShadduckApp.instance;
    }
}
