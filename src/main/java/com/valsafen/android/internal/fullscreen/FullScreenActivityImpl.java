/*
 * Moves a player view's web view container into a window of its own. onCreate finds the view and
 * its manager, makes this the one current full screen activity, then sets up the window and moves
 * the container in. The manager hears of the first start, of every resume and of the final finish;
 * fullScreenManager stays null when setup fails, and later callbacks check for that.
 */
package com.valsafen.android.internal.fullscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.ValsaFenViewHolder;
import com.valsafen.android.internal.orientation.OrientationHandler;

/**
 * The activity a player view's web view container moves into for full screen. It finds its view
 * through the "tpvID" extra that FullScreenManagerImpl puts in the intent. The container moves
 * back when the view's own activity resumes.
 */
public class FullScreenActivityImpl extends Activity {

    public static final ViewGroup.LayoutParams LAYOUT_PARAMS_MATCH =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private ValsaFenViewHolder tpv;
    private FullScreenManagerImpl fullScreenManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android accepts window features only before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        FullScreenSharedContext sharedContext = FullScreenSharedContext.fullScreenSharedContext();
        // A missing extra gives -1, which finds a view only if one is known under that id.
        tpv = sharedContext.getTPVforID(getIntent().getIntExtra("tpvID", -1));
        try {
            if (tpv == null) {
                // A null view takes the same path as a destroyed one, so a single catch finishes
                // the activity.
                throw new InternalValsaFenDestroyedException();
            }
            // The cast expects the view's manager to be a FullScreenManagerImpl;
            // getFullScreenManager may also throw the destroyed exception.
            fullScreenManager = (FullScreenManagerImpl) tpv.getFullScreenManager();
        } catch (InternalValsaFenDestroyedException e) {
            // the view is gone, nothing to show
            finish();
            // Returning here leaves fullScreenManager null, which onResume and onDestroy check.
            return;
        }

        // The full screen activity of another view steps back for this one.
        FullScreenActivityImpl previous = sharedContext.getCurrentFullScreenActivity();
        if (previous != null && previous != this) {
            previous.finish();
        }
        // The previous activity clears the current slot only while it still holds itself, so its
        // later onDestroy leaves this activity in place.
        sharedContext.setCurrentFullScreenActivity(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        OrientationHandler orientationHandler = tpv.getOrientationHandler();
        if (orientationHandler != null) {
            setRequestedOrientation(orientationHandler.isFullScreenOrientationCoupled()
                    ? orientationHandler.getCoupledFullScreenOrientation()
                    : orientationHandler.getNonCoupledScreenFullScreenOrientation());
        }

        FrameLayout layout = new FrameLayout(this);
        setContentView(layout, LAYOUT_PARAMS_MATCH);
        ViewGroup webViewContainer = fullScreenManager.getWebViewContainer();
        if (webViewContainer != null) {
            // A view can have only one parent, so it is taken from its old parent before addView.
            ViewGroup parent = (ViewGroup) webViewContainer.getParent();
            if (parent != null) {
                parent.removeView(webViewContainer);
            }
            layout.addView(webViewContainer, LAYOUT_PARAMS_MATCH);
        }

        // A re-creation (such as after rotation) is not a new start.
        if (savedInstanceState == null) {
            try {
                fullScreenManager.onFullScreenActivityStarted(this);
            } catch (InternalValsaFenDestroyedException e) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fullScreenManager != null) {
            fullScreenManager.onFullScreenActivityResume();
        }
    }

    @Override
    protected void onDestroy() {
        FullScreenSharedContext.fullScreenSharedContext().clearCurrentFullScreenActivity(this);
        // isFinishing is false when the activity is destroyed only to be re-created, so the
        // manager hears just of a real end.
        if (isFinishing() && fullScreenManager != null) {
            fullScreenManager.onFSActivityFinish();
        }
        super.onDestroy();
    }

    /**
     * Null when no view was found for the id; mostVisibleTpv checks for that.
     */
    public ValsaFenViewHolder getValsaFenViewHolder() {
        return tpv;
    }
}
