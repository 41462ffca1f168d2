/*
 * Reaches the search, sign-in and message pages as a user does, by tapping a home view through
 * fromHome, then builds each page from the recorded intent and checks what it shows once the
 * server has answered. login() comes first where a page needs an account, and await covers answers
 * that arrive after a click.
 */
package com.dravira.shoppingguide.page;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.GuideServerTest;
import com.dravira.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.dravira.shoppingguide.page.personal.msg.MessageActivity;
import com.dravira.shoppingguide.page.point.SignInActivity;
import com.dravira.shoppingguide.page.search.SearchActivity;
import com.dravira.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenedPagesTest extends GuideServerTest {

    /** Opens home, taps the view and returns the intent it started. */
    private static Intent fromHome(int viewId) throws Exception {
        IndexHomeNewFragment home = openTab(0, IndexHomeNewFragment.class);
        // The hot word shows only once home has loaded, so the view tapped next already has its
        // data.
        await(() -> home.getSearchRecommendView().getText().toString().equals("坚果"));
        home.getView().findViewById(viewId).performClick();
        // Robolectric records started activities rather than launching them, so callers build the
        // target page from this intent themselves.
        return shadowOf(index.get()).getNextStartedActivity();
    }

    @Test
    public void searchFindsTheHotWordsGoods() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, fromHome(R.id.linear_index_home_search_base)).setup().get();
        EditText box = (EditText) search.findViewById(R.id.et_search);
        assertEquals("坚果", box.getText().toString());
        search.findViewById(R.id.btn_search).performClick();
        GoodsListAdapter adapter = (GoodsListAdapter) ((android.support.v7.widget.RecyclerView) search.findViewById(R.id.recycler_search)).getAdapter();
        // The search answer arrives after the click, so the count is awaited rather than asserted
        // at once.
        await(() -> adapter.getItemCount() == 1);
        assertEquals("每日坚果30包", adapter.getGoods().get(0).getTitle());

        // Built without an intent, this page has an empty box, so the search tap must show the
        // prompt.
        SearchActivity empty = Robolectric.buildActivity(SearchActivity.class).setup().get();
        empty.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入搜索关键词", ((TextView) empty.findViewById(R.id.tv_search_message)).getText().toString());
    }

    @Test
    public void signInOnceADay() throws Exception {
        login();
        SignInActivity sign = Robolectric.buildActivity(SignInActivity.class, fromHome(R.id.relative_index_home_sign_base)).setup().get();
        TextView state = (TextView) sign.findViewById(R.id.tv_sign_state);
        TextView points = (TextView) sign.findViewById(R.id.tv_sign_points);
        await(() -> state.getText().toString().equals("今日未签到") && points.getText().toString().equals("积分：10"));
        sign.findViewById(R.id.btn_sign).performClick();
        // 15 is the starting 10 plus the 5 that GuideServer's user/sign route adds; a second
        // sign-in the same day is refused there and leaves 15.
        await(() -> state.getText().toString().equals("今日已签到") && points.getText().toString().equals("积分：15"));
        sign.findViewById(R.id.btn_sign).performClick();
        await(() -> ((TextView) sign.findViewById(R.id.tv_sign_message)).getText().toString().equals("今天已经签到过了"));
        assertEquals("积分：15", points.getText().toString());

        IndexHomeNewFragment home = openTab(0, IndexHomeNewFragment.class);
        await(() -> home.getSignBase().isShown());
        GifView gif = (GifView) home.getView().findViewById(R.id.gf_index_home_sign_pic);
        assertTrue(gif.isPlaying());
        // Selecting tab 1 takes home out of view, which must pause the sign animation.
        index.get().selectTab(1);
        assertFalse(gif.isPlaying());
    }

    @Test
    public void messagesAreListedAndMarkedRead() throws Exception {
        login();
        IndexHomeNewFragment home = openTab(0, IndexHomeNewFragment.class);
        await(() -> home.getMsgPointView().isShown());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, fromHome(R.id.linear_index_home_msg_base)).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.list_message);
        await(() -> list.getAdapter() != null);
        // Each adapter item is a string; the first puts two lines together with a newline.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("欢迎使用\n每天签到可领积分", list.getAdapter().getItem(0));

        // only an answer with no unread message hides the dot again
        IndexHomeNewFragment after = openTab(0, IndexHomeNewFragment.class);
        // Forcing the dot visible means the await below passes only if the refresh run by pause
        // and resume hides it.
        after.getMsgPointView().setVisibility(View.VISIBLE);
        index.pause().resume();
        await(() -> !after.getMsgPointView().isShown());
    }
}
