/*
 * Runs the shopping guide home screen: a header with search, sign-in and message buttons, a tab
 * strip over a paged view, a category grid that drops down over the pages, floating buttons and a
 * network error panel. initView inflates the layout and stores many of its views in static fields,
 * and onCreateView binds the annotated instance fields to the view the base class returns.
 * initPresenter creates a HomePresenter, and initViews wires listeners and asks that presenter to
 * load tabs, float menu, promotion and guide. The presenter reaches the views through the
 * IndexHomeView getters, while static getters, refreshHome and handleBackKey work without an
 * instance. onDestroyView detaches the presenter, unbinds the instance fields and nulls the static
 * views.
 */
package com.dravira.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.cache.home.HomeStateStore;
import com.dravira.shoppingguide.page.index.home.presenter.HomePresenter;
import com.dravira.shoppingguide.page.personal.login.UserLoginActivity;
import com.dravira.shoppingguide.page.personal.msg.MessageActivity;
import com.dravira.shoppingguide.page.point.SignInActivity;
import com.dravira.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dravira.shoppingguide.ui.widget.HackyViewPager;
import com.dravira.shoppingguide.ui.widget.MyGridView;
import com.dravira.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dravira.shoppingguide.util.statistics.PageStatistics;
import com.dravira.shoppingguide.util.analytics.event.click.ClickEventParams;
import com.dravira.shoppingguide.util.analytics.event.click.EventTracker;
import com.dravira.shoppingguide.util.common.DensityUtil;
import com.dravira.shoppingguide.util.common.LogUtil;
import com.dravira.shoppingguide.util.common.LoginHelper;
import com.dravira.shoppingguide.util.net.NetSettingNavigator;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * @desc 首页
 */
public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView
{
    // header
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;//首页搜索推荐文字
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;//签到按钮
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;//未签到布局
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;//未签到图片
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;//未签到时文字显示
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;//签到布局

    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;//签到gif动画
    @Bind(R.id.v_p_holder)
    View v_p_holder;

    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;//首页消息按钮布局
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;//消息提示点

    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;//攻略按钮

    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    private CustomTabLayout tabLayout;//首页tab
    /**
     * The pager is public and static, so all instances and outside code share it. initView sets it
     * and onDestroyView sets it to null, so readers must expect null once the view is destroyed.
     */
    public static HackyViewPager viewPager;//首页ViewPager

    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;//“分类”按钮

    @Bind(R.id.linear_float_base)
    LinearLayout linear_float_base;//广告悬浮布局
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;//广告悬浮关闭按钮
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;//首页悬浮广告内容

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;//错误页面
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;//网络设置跳转
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;//错误页面重新加载

    /**
     * Set to false in onDestroyView; no other write to it appears in this class.
     */
    public static boolean isActive = false;

    /**
     * The presenter is static, so each call to initPresenter replaces the one used by every
     * instance and by refreshHome. onDestroyView detaches it but leaves the reference in place.
     */
    private static HomePresenter presenter;//首页 Presenter

    //---------------------------------------------------------------------------分割线-----------------------------------------------------------------------------//
    private LinearLayout topBase;//头部base
    /**
     * Mirrors the last argument passed to setCategoryOpen, even when a close call found the popup
     * already hidden and did nothing else.
     */
    public static boolean isCategoryOpen = false;//分类pop是否开启
    /**
     * All of these are filled in initView. norBgView1 and pickFixationBase3 follow setTopBgAlpha,
     * and norBgView2 and pickFixationBase4 follow setBottomBgAlpha.
     */
    public static View bannerBgView, norBgView, norBgView1, norBgView2;//滑动背景
    public static LinearLayout pickFixationBase1, pickFixationBase2, pickFixationBase3, pickFixationBase4;
    private static View snapTopLine, snapBottomLine;//吸顶线
    private static LinearLayout strategyBase;
    private static LinearLayout categoryPopBase;//分类pop base
    private static MyGridView categoryGrid;//分类GridView
    private static View categoryPopClose;//点击关闭分类pop

    private static LinearLayout categoryPickRemind;
    private static ImageView categoryPickPic;//分类按钮图片

    private static Animation categoryAnimation;//分类pop动画
    /**
     * Decides whether the category button opens or closes the popup. It becomes 1 on every open,
     * but returns to 0 only when a close finds the popup shown.
     */
    private static int categoryPopState;//分类Grid状态（0：关闭，1：打开）

    static LinearLayout dragFloatView;//悬浮拖动图层
    private static RelativeLayout floatBtnLayout;//悬浮按钮
    private static LinearLayout floatNumLayout;
    private static TextView currentNumText;//悬浮按钮当前数字
    private static TextView totalNumText;//悬浮按钮总数字
    private static LinearLayout floatToTopLayout;//悬浮按钮回到顶部

    /**
     * This and the static getters below return whatever initView last stored, and null after
     * onDestroyView, so callers must handle null once the view is gone.
     */
    public static View getBannerBgView()
    {// 背景 banner
        return bannerBgView;
    }

    public static View getNorBgView()
    {// 背景 nor
        return norBgView;
    }

    public static View getPickFixationBase1()
    {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2()
    {
        return pickFixationBase2;
    }

    public static View getSnapTopLine()
    {
        return snapTopLine;
    }

    public static View getSnapBottomLine()
    {
        return snapBottomLine;
    }

    public static View getStrategyBase()
    {
        return strategyBase;
    }

    public static LinearLayout getDragFloatView()
    {// 首页可拖动悬浮图层
        return dragFloatView;
    }

    public static RelativeLayout getFloatBtnLayout()
    {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatNumLayout()
    {
        return floatNumLayout;
    }

    public static TextView getCurrentNumText()
    {
        return currentNumText;
    }

    public static TextView getTotalNumText()
    {
        return totalNumText;
    }

    public static LinearLayout getFloatToTopLayout()
    {// 回到顶部浮动按钮
        return floatToTopLayout;
    }

    /**
     * Needs initPresenter to have run; it asks the current static presenter to reload the tabs,
     * whichever instance created it.
     */
    public static void refreshHome()
    {
        presenter.refreshTabs();
    }

    /**
     * The caller's from_where string is stored in the fragment arguments under the key "tag".
     */
    public static IndexHomeNewFragment newInstance(String from_where)
    {
        Bundle args = new Bundle();
        args.putString("tag", from_where);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface VisibilityListener
    {// 是否可见的回调接口
        // 是否可见的方法
        void onVisibilityChanged(boolean visibility);
    }

    /**
     * Notified with true from onVisible and false from onInvisible, and only when it is not null.
     */
    private VisibilityListener visibilityListener;

    /**
     * 设置滑动顶部背景透明度和隐藏
     */
    private static void setTopBgAlpha(float alpha)
    {
        // Only the exact values 1 and 0 change visibility. A value in between, such as 0.5, only
        // changes alpha and keeps whatever visibility the last 0 or 1 set. Any exception, for
        // example from views that are null after onDestroyView, is swallowed so callers are never
        // interrupted.
        try
        {
            if (alpha == 1)
            {
                norBgView1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0)
            {
                norBgView1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            norBgView1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception ignored)
        {
        }

    }

    /**
     * 设置滑动底部背景透明度和隐藏
     */
    private static void setBottomBgAlpha(float alpha)
    {
        // Follows the same rule as setTopBgAlpha, applied to the bottom background and the fourth
        // pick bar. setCategoryOpen passes 1 when opening and 0 when closing a shown popup.
        try
        {
            if (alpha == 1)
            {
                norBgView2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0)
            {
                norBgView2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            norBgView2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception ignored)
        {
        }

    }

    /**
     * 设置分类pop弹出或关闭
     */
    private static void setCategoryOpen(boolean isOpen)
    {
        // The flag is written before any view work, so it already holds the new value even if a
        // view call below throws.
        isCategoryOpen = isOpen;
        if (isOpen)
        {//开启分类pop
            // Opening always replays the show animation and forces the state to 1, whatever the
            // previous state was. It also hides both the float button layout and the drag layer.
            setBottomBgAlpha(1.0f);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);//切换到关闭
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryPopState = 1;
            floatBtnLayout.setVisibility(View.GONE);//隐藏悬浮按钮
            dragFloatView.setVisibility(View.GONE);// 隐藏拖动悬浮图层
        } else
        {
            // The icon is reset on every close call. Everything else runs only when the popup is
            // actually shown, so closing an already hidden popup plays no animation and leaves
            // categoryPopState as it was.
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);//切换为分类
            if (categoryPopBase.isShown())
            {
                setBottomBgAlpha(0f);
                dragFloatView.setVisibility(View.VISIBLE);// 显示拖动悬浮图层
                categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                // The popup base stays visible until the dismiss animation ends so the grid can
                // animate out. Only then is it set to GONE and the close area made clickable
                // again; the remind layout hides as the animation starts.
                categoryAnimation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                // The state returns to 0 right away, before the animation ends, so a tap on the
                // category button during the dismissal starts a new open.
                categoryPopState = 0;
            }
        }
    }

    /**
     * 设置首页分类GridView
     */
    private void setupCategoryGrid()
    {
        // Categories are requested from the presenter each time this runs, and the category button
        // calls it on every open.
        presenter.loadCategories();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The grid position is used directly as the pager index, so the category order
                // must match the page order. For example, tapping the third cell selects page 2,
                // closes the popup and hides the float button.
                selectPage(position);
                floatBtnLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 选择页面
     */
    private void selectPage(int page)
    {
        // Closing first lets the dismiss animation run while the pager smooth-scrolls to the
        // chosen page.
        setCategoryOpen(false);//关闭分类下拉GridView
        viewPager.setCurrentItem(page, true);
    }

    private void onSearchClick()
    {// 首页搜索页面跳转
        setCategoryOpen(false);//关闭分类下拉GridView
        // The popup is closed before the presenter handles the search navigation.
        presenter.openSearch();
    }

    private void onSignClick()
    {// 首页点击签到按钮
        setCategoryOpen(false);
        // The click is tracked with an empty page name, an empty route and type normal. buildRoute
        // then gets the same empty values, and its result is not kept here, unlike in
        // onMessageClick.
        ClickEventParams params = new ClickEventParams();
        params.setEventId("click");
        params.setPageName("");
        params.setRoute("");
        params.setType("normal");
        EventTracker.track(getActivity().getApplicationContext(), params.getEventId(), params.getPageName(), params.getRoute(), params.getType(), params.getExtra());

        EventTracker.buildRoute(false, params.getRoute(), params.getPageName());

        // Logged-in users open SignInActivity; everyone else is sent to UserLoginActivity instead.
        if (LoginHelper.isLoggedIn(getContext()))
        {// 已登录状态
            Intent intent = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intent);
        } else
        {// 未登录状态
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    private void onMessageClick()
    {// 首页点击消息按钮
        setCategoryOpen(false);

        ClickEventParams params = new ClickEventParams();
        params.setEventId("click");
        params.setPageName("");
        params.setRoute("");
        params.setType("normal");
        EventTracker.track(getActivity().getApplicationContext(), params.getEventId(), params.getPageName(), params.getRoute(), params.getType(), params.getExtra());
        // The route built from the click parameters goes to MessageActivity inside an
        // IntentDataBean stored under intentBean. The login branch does not pass it on.
        String route = EventTracker.buildRoute(false, params.getRoute(), params.getPageName());

        if (LoginHelper.isLoggedIn(getContext()))
        {// 已登录状态
            Intent intent = new Intent(getContext(), MessageActivity.class);
            IntentDataBean bean = new IntentDataBean();
            bean.setEventRoute(route);

            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", bean);
            intent.putExtras(bundle);

            activity.startActivity(intent);
        } else
        {// 未登录状态
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Returns whether the key was consumed. handle starts true, so any key other than back is
     * reported as consumed without any action. Back is consumed only when the category popup is
     * shown, which this then closes; otherwise it returns false.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event)
    {
        boolean handle = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (categoryPopBase.isShown())
            {//分类pop显示时关闭
                setCategoryOpen(false);
            } else
            {
                handle = false;
            }
        }
        return handle;
    }

    @Override
    public HackyViewPager getHomeViewPager()
    {
        return viewPager;
    }

    @Override
    public CustomTabLayout getHomeTabLayout()
    {
        return tabLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");

        return view;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        LogUtil.debug("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        // Both the INTENT_FROM_TYPE extra and a serialized IntentDataBean under intentBean must be
        // present, otherwise the intent is ignored. Type 6 closes the popup and opens the bean's
        // url through the presenter. Type 13 jumps to page 0 without animation and passes the
        // whole intent to the presenter's child fragment 0. Any other type does nothing.
        String INTENT_FROM_TYPE = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + INTENT_FROM_TYPE);
        if (INTENT_FROM_TYPE != null && intentDataBean != null)
        {

            int type = intentDataBean.getType();
            switch (type)
            {
                case 6:
                    String topUrl = intentDataBean.getUrl();
                    setCategoryOpen(false);
                    presenter.openUrl(topUrl);
                    break;
                case 13:
                    viewPager.setCurrentItem(0, false);
                    presenter.getChildFragment(0).onNewIntent(intent);
                    break;
            }
        }
    }

    @Override
    public LinearLayout getNotSignBase()
    {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignBase()
    {
        return linear_index_home_sign_base;
    }

    @Override
    public View getPickHolderView()
    {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView()
    {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyBtn()
    {
        return linear_index_home_strategy_btn;
    }

    /**
     * Returns the static strategyBase found in initView, not the bound index_home_strategy_base
     * field, though both come from the same id.
     */
    @Override
    public LinearLayout getStrategyLayout()
    {
        return strategyBase;
    }

    @Override
    public Activity getHostActivity()
    {
        return activity;
    }

    @Override
    public Fragment getHostFragment()
    {
        return this;
    }

    @Override
    public MyGridView getCategoryGrid()
    {
        return categoryGrid;
    }

    @Override
    public LinearLayout getFloatBase()
    {
        return linear_float_base;
    }

    @Override
    public LinearLayout getFloatCloseView()
    {
        return linearFloatClose;
    }

    @Override
    public SuperDraweeView getFloatContent()
    {
        return imageFloatContent;
    }

    @Override
    public LinearLayout getErrorReloadLayout()
    {
        return linearErrorReload;
    }

    /**
     * Reads viewPager, the category views and presenter, so initView and initPresenter must
     * already have run, or the first use throws NullPointerException.
     */
    @Override
    protected void initViews()
    {
        //---------------------------------------------------------------------首页Tab--------------------------------------------------------------------------//
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));

        // The indicator layout is inflated without attaching, added to the frame by hand, and then
        // the tab layout is found by id inside the frame.
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTextSizes(14f, 14f);//设置文字大小为14
        // The offset is the negative of dpToPx(28.0). If that returns 56 on a given screen, the
        // tab strip uses -56.
        int scrollOffset = -DensityUtil.dpToPx(28.0);
        tabLayout.setScrollOffset(scrollOffset);
        // These loads run after tabLayout is assigned, so getHomeTabLayout no longer returns null
        // when the presenter asks for it.
        presenter.refreshTabs();
        presenter.loadFloatMenu();
        presenter.loadPromotion();
        presenter.loadGuide();

        //---------------------------------------------------------------------搜索-----------------------------------------------------------------------------//
        linear_index_home_search_base.setOnClickListener(this);//首页搜索点击
        //---------------------------------------------------------------------签到-----------------------------------------------------------------------------//
        relative_index_home_sign_base.setOnClickListener(this);//首页点击签到按钮
        //---------------------------------------------------------------------消息-----------------------------------------------------------------------------//
        linear_index_home_msg_base.setOnClickListener(this);//首页点击消息按钮

        //---------------------------------------------------------------------分类-----------------------------------------------------------------------------//
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // The state starts at 0 so that the first tap on the category button opens the popup.
        categoryPopState = 0;//下拉关闭状态：0
        // A tap on the close strip or on the popup background both close the popup.
        categoryPopClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setCategoryOpen(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setCategoryOpen(false);
            }
        });
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener()
        {//分类点击开启
            @Override
            public void onClick(View v)
            {
                // Chooses by the stored state, not by visibility. State 0 loads categories and
                // then opens; state 1 closes and also makes the pager non-focusable.
                if (categoryPopState == 0)
                {
                    setupCategoryGrid();
                    setCategoryOpen(true);
                } else if (categoryPopState == 1)
                {
                    setCategoryOpen(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int state)
            {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Page 0 shows the header text in color_white and hides the top background with
                // alpha 0. Any other page uses color_white_70 and shows the background with alpha
                // 1.
                if (position == 0)
                {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setTopBgAlpha(0f);
                } else
                {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setTopBgAlpha(1f);
                }
            }
        });
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Scrolls the tab strip back to its start and returns to page 0; selectPage also
                // closes the popup.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });

        //---------------------------------------------------------------------签到-----------------------------------------------------------------------------//
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        // Wires the network-settings link on the error panel; the tap hands the host activity to
        // NetSettingNavigator.open.
        setupNetSettingClick();
    }

    @Override
    public void initPresenter()
    {
        // Replaces the static presenter with one bound to this instance; refreshHome and every
        // other instance now use it.
        presenter = new HomePresenter(this);//首页Presenter
    }

    public void setupNetSettingClick()
    {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NetSettingNavigator.open(getActivity());
            }
        });
    }

    @Override
    public RelativeLayout getSignRelativeBase()
    {
        return relative_index_home_sign_base;
    }

    @Override
    public TextView getSearchRecommendView()
    {
        return tv_index_home_search_recommend;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // rootView is the base class field this method has to fill. All the lookups below search
        // it, and most of the results are stored in static fields.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);

        //---------------------------------------------------------------------背景-----------------------------------------------------------------------------//
        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        // A top padding equal to the status bar height keeps the header content below the status
        // bar.
        int statusBarHeight = DensityUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);

        bannerBgView = rootView.findViewById(R.id.v_home_all_bac_banner);
        norBgView = rootView.findViewById(R.id.v_home_all_bac_nor);
        norBgView1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        norBgView2 = rootView.findViewById(R.id.v_home_all_bac_nor2);

        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);

        // Both faded layers start hidden, because a value of 0 sets them GONE as well as
        // transparent.
        setTopBgAlpha(0f);
        setBottomBgAlpha(0f);

        snapTopLine = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottomLine = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);
        //---------------------------------------------------------------------分类-----------------------------------------------------------------------------//
        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        // The grid and the close strip are used by setCategoryOpen and setupCategoryGrid, which
        // assume these lookups found them.
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        //Pop弹出Grid关闭按钮
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);

        // The static pager is set only here. initViews attaches the page change listener to it,
        // and the presenter gets it through getHomeViewPager.
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);

        categoryPickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);

        // The float button views are exposed through the static getters, and setCategoryOpen and
        // the grid click hide floatBtnLayout and dragFloatView.
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        dragFloatView = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);//悬浮拖动图层
    }

    @Override
    protected void onFirstVisible()
    {
    }

    @Override
    protected void onVisible()
    {
        super.onVisible();
        // The page view is recorded with an empty page name. The presenter calls are guarded, so a
        // failure is only logged and the listener is still told the page is visible.
        PageStatistics.recordPageView(getContext(), "");
        try
        {
            presenter.reportAttribution();
            presenter.refreshSignState();
        } catch (Exception e)
        {
            LogUtil.error("IndexHomeNewFragment-onVisible-->" + e);
        }
        if (visibilityListener != null)
        {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        if (visibilityListener != null)
        {
            visibilityListener.onVisibilityChanged(false);
        }
        try
        {
            // Stopping the sign animation is guarded the same way. isPrepared only decides whether
            // the debug log below is written.
            presenter.stopSignAnimation();
        } catch (Exception e)
        {
            LogUtil.error("IndexHomeNewFragment-onInvisible-->" + e);
        }
        if (isPrepared)
        {
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The presenter is detached before the views are dropped. The static references are nulled
        // because static fields would otherwise keep the destroyed view tree reachable after the
        // fragment's view is gone.
        presenter.detach();
        ButterKnife.unbind(this);
        viewPager = null;
        bannerBgView = norBgView = norBgView1 = norBgView2 = snapTopLine = snapBottomLine = categoryPopClose = null;
        pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = null;
        strategyBase = categoryPopBase = categoryPickRemind = dragFloatView = floatNumLayout = floatToTopLayout = null;
        categoryGrid = null;
        categoryPickPic = null;
        floatBtnLayout = null;
        currentNumText = totalNumText = null;
        // Resets the stored home state through HomeStateStore and marks the fragment inactive.
        HomeStateStore.setState("-1");
        isActive = false;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void onClick(View v)
    {
        // Only the three header views given this listener in initViews reach here; any other id
        // falls through without action.
        switch (v.getId())
        {
            case R.id.linear_index_home_msg_base:
                onMessageClick();
                break;
            case R.id.linear_index_home_search_base:
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:
                onSignClick();
                break;
            default:
                break;
        }
    }
}
