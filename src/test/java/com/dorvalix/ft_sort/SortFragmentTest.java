/*
 * Robolectric tests of the categories tab. Each test opens the tab, either directly or through the
 * home tab, and waits until the right-hand product list has loaded. It then reads row texts
 * through texts, which lays the list out tall so that every row exists as a child. The tests cover
 * the category list, the products shown for the chosen category, the row shown for an empty
 * category, the start of a product's detail, and the home tab's routes into this tab.
 */
package com.dorvalix.ft_sort;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SortFragmentTest extends ProductTestCase {

    /**
     * Holds the categories tab's view. The last test assigns it directly, and its waitFor lambdas
     * read the field at call time; the other tests shadow it with a local of the same name.
     */
    private View tab;

    /** The categories tab, shown from the home screen's bottom bar. */
    private View openSortTab() {
        tab = openTab(1).getView();
        return tab;
    }

    /** The texts of the given id in the list's rows. */
    private static List<String> texts(View root, int listId, int textId) {
        // tall lays the list out at 480 by 8000 first, so the RecyclerView creates a child for
        // every row rather than only those that fit a normal screen. Rows without the given text
        // id add nothing, so the result counts only rows that have that view.
        RecyclerView list = (RecyclerView) tall(root.findViewById(listId));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void showsTheTreeAndTheChosenCategorysProducts() {
        View tab = openSortTab();
        // Waits for the first load: two product titles, the count the initially chosen category
        // gives with this test data.
        waitFor(() -> texts(tab, R.id.rv_right, R.id.tv_title).size() == 2);
        assertEquals(List.of("私护清洁", "营养调理", "经期护理", "孕产用品"), texts(tab, R.id.rv_left, R.id.tv_des));
        assertEquals(List.of("温和洁净护理液", "舒缓修护凝胶"), texts(tab, R.id.rv_right, R.id.tv_title));
        assertEquals(List.of("￥79.0", "￥119.0"), texts(tab, R.id.rv_right, R.id.tv_original_price));

        RecyclerView left = tab.findViewById(R.id.rv_left);
        // Taps the second category. The checks below show that selection is marked by enabling the
        // tapped row's label and disabling the previous one's.
        left.getChildAt(1).performClick();
        waitFor(() -> texts(tab, R.id.rv_right, R.id.tv_title).contains("益生菌护理胶囊"));
        assertEquals(List.of("益生菌护理胶囊", "玫瑰精油按摩油"), texts(tab, R.id.rv_right, R.id.tv_title));
        assertTrue(left.getChildAt(1).findViewById(R.id.tv_des).isEnabled());
        assertFalse(left.getChildAt(0).findViewById(R.id.tv_des).isEnabled());
    }

    @Test
    public void aProductRowOpensItsDetail() {
        View tab = openSortTab();
        waitFor(() -> texts(tab, R.id.rv_right, R.id.tv_title).size() == 2);
        ((RecyclerView) tab.findViewById(R.id.rv_right)).getChildAt(2).performClick();
        // The tapped child has index 2 even though only two titles were counted, so the right list
        // holds a child without tv_title besides the product rows; the tapped row's product id
        // must be 102.
        assertEquals("102", shadowOf((Activity) tab.getContext()).getNextStartedActivity().getStringExtra("productId"));
    }

    @Test
    public void anEmptyCategoryShowsItsRowWithTheWayBack() {
        View tab = openSortTab();
        waitFor(() -> !texts(tab, R.id.rv_right, R.id.tv_title).isEmpty());
        ((RecyclerView) tab.findViewById(R.id.rv_left)).getChildAt(3).performClick();
        // tv_click exists only in the empty-category row, so waiting for it confirms that row has
        // replaced the product rows.
        waitFor(() -> !texts(tab, R.id.rv_right, R.id.tv_click).isEmpty());
        assertEquals(List.of("去逛逛"), texts(tab, R.id.rv_right, R.id.tv_click));
        assertEquals(List.of("分类里没有商品是件忧伤的事情 先看看别的吧~"), texts(tab, R.id.rv_right, R.id.tv_des));
    }

    @Test
    public void theHomeTabsCategoryButtonAndNavIconsOpenThisTabOnTheirCategory() {
        View home = openTab(0).getView();
        Activity activity = (Activity) home.getContext();
        // Waits until the home list of nav icons has its four children before tapping anything on
        // the home tab.
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.rv_item)).getChildCount() == 4);
        home.findViewById(R.id.tv_sort).performClick();
        tab = shownTab(activity).getView();
        waitFor(() -> texts(tab, R.id.rv_right, R.id.tv_title).contains("温和洁净护理液"));

        // Returns to the home tab and taps its third nav icon. That must bring back the same tab
        // view, not a new one, reload it with the third category's products, and enable the third
        // category label.
        activity.findViewById(R.id.rb_index).performClick();
        ((RecyclerView) tall(home).findViewById(R.id.rv_item)).getChildAt(2).performClick();
        assertEquals(tab, shownTab(activity).getView());
        waitFor(() -> texts(tab, R.id.rv_right, R.id.tv_title).contains("暖宫贴"));
        assertEquals(List.of("纯棉卫生巾套装", "暖宫贴"), texts(tab, R.id.rv_right, R.id.tv_title));
        assertTrue(((RecyclerView) tab.findViewById(R.id.rv_left)).getChildAt(2).findViewById(R.id.tv_des).isEnabled());
    }
}
