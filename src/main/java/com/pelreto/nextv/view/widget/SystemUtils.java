/*
 * Static helpers for Activities and fragments: screen size and tablet checks, adding or replacing
 * fragments by tag, a network check and dp/px conversion. The helpers share no state with one
 * another, and each takes the Context or FragmentManager it needs.
 */
package com.pelreto.nextv.view.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

/**
 * Suppresses the warnings for the deprecated Display getWidth and getHeight used in getScreenSize.
 */
@SuppressWarnings("deprecation")
public class SystemUtils {
	public static boolean IS_DEBUG=true;
	public static final String url_image_placeholder = "http://players.example/player/radio/img/45b312bfd616a3430ab90167854fe44b08121256.png";
	/**
	 * Returns {width, height} in pixels and logs both values at error level.
	 */
	public static int[] getScreenSize(Context context){
		int[] hw = new int[2];
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		hw[0] = display.getWidth();
         hw[1] = display.getHeight();
		Log.e("Coordenadas 1", hw[0] + "");
		Log.e("Coordenadas 2", hw[1] + "");
		return hw;
	}
	
	/**
	 * Verificar si el dispositivo es una tablet
	 */
	public static boolean isTablet(Context context) {
	    DisplayMetrics dm = context.getResources().getDisplayMetrics();
	    // Width in dp, e.g. 1200 px at density 2.0 gives 600, which counts as a tablet.
	    double screenWidth = dm.widthPixels / dm.density;
	    return screenWidth >= 600; 
	}
	
	/**
	 * Reemplazar un fragment, o agregarlo si no existe
	 */
	public static void replaceFragment(FragmentActivity activity, int view_id, String tag, boolean addToBackStack, Bundle bundle, Fragment f){
		// With an existing fragment under the tag, that fragment is removed and the new one
		// replaces the container's contents. Without one, the new fragment is only added. Any
		// exception is logged and nothing is committed.
		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction ft=manager.beginTransaction();
		try{
			if(bundle != null)
				f.setArguments(bundle);
			if(manager.findFragmentByTag(tag) != null){
				Log.e("SystemUtils", tag + " fragment is already there");
				 ft.remove(manager.findFragmentByTag(tag));
				 ft.replace(view_id, f, tag);	
			}else{
				Log.e("SystemUtils", tag + " new fragment");
				ft.add(view_id, f, tag);
			}
			if(addToBackStack)
				ft.addToBackStack(null);
			// Allows committing after the activity saved its state, at the cost of losing this
			// change if that state is restored.
			ft.commitAllowingStateLoss();
		}catch(Exception e){
			e.printStackTrace();
			Log.e("Error en replace", "--> " + e.getMessage());
		}
	}
	
	/**
	 * Here the branches differ from the activity overload: a tagged fragment is removed and the
	 * new one added, otherwise replace clears the container. Exceptions reach the caller.
	 */
	public static void replaceFragment(FragmentManager manager, int view_id, String tag, boolean addToBackStack, Bundle bundle, Fragment f){
		FragmentTransaction ft=manager.beginTransaction();
		if(bundle != null)
			f.setArguments(bundle);
		if(manager.findFragmentByTag(tag) != null){
			Log.e("SystemUtils", tag + " fragment is already there");
				ft.remove(manager.findFragmentByTag(tag));
			 	ft.add(view_id, f, tag);	
		}else{
			Log.e("SystemUtils", tag + " new fragment");
			ft.replace(view_id, f, tag);
		}
		if(addToBackStack)
			ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * Agregar un nuevo fragment 
	 */
	public static void addFragment(FragmentActivity activity, int view_id, String tag, boolean addToBackStack, Bundle bundle, Fragment f){
		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		if(bundle != null)
			f.setArguments(bundle);
		Log.e("SystemUtils", tag + " new fragment");
		ft.add(view_id, f, tag);
		if(addToBackStack)
			ft.addToBackStack(null);
		ft.commit();
	}
	
	public static void addFragment(FragmentManager manager, int view_id, String tag, boolean addToBackStack, Bundle bundle, Fragment f){
		FragmentTransaction ft = manager.beginTransaction();
		if(bundle != null)
			f.setArguments(bundle);
		ft.add(view_id, f, tag);
		if(addToBackStack)
			ft.addToBackStack(null);
		ft.commit();
	}
	
	/**
	 * True only for a connected active network. Any exception, such as a missing permission, also
	 * reports true.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager  connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
		    if (info != null && info.isConnected())
		        return true;
		    return false;
		}catch(Exception e){
			return true;
		}
	}
	
	public static int dpToPx(Context context, int dps){
		// The result is truncated, e.g. 3 dp at density 1.33 gives 3.99, which becomes 3.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, context.getResources().getDisplayMetrics());
	}
	
	public static int pxToDp(Context context, int pxs){
		// Float division, then truncation, e.g. 100 px at density 1.5 gives 66.67, which becomes
		// 66.
		return (int)(pxs / context.getResources().getDisplayMetrics().density);
	}
}
