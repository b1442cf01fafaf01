/*
 * Lazily created process-wide GlobalCast. initialize hands the activity to CurrentActivityHelper,
 * from which GlobalChromecastImpl.startSession later takes the last resumed activity;
 * getChromeCast returns the GlobalChromecastImpl singleton.
 */
package com.valsafen.android.internal.cast.chromecast;

import android.app.Activity;

import com.valsafen.android.api.cast.GlobalCast;
import com.valsafen.android.api.cast.chromecast.GlobalChromecast;
import com.valsafen.android.internal.activity.CurrentActivityHelper;

public class GlobalCastImpl implements GlobalCast {

    private static GlobalCastImpl singleton;

    private GlobalCastImpl() {

    }

    public static GlobalCastImpl getInstance() {
        if (singleton == null) {
            singleton = new GlobalCastImpl();
        }
        return singleton;
    }

    public void initialize(Activity activity) {
        CurrentActivityHelper.initialize(activity);
    }

    @Override
    public GlobalChromecast getChromeCast() {
        return GlobalChromecastImpl.getInstance();
    }
}
