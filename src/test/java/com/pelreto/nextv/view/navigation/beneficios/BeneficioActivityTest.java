/*
 * Exercises the benefits screen reached from the navigation menu in three scenarios. The demo user
 * redeems a product and then finds one more row on the second tab after a pull-to-refresh. A newly
 * registered user with no points gets no Canjear dialog for one product and a refusal toast for
 * another. A visitor without a session sees the no-content view on the second tab, and a refresh
 * there ends with no rows.
 */
package com.pelreto.nextv.view.navigation.beneficios;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.pelreto.nextv.R;
import com.pelreto.nextv.data.repository.ServiceManager;
import com.pelreto.nextv.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.App;

import static com.pelreto.nextv.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BeneficioActivityTest {

    /**
     * Logs in, opens the benefits menu entry and returns the screen only after its list shows
     * exactly four products, so callers can tap a product title right away.
     */
    private static Activity benefits(String mail, String pass) throws Exception {
        Activity screen = menu(login(mail, pass), R.id.navigation_beneficios);
        until(() -> rows(screen) == 4);
        return screen;
    }

    /** Taps the product, then the dialog's button; returns the toast shown. */
    private static String redeem(Activity screen, String product) throws Exception {
        tap(screen, product);
        until(() -> dialogShows("Canjear"));
        tap(screen, "Canjear");
        // Any toast ends the wait, so callers can assert on whichever message the redemption
        // produced.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void redeemAProductThenSeeItInMyRedemptions() throws Exception {
        Activity screen = benefits(DEMO_MAIL, DEMO_PASS);
        assertFalse(recycledRowShowsPicture(list(screen), "Audífonos inalámbricos"));
        tab(screen, R.id.pager_beneficios, 1);
        until(() -> rows(screen) > 0);
        // The second tab's row count is taken before redeeming, so the later refresh must add
        // exactly one row to it.
        int before = rows(screen);
        tab(screen, R.id.pager_beneficios, 0);

        assertEquals("Producto canjeado", redeem(screen, "Entrada al cine"));
        tab(screen, R.id.pager_beneficios, 1);
        SwipeRefreshLayout swipe = App.firstOf(App.root(screen), SwipeRefreshLayout.class);
        App.refresh(App.root(screen));
        // The spinner must also have stopped, so a list that already grew while still refreshing
        // does not end the wait early.
        until(() -> rows(screen) == before + 1 && !swipe.isRefreshing());
    }

    @Test
    public void productWithoutStockOrWithoutPointsIsNotRedeemed() throws Exception {
        Activity home = open(HomeActivity.class);
        // The nanoTime suffix gives each run a new address, so registration never reuses one from
        // an earlier run.
        String mail = "sinpuntos" + System.nanoTime() + "@nextv.example";
        String[] reply = new String[1];
        new ServiceManager(home).register(new ServiceManager.ServiceManagerHandler<String>() {
            @Override
            public void loaded(String ok) {
                reply[0] = ok;
            }
        }, "Sin Puntos", mail, "clave123", "2000-01-01");
        // The wait ends only when the handler has received the string ok.
        until(() -> "ok".equals(reply[0]));

        Activity screen = benefits(mail, "clave123");
        tap(screen, "Taza del matinal");
        // A fixed pause gives the tap time to open a dialog, since the next check asserts that no
        // dialog appears and has no event to wait for.
        App.settle(300);
        assertFalse(dialogShows("Canjear"));
        assertEquals("No tienes puntos suficientes", redeem(screen, "Entrada al cine"));
    }

    @Test
    public void myRedemptionsWithoutSessionShowNoContentAndRefreshStops() throws Exception {
        Activity screen = menu(open(HomeActivity.class), R.id.navigation_beneficios);
        tab(screen, R.id.pager_beneficios, 1);
        SwipeRefreshLayout swipe = App.firstOf(App.root(screen), SwipeRefreshLayout.class);
        // The no-content view is looked up under the swipe layout's parent, not the whole
        // activity.
        View noContent = ((View) swipe.getParent()).findViewById(R.id.wrapper_no_content);
        until(() -> noContent.getVisibility() == View.VISIBLE);
        App.refresh(App.root(screen));
        // Without a session the refresh must still end, and the list must stay empty.
        until(() -> !swipe.isRefreshing());
        assertEquals(0, rows(screen));
    }
}
