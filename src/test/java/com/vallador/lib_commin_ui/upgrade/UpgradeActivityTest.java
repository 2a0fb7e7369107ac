/*
 * Offers an upgrade through Beta with a chosen APK URL, opens UpgradeActivity and drives its
 * popup: confirming downloads the file and starts an install intent, cancelling finishes the
 * screen, and a failed download leaves a retry button. The offer is cleared after each test so it
 * cannot reach another one.
 */
package com.vallador.lib_commin_ui.upgrade;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorvalix.test.AppTestCase;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.vallador.lib_commin_ui.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpgradeActivityTest extends AppTestCase {

    private UpgradeActivity open(String apkUrl) {
        UpgradeInfo upgrade = new UpgradeInfo();
        upgrade.versionName = "1.1.0";
        upgrade.newFeature = "修复已知问题";
        upgrade.apkUrl = apkUrl;
        Beta.offerUpgrade(upgrade);
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        // Advancing 200 ms lets delayed main-looper work run, so the popup that the tests read
        // next is expected to be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    private static View pop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @After
    public void noUpgrade() {
        Beta.offerUpgrade(null);
    }

    @Test
    public void confirmDownloadsWithProgressAndInstalls() throws IOException {
        File apk = File.createTempFile("shop", ".apk");
        // Writes 100 000 zero bytes; the install intent's file is later checked to have this same
        // length, which shows the whole file was downloaded.
        Files.write(apk.toPath(), new byte[100_000]);
        UpgradeActivity activity = open(apk.toURI().toString());
        assertEquals("版本: 1.1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        assertEquals("修复已知问题", ((TextView) pop().findViewById(R.id.tv_des)).getText().toString());

        pop().findViewById(R.id.tv_confirm).performClick();
        // The progress view tasks_view appearing in the latest popup shows the download ran with
        // progress.
        waitFor(() -> pop().findViewById(R.id.tasks_view) != null);
        waitFor(activity::isFinishing);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(100_000, new File(install.getData().getPath()).length());
    }

    @Test
    public void decliningClosesTheScreen() {
        // The URL is never fetched, because the offer is declined.
        UpgradeActivity activity = open("file:/none.apk");
        pop().findViewById(R.id.tv_cancle).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedDownloadOffersToRetry() {
        // A relative file that does not exist makes the download fail; the screen then reads
        // failed and its button reads 更新.
        UpgradeActivity activity = open(new File("missing.apk").toURI().toString());
        pop().findViewById(R.id.tv_confirm).performClick();
        TextView tv = activity.findViewById(R.id.tv);
        waitFor(() -> "failed".equals(tv.getText().toString()));
        assertEquals("更新", ((TextView) activity.findViewById(R.id.start)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
