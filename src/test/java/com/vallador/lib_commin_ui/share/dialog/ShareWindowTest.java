/*
 * Opens ShareWindow on a bare FragmentActivity for the first product in the test server's store,
 * then taps its share targets by adapter position: 0 shares the picture, 2 copies the link, 3
 * opens the poster and 4 opens the material download. Setup keeps tapping copy link until its
 * success toast appears, so each test starts with the links ready. Helpers read the clipboard and
 * decode the poster's QR code with ZXing. Gallery saves are observed through Robolectric's content
 * resolver shadow, with an output stream registered for each image URI.
 */
package com.vallador.lib_commin_ui.share.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.test.AppTestCase;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_commin_ui.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import static com.dorvalix.ft_index.IndexFragmentTest.list;
import static com.dorvalix.ft_index.IndexFragmentTest.saveDefaultShop;
import static com.dorvalix.ft_index.IndexFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a product, as product detail does, and the store poster. */
public class ShareWindowTest extends AppTestCase {
    /**
     * The product link expected on the clipboard and in the poster's QR code.
     */
    private static final String LINK = "https://m.shop.example/product/P101?store=ST001";
    private FragmentActivity activity;
    private ProductDetailBean.DataBean product;
    private RecyclerView targets;

    @Before
    public void showShareWindow() {
        saveDefaultShop();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The same object is handed to ShareWindow, and later tests change its image fields before
        // tapping, expecting the window to read them at that point.
        product = new Gson().fromJson(server.db.getAsJsonArray("products").get(0), ProductDetailBean.DataBean.class);
        new ShareWindow(activity, product, "0").showPopupWindow();
        targets = list(popup(), R.id.share_xrecycleview);
        // the links are ready once the share template has come
        waitFor(() -> {
            click(2);
            return "复制链接成功！".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void click(int target) {
        // The target must be laid out, or findViewHolderForAdapterPosition returns null and this
        // throws.
        targets.findViewHolderForAdapterPosition(target).itemView.performClick();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, and fails if nothing was ever copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Copies the bitmap's ARGB pixels row by row, with the width as the stride, into a ZXing
     * luminance source, binarizes it and decodes one QR code; the drawable must be a
     * BitmapDrawable, and an image without a code throws.
     */
    private static String readQrCode(Drawable drawable) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void copiesTheProductLink() {
        assertEquals("素材下载", text(targets, 4, R.id.tv_des));
        assertEquals(LINK, clipboard());
    }

    @Test
    public void sharingABigPictureTwiceQuicklyClosesBothWaitDialogs() throws Exception {
        // Random noise compresses poorly, so the PNG written below is large and its share takes
        // time; seed 1 keeps the file the same on every run.
        BufferedImage noise = new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 1000; x++) {
            for (int y = 0; y < 1000; y++) {
                noise.setRGB(x, y, random.nextInt());
            }
        }
        File picture = File.createTempFile("noise", ".png");
        picture.deleteOnExit();
        ImageIO.write(noise, "png", picture);
        product.setImage(picture.getPath());
        click(0);
        // A second tap before the first one finishes opens a second wait dialog, and both must be
        // dismissed.
        click(0);
        List<Dialog> waits = ShadowDialog.getShownDialogs();
        assertEquals(2, waits.size());
        waitFor(() -> !waits.get(0).isShowing() && !waits.get(1).isShowing());
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void posterCarriesTheLinksQrCodeAndSaves() throws Exception {
        click(3);
        View poster = popup();
        waitFor(() -> ((ImageView) poster.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        assertEquals(View.VISIBLE, poster.findViewById(R.id.rl_detail).getVisibility());
        assertEquals(View.GONE, poster.findViewById(R.id.rl_index).getVisibility());
        assertEquals("温和洁净护理液", ((TextView) poster.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals(LINK, readQrCode(((ImageView) poster.findViewById(R.id.iv_qr_code)).getDrawable()));

        RecyclerView actions = list(poster, R.id.poster_xrecycleview);
        ShadowContentResolver gallery = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Robolectric's resolver shadow gives inserts ids counting from 1, so the first gallery
        // insert writes its bytes into saved.
        gallery.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        actions.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("poster_"));
        // 0xFF is the first byte of a JPEG start-of-image marker, so the poster's bytes were
        // actually written.
        assertEquals((byte) 0xFF, saved.toByteArray()[0]);
        actions.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storePosterNamesTheStoreAndTheSharer() {
        SharedPreferencesHelper.getSharedPreferences().edit().putString("nickName", "小美").commit();
        // Type "1" here shows the store poster; the shop name is expected to come from the shop
        // saved in setup, and the sharer line from nickName.
        new PosterShareWindow(activity, "1").showPopupWindow();
        View poster = popup();
        assertEquals(View.VISIBLE, poster.findViewById(R.id.rl_index).getVisibility());
        assertEquals("静安寺店", ((TextView) poster.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("来自小美的分享", ((TextView) poster.findViewById(R.id.tv_poster_user)).getText().toString());
    }

    @Test
    public void materialDownloadCopiesTheLinkOrSaysWhatIsMissing() {
        click(4);
        View material = popup();
        View download = material.findViewById(R.id.tv_download);
        // Tapped before the material window has made its link, the download reports a failure;
        // retried until the link exists, it then complains that nothing is ticked.
        download.performClick();
        assertEquals("分享链接生成失败", ShadowToast.getTextOfLatestToast());
        waitFor(() -> {
            download.performClick();
            return "请先选择需要下载的内容".equals(ShadowToast.getTextOfLatestToast());
        });

        // An unreachable host makes the picture download fail, and the success view stays hidden.
        product.getImages().get(0).setMedium("https://img.unreachable.example/p.png");
        material.findViewById(R.id.cb_product_pic).performClick();
        download.performClick();
        waitFor(() -> "图片下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, material.findViewById(R.id.ll_success).getVisibility());

        // The checkboxes toggle: this unticks the picture and ticks the link, and copying the link
        // alone succeeds without waiting.
        material.findViewById(R.id.cb_product_pic).performClick();
        material.findViewById(R.id.cb_product_link).performClick();
        download.performClick();
        assertEquals(LINK, clipboard());
        assertEquals(View.VISIBLE, material.findViewById(R.id.ll_success).getVisibility());
    }

    @Test
    public void materialDownloadSavesEveryPictureAndTheLink() {
        ShadowContentResolver gallery = shadowOf(activity.getContentResolver());
        // Registers one output stream per image, ids 1 to n, so each picture saved into the
        // gallery has somewhere to be written.
        for (int i = 0; i < product.getImages().size(); i++) {
            gallery.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1), new ByteArrayOutputStream());
        }
        click(4);
        View material = popup();
        View download = material.findViewById(R.id.tv_download);
        waitFor(() -> {
            download.performClick();
            return "请先选择需要下载的内容".equals(ShadowToast.getTextOfLatestToast());
        });
        material.findViewById(R.id.cb_product_link).performClick();
        material.findViewById(R.id.cb_product_pic).performClick();
        download.performClick();
        waitFor(() -> material.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        // There is one insert per image, so this product is expected to have two.
        assertEquals(2, gallery.getInsertStatements().size());
        assertEquals(LINK, clipboard());

        // Sharing needs WeChat, which is not installed here.
        material.findViewById(R.id.tv_share).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }
}
