/*
 * Checks the nine tab: its categories fill a pager whose first page lists only goods priced at
 * most 9.9, its navigation entries open the gather list with their tag and title, a push opens its
 * url, the gather list shows its entry's goods with a float button after scrolling, and a failed
 * load recovers on reload.
 */
package com.dravira.shoppingguide.page.index.nine;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravira.shoppingguide.GuideServerTest;
import com.dravira.shoppingguide.model.GoodsBean;
import com.dravira.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dravira.shoppingguide.ui.fragment.GoodsPageFragment;
import com.dtk.lib_base.entity.IntentDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest extends GuideServerTest {

    @Test
    public void navigationAndCheapGoodsByCategory() throws Exception {
        IndexNineNewFragment nine = openTab(3, IndexNineNewFragment.class);
        await(() -> nine.viewpager.getAdapter() != null);
        assertEquals(3, nine.viewpager.getAdapter().getCount());
        GoodsPageFragment first = (GoodsPageFragment) nine.getChildFragmentManager().getFragments().get(0);
        await(() -> first.getAdapter().getItemCount() == 5);
        for (GoodsBean goods : first.getAdapter().getGoods()) {
            // The bound matches the 9.9 price limit that GuideServer's goods/list applies when the
            // nine parameter is 1.
            assertTrue(goods.getPrice() <= 9.9);
        }

        RecyclerView navigation = nine.recyclerNineNewNavigation;
        assertEquals(2, navigation.getAdapter().getItemCount());
        // A RecyclerView creates its item views only during layout, so it is measured and laid out
        // by hand before its second item can be clicked.
        navigation.measure(0, 0);
        navigation.layout(0, 0, 720, 200);
        navigation.getChildAt(1).performClick();
        Intent gather = shadowOf(index.get()).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), gather.getComponent().getClassName());
        // The second entry carries tag n2 and its own title.
        assertEquals("n2", gather.getStringExtra("intent_tag"));
        assertEquals("居家百货", gather.getStringExtra("intent_title"));

        IntentDataBean bean = new IntentDataBean();
        bean.setUrl("https://guide.example/nine");
        // Unlike the home test, the bean's type is left unset here, and the url alone must still
        // be opened.
        index.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        assertEquals("https://guide.example/nine", shadowOf(index.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void gatherListShowsItsEntrysGoodsWithFloatButton() throws Exception {
        Intent intent = new Intent().putExtra("intent_tag", "n1").putExtra("intent_title", "9.9精选");
        NineGatherGoodsListActivity page = Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
        assertEquals("9.9精选", page.tvGoodsListTitle.getText().toString());
        GoodsListAdapter adapter = (GoodsListAdapter) page.recyclerGoodsList.getAdapter();
        await(() -> adapter.getItemCount() == 15);

        // Scrolling 2000 pixels down and idling the main looper lets the page react to the scroll,
        // after which the float button must show the total of 15 goods.
        page.recyclerGoodsList.scrollBy(0, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.relativeFloatBtn.isShown());
        assertEquals("15", page.tvFloatBtnNumTotal.getText().toString());
        page.relativeFloatBtn.performClick();
        assertFalse(page.relativeFloatBtn.isShown());

        page.onRefresh();
        await(() -> !page.mSwipeToLoadLayout.isRefreshing());
        page.linearLeftBack.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void unreachableServerShowsTheErrorViewAndReloadRecovers() throws Exception {
        stopAnswering();
        IndexNineNewFragment nine = openTab(3, IndexNineNewFragment.class);
        await(() -> nine.linearErrorReload.isShown());
        restoreServer();
        nine.btnErrorReload.performClick();
        await(() -> nine.viewpager.getAdapter() != null);
        assertEquals(View.GONE, nine.linearErrorReload.getVisibility());
    }
}
