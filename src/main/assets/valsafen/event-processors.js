/* Stand-in for the page's event processors (valsafenEventProcessors.*): each turns an event into
   the plain data that the Java event factories read ("date" as ISO text, the event's own values,
   tracks and cues with the id of their mirror entry, the same under "liteData"). */
var valsafenEventProcessors = (function () {
    /* Keeps script objects by a number, so the Java side can name them. */
    function MirroringMap() {
        this.objects = {};
        this.nextId = 0;
    }
    MirroringMap.prototype.add = function (object) {
        if (object.valsafenRefId === undefined) {
            object.valsafenRefId = this.nextId++;
            this.objects[object.valsafenRefId] = object;
        }
        return object.valsafenRefId;
    };
    MirroringMap.prototype.get = function (id) {
        return this.objects[id];
    };
    MirroringMap.prototype.remove = function (id) {
        delete this.objects[id];
    };

    var trackMirroringMap = new MirroringMap();
    var cueMirroringMap = new MirroringMap();

    function plain(object) {
        var data = {};
        for (var key in object) {
            var value = object[key];
            if (value === null || typeof value === 'string' || typeof value === 'number' || typeof value === 'boolean') {
                data[key] = value;
            }
        }
        return data;
    }

    function mirrored(object, map) {
        var data = plain(object);
        data.jsObjectRefId = map.add(object);
        return data;
    }

    function stdProcessor(event) {
        var data = plain(event);
        data.date = new Date().toISOString();
        data.liteData = {};
        if (event.track) {
            data.track = data.liteData.track = mirrored(event.track, trackMirroringMap);
        }
        if (event.cue) {
            data.cue = data.liteData.cue = mirrored(event.cue, cueMirroringMap);
        }
        return data;
    }

    return {
        trackMirroringMap: trackMirroringMap,
        cueMirroringMap: cueMirroringMap,
        std_processor: stdProcessor,

        player_SourceChangeEvent_processor: function (event, dispatcher) {
            var data = stdProcessor(event);
            data.source = dispatcher && dispatcher.source ? dispatcher.source : null;
            return data;
        },

        /* The listener gets what the processor makes of each event of the dispatcher. */
        combineEventFuncs: function (processor, listener, dispatcher) {
            return function (event) {
                listener(processor(event, dispatcher));
            };
        }
    };
})();
