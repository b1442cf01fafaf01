/*
 * Coordinates switching one player view between inline display and a separate fullscreen activity,
 * keeping public requests, the web player's presentation mode and the activity lifecycle in step.
 * requestFullScreen and exitFullScreen send a JavaScript presentation-mode call to the page. The
 * page answers through onEnterFullScreenView or onExitFullScreenView, which start or finish the
 * fullscreen activity. The toggle is complete once that activity starts or the inline activity
 * resumes. While any of the three in-progress conditions holds, new requests are only recorded in
 * latestWantedState and replayed by indicateReadyState when the current switch settles. Nothing is
 * sent before setWebView's load listener has fired, and sending needs setJavaScript to have been
 * called.
 */
package com.valsafen.android.internal.fullscreen;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.fullscreen.FullScreenActivity;
import com.valsafen.android.api.fullscreen.FullScreenChangeListener;
import com.valsafen.android.api.fullscreen.FullScreenManager;
import com.valsafen.android.api.fullscreen.IntentCreationListener;
import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.OnResumeListener;
import com.valsafen.android.internal.ValsaFenViewHolder;
import com.valsafen.android.internal.player.PresentationMode;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.webview.CustomWebView;
import com.valsafen.android.internal.webview.OnLoadStoppedListener;

import java.util.ArrayList;
import java.util.List;

public class FullScreenManagerImpl implements FullScreenManager, OnResumeListener {
    /**
     * True between the page reporting it entered fullscreen and reporting it left; isFullScreen
     * returns this, not whether the activity is showing.
     */
    private boolean webViewIsFullScreen = false;

    private JavaScript javaScript;
    private CustomWebView webView;

    private final ValsaFenViewHolder tpv;
    private final List<FullScreenChangeListener> fullScreenChangeListeners = new ArrayList<>();
    private final List<IntentCreationListener> fullScreenIntentCreationListeners = new ArrayList<>();
    /**
     * Set when a mode change is sent to the page and cleared when the page reports the view
     * switch; one of the three in-progress conditions.
     */
    private boolean jsFullScreenSwitchSentButNoViewSwitchYet = false;
    /**
     * Most recent state asked for through the public API; acted on only when it differs from
     * lastFSstateBeforeInProgress.
     */
    private boolean latestWantedState = false;
    /**
     * False until the web view's load-stopped event; until then the toggle counts as in progress,
     * so every request is held back.
     */
    private boolean webViewLoadFinished = false;
    /**
     * State at which the last toggle settled, the baseline that new requests are compared against.
     */
    private boolean lastFSstateBeforeInProgress = false;
    /**
     * False while a public request still waits to be carried out; indicateReadyState sets it back
     * to true once the settled state matches latestWantedState.
     */
    private boolean fulfilledLatestApiRequest = true;
    private static String FULLSCREEN_DBG_TAG = "FULLSCREEN";
    /**
     * Set when the activity start or finish is launched, and cleared by
     * indicateFullScreenToggleCompleted once the fullscreen activity starts or the inline activity
     * resumes.
     */
    private boolean activitySwitchStartedFromViewSwitchButActivityNotResumedYet = false;

    /**
     * Activity class launched for fullscreen; a class passed to setFullscreenActivity takes effect
     * at the next start.
     */
    private Class<? extends FullScreenActivity> fullscreenActivityClass = FullScreenActivity.class;

    public FullScreenManagerImpl(ValsaFenViewHolder tpv) {
        this.tpv = tpv;
    }

    @Override
    public void requestFullScreen() {
        // Logging is guarded by isLoggable, so the debug strings are only built when the tag is
        // enabled.
        if(Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) Log.d(FULLSCREEN_DBG_TAG, "["+getTPVString(tpv)+"] requestFullScreen - inProgress ["+isFullScreenToggleInProgress()+"] lastFSstateBeforeInProgress ["+lastFSstateBeforeInProgress+"]");
        latestWantedState = true;
        // When idle and already settled in fullscreen, nothing happens. During a toggle the
        // request is always recorded, since the toggle may end in the other state. Example: idle
        // inline, so true differs from false and the page request is sent at once.
        if(latestWantedState != lastFSstateBeforeInProgress || isFullScreenToggleInProgress()) {
            fulfilledLatestApiRequest = false;
            // While in progress only the wish is stored; indicateReadyState sends it when the
            // current switch settles.
            if (!isFullScreenToggleInProgress()) {
                requestJsFullScreenState(true);
            }
        }
    }

    @Override
    public void exitFullScreen() {
        if(Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) Log.d(FULLSCREEN_DBG_TAG, "["+getTPVString(tpv)+"] exitFullScreen - inProgress ["+isFullScreenToggleInProgress()+"] lastFSstateBeforeInProgress ["+lastFSstateBeforeInProgress+"]");
        latestWantedState = false;
        // Mirror of requestFullScreen with false as the wanted state. Example: requestFullScreen
        // and then exitFullScreen before the page answers leaves latestWantedState false. When the
        // switch settles at true, indicateReadyState sends the inline request.
        if(latestWantedState != lastFSstateBeforeInProgress || isFullScreenToggleInProgress()) {
            fulfilledLatestApiRequest = false;
            if (!isFullScreenToggleInProgress()) {
                requestJsFullScreenState(false);
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEnterFullScreenView() {
        if(Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) Log.d(FULLSCREEN_DBG_TAG, "["+getTPVString(tpv)+"] onEnterFullScreenView - inProgress ["+jsFullScreenSwitchSentButNoViewSwitchYet+"] lastFSstateBeforeInProgress ["+lastFSstateBeforeInProgress+"]");
        // The view flag flips here, before the activity exists; the flag set in
        // startFullscreenActivity keeps the toggle in progress until the activity reports it
        // started.
        webViewIsFullScreen = true;
        jsFullScreenSwitchSentButNoViewSwitchYet = false;
        startFullscreenActivity();
    }

    @SuppressWarnings("unused")
    public void onExitFullScreenView() {
        if(Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) Log.d(FULLSCREEN_DBG_TAG, " ["+getTPVString(tpv)+"] onExitFullScreenView - inProgress ["+isFullScreenToggleInProgress()+"] lastFSstateBeforeInProgress ["+lastFSstateBeforeInProgress+"]");
        webViewIsFullScreen = false;
        jsFullScreenSwitchSentButNoViewSwitchYet = false;
        finishFullscreenActivity();
    }

    private void finishFullscreenActivity() {
        // Keeps the toggle in progress until onTPVActivityResume sees the inline activity again.
        activitySwitchStartedFromViewSwitchButActivityNotResumedYet = true;
        FullScreenActivityImpl activity = FullScreenSharedContext.fullScreenSharedContext().getCurrentFullScreenActivity();
        // Only an activity that shows this player is finished; for another player's activity the
        // flag stays set until this player's activity resumes.
        if (activity != null && activity.getValsaFenViewHolder() == tpv) {
            activity.finish();
        }
        // With no fullscreen activity nothing will resume, so the toggle is completed at once as
        // inline.
        if (activity == null) {
            indicateFullScreenToggleCompleted(false);
        }
    }

    private void startFullscreenActivity() {
        activitySwitchStartedFromViewSwitchButActivityNotResumedYet = true;
        Context context;
        try {
            // If the holder is already destroyed, no activity is started.
            context = tpv.getContext();
        } catch (InternalValsaFenDestroyedException e){
            //already cleaned up
            return;
        }
        Intent startFullScreenActivityIntent = new Intent(context, getFullscreenActivity());

        // Listeners see and may change the intent before the tpvID extra is written, so that extra
        // overrides any listener value under the same key.
        callFullScreenIntentCreationListeners(startFullScreenActivityIntent);
        // The ID lets the fullscreen activity find this holder again through the shared context.
        startFullScreenActivityIntent.putExtra("tpvID", FullScreenSharedContext.fullScreenSharedContext().getIDforTPV(tpv));
        if(Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) Log.d(FULLSCREEN_DBG_TAG, "["+getTPVString(tpv)+"] FullscreenActStart context.startActivity(startFullScreenActivityIntent)");
        context.startActivity(startFullScreenActivityIntent);
    }

    private void callFullScreenIntentCreationListeners(Intent startFullScreenActivityIntent) {
        for (IntentCreationListener listener : fullScreenIntentCreationListeners){
            listener.onCreateIntent(startFullScreenActivityIntent);
        }
    }

    @Override
    public void onTPVActivityResume() {
        if(Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) Log.d(FULLSCREEN_DBG_TAG, "["+getTPVString(tpv)+"] onTPVActivityResume - given TPV ["+getTPVString(tpv)+"]");
        ValsaFenView valsafen;
        try {
            valsafen = tpv.getInternalView();
        } catch (InternalValsaFenDestroyedException e){
            //already cleaned up
            return;
        }
        // The web view's container may still sit in the fullscreen activity's layout; when its
        // parent is not the inline view, it is moved back and appended (index -1) with
        // match-parent params.
        ViewGroup webViewContainer = getWebViewContainer();
        ViewGroup parent = (ViewGroup) webViewContainer.getParent();
        if(parent != valsafen) {
            parent.removeView(webViewContainer);
            valsafen.addView(webViewContainer, -1, FullScreenActivityImpl.LAYOUT_PARAMS_MATCH);
        }

        // Only a toggle launched by this manager is completed; an ordinary resume changes no
        // state.
        if(activitySwitchStartedFromViewSwitchButActivityNotResumedYet){
            if(!webViewIsFullScreen){
                indicateFullScreenToggleCompleted(false);
            } else {
                // The page still reports fullscreen although the fullscreen activity is gone.
                // Completion is therefore reported as fullscreen, and an exit is then requested to
                // bring the page inline.
                indicateFullScreenToggleCompleted(true);
                exitFullScreen();
            }
        }
    }

    @Override
    public boolean isFullScreen() {
        return webViewIsFullScreen;
    }

    @Override
    public void addFullScreenChangeListener(FullScreenChangeListener listener) {
        fullScreenChangeListeners.add(listener);
    }

    @Override
    public Class<? extends FullScreenActivity> getFullscreenActivity() {
        return fullscreenActivityClass;
    }

    @Override
    public void setFullscreenActivity(Class<? extends FullScreenActivity> activityClass) {
        fullscreenActivityClass = activityClass;
    }

    @Override
    public void addFullScreenIntentCreationListener(IntentCreationListener listener) {
        fullScreenIntentCreationListeners.add(listener);
    }

    @Override
    public void removeFullScreenIntentCreationListener(IntentCreationListener listener) {
        fullScreenIntentCreationListeners.remove(listener);
    }

    @Override
    public void removeFullScreenChangeListener(FullScreenChangeListener listener) {
        fullScreenChangeListeners.remove(listener);
    }

    @Override
    public boolean isFullScreenToggleInProgress() {
        if(Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) Log.d(FULLSCREEN_DBG_TAG, "["+getTPVString(tpv)+"] isFullScreenToggleInProgress start: jsFullScreenSwitchSentButNoViewSwitchYet ["+jsFullScreenSwitchSentButNoViewSwitchYet+"] " +
                "activitySwitchStartedFromViewSwitchButActivityNotResumedYet ["+activitySwitchStartedFromViewSwitchButActivityNotResumedYet+"] !webViewLoadFinished ["+!webViewLoadFinished+"]");
        // In progress while a page request awaits its view switch, an activity start or finish
        // awaits its callback, or the page has not finished loading.
        return jsFullScreenSwitchSentButNoViewSwitchYet || activitySwitchStartedFromViewSwitchButActivityNotResumedYet || !webViewLoadFinished;
    }
    ////////////////////////////////////////////////////////////////////////////
    //helpers

    public void setJavaScript(JavaScript javaScript) {
        this.javaScript = javaScript;
    }

    public void setWebView(CustomWebView webView) {
        this.webView = webView;
        // The end of loading counts as settling inline. indicateReadyState(false) then sends any
        // request made earlier; for example, a requestFullScreen call during loading becomes a
        // fullscreen request here.
        this.webView.getWebViewHelper().addOnLoadStoppedListener(new OnLoadStoppedListener() {
            @Override
            public void handleEvent() {
                webViewLoadFinished = true;
                indicateReadyState(false);
            }
        });
    }

    public void onFSActivityFinish() {
        // The fullscreen activity finished while the page still reports fullscreen, so the page is
        // handed over as described in indicateNewerTPVTookFullScreen.
        if (webViewIsFullScreen) {
            indicateNewerTPVTookFullScreen();
        }
    }

    public ViewGroup getWebViewContainer() {
        try {
            // The container is the parent of the web view's own view; null if the view is
            // destroyed.
            return (ViewGroup) webView.getAsView().getParent();
        } catch (InternalValsaFenDestroyedException e){
            return null;
        }
    }

    private void requestJsFullScreenState(boolean wantedFullScreenState){
        if(Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) Log.d(FULLSCREEN_DBG_TAG, "["+getTPVString(tpv)+"] onRequestJsFullScreenState -  wantedFullScreenState ["+wantedFullScreenState+" ] inProgress ["+isFullScreenToggleInProgress()+"] lastFSstateBeforeInProgress ["+lastFSstateBeforeInProgress+"]");
        // The flag is set before the call, so requests arriving until the page answers are queued
        // rather than sent.
        jsFullScreenSwitchSentButNoViewSwitchYet = true;
        FullScreenSharedContext.fullScreenSharedContext().onRequestJsFullScreenState();
        PresentationMode presentationMode = wantedFullScreenState ? PresentationMode.FULLSCREEN : PresentationMode.INLINE;
        // The mode string from PresentationMode is embedded in a JavaScript call run through
        // loadUrl.
        javaScript.executeUsingLoadUrl("player.presentation.requestMode('" + presentationMode.getMode() +"')");
    }

    public void onFullScreenActivityStarted(FullScreenActivityImpl fullScreenActivity) throws InternalValsaFenDestroyedException {
        if(Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) Log.d(FULLSCREEN_DBG_TAG, "["+getTPVString(tpv)+"] FullscreenActStart onCreateFullScreenActivity ");
        // Reports completion as fullscreen; the activity parameter is not used.
        indicateFullScreenToggleCompleted(true);
    }

    private void indicateFullScreenToggleCompleted(boolean nowFullScreened){
        if(Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) Log.d(FULLSCREEN_DBG_TAG, "["+getTPVString(tpv)+"] indicateFullScreenToggleCompleted fullscreen ["+nowFullScreened+"]");
        // Clearing first means a listener that calls requestFullScreen or exitFullScreen is not
        // held back by this flag.
        activitySwitchStartedFromViewSwitchButActivityNotResumedYet = false;
        callFullScreenListeners(nowFullScreened);
        indicateReadyState(nowFullScreened);
    }

    private void indicateReadyState(boolean isNowFullScreen) {
        lastFSstateBeforeInProgress = isNowFullScreen;
        // Records the settled state, then sends latestWantedState only if a request is outstanding
        // and differs. Example: settled true, latest false and unfulfilled sends the inline
        // request. With latest true, the request is marked fulfilled instead.
        if(!fulfilledLatestApiRequest && (latestWantedState != lastFSstateBeforeInProgress)) {
            requestJsFullScreenState(latestWantedState);
        } else {
            fulfilledLatestApiRequest = true;
        }
    }

    private void callFullScreenListeners(boolean isNowFullScreen){
        if (isNowFullScreen) {
            // Listeners are called in the order they were added.
            for (FullScreenChangeListener listener : fullScreenChangeListeners) {
                listener.onEnterFullScreen();
            }
        } else {
            for (FullScreenChangeListener listener : fullScreenChangeListeners) {
                listener.onExitFullScreen();
            }
        }
    }

    public void indicateNewerTPVTookFullScreen(){
        if(Log.isLoggable(FULLSCREEN_DBG_TAG, Log.DEBUG)) Log.d(FULLSCREEN_DBG_TAG, "["+getTPVString(tpv)+"] indicateNewerTPVTookFullScreen - jsFullScreenSwitchSentButNoViewSwitchYet ["+jsFullScreenSwitchSentButNoViewSwitchYet+"]");
        // Marks a page switch as pending, tells listeners the player is fullscreen, then asks the
        // page for inline; onExitFullScreenView later clears the flag and finishes the activity.
        jsFullScreenSwitchSentButNoViewSwitchYet = true;
        indicateFullScreenToggleCompleted(true);
        requestJsFullScreenState(false);
    }

    private String getTPVString(ValsaFenViewHolder tpv) {
        try {
            // Builds a log label from the view's resource name. A destroyed holder gives fixed
            // text, and any other failure, such as an id with no resource, falls back to the
            // player id.
            int resID = tpv.getInternalView().getId();
            return tpv.getResources().getResourceName(resID);
        } catch (InternalValsaFenDestroyedException e){
            return "Destroyed valsafen";
        } catch (Exception e) {
            // no resource name available, fall back to the player id
            return tpv.getTHEOid() + "";
        }
    }

    public void onFullScreenActivityResume(){
        // The web view is resumed only once setWebView has provided it.
        if (webView != null) {
            webView.onResume();
        }
    }
}
