package com.dorvalix.ft_sort.refund;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallador.lib_base.bean.ComomBean;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import static com.dorvalix.test.AppTestCase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the after-sale and review tests share. */
public final class RefundTestSupport {
    private RefundTestSupport() {
    }

    /** The order with this id in the server's data. */
    public static JsonObject order(JsonObject db, String orderId) {
        // Throws AssertionError when no order has this id, and returns the first match.
        for (JsonElement order : db.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("id").getAsString().equals(orderId)) {
                return order.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /** The screen started last, built as Android builds it; it must be a screen of this type. */
    public static <T extends Activity> ActivityController<T> started(Class<T> type) {
        // getNextStartedActivity removes the intent it returns. Each started screen is taken once,
        // in the order the screens were started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static View popup() {
        // Fails with a NullPointerException when no popup was shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth-first, the root first, so matches come in layout order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The shown view with this text, or null. */
    public static TextView text(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            // Only the first shown match is returned. contentEquals compares the characters,
            // whatever the CharSequence type.
            if (text.contentEquals(view.getText()) && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** Waits until the screen shows this text and returns its view. */
    public static TextView shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> text(root, text) != null);
        // The lookup is repeated because the wait's condition cannot return the view.
        return text(root, text);
    }

    /** The list row that holds this view. */
    public static View row(View inRow) {
        // The view must sit inside a RecyclerView. Outside one, the walk reaches a parent that is
        // not a View and the cast fails.
        return inRow.getParent() instanceof RecyclerView ? inRow : row((View) inRow.getParent());
    }

    /** Puts count pictures into the device's Pictures folder, as its camera would. */
    public static void takePictures(int count) throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        for (int i = 0; i < count; i++) {
            // The pictures are 40 x 30 PNGs named p0, p1 and so on. A later call overwrites the
            // same names.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(folder, "p" + i + ".png"));
        }
    }

    /** Checks the first count pictures of the open gallery and confirms. */
    public static void pickPictures(int count) {
        View gallery = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int i = 0; i < count; i++) {
            views(gallery, CheckBox.class).get(i).performClick();
        }
        text(gallery, "完成").performClick();
    }

    /** Runs a request of the app's API: the reply's bean, or the failure's message. */
    public static Object call(Consumer<DisposeDataListener> request) {
        // The array lets the listener, an anonymous class, store the reply in a local.
        Object[] reply = new Object[1];
        request.accept(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // ComomBean replies are unwrapped to their data. A null reply never ends the wait
                // below.
                reply[0] = responseObj instanceof ComomBean ? ((ComomBean) responseObj).getData() : responseObj;
            }

            @Override
            public void onFailure(OkHttpException e) {
                // Failures come back as their message String, so tests compare server refusals as
                // text.
                reply[0] = e.getEmsg();
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }
}
