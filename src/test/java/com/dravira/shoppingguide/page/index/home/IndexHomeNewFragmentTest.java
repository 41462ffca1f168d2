/*
 * Checks the home tab end to end: its pages, first goods page, search entry, guide button and
 * float ad; the sign and message buttons, which ask for login until an account is signed in; the
 * category pop and how the back key closes it; push intents delivered to the main activity; and
 * recovery from an unreachable server. openHome waits for every asynchronously loaded part so each
 * test starts from a loaded page, and next taps a view and returns the intent it started.
 */
package com.dravira.shoppingguide.page.index.home;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.GuideServerTest;
import com.dravira.shoppingguide.page.personal.login.UserLoginActivity;
import com.dravira.shoppingguide.page.personal.msg.MessageActivity;
import com.dravira.shoppingguide.page.point.SignInActivity;
import com.dravira.shoppingguide.page.search.SearchActivity;
import com.dravira.shoppingguide.ui.fragment.GoodsPageFragment;
import com.dtk.lib_base.entity.IntentDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeNewFragmentTest extends GuideServerTest {

    private static IndexHomeNewFragment openHome() throws Exception {
        IndexHomeNewFragment home = openTab(0, IndexHomeNewFragment.class);
        await(() -> IndexHomeNewFragment.viewPager.getAdapter() != null && home.linear_float_base.isShown()
                && home.index_home_strategy_base.isShown() && home.tv_index_home_search_recommend.getText().toString().equals("坚果"));
        return home;
    }

    private static Intent next(View clicked) {
        clicked.performClick();
        return shadowOf(index.get()).getNextStartedActivity();
    }

    @Test
    public void homeShowsTabsGoodsSearchGuideAndFloatAd() throws Exception {
        IndexHomeNewFragment home = openHome();
        assertEquals(4, IndexHomeNewFragment.viewPager.getAdapter().getCount());
        assertEquals("女装", IndexHomeNewFragment.viewPager.getAdapter().getPageTitle(1));
        GoodsPageFragment all = (GoodsPageFragment) home.getChildFragmentManager().getFragments().get(0);
        // 20 is GuideServer's PAGE_SIZE, the most goods one goods/list page returns, so the first
        // page stops there.
        await(() -> all.getAdapter().getItemCount() == 20);

        assertEquals("坚果", ((com.dravira.shoppingguide.model.db.Goods_Search_Hot_New) next(home.linear_index_home_search_base)
                .getSerializableExtra("intent_keyword")).getName());
        assertEquals("https://guide.example/guide", next(home.linear_index_home_strategy_btn).getDataString());
        // GuideServer turns image paths starting with img/ into urls on its own host, so only the
        // end of the url is fixed.
        assertTrue(home.imageFloatContent.getImageUrl().endsWith("/img/float.png"));
        assertEquals("https://guide.example/activity/float", next(home.imageFloatContent).getDataString());
        home.linearFloatClose.performClick();
        assertEquals(View.GONE, home.linear_float_base.getVisibility());

        IndexHomeNewFragment.viewPager.setCurrentItem(1);
        // With page 1 selected the tv_index_home_pick_fixation label takes color_white_70, and
        // tapping its base returns the pager to page 0.
        assertEquals(home.getResources().getColor(R.color.color_white_70), home.tv_index_home_pick_fixation.getCurrentTextColor());
        home.linear_index_home_pick_fixation_base.performClick();
        assertEquals(0, IndexHomeNewFragment.viewPager.getCurrentItem());
    }

    @Test
    public void signAndMessageButtonsAskForLoginThenOpenTheirPages() throws Exception {
        IndexHomeNewFragment home = openHome();
        assertEquals(UserLoginActivity.class.getName(), next(home.relative_index_home_sign_base).getComponent().getClassName());
        assertEquals(UserLoginActivity.class.getName(), next(home.linear_index_home_msg_base).getComponent().getClassName());

        login();
        IndexHomeNewFragment loggedIn = openHome();
        // The dot needs the logged-in account's message answer, so it is awaited before the sign
        // and message buttons are tried.
        await(() -> loggedIn.v_index_home_msg_point.isShown());
        assertTrue(loggedIn.linear_index_home_not_sign_base.isShown());
        assertEquals(SignInActivity.class.getName(), next(loggedIn.relative_index_home_sign_base).getComponent().getClassName());
        Intent messages = next(loggedIn.linear_index_home_msg_base);
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        // The message page receives the intent bean under intentBean.
        assertNotNull(messages.getSerializableExtra("intentBean"));
    }

    @Test
    public void categoryPopSelectsAPageAndClosesOnBackKey() throws Exception {
        IndexHomeNewFragment home = openHome();
        home.linear_index_home_category_pick_open.performClick();
        // isCategoryOpen is static, so the pop's state is read from the class.
        assertTrue(IndexHomeNewFragment.isCategoryOpen);
        home.getCategoryGrid().performItemClick(null, 2, 2);
        assertEquals(2, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertFalse(IndexHomeNewFragment.isCategoryOpen);
        // Running the main looper for a second lets work posted by the closing pop finish before
        // it is opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        home.linear_index_home_category_pick_open.performClick();
        // While the pop is open, the back key is consumed to close it, so onKeyDown returns true.
        assertTrue(index.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(IndexHomeNewFragment.isCategoryOpen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the pop closed, handleBackKey no longer consumes the back key, leaving it to the
        // activity.
        assertFalse(IndexHomeNewFragment.handleBackKey(KeyEvent.KEYCODE_BACK, null));
    }

    @Test
    public void pushIntentsOpenTheirUrlOrTheFirstPage() throws Exception {
        openHome();
        IntentDataBean bean = new IntentDataBean();
        bean.setType(6);
        bean.setUrl("https://guide.example/push");
        index.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        // A push bean of type 6 with a url opens that url as the started activity's data.
        assertEquals("https://guide.example/push", shadowOf(index.get()).getNextStartedActivity().getDataString());

        IndexHomeNewFragment.viewPager.setCurrentItem(2);
        bean.setType(13);
        index.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        // The same bean with type 13 brings the pager back to the first page from page 2.
        assertEquals(0, IndexHomeNewFragment.viewPager.getCurrentItem());
    }

    @Test
    public void unreachableServerShowsTheErrorViewAndReloadRecovers() throws Exception {
        stopAnswering();
        IndexHomeNewFragment home = openTab(0, IndexHomeNewFragment.class);
        await(() -> home.linearErrorReload.isShown());
        restoreServer();
        home.btnErrorReload.performClick();
        await(() -> IndexHomeNewFragment.viewPager.getAdapter() != null);
        assertFalse(home.linearErrorReload.isShown());
    }
}
