/*
 * Tests the product search history screen and the search results screen. The history is kept in
 * shared preferences under "productSearch" as one comma-joined string, newest word first. The
 * search helper types a word, sends the enter key and reads the "keyWords" extra of the screen
 * that the search starts, while tags reads back the words the history screen shows. The tests
 * check the history's limit and order, the path from the home tab's search bar to a product, and a
 * load-more page that fails and is then asked for again.
 */
package com.dorvalix.ft_sort.search;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.ft_sort.ProductTestCase;
import com.dorvalix.ft_sort.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductSearchTest extends ProductTestCase {
    /**
     * The empty default lets a missing or cleared history compare equal to "".
     */
    private static String history() {
        return SharedPreferencesHelper.getSharedPreferences().getString("productSearch", "");
    }

    /** Types the word and presses the keyboard's enter key; returns the keyword of the search opened. */
    private static String search(Activity screen, String word) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(word);
        // Both halves of the key press are sent, so the screen sees a whole press whichever action
        // it acts on.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Reading the started intent consumes it, so each call sees only its own search; null
        // means the word started no search.
        Intent started = shadowOf(screen).getNextStartedActivity();
        return started == null ? null : started.getStringExtra("keyWords");
    }

    private static List<String> tags(Activity screen) {
        TagFlowLayout tags = screen.findViewById(R.id.left_fl);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Each child of the flow layout is a TagView whose first child is the tag's TextView.
            texts.add(((TextView) ((TagView) tags.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    @Test
    public void historyKeepsTenWordsNewestFirstWithoutRepeats() {
        // Nine saved words start the history one below its limit of ten.
        SharedPreferencesHelper.getSharedPreferences().edit().putString("productSearch", "b,c,d,e,f,g,h,i,j").commit();
        Activity screen = open(ProductSeacherLogActivity.class, new Intent());
        assertEquals(9, tags(screen).size());

        // Worked through: "a" is put in front, making ten words; "k" is put in front and pushes
        // the oldest word "j" out; "c" is already saved, so the history stays as it was, with no
        // repeat and no move.
        assertEquals("a", search(screen, "a"));
        assertEquals("a,b,c,d,e,f,g,h,i,j", history());
        assertEquals("k", search(screen, "k"));
        assertEquals("k,a,b,c,d,e,f,g,h,i", history());
        assertEquals("c", search(screen, "c"));
        assertEquals("k,a,b,c,d,e,f,g,h,i", history());

        // A word of blanks counts as empty: no search is started and a toast says so.
        assertNull(search(screen, "  "));
        assertEquals("搜索词不能为空", ShadowToast.getTextOfLatestToast());

        // The screen is opened again so that its tags are read anew from the saved history.
        screen = open(ProductSeacherLogActivity.class, new Intent());
        assertEquals("k", tags(screen).get(0));
        ((TagFlowLayout) screen.findViewById(R.id.left_fl)).getChildAt(3).performClick();
        assertEquals("c", shadowOf(screen).getNextStartedActivity().getStringExtra("keyWords"));
        // Clearing empties the saved string and the shown tags alike.
        screen.findViewById(R.id.ll_clear).performClick();
        assertEquals("", history());
        assertEquals(0, tags(screen).size());
    }

    @Test
    public void theHomeTabsSearchBarLeadsThroughTheHistoryToResultsThatOpenTheirProduct() {
        View home = openTab(0).getView();
        home.findViewById(R.id.tv_search).performClick();
        Activity log = next((Activity) home.getContext(), ProductSeacherLogActivity.class);
        ((EditText) log.findViewById(R.id.et_search)).setText("护理");
        log.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Activity results = next(log, ProductSearchActivity.class);
        RecyclerView list = results.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        tall(list);
        assertEquals("温和洁净护理液", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText());
        assertEquals("79.0", ((TextView) list.getChildAt(1).findViewById(R.id.tv_original_price)).getText().toString());
        list.getChildAt(2).performClick();
        assertEquals("103", shadowOf(results).getNextStartedActivity().getStringExtra("productId"));

        ((EditText) results.findViewById(R.id.et_search)).setText("没有的商品");
        results.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        View content = results.findViewById(android.R.id.content);
        waitFor(() -> tall(content).findViewById(R.id.iv_no_data) != null);
        assertTrue(content.findViewById(R.id.iv_no_data).isShown());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedPageShowsItsErrorAndIsAskedForAgainByTheNextLoadMore() {
        JsonArray products = server.db.getAsJsonArray("products");
        for (int i = 0; i < 10; i++) {
            JsonObject copy = products.get(0).getAsJsonObject().deepCopy();
            // The copies get the ids "20" to "29", so the same search finds enough products for a
            // further page.
            copy.addProperty("id", "2" + i);
            products.add(copy);
        }
        Activity results = open(ProductSearchActivity.class, new Intent().putExtra("keyWords", "护理液"));
        XRecyclerView list = results.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        // With no products left on the server, the next page's request fails and its error is
        // toasted.
        server.db.remove("products");
        tall(list);
        // Making the list tall and reporting an idle scroll is what asks the list for its next
        // page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> "请求参数错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, ((ViewGroup) list.getParent()).getChildAt(1).getVisibility());

        // Putting the products back lets the next load-more ask for the failed page again and add
        // to the list.
        server.db.add("products", products);
        tall(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
    }
}
