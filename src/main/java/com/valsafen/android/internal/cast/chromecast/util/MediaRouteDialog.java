/*
 * Returns a controller dialog when a non-default route that matches the selector is already
 * selected, and otherwise a chooser dialog filtered by the selector.
 */
package com.valsafen.android.internal.cast.chromecast.util;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.MediaRouteChooserDialog;
import android.support.v7.app.MediaRouteControllerDialog;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;

public class MediaRouteDialog {

	public static Dialog createDialog(MediaRouter router, MediaRouteSelector selector, Context context) {
		if (matchingRouteIsSelected(selector, router.getSelectedRoute())) {
			return new MediaRouteControllerDialog(context);
		} else {
			MediaRouteChooserDialog dialog = new MediaRouteChooserDialog(context);
			dialog.setRouteSelector(selector);
			return dialog;
		}
	}

	private static boolean matchingRouteIsSelected(MediaRouteSelector selector, MediaRouter.RouteInfo routeInfo) {
		// The default route never counts as a match, so when only the device's own route is
		// selected the chooser is shown.
		return !routeInfo.isDefault() && routeInfo.matchesSelector(selector);
	}
}
