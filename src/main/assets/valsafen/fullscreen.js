/* Stand-in for the page's full screen handling: a presentation mode asked of the player is
   reported to the Java side, which then moves the web view. */
function valsafenOnPresentationModeChange(mode) {
    if (mode === 'fullscreen') {
        valsafenWebViewHelper.onEnterFullScreenView();
    } else {
        valsafenWebViewHelper.onExitFullScreenView();
    }
}
