/*
 * Stand-in for LuckSiege PictureSelector 2.x (not served by Maven Central), which is the device
 * gallery. forResult shows the image files of the public Pictures folder, newest first, each with
 * a check box; "完成" hands the checked ones (up to maxSelectNum) to the listener as LocalMedia,
 * compressed to JPEG copies in the cache folder when isCompress is set (and cut to a square when
 * enableCrop is), and leaving it cancels.
 * openExternalPreview shows one picked picture full screen in the given theme.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureSelectionModel {
    private final Activity mActivity;
    private final int mChooseMode;
    private int mTheme = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
    private ImageEngine mImageEngine;
    private int mMaxSelectNum = 9;
    private boolean mCompress;
    private boolean mCrop;

    PictureSelectionModel(Activity activity, int chooseMode) {
        mActivity = activity;
        mChooseMode = chooseMode;
    }

    PictureSelectionModel theme(int themeStyleId) {
        mTheme = themeStyleId;
        return this;
    }

    /**
     * The orientation is ignored here, whereas the library locks its picker screen to it.
     */
    public PictureSelectionModel setRequestedOrientation(int requestedOrientation) {
        return this;
    }

    /**
     * The flag is ignored; in the library it stops a picture from being saved from the preview,
     * and this stub's preview offers no saving at all.
     */
    public PictureSelectionModel isNotPreviewDownload(boolean notPreviewDownload) {
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        mCompress = compress;
        return this;
    }

    /** Each picked picture also gets a square cut from its middle. */
    public PictureSelectionModel enableCrop(boolean crop) {
        mCrop = crop;
        return this;
    }

    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        final Dialog dialog = new Dialog(mActivity, mTheme);
        final List<File> picked = new ArrayList<>();
        final boolean[] done = {false};
        LinearLayout list = new LinearLayout(mActivity);
        list.setOrientation(LinearLayout.VERTICAL);
        int size = ScreenUtils.dip2px(mActivity, 64);
        for (final File file : pictures()) {
            LinearLayout row = new LinearLayout(mActivity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView thumbnail = new ImageView(mActivity);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(thumbnail, new LinearLayout.LayoutParams(size, size));
            if (mImageEngine != null) {
                mImageEngine.loadImage(mActivity, file.getAbsolutePath(), thumbnail);
            }
            CheckBox checkBox = new CheckBox(mActivity);
            checkBox.setText(file.getName());
            checkBox.setOnCheckedChangeListener((button, checked) -> {
                if (!checked) {
                    picked.remove(file);
                } else if (picked.size() >= mMaxSelectNum) {
                    button.setChecked(false);
                    Toast.makeText(mActivity, "你最多可以选择" + mMaxSelectNum + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    picked.add(file);
                }
            });
            row.addView(checkBox);
            list.addView(row);
        }
        TextView complete = new TextView(mActivity);
        complete.setText("完成");
        complete.setGravity(Gravity.CENTER);
        complete.setPadding(0, size / 4, 0, size / 4);
        complete.setOnClickListener(v -> {
            List<LocalMedia> result = new ArrayList<>();
            for (File file : picked) {
                result.add(media(file));
            }
            done[0] = true;
            dialog.dismiss();
            listener.onResult(result);
        });
        dialog.setOnDismissListener(d -> {
            if (!done[0]) {
                listener.onCancel();
            }
        });
        LinearLayout page = new LinearLayout(mActivity);
        page.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(mActivity);
        scroll.addView(list);
        page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        page.addView(complete);
        dialog.setContentView(page);
        dialog.show();
    }

    /**
     * Only the media at position is shown, and a tap closes it, whereas the library's preview
     * pages through all of medias starting there; position must lie inside medias or get throws.
     */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        final Dialog dialog = new Dialog(mActivity, mTheme);
        LocalMedia media = medias.get(position);
        ImageView image = new ImageView(mActivity);
        image.setContentDescription((position + 1) + "/" + medias.size());
        image.setOnClickListener(v -> dialog.dismiss());
        if (mImageEngine != null) {
            mImageEngine.loadImage(mActivity, media.isCompressed() ? media.getCompressPath() : media.getPath(), image);
        }
        dialog.setContentView(image);
        dialog.show();
    }

    /** The image files of the Pictures folder, newest first. */
    private List<File> pictures() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles(file -> file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|bmp|gif)"));
        List<File> pictures = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        pictures.sort((a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified()) : a.getName().compareTo(b.getName()));
        return pictures;
    }

    private LocalMedia media(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setChooseModel(mChooseMode);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (mCompress && bitmap != null) {
            String compressed = save(bitmap, "compress_", file);
            media.setCompressPath(compressed);
            media.setCompressed(compressed != null);
        }
        if (mCrop && bitmap != null) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            media.setCutPath(save(square, "crop_", file));
            media.setCut(media.getCutPath() != null);
        }
        return media;
    }

    /** A JPEG copy in the cache folder, or null when it can't be written. */
    private String save(Bitmap bitmap, String prefix, File file) {
        File copy = new File(new File(mActivity.getCacheDir(), "PictureSelector"), prefix + file.getName().replaceFirst("\\.[^.]*$", "") + ".jpg");
        if (!copy.getParentFile().isDirectory() && !copy.getParentFile().mkdirs()) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(copy)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
