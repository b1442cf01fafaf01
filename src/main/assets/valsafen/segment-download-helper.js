/* Stand-in for the page's segment download helper: the handler that answers its downloads. */
var valsafenSegmentDownloaderUtils = {
    segmentDownloaderCallbackHandler: new ValsaFenCallbackHandler()
};
