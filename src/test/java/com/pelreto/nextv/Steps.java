package com.pelreto.nextv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelreto.nextv.view.activity.HomeActivity;
import com.pelreto.nextv.view.activity.LoginActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stub.App;
import stub.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * What a user does in the tests, through stub.App against the stand-in backend: open a screen,
 * wait for the next one or for data, type, tap, pick a tab or a drawer item.
 */
public final class Steps {

    public static final String DEMO_MAIL = "demo@nextv.example";
    public static final String DEMO_PASS = "demo1234";

    private Steps() {
    }

    /** Opens the screen as its intent does, with the backend up and the installed permissions. */
    public static Activity open(Class<? extends Activity> screen) {
        BackendServer.start();
        App.grantInstallPermissions();
        return App.open(new Intent(App.context(), screen));
    }

    /** Waits until the condition holds; fails after 8 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        assertTrue("timed out", App.settleUntil(condition, 8000));
    }

    /** Waits for the screen the app goes to next. */
    public static Activity next(final Activity current) throws Exception {
        final Activity[] next = new Activity[1];
        until(() -> (next[0] = App.follow(current)) != null);
        return next[0];
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void tap(Activity screen, String idOrText) {
        App.tap(screen, idOrText);
    }

    /** Whether a view with that text or id name is shown in the dialog on top. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                && App.findView(dialog.getWindow().getDecorView(), text) != null;
    }

    /** The first list shown on the screen (on a pager, the current page's). */
    public static RecyclerView list(Activity screen) {
        return App.firstOf(App.root(screen), RecyclerView.class);
    }

    public static int rows(Activity screen) {
        RecyclerView list = list(screen);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls the first list to its end. */
    public static void scroll(Activity screen) {
        RecyclerView list = list(screen);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 100000);
    }

    public static void tab(Activity screen, int viewPagerId, int page) {
        ((ViewPager) screen.findViewById(viewPagerId)).setCurrentItem(page, false);
        App.settle(100);
    }

    /** Picks a drawer item and returns the screen it opens. */
    public static Activity menu(Activity home, int itemId) throws Exception {
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        return next(home);
    }

    /** Logs in on the login screen; returns Home. */
    public static Activity login(String mail, String pass) throws Exception {
        Activity login = open(LoginActivity.class);
        type(login, R.id.box_email, mail);
        type(login, R.id.box_pass, pass);
        tap(login, "login_button");
        Activity home = next(login);
        assertTrue(home instanceof HomeActivity);
        return home;
    }

    /** The list that holds the view. */
    public static RecyclerView listOf(View view) {
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }

    /**
     * Binds rows that show a picture, as recycled rows do, to the list's items until one shows
     * the title: whether that row still shows a picture.
     */
    public static boolean recycledRowShowsPicture(RecyclerView list, String title) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            ImageView image = row.itemView.findViewById(R.id.image);
            image.setImageResource(R.drawable.logo_net_rounded);
            adapter.bindViewHolder(row, i);
            if (App.findView(row.itemView, title) != null) {
                return image.getDrawable() != null;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The text shown in a view. */
    public static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull(view);
        return String.valueOf(((TextView) view).getText());
    }
}
