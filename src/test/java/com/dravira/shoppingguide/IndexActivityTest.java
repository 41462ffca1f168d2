/*
 * Robolectric tests of the index activity against the guide server that the base class starts for
 * each test. One clicks every bottom tab from last to first and checks that the last unhidden
 * fragment has the matching class and that the tab is selected. The other holds all io-scheduler
 * work, opens and leaves the activity, then runs that work and expects no error to reach RxJava's
 * global handler.
 */
package com.dravira.shoppingguide;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.dravira.shoppingguide.page.index.IndexActivity;
import com.dravira.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.dravira.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.dravira.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.dravira.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.dravira.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.dataoke.shoppingguide.app547417.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest extends GuideServerTest {

    @Test
    public void bottomTabsShowEachIndexPage() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The home page's pager is static and gets its adapter only after data arrives from the
        // server, so the test polls until the adapter exists.
        await(() -> IndexHomeNewFragment.viewPager.getAdapter() != null);
        assertEquals(4, IndexHomeNewFragment.viewPager.getAdapter().getCount());
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.index_bottom_tabs);
        Class<?>[] pages = {IndexHomeNewFragment.class, IndexCategoryPro2Fg.class, IndexDdqNewFragment.class,
                IndexNineNewFragment.class, IndexCollectFragment.class};
        // Walking from the last tab down means home, selected at startup, is clicked last, after
        // the other pages have been shown.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            Fragment shown = null;
            // The last fragment in the manager's list that is not hidden is taken as the one on
            // screen.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (!fragment.isHidden()) {
                    shown = fragment;
                }
            }
            assertTrue(pages[i].isInstance(shown));
            assertTrue(tabs.getChildAt(i).isSelected());
        }
    }

    @Test
    public void leavingWhileThePagesLoadDropsTheirAnswers() throws Exception {
        // Must run before the activity is built so that the first requests, made during setup, are
        // held as well.
        List<Runnable> requests = holdRequests();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.get().selectTab(2);
        controller.get().selectTab(3);
        // Tears the activity down while every request is still queued, so the answers arrive after
        // the pages are gone.
        controller.pause().stop().destroy();
        // answerHeld returns the errors no subscriber handled. An empty list means the pages that
        // were left ignored the late answers without failing.
        assertEquals(new ArrayList<Throwable>(), answerHeld(requests));
    }
}
