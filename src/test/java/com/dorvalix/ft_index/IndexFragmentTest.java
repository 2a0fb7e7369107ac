/*
 * Drives the home tab, tab 0: it checks the store name, plates, products and timed sales from the
 * server's db, the share popup, and the customer service button with and without a login. It also
 * checks the upgrade flow through Beta. Lists go through list() before any row is read, because
 * text() reads a row through its view holder. saveDefaultShop puts the shop that the tab shows
 * into the local database.
 */
package com.dorvalix.ft_index;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.test.AppTestCase;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.vallador.customerservice.CustomerserviceActivity;
import com.vallador.greendao_generator.model.DefaultShop;
import com.vallador.greendao_generator.util.DatabaseHelp;
import com.vallador.lib_login.PhoneLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.IndexApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexFragmentTest extends AppTestCase {

    /**
     * Stores shop st1 in the local DefaultShop table; its code, ST001, ends the shared store link.
     */
    public static void saveDefaultShop() {
        DefaultShop shop = new DefaultShop();
        shop.setId("st1");
        shop.setCode("ST001");
        shop.setName("静安寺店");
        DatabaseHelp.getmDefaultShopDao().insert(shop);
    }

    public static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Measures exactly 1080 wide with an unspecified height, so every row is laid out and has
        // a holder; findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /**
     * Only for rows of a list that has already gone through list().
     */
    public static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int count(View root, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(id)).getAdapter();
        // Gives 0 while the list has no adapter, so waitFor can poll before the reply arrives.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @After
    public void noUpgrade() {
        // Resets the upgrade that Beta offers, so an offer made in one test does not reach the
        // next.
        Beta.offerUpgrade(null);
    }

    @Test
    public void homeTabShowsStorePlatesAndTimedSales() {
        saveDefaultShop();
        View root = openTab(0).getView();
        // Waits for both the products and the timed sales, so the assertions below run on loaded
        // lists.
        waitFor(() -> count(root, R.id.rv_product) > 0 && count(root, R.id.rv_sec_kill_product) > 0);

        assertEquals("静安寺店", ((TextView) root.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_hot_product).getVisibility());
        assertEquals("私护清洁", text(list(root, R.id.rv_item), 0, R.id.tv_item_name));
        RecyclerView products = list(root, R.id.rv_product);
        assertEquals(5, products.getAdapter().getItemCount());
        assertEquals("温和洁净护理液", text(products, 0, R.id.tv_title));
        assertEquals("59.0", text(products, 0, R.id.tv_real_price));
        assertEquals(1, count(root, R.id.rv_img));
        // the ended section is left out
        assertEquals(2, count(root, R.id.rv_sec_kill_product));
    }

    @Test
    public void timedSaleRowsShowStartAndSales() {
        // Adds product 103 to the first timed sale, so that section lists one more product.
        server.db.getAsJsonArray("saleLimits").get(0).getAsJsonObject().getAsJsonArray("productIds").add("103");
        View root = openTab(0).getView();
        waitFor(() -> count(root, R.id.rv_sec_kill_product) == 2);
        RecyclerView sections = list(root, R.id.rv_sec_kill_product);
        // Each section row holds its own nested list under the same id.
        RecyclerView started = list(sections.findViewHolderForAdapterPosition(0).itemView, R.id.rv_sec_kill_product);
        RecyclerView coming = list(sections.findViewHolderForAdapterPosition(1).itemView, R.id.rv_sec_kill_product);

        assertEquals("马上抢", text(started, 0, R.id.tv_buy));
        assertEquals("146人已买", text(started, 0, R.id.tv_sales));
        assertEquals("火爆抢购中", text(started, 2, R.id.tv_sales));
        // A section still to come shows its start as a two-digit hour and minute.
        assertTrue(text(coming, 0, R.id.tv_buy).matches("\\d\\d点\\d\\d分开售"));
    }

    @Test
    public void shareStoreCopiesTheTemplateLink() {
        saveDefaultShop();
        View root = openTab(0).getView();
        root.findViewById(R.id.tv_share).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView targets = list(popup, R.id.share_xrecycleview);
        assertEquals(4, targets.getAdapter().getItemCount());
        assertEquals("生成海报", text(targets, 3, R.id.tv_des));
        targets.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Right after the popup opens, copying fails; the wait below clicks again until it
        // succeeds.
        assertEquals("分享失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        waitFor(() -> {
            targets.findViewHolderForAdapterPosition(2).itemView.performClick();
            return "复制链接成功！".equals(ShadowToast.getTextOfLatestToast());
        });
        ClipboardManager clipboard = (ClipboardManager) root.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with ST001, the code of the saved shop.
        assertEquals("https://m.shop.example/store/ST001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        targets.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void customerServiceAsksToLogInThenOpensTheStoreDesk() {
        Fragment fragment = openTab(0);
        fragment.getView().findViewById(R.id.tv_kf).performClick();
        // When logged out, the button starts the login screen; after loginAs, it opens the
        // customer service desk.
        next(fragment.getActivity(), PhoneLoginActivity.class);
        loginAs("m1", "u1");
        fragment.getView().findViewById(R.id.tv_kf).performClick();
        Activity desk = next(fragment.getActivity(), CustomerserviceActivity.class);
        assertNotNull(viewWithText(desk.getWindow().getDecorView(), "在线客服\n客服号: 31273\n用户: 否\n订单: \n管理员: "));
    }

    @Test
    public void newAndroidVersionOpensTheUpgradeScreen() {
        UpgradeInfo upgrade = new UpgradeInfo();
        upgrade.versionName = "1.1.0";
        Beta.offerUpgrade(upgrade);
        // Beta offers 1.1.0 and the server reports 1.1.0 as released, so the tab starts the
        // upgrade action.
        IndexApi.releaseVersion(server, "1.1.0");
        Fragment fragment = openTab(0);
        waitFor(() -> count(fragment.getView(), R.id.rv_product) > 0);
        Intent started = shadowOf(fragment.getActivity().getApplication()).getNextStartedActivity();
        assertEquals(Beta.ACTION_UPGRADE, started.getAction());
    }

    @Test
    public void sameAndroidVersionChecksNoUpgrade() {
        Beta.offerUpgrade(new UpgradeInfo());
        Fragment fragment = openTab(0);
        waitFor(() -> count(fragment.getView(), R.id.rv_product) > 0);
        Intent started = shadowOf(fragment.getActivity().getApplication()).getNextStartedActivity();
        // With an empty UpgradeInfo and no release set, either nothing is started or something
        // other than the upgrade action is.
        assertTrue(started == null || !Beta.ACTION_UPGRADE.equals(started.getAction()));
    }
}
