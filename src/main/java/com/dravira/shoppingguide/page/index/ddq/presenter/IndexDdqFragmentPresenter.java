/*
 * Loads the rush-buy rounds and turns them into a pager: one list fragment per round, titled by
 * its round label, with the indicator bound to the same pager. Loading and error layouts are
 * handled through LoadViews, and after a failed load the reload button repeats initData.
 */
package com.dravira.shoppingguide.page.index.ddq.presenter;

import com.dravira.shoppingguide.model.RushBuyRoundBean;
import com.dravira.shoppingguide.network.ApiClient;
import com.dravira.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.dravira.shoppingguide.page.index.ddq.IndexDdqView;
import com.dravira.shoppingguide.ui.adapter.FragmentListAdapter;
import com.dravira.shoppingguide.util.ui.LoadViews;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class IndexDdqFragmentPresenter implements IndexDdqPresenter {
    private final IndexDdqView view;
    private final CompositeDisposable requests = new CompositeDisposable();

    public IndexDdqFragmentPresenter(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        // Always a first load (70002), with no refresh layout passed to done or error.
        LoadViews.start(70002, view.getLinearLoading(), view.getLinearErrorReload());
        requests.add(ApiClient.send(ApiClient.create().getRounds(ApiClient.params(view.getHostActivity(), "ddq/rounds")), response -> {
            if (response.getStatus() != 1) {
                showError();
                return;
            }
            LoadViews.done(view.getLinearLoading(), null);
            List<IndexDdqNewListFragment> pages = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            for (RushBuyRoundBean round : response.getData()) {
                // pages.size() before the add is the round's index, so the first round gets 0 and
                // the second 1.
                pages.add(IndexDdqNewListFragment.newInstance(round, pages.size()));
                titles.add(round.getRound_show());
            }
            view.getViewPager().setAdapter(new FragmentListAdapter(view.getParentManager(), pages, titles));
            // The indicator gets the same titles list that labels the adapter.
            view.getRecIndicator().setup(titles, view.getViewPager());
        }, throwable -> showError()));
    }

    @Override
    public void detach() {
        requests.clear();
    }

    private void showError() {
        LoadViews.error(view.getLinearLoading(), null, view.getLinearErrorReload(), this::initData);
    }
}
