package com.pelreto.nextv.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.pelreto.nextv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import devlight.io.library.ntb.NavigationTabBar;
import stub.App;
import stub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsSplashThenHomeWithThreeTabs() throws Exception {
        BackendServer.start();
        App.grantInstallPermissions();
        Intent launch = App.context().getPackageManager()
                .getLaunchIntentForPackage(App.context().getPackageName());
        Activity splash = App.open(launch);
        assertTrue(splash instanceof SplashActivity);

        App.settle(2600);
        Activity home = App.follow(splash);
        assertTrue(home instanceof HomeActivity);
        assertTrue(splash.isFinishing());

        NavigationTabBar tabs = home.findViewById(R.id.ntb_horizontal);
        assertEquals(3, tabs.getModels().size());
        assertEquals("En vivo", tabs.getModels().get(0).getTitle());
        assertEquals("Programas", tabs.getModels().get(1).getTitle());
        assertEquals("Secciones", tabs.getModels().get(2).getTitle());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
