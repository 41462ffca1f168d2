/*
 * Checks the ddq tab: its rounds fill an indicator and a pager, each round's page lists that
 * round's goods, a refresh leaves the count unchanged, an empty round shows the empty view, and a
 * failed load recovers on reload.
 */
package com.dravira.shoppingguide.page.index.ddq;

import android.view.View;

import com.dravira.shoppingguide.GuideServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest extends GuideServerTest {

    /**
     * Finds the child list page whose page_index argument equals position, after waiting until
     * enough children exist; no match fails the test, and the cast expects every child fragment to
     * be an IndexDdqNewListFragment.
     */
    private static IndexDdqNewListFragment page(IndexDdqNewFragment ddq, int position) throws Exception {
        await(() -> ddq.getChildFragmentManager().getFragments().size() > position);
        for (Object fragment : ddq.getChildFragmentManager().getFragments()) {
            IndexDdqNewListFragment list = (IndexDdqNewListFragment) fragment;
            if (list.getArguments().getInt("page_index") == position) {
                return list;
            }
        }
        throw new AssertionError();
    }

    @Test
    public void roundsEachListTheirGoodsAndAnEmptyRoundSaysSo() throws Exception {
        IndexDdqNewFragment ddq = openTab(2, IndexDdqNewFragment.class);
        await(() -> ddq.viewpager.getAdapter() != null);
        assertEquals(3, ddq.recIndicator.getAdapter().getItemCount());
        assertEquals("15:00", ddq.viewpager.getAdapter().getPageTitle(1));
        IndexDdqNewListFragment first = page(ddq, 0);
        await(() -> first.recyclerGoodsList.getAdapter().getItemCount() == 15);
        assertFalse(first.relativeEmptyBase.isShown());

        first.onRefresh();
        await(() -> !first.mSwipeToLoadLayout.isRefreshing());
        // Still 15 after the refresh means the reloaded round replaces the list rather than adding
        // to it.
        assertEquals(15, first.recyclerGoodsList.getAdapter().getItemCount());

        ddq.viewpager.setCurrentItem(2);
        assertEquals(2, ddq.recIndicator.getSelected());
        IndexDdqNewListFragment last = page(ddq, 2);
        await(() -> last.relativeEmptyBase.getVisibility() == View.VISIBLE);
        // The last round has no goods, so its list is empty and the empty view shows.
        assertEquals(0, last.recyclerGoodsList.getAdapter().getItemCount());
    }

    @Test
    public void unreachableServerShowsTheErrorViewAndReloadRecovers() throws Exception {
        stopAnswering();
        IndexDdqNewFragment ddq = openTab(2, IndexDdqNewFragment.class);
        await(() -> ddq.linearErrorReload.isShown());
        restoreServer();
        ddq.btnErrorReload.performClick();
        await(() -> ddq.viewpager.getAdapter() != null);
        assertFalse(ddq.linearErrorReload.isShown());
        IndexDdqNewListFragment first = page(ddq, 0);
        await(() -> first.recyclerGoodsList.getAdapter().getItemCount() == 15);
    }
}
