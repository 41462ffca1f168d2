/*
 * Hosts the five bottom tabs in one container. Each tab's fragment is created the first time it is
 * selected and kept in the fragments array; after that it is only hidden or shown, so its state
 * survives switches. current tracks the visible tab and is read by the back-key and new-intent
 * handling. Tab views are matched to fragments by child index in the bottom bar, so the bar's
 * child order must follow createFragment.
 */
package com.dravira.shoppingguide.page.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.dravira.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.dravira.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.dravira.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.dravira.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.dravira.shoppingguide.ui.fragment.base.BaseChildFragment;

/**
 * 首页框架：底部五个 Tab（首页、超级分类、咚咚抢、9.9、收藏），每个 Tab 一个 Fragment，切换时 show/hide。
 */
public class IndexActivity extends FragmentActivity {
    /**
     * Indexed by tab position 0 to 4; a null slot means that tab has not been opened yet.
     */
    private final BaseChildFragment[] fragments = new BaseChildFragment[5];
    /**
     * Stays -1 until the first selectTab, so the first switch hides nothing.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        ViewGroup tabs = (ViewGroup) findViewById(R.id.index_bottom_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int tab = i;
            tabs.getChildAt(i).setOnClickListener(v -> selectTab(tab));
        }
        selectTab(0);
    }

    public void selectTab(int tab) {
        // Tapping the visible tab does not switch; on the home tab it refreshes instead.
        if (tab == current) {
            if (tab == 0) {
                IndexHomeNewFragment.refreshHome();
            }
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (current >= 0) {
            // Hides rather than removes, so the old fragment keeps its views and loaded data.
            transaction.hide(fragments[current]);
        }
        if (fragments[tab] == null) {
            fragments[tab] = createFragment(tab);
            transaction.add(R.id.index_container, fragments[tab]);
        } else {
            transaction.show(fragments[tab]);
        }
        // commitNow runs the transaction at once instead of queuing it.
        transaction.commitNow();
        ViewGroup tabs = (ViewGroup) findViewById(R.id.index_bottom_tabs);
        // Highlights only the chosen tab's view, by child index.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == tab);
        }
        current = tab;
    }

    private static BaseChildFragment createFragment(int tab) {
        switch (tab) {
            case 0:
                return IndexHomeNewFragment.newInstance("index");
            case 1:
                return IndexCategoryPro2Fg.newInstance();
            case 2:
                return IndexDdqNewFragment.newInstance("index");
            case 3:
                return IndexNineNewFragment.newInstance("index");
            // Index 4 (the last tab) and any other value fall through to favorites.
            default:
                return IndexCollectFragment.newInstance("index");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // current is at least 0 here, because onCreate has already selected tab 0.
        fragments[current].onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBackKey;
        // Each tab decides what counts as back: home may consume the key itself, tabs 1 to 3 ask
        // their fragment, and favorites checks KEYCODE_BACK directly.
        switch (current) {
            case 0:
                // If the home fragment handles the key, nothing else happens; otherwise the key
                // goes to the default handling.
                if (IndexHomeNewFragment.handleBackKey(keyCode, event)) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            case 1:
                isBackKey = !IndexCategoryPro2Fg.isNotBackKey(keyCode, event);
                break;
            case 2:
                isBackKey = !IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 3:
                isBackKey = !IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            default:
                isBackKey = keyCode == KeyEvent.KEYCODE_BACK;
        }
        // 其他 Tab 上按返回键回到首页
        if (isBackKey) {
            selectTab(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
