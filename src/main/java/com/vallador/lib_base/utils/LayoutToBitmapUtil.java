package com.vallador.lib_base.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures of views, and saving pictures to the phone's gallery.
 */
public class LayoutToBitmapUtil {

    /**
     * Draws the view as it is laid out on screen, on white.
     */
    public static Bitmap getViewBitmap(View view) {
        // A view that has not been laid out has size 0, which createBitmap rejects, so the result
        // becomes a 1x1 white picture instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes down first so that parts the view leaves transparent stay white, also once
        // saved as JPEG, which has no alpha.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static void saveImageToGallery(Context context, String name, Bitmap bitmap) {
        saveImageToGalleryNotice(context, name, bitmap);
    }

    /**
     * Saves the picture as a JPEG in the gallery's Pictures folder, named name plus the time, and
     * returns its gallery address (null when it could not be saved).
     */
    public static Uri saveImageToGalleryNotice(Context context, String name, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // Milliseconds keep repeated saves under one name apart.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + "_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists only from Android Q on; on older versions MediaStore picks the
        // folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return uri;
        } catch (IOException e) {
            // Removes the entry inserted above, so a failed write leaves no empty picture in the
            // gallery.
            resolver.delete(uri, null, null);
            return null;
        }
    }
}
