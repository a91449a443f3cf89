/*
 * Image helpers built on Android's bitmap, MediaStore and Base64 APIs plus the Blurry library.
 * They blur an ImageView into itself, decode a Base64 image with down-sampling for large payloads,
 * and save a bitmap as a JPEG to shared storage. saveBitmap chooses, by Android release, between a
 * direct file write under the public Pictures folder and a MediaStore insert under DCIM. Both
 * paths reach the app through ShadduckApp.instance.
 */
package com.cyvofen.shadduck.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.cyvofen.x.shadduck.ShadduckApp;

import app.jump2.StringUtil;

import jp.wasabeef.blurry.Blurry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * Does nothing if the view has no context or has not yet been measured, and nothing retries
     * later, so it only has an effect when called after layout.
     */
    public static void loadImageView(ImageView view) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        // only once the view has been laid out
        if (view.getWidth() != 0) {
            // blurs the view's own image (a quarter of its size) on Blurry's executor
            Blurry.with(context).sampling(4).async().capture(view).into(view);
        }
    }

    public static Bitmap decodeScaledBase64(String base64, long threshold) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A threshold of zero or less turns scaling off. The square root spreads the byte ratio
        // over both dimensions: 1,000,000 bytes with a threshold of 100,000 gives ceil(sqrt(10)) =
        // 4, so each side is decoded at a quarter and the pixel count drops about sixteenfold.
        if (threshold > 0 && bytes.length > threshold) {
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            int ratio = (int) Math.ceil(Math.sqrt(bytes.length * 1.0 / threshold));
            opts.inSampleSize = ratio;
            opts.inJustDecodeBounds = false;
        }
        // Returns null when BitmapFactory cannot decode the bytes; malformed Base64 throws
        // IllegalArgumentException from Base64.decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }

    /**
     * filename is used only below Android Q; from Q on, options[0] names the image, or else the
     * current epoch millis plus .jpg. A null bitmap, or an empty filename below Q, returns false.
     * Below Q an IOException is logged and yields false; from Q on, any failure is rethrown after
     * the inserted row is deleted.
     */
    public static boolean saveBitmap(Bitmap bitmap, String filename, String... options) throws Exception {
        if (bitmap == null) {
            return false;
        }

        // before Android Q, save bitmap to the public pictures directory
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (StringUtil.isEmpty(filename)) {
                return false;
            }

            File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            if (!pics.exists()) {
                if (!pics.mkdirs()) {
                    Logger.warn("ImageUtils", "Error creating image directory");
                    return false;
                }
            }

            File img = new File(pics, filename);
            if (img.exists()) {
                if (!img.delete()) {
                    Logger.warn("ImageUtils", "delete image file %s failed", filename);
                }
            }

            // A failed create is only logged; the FileOutputStream below still opens, creating or
            // truncating the file.
            if (!img.createNewFile()) {
                Logger.warn("ImageUtils", "create file %s failed, file already exists", filename);
            }

            boolean result = false;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(img);
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // insertImage also records the written file in MediaStore, and the broadcast asks
                // the media scanner to index its path.
                MediaStore.Images.Media.insertImage(ShadduckApp.instance.getContentResolver(), img.getAbsolutePath(), img.getName(), "qr of teacher");

                Uri uri = Uri.fromFile(img);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        uri);
                ShadduckApp.instance.sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
                if (fos != null) {
                    fos.close();
                }
                return false;
            }

            return result;
        } else {
            ContentResolver resolver = ShadduckApp.instance.getContentResolver();
            ContentValues values = new ContentValues();
            String name = options.length > 0 ? options[0] : System.currentTimeMillis() + ".jpg";
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if(uri == null) {
                return false;
            }
            OutputStream stream = resolver.openOutputStream(uri);
            if(stream == null) {
                return false;
            }
            boolean result;
            try {
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
            } catch (Exception e) {
                stream.close();
                // Removes the half-written MediaStore row so no empty entry is left behind when
                // the error propagates.
                resolver.delete(uri, null, null);
                throw e;
            }
            stream.close();
            return result;
        }
    }


}
