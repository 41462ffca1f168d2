/*
 * Checks the favourites tab and the login page: without an account the tab sends the user to
 * login; after login it lists the account's favourites with their counts, and lets the invalid
 * ones and a tapped one be selected and deleted; the login page shows its own message for empty
 * fields and the server's message for a wrong password.
 */
package com.dravira.shoppingguide.page.index.favorite;

import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.GuideServerTest;
import com.dravira.shoppingguide.model.GoodsBean;
import com.dravira.shoppingguide.page.personal.login.UserLoginActivity;
import com.dravira.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest extends GuideServerTest {

    @Test
    public void loginThenManageAndDeleteFavourites() throws Exception {
        IndexCollectFragment collect = openTab(4, IndexCollectFragment.class);
        // Opening the tab without an account starts the login page at once, and the button starts
        // it again.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(index.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(collect.linear_not_login.isShown());
        collect.btn_to_login.performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(index.get()).getNextStartedActivity().getComponent().getClassName());

        login();
        index.pause().resume();
        // After login, resuming must not start the login page again, so no intent is waiting.
        assertNull(shadowOf(index.get()).getNextStartedActivity());
        GoodsListAdapter adapter = (GoodsListAdapter) collect.recyclerGoodsList.getAdapter();
        await(() -> adapter.getItemCount() == 5);
        assertFalse(collect.linear_not_login.isShown());
        assertEquals("5", collect.tv_collect_all_num.getText().toString());
        // The counts read 5 in all and 1 invalid, which is the one id the invalid checkbox selects
        // next.
        assertEquals("1", collect.tv_collect_invalid_num.getText().toString());

        collect.linear_collect_manage.performClick();
        assertEquals("完成", collect.tv_collect_manage.getText().toString());
        assertTrue(collect.linear_collect_delete.isShown());
        collect.checkbox_collect_invalid.setChecked(true);
        assertEquals(1, adapter.getSelectedIds().size());
        collect.recyclerGoodsList.getChildAt(0).findViewById(R.id.item_goods_check).performClick();
        collect.linear_collect_delete.performClick();
        // The invalid goods plus the first row's goods give two ids; GuideServer's collect/delete
        // removes them from the account's set, leaving 5 - 2 = 3, all valid and none with id g1.
        await(() -> adapter.getItemCount() == 3);
        for (GoodsBean goods : adapter.getGoods()) {
            assertTrue(goods.isValid() && !goods.getId().equals("g1"));
        }
        assertFalse(collect.linear_collect_delete.isShown());
    }

    @Test
    public void loginSaysWhyItIsRefused() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        TextView message = (TextView) login.findViewById(R.id.tv_login_message);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号和密码", message.getText().toString());
        ((EditText) login.findViewById(R.id.et_login_account)).setText("demo");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // This is the text GuideServer's login route returns when no account and password pair
        // matches.
        await(() -> message.getText().toString().equals("账号或密码错误"));
        assertFalse(login.isFinishing());
    }
}
