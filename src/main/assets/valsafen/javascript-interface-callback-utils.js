/* Stand-in for the page's bridge callback helpers: a script function waiting for a Java answer is
   registered under a number; Java answers it with handle(id, values...) or error(id, code,
   message). Listener handlers keep their functions for repeated calls. */
function ValsaFenCallbackHandler() {
    this.callbacks = {};
    this.nextId = 0;
}
ValsaFenCallbackHandler.prototype.register = function (onResult, onError) {
    var id = this.nextId++;
    this.callbacks[id] = {onResult: onResult, onError: onError};
    return id;
};
ValsaFenCallbackHandler.prototype.handle = function (id) {
    var callback = this.callbacks[id];
    delete this.callbacks[id];
    if (callback && callback.onResult) {
        callback.onResult.apply(null, Array.prototype.slice.call(arguments, 1));
    }
};
ValsaFenCallbackHandler.prototype.error = function (id, code, message) {
    var callback = this.callbacks[id];
    delete this.callbacks[id];
    if (callback && callback.onError) {
        callback.onError(code, message);
    }
};

function ValsaFenListenerHandler() {
    this.listeners = {};
    this.nextId = 0;
}
ValsaFenListenerHandler.prototype.register = function (listener) {
    var id = this.nextId++;
    this.listeners[id] = listener;
    return id;
};
ValsaFenListenerHandler.prototype.handle = function (id) {
    var listener = this.listeners[id];
    if (listener) {
        listener.apply(null, Array.prototype.slice.call(arguments, 1));
    }
};
