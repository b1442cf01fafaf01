/* Stand-in for the page's event processors (valsafenEventProcessors.*): each turns an event into
   the plain data that the Java event factories read ("date" as ISO text, the event's own values,
   its track or cue under "liteData" too and the id of its mirror entry as "jsObjectRefId", the
   mirror ids of a track's cues as "cueObjectRefIdMappings", active cues under "liteData"). */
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

    /* The plain values of an object; depth levels of its objects and arrays (qualities, cues)
       are copied the same way. */
    function plain(object, depth) {
        var data = {};
        for (var key in object) {
            var value = object[key];
            if (value === null || typeof value === 'string' || typeof value === 'number' || typeof value === 'boolean') {
                data[key] = value;
            } else if (depth > 0 && typeof value === 'object' && typeof value.length === 'number') {
                data[key] = Array.prototype.map.call(value, function (item) { return plain(item, depth - 1); });
            } else if (depth > 0 && typeof value === 'object') {
                data[key] = plain(value, depth - 1);
            }
        }
        return data;
    }

    function stdProcessor(event) {
        var data = plain(event, 1);
        data.date = new Date().toISOString();
        data.liteData = {};
        if (event.track) {
            data.jsObjectRefId = trackMirroringMap.add(event.track);
            data.track = data.liteData.track = plain(event.track, 1);
            data.cueObjectRefIdMappings = Array.prototype.map.call(event.track.cues || [], function (cue) {
                return {jsObjectRefId: cueMirroringMap.add(cue)};
            });
        }
        if (event.cue) {
            data.jsObjectRefId = cueMirroringMap.add(event.cue);
            data.cue = data.liteData.cue = plain(event.cue, 0);
        }
        if (data.activeCues) {
            data.liteData.activeCues = data.activeCues;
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
