/*
 * Checks the category tab: the loaded categories fill a tab column and a pager that follow each
 * other both ways, the search box shows the hot word loaded by home and opens the search page with
 * it, an unreachable server leads to an error view that reload recovers from, and answers arriving
 * after the page is destroyed are not handled. The pager and tab layout are static fields of the
 * fragment, so they are read through the class.
 */
package com.dravira.shoppingguide.page.index.category;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravira.shoppingguide.GuideServerTest;
import com.dravira.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dravira.shoppingguide.page.index.home.presenter.HomePresenter;
import com.dravira.shoppingguide.page.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro2FgTest extends GuideServerTest {

    @Test
    public void categoriesFillTabsAndPagesThatMoveInStep() throws Exception {
        IndexCategoryPro2Fg page = openTab(1, IndexCategoryPro2Fg.class);
        await(() -> IndexCategoryPro2Fg.viewPager.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, page.linearCategoryBase.getVisibility());
        // one category has an image, so the tab column takes 0.3 of the width
        assertEquals(0.3f, ((LinearLayout.LayoutParams) IndexCategoryPro2Fg.tabLayout.getLayoutParams()).weight, 0);
        ((ViewGroup) IndexCategoryPro2Fg.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        // Tapping the third tab view, inside the tab layout's first child, must move the pager to
        // page 2; setting the pager to 1 must then select tab 1.
        assertEquals(2, IndexCategoryPro2Fg.viewPager.getCurrentItem());
        IndexCategoryPro2Fg.viewPager.setCurrentItem(1);
        assertEquals(1, IndexCategoryPro2Fg.tabLayout.getSelectedPosition());

        // the home page loaded the hot words: the assign 1 word fills the box and goes to the search page
        assertEquals("坚果", page.tvSearch.getText().toString());
        page.linearSearchKeywordBac.performClick();
        Intent search = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("坚果", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_keyword")).getName());
    }

    @Test
    public void unreachableServerShowsTheErrorViewAndReloadRecovers() throws Exception {
        stopAnswering();
        // hotSearchList is static, so it is emptied here; with no hot word the box keeps its
        // default text, checked below.
        HomePresenter.hotSearchList = new ArrayList<>();
        IndexCategoryPro2Fg page = openTab(1, IndexCategoryPro2Fg.class);
        await(() -> page.linearErrorReload.getVisibility() == View.VISIBLE);
        assertEquals("搜索", page.tvSearch.getText().toString());
        page.tvNetErrorGoNetSetting.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(page.getActivity()).getNextStartedActivity().getAction());

        restoreServer();
        page.btnErrorReload.performClick();
        await(() -> page.linearCategoryBase.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.linearErrorReload.getVisibility());
        assertEquals(3, IndexCategoryPro2Fg.viewPager.getAdapter().getCount());
    }

    @Test
    public void leavingWhileTheCategoriesLoadDropsTheirAnswer() throws Exception {
        // Requests are held unanswered until after the activity is destroyed; the loop then passes
        // only if no late answer reached code that logs under the IndexCategoryProFragment prefix.
        List<Runnable> requests = holdRequests();
        openTab(1, IndexCategoryPro2Fg.class);
        index.pause().stop().destroy();
        answerHeld(requests);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShoppingGuide")) {
            assertFalse(item.msg, item.msg.startsWith("IndexCategoryProFragment"));
        }
    }
}
