package com.dorvalix.ft_sort;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SortFragmentTest extends ProductTestCase {

    private ActivityController<FragmentActivity> host;

    @After
    public void closeTab() {
        if (host != null) {
            host.destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The categories tab as the home screen's pager shows it. */
    private View openSortTab() {
        Fragment fragment = SortFragment.newInstance();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    /** The texts of the given id in the list's rows. */
    private static List<String> texts(View root, int listId, int textId) {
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
        waitFor(() -> texts(tab, R.id.rv_right, R.id.tv_title).size() == 2);
        assertEquals(List.of("私护清洁", "营养调理", "经期护理", "孕产用品"), texts(tab, R.id.rv_left, R.id.tv_des));
        assertEquals(List.of("温和洁净护理液", "舒缓修护凝胶"), texts(tab, R.id.rv_right, R.id.tv_title));

        RecyclerView left = tab.findViewById(R.id.rv_left);
        left.getChildAt(1).performClick();
        waitFor(() -> texts(tab, R.id.rv_right, R.id.tv_title).contains("益生菌护理胶囊"));
        assertEquals(List.of("益生菌护理胶囊", "玫瑰精油按摩油"), texts(tab, R.id.rv_right, R.id.tv_title));
        assertTrue(left.getChildAt(1).findViewById(R.id.tv_des).isEnabled());
        assertFalse(left.getChildAt(0).findViewById(R.id.tv_des).isEnabled());
    }

    @Test
    public void aProductRowOpensItsDetail() {
        built("com.dorvalix.ft_sort.service.SortServiceImpl");
        View tab = openSortTab();
        waitFor(() -> texts(tab, R.id.rv_right, R.id.tv_title).size() == 2);
        ((RecyclerView) tab.findViewById(R.id.rv_right)).getChildAt(2).performClick();
        assertEquals("102", shadowOf(host.get()).getNextStartedActivity().getStringExtra("productId"));
    }

    @Test
    public void anEmptyCategoryShowsItsRowWithTheWayBack() {
        View tab = openSortTab();
        waitFor(() -> !texts(tab, R.id.rv_right, R.id.tv_title).isEmpty());
        ((RecyclerView) tab.findViewById(R.id.rv_left)).getChildAt(3).performClick();
        waitFor(() -> !texts(tab, R.id.rv_right, R.id.tv_click).isEmpty());
        assertEquals(List.of("去逛逛"), texts(tab, R.id.rv_right, R.id.tv_click));
        assertEquals(List.of("分类里没有商品是件忧伤的事情 先看看别的吧~"), texts(tab, R.id.rv_right, R.id.tv_des));
    }

    @Test
    public void theHomeTabsCodeSelectsItsCategoryAndOtherStringsAreIgnored() {
        EventBus.getDefault().postSticky("C3");
        View tab = openSortTab();
        waitFor(() -> texts(tab, R.id.rv_right, R.id.tv_title).contains("暖宫贴"));
        assertEquals(List.of("纯棉卫生巾套装", "暖宫贴"), texts(tab, R.id.rv_right, R.id.tv_title));

        EventBus.getDefault().postSticky("notLoad");
        EventBus.getDefault().postSticky("C2");
        waitFor(() -> texts(tab, R.id.rv_right, R.id.tv_title).contains("玫瑰精油按摩油"));
        assertTrue(((RecyclerView) tab.findViewById(R.id.rv_left)).getChildAt(1).findViewById(R.id.tv_des).isEnabled());
    }
}
