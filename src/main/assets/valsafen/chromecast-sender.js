/* Stand-in for the page's Chromecast sender: only the handlers the Java chromecast bridge calls.
   The cast itself is done by the bridge ("chromecastBridge") and the cast framework. */
var chromecastCallbackHandler = new ValsaFenCallbackHandler();
var chromecastListenerCallbackHandler = new ValsaFenListenerHandler();
var chromecastApiAvailable = false;

function chromecastNotifyApiAvailable() {
    chromecastApiAvailable = true;
}
