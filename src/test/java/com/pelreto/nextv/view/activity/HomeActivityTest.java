package com.pelreto.nextv.view.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import com.android.volley.NetworkDispatcher;
import com.google.firebase.messaging.RemoteMessage;
import com.pelreto.nextv.R;
import com.pelreto.nextv.services.MyFirebaseMessagingService;
import com.pelreto.nextv.view.navigation.beneficios.BeneficioActivity;
import com.pelreto.nextv.view.navigation.micuenta.MiCuentaActivity;
import com.pelreto.nextv.view.navigation.notificaciones.NotificacionesActivity;
import com.pelreto.nextv.view.navigation.programas.ProgramaActivity;
import com.pelreto.nextv.view.navigation.redes_sociales.RedesSocialesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import stub.App;

import static com.pelreto.nextv.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void liveTabPlaysTheSignalAndGoesFullScreen() throws Exception {
        HomeActivity home = (HomeActivity) open(HomeActivity.class);
        WebView web = home.findViewById(R.id.webview_live);
        until(() -> "https://login.tvservice.example/hls/senal1.m3u8".equals(web.getUrl()));

        boolean[] hidden = {false};
        Shadows.shadowOf(web).getWebChromeClient().onShowCustomView(new View(home), () -> hidden[0] = true);
        assertNull(home.findViewById(R.id.viewpager));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
        Shadows.shadowOf(web).getWebChromeClient().onHideCustomView();
        assertTrue(hidden[0]);
        assertNotNull(home.findViewById(R.id.viewpager));
    }

    @Test
    public void programsTabPagesOnScrollAndRefreshes() throws Exception {
        Activity home = open(HomeActivity.class);
        tab(home, R.id.viewpager, 1);
        // Page 1 fills the grid, so page 2 follows at once; scrolling brings the last one.
        until(() -> rows(home) == 6);
        assertFalse(recycledRowShowsPicture(list(home), "Conectados"));
        scroll(home);
        until(() -> rows(home) == 7);

        SwipeRefreshLayout swipe = App.firstOf(App.root(home), SwipeRefreshLayout.class);
        App.refresh(App.root(home));
        // Page 1 again, and paging starts over.
        until(() -> !swipe.isRefreshing() && rows(home) < 7);
        until(() -> rows(home) == 6);
    }

    @Test
    public void sectionsTabShowsNewsByCategoryAndVerMasPagesTheCategory() throws Exception {
        Activity home = open(HomeActivity.class);
        tab(home, R.id.viewpager, 2);
        until(() -> rows(home) == 4);
        assertNotNull(App.findView(App.root(home), "Nuevo parque abre sus puertas en el centro"));

        tap(home, "Ver más");
        Activity category = next(home);
        assertTrue(category instanceof CategoryActivity);
        assertEquals("Actualidad", text(category, R.id.title));
        until(() -> rows(category) == 6);
        scroll(category);
        until(() -> rows(category) == 7);
    }

    @Test
    public void pushMessageShowsDialogOnHome() throws Exception {
        Activity home = open(HomeActivity.class);
        Map<String, String> data = new HashMap<>();
        data.put("title", "Hola");
        data.put("body", "Nuevo capítulo");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data, null, null));
        until(() -> dialogShows("Hola") && dialogShows("Nuevo capítulo"));

        // A message with a notification part and no data is shown as a notification.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(new HashMap<>(), "Aviso", "Solo notificación"));
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Aviso", Shadows.shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void drawerOpensEachScreen() throws Exception {
        Activity home = open(HomeActivity.class);
        int[] items = {R.id.navigation_programas, R.id.navigation_beneficios, R.id.navigation_notificaciones,
                R.id.navigation_redes_sociales, R.id.navigation_mi_cuenta};
        Class<?>[] screens = {ProgramaActivity.class, BeneficioActivity.class, NotificacionesActivity.class,
                RedesSocialesActivity.class, MiCuentaActivity.class};
        String[] titles = {"Programas", "Beneficios", "Notificaciones", "Redes Sociales", "Mi cuenta"};
        for (int i = 0; i < items.length; i++) {
            Activity screen = menu(home, items[i]);
            assertEquals(screens[i], screen.getClass());
            assertEquals(titles[i], text(screen, R.id.title_toolbar));
            screen.onBackPressed();
            assertEquals(home, App.follow(screen));
        }
        // Every screen's requests share the app's one Volley queue and its four network threads.
        assertTrue(Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count() <= 4);
    }
}
