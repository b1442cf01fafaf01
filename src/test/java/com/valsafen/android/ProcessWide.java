package com.valsafen.android;

import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.framework.CastContext;
import com.valsafen.android.internal.activity.CurrentActivityHelper;
import com.valsafen.android.internal.cast.chromecast.GlobalChromecastImpl;
import com.valsafen.android.internal.fullscreen.FullScreenOrientationListener;
import com.valsafen.android.internal.fullscreen.FullScreenSharedContext;
import com.valsafen.android.internal.global.ValsaFenGlobalImpl;
import com.valsafen.android.internal.util.http.SSLContext;

import java.lang.reflect.Field;

/**
 * Robolectric runs many tests in one class loader with a new application each, while the player
 * library and the cast stand-in keep process-wide singletons. Tests that rely on them reset them
 * before and after, as if each test ran in a process of its own.
 */
final class ProcessWide {

    private ProcessWide() {
    }

    static void reset() throws Exception {
        clear(CurrentActivityHelper.class, "singleton");
        clear(GlobalChromecastImpl.class, "singleton");
        clear(CastContext.class, "sharedInstance");
        clear(MediaRouter.class, "instance");
        clear(FullScreenSharedContext.class, "singleton");
        clear(FullScreenOrientationListener.class, "singleton");
        clear(ValsaFenGlobalImpl.class, "instance");
        clear(SSLContext.class, "singleton");
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
