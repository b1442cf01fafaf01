/* Stand-in for the page's SDK helpers that the Java side calls as valsafenSdkUtils.*: they pass
   the calls on to the stand-in player and keep the Java side's event listeners by dispatcher. */
var valsafenSdkUtils = (function () {
    // dispatcher key -> event type -> listener
    var sdkListeners = {};

    return {
        setSource: function (source) {
            player.source = source;
            player.send('sourcechange');
        },

        /* [{start, end}, ...] of a TimeRanges. */
        timeRangesToArray: function (ranges) {
            var result = [];
            for (var i = 0; ranges && i < ranges.length; i++) {
                result.push({start: ranges.start(i), end: ranges.end(i)});
            }
            return result;
        },

        setTargetQuality: function (track, qualityIds) {
            if (track) {
                track.targetQuality = qualityIds;
            }
        },

        addSdkEventListener: function (type, dispatcher, key, listener, useCapture) {
            if (!dispatcher) {
                return;
            }
            sdkListeners[key] = sdkListeners[key] || {};
            sdkListeners[key][type] = listener;
            dispatcher.addEventListener(type, listener, useCapture);
        },

        removeSdkEventListener: function (type, dispatcher, key) {
            var listeners = sdkListeners[key];
            if (dispatcher && listeners && listeners[type]) {
                dispatcher.removeEventListener(type, listeners[type]);
                delete listeners[type];
            }
        },

        removeAllSdkEventListeners: function (dispatcher, key) {
            var listeners = sdkListeners[key] || {};
            for (var type in listeners) {
                if (dispatcher) {
                    dispatcher.removeEventListener(type, listeners[type]);
                }
            }
            delete sdkListeners[key];
        }
    };
})();
