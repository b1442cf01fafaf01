// Stand-in for the Google Cast framework's OptionsProvider.
package com.google.android.gms.cast.framework;

import android.content.Context;

/**
 * Gives the CastOptions. CastContext instantiates the class named by the application's
 * meta-data OPTIONS_PROVIDER_CLASS_NAME.
 */
public interface OptionsProvider {
    CastOptions getCastOptions(Context context);
}
