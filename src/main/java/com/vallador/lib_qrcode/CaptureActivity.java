/*
 * Scans codes with the back camera: onResume opens it and onPause releases it, while the
 * SurfaceHolder callbacks track whether the preview surface exists. The preview starts from
 * whichever of onResume and surfaceCreated comes second, since it needs both the camera and the
 * surface. Every preview frame is decoded by the one shared MultiFormatReader. The first decoded
 * text is posted as a sticky QRcode and the screen finishes.
 */
package com.vallador.lib_qrcode;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.vallador.lib_base.R;
import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.bean.QRcode;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * 扫一扫: shows the back camera's preview and reads each preview frame for a QR code or a bar
 * code; the first one read is posted as a sticky QRcode to the screen that asked, and this screen
 * closes.
 */
@Route(path = "/qrcode/capture_activity")
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * One reader serves every frame; it is reset after each attempt so state from one frame does
     * not carry into the next.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceHolder surfaceHolder;
    /**
     * Null while paused; onPause nulls it after release, so surfaceCreated does not start a
     * released camera.
     */
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setActivityWhiteBar(this);
        setContentView(R.layout.activity_capture);
        StatusBarUtil.setContentLayoutParamsOfTop(this);
        setBackClick();
        setTitleText("扫一扫");
        SurfaceView preview_view = findViewById(R.id.preview_view);
        preview_view.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() with no argument opens the first back-facing camera and returns null when
        // the device has none.
        camera = Camera.open();
        if (camera == null) {
            Utils.showToast("没有可用的相机");
            finish();
            return;
        }
        camera.setPreviewCallback(this);
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before stopping so that no frame is delivered to a camera
            // that is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Utils.showToast("相机打开失败");
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a later onResume does not point the preview at a destroyed surface;
        // surfaceCreated sets it again.
        surfaceHolder = null;
    }

    /**
     * A frame comes in the camera's default NV21 format, whose first width x height bytes are the
     * brightness of each pixel.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read for each frame because the source needs it: a 640x480 preview gives
        // 307200 luminance bytes, read as the whole frame with no crop and no mirroring.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            QRcode qRcode = new QRcode();
            qRcode.setResult(result.getText());
            // Sticky, so a subscriber that registers after this screen has closed still receives
            // the result.
            EventBus.getDefault().postSticky(qRcode);
            finish();
        } catch (NotFoundException e) {
            // nothing readable in this frame; the next one is tried
        } finally {
            reader.reset();
        }
    }
}
