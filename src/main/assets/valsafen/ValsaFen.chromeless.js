/* Stand-in for the chromeless build (no controls) of the player's script engine, the renderer of
   the page: the same ValsaFen.Player as the stand-in ValsaFen.js, with the properties, methods and
   event targets that the Java side reads, sets and listens to. It decodes and shows no media. */
var ValsaFen = (function () {
    function makeTarget(object) {
        var listeners = {};
        object.addEventListener = function (type, listener) {
            (listeners[type] = listeners[type] || []).push(listener);
        };
        object.removeEventListener = function (type, listener) {
            var list = listeners[type] || [];
            var index = list.indexOf(listener);
            if (index >= 0) {
                list.splice(index, 1);
            }
        };
        object.dispatchEvent = function (event) {
            (listeners[event.type] || []).slice().forEach(function (listener) {
                listener(event);
            });
        };
        return object;
    }

    function emptyTimeRanges() {
        return {length: 0, start: function () { return 0; }, end: function () { return 0; }};
    }

    function Player(element, configuration) {
        var self = makeTarget(this);
        this.element = element;
        this.configuration = configuration;
        this.autoplay = false;
        this.preload = 'auto';
        this.src = '';
        this.source = undefined;
        this.muted = false;
        this.volume = 1;
        this.currentTime = 0;
        this.playbackRate = 1;
        this.paused = true;
        this.ended = false;
        this.seeking = false;
        this.duration = 0;
        this.readyState = 0;
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.buffered = emptyTimeRanges();
        this.played = emptyTimeRanges();
        this.seekable = emptyTimeRanges();
        this.currentProgramDateTime = new Date(0);
        this.metrics = {droppedVideoFrames: 0, totalVideoFrames: 0, corruptedVideoFrames: 0};
        this.videoTracks = makeTarget([]);
        this.audioTracks = makeTarget([]);
        this.textTracks = makeTarget([]);
        this.ads = makeTarget({
            playing: false, currentAds: [], currentAdBreak: null, scheduledAds: [],
            schedule: function (ad) { self.ads.scheduledAds.push(ad); },
            skip: function () {}
        });
        this.abr = {targetBuffer: 20, strategy: 'bandwidth'};
        this.cast = {
            chromecast: makeTarget({
                state: 'available', source: undefined,
                start: function () {},
                stop: function () {}
            })
        };
        this.presentation = {
            currentMode: 'inline',
            requestMode: function (mode) {
                self.presentation.currentMode = mode;
                if (typeof valsafenOnPresentationModeChange === 'function') {
                    valsafenOnPresentationModeChange(mode);
                }
            }
        };
    }

    /* Sends an event with the player's state, as the Java player events read it. */
    Player.prototype.send = function (type) {
        this.dispatchEvent({
            type: type, currentTime: this.currentTime, volume: this.volume, playbackRate: this.playbackRate,
            duration: this.duration, readyState: this.readyState
        });
    };
    Player.prototype.play = function () {
        this.paused = false;
        this.send('play');
    };
    Player.prototype.pause = function () {
        this.paused = true;
        this.send('pause');
    };
    Player.prototype.stop = function () {
        this.paused = true;
        this.source = undefined;
        this.src = '';
    };
    Player.prototype.destroy = function () {
        this.stop();
    };

    return {
        Player: Player,
        cache: typeof valsafenCacheUtils !== 'undefined' ? valsafenCacheUtils : undefined
    };
})();
