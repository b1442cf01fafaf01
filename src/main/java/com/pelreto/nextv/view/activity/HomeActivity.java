/*
 * Runs the main screen inside the shared drawer shell: a three-page view pager driven by a bottom
 * tab bar. It also supports full-screen web video and in-app notification dialogs. initApp builds
 * the pager adapter, links the tab bar to it, updates the toolbar title when pages change and
 * shows the tab badges one after another. While the screen is resumed, a receiver listens for the
 * push service's broadcast and shows a title-and-message dialog. showCustomView replaces the whole
 * content view with a black landscape container holding a web view's full-screen view;
 * hideCustomView restores the saved base layout in portrait.
 */
package com.pelreto.nextv.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.pelreto.nextv.R;
import com.pelreto.nextv.services.MyFirebaseMessagingService;
import com.pelreto.nextv.view.fragment.EnvivoFragment;
import com.pelreto.nextv.view.fragment.LiveWebviewFragment;
import com.pelreto.nextv.view.fragment.ProgramsFragment;
import com.pelreto.nextv.view.fragment.SearchFragment;
import com.pelreto.nextv.view.fragment.VideosFragment;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.ArrayList;

import net.alexandroid.utils.toaster.Toaster;

public class HomeActivity extends BaseActivity implements Toaster.DialogCallback {
    private ViewPager viewpager;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private FrameLayout mCustomViewContainer;
    private View mCustomView;
    private Toaster mToaster;

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered in onResume and unregistered in onPause, so each register has
        // exactly one matching unregister. Dialogs appear only while this screen is in the
        // foreground.
        this.registerReceiver(receiver, new IntentFilter(MyFirebaseMessagingService.INTENT_FILTER));
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(receiver);
    }

    @Override
    public void initApp() {
        // The starting title matches page 0, because no page-change event fires for the first
        // page.
        setTitleToolbar("En Vivo");

        viewpager = findViewById(R.id.viewpager);
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager(), this);
        viewpager.setAdapter(adapter);

        // This listener is attached to the pager itself. setTitle here is the Activity title,
        // while the tab bar listener below updates the custom toolbar text view.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        setTitle("En Vivo");
                        break;
                    case 1:
                        setTitle("Programas");
                        break;
                    case 2:
                        setTitle("Secciones");
                        break;
                    case 3:
                        setTitle("Playlist");
                        break;
                    case 4:
                        setTitle("Buscar");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        navigationTabBar = findViewById(R.id.ntb_horizontal);
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();

        // Each model has an idle icon and color plus a separate icon for the selected state. The
        // list order must match the adapter's page order: 0 live, 1 programs, 2 sections.
        models.add(new NavigationTabBar.Model.Builder(
                    getResources().getDrawable(R.drawable.ic_home_grey_500_24dp),
                    getResources().getColor(R.color.snow_white)
                )
                        .selectedIcon(getResources().getDrawable(R.drawable.ic_home_teal_a400_24dp))
                        .title("En vivo")
                        .build()
        );
        models.add(new NavigationTabBar.Model.Builder(
                    getResources().getDrawable(R.drawable.ic_video_library_white_24dp),
                    getResources().getColor(R.color.snow_white)
                )
                        .selectedIcon(getResources().getDrawable(R.drawable.ic_video_library_black_24dp))
                        .title("Programas")
                        .build()
        );
        models.add(new NavigationTabBar.Model.Builder(
                    getResources().getDrawable(R.drawable.ic_list_white_24dp),
                    getResources().getColor(R.color.snow_white)
                )
                        .selectedIcon(getResources().getDrawable(R.drawable.ic_list_black_24dp))
                        .title("Secciones")
                        .build()
        );

        navigationTabBar.setModels(models);
        // Binds the bar to the pager with page 0 selected. The page-change listener is therefore
        // set on the bar instead of the pager.
        navigationTabBar.setViewPager(viewpager, 0);
        navigationTabBar.setTitleMode(NavigationTabBar.TitleMode.ACTIVE);
        navigationTabBar.setBadgeGravity(NavigationTabBar.BadgeGravity.BOTTOM);
        navigationTabBar.setBadgePosition(NavigationTabBar.BadgePosition.CENTER);
        navigationTabBar.setIsBadged(false);
        navigationTabBar.setIsTitled(true);
        navigationTabBar.setIsBadgeUseTypeface(true);

        navigationTabBar.setBadgeTitleColor(Color.BLACK);
        navigationTabBar.setIsSwiped(true);
        navigationTabBar.setBgColor(Color.WHITE);
        navigationTabBar.setBadgeSize(10);
        navigationTabBar.setTitleSize(10);
        navigationTabBar.setIconSizeFraction(0.5f);

        navigationTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The models list is indexed by page position, so the badge of the tab just
                // selected is hidden.
                navigationTabBar.getModels().get(position).hideBadge();
                switch (position) {
                    case 0:
                        setTitleToolbar("En Vivo");
                        break;
                    case 1:
                        setTitleToolbar("Programas");
                        break;
                    case 2:
                        setTitleToolbar("Secciones");
                        break;
                    case 3:
                        setTitleToolbar("Playlist");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // After 500 ms, each model's badge is shown with a further delay of i*100 ms: tab 0 at 500
        // ms, tab 1 at 600 ms, tab 2 at 700 ms. The model is copied into a final local so each
        // inner Runnable keeps its own tab.
        navigationTabBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < navigationTabBar.getModels().size(); i++) {
                    final NavigationTabBar.Model model = navigationTabBar.getModels().get(i);
                    navigationTabBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            model.showBadge();
                        }
                    }, i * 100);
                }
            }
        }, 500);
    }

    /**
     * FragmentPagerAdapter creates each page through getItem the first time it is needed, and the
     * fragment manager keeps it afterwards. getCount fixes the pager at three pages, so only
     * positions 0 to 2 are requested.
     */
    public static class HomePagerAdapter extends FragmentPagerAdapter {
        private static int NUM_ITEMS = 3;

        public HomePagerAdapter(FragmentManager fragmentManager, Activity act) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // Any position without its own case returns an EnvivoFragment.
            switch (position) {
                case 0:
                    return LiveWebviewFragment.newInstance();
                case 1:
                    return ProgramsFragment.newInstance();
                case 2:
                    return VideosFragment.newInstance();
                case 4:
                    return SearchFragment.newInstance();
                default:
                    return EnvivoFragment.newInstance();
            }
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // The titles are empty because the tab bar models supply the labels.
            return "";
        }
    }

    /**
     * Receives a web view's full-screen view and its callback. Only one such view is shown at a
     * time: a second request is turned down by telling its callback that the view is hidden.
     */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A new black container is built on each call and becomes the whole content view. The base
        // layout stays in contentViewLayout until hideCustomView restores it.
        mCustomViewContainer = new FrameLayout(this);
        mCustomViewContainer.setLayoutParams(params);
        mCustomViewContainer.setBackgroundResource(android.R.color.black);

        mCustomView = view;
        mCustomView.setBackgroundColor(Color.parseColor("#000000"));
        view.setLayoutParams(params);
        mCustomViewContainer.addView(mCustomView);
        mCustomViewContainer.setVisibility(View.VISIBLE);
        mCustomViewContainer.setBackgroundColor(Color.parseColor("#000000"));
        // The callback is stored so hideCustomView can tell the web view that its full-screen view
        // has closed.
        mCustomViewCallback = callback;

        setContentView(mCustomViewContainer);
        // Forces landscape for as long as the full-screen view is shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Undoes showCustomView. It detaches the full-screen view, notifies the stored callback and
     * clears mCustomView so a later showCustomView is accepted again. It then restores the base
     * layout in portrait. showCustomView must have run first, because this uses mCustomView,
     * mCustomViewContainer and mCustomViewCallback.
     */
    public void hideCustomView() {
        if (contentViewLayout == null) return;

        mCustomView.setVisibility(View.GONE);
        mCustomViewContainer.removeView(mCustomView);
        mCustomViewContainer.setVisibility(View.GONE);

        mCustomViewCallback.onCustomViewHidden();
        mCustomView = null;
        contentViewLayout.setVisibility(View.VISIBLE);
        // Setting the same root again brings back the drawer, toolbar, pager and their listeners
        // as onCreate and initApp left them.
        setContentView(contentViewLayout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a broadcast that carries both a title and a msg extra opens a dialog; any other
            // is ignored. Each one builds a new dialog and stores it in mToaster so the callbacks
            // below can hide it.
            if(intent.getStringExtra("title") != null && intent.getStringExtra("msg") != null){
                mToaster = new Toaster.Builder(HomeActivity.this)
                        .setTitle(intent.getStringExtra("title"))
                        .setCustomLayout(R.layout.dialog_custom)
                        .setText(intent.getStringExtra("msg"))
                        .setPositive("Aceptar")
                        .setAnimationDuration(300)
                        .setCallBack(HomeActivity.this)
                        .build();
                mToaster.show();
            }
        }
    };

    /**
     * All three dialog callbacks hide whichever dialog mToaster holds, which is the most recently
     * built one.
     */
    @Override
    public void onPositiveClick() {
        mToaster.hide();
    }

    @Override
    public void onNegativeClick() {
        mToaster.hide();
    }

    @Override
    public void onOutOfTheBoundClick() {
        mToaster.hide();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
