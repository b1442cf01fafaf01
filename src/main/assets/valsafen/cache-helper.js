/* Stand-in for the page's cache helper (loaded in the global core page only): keeps the caching
   tasks the Java cache creates; nothing is downloaded. */
var valsafenCacheUtils = {
    cacheCallbackHandler: new ValsaFenCallbackHandler(),
    tasks: {},

    createCachingTask: function (source, parameters, id) {
        var task = {
            id: String(id), source: source, parameters: parameters, status: 'idle',
            start: function () { task.status = 'loading'; },
            pause: function () { task.status = 'idle'; },
            remove: function () { delete valsafenCacheUtils.tasks[task.id]; }
        };
        valsafenCacheUtils.tasks[task.id] = task;
        return task;
    },

    getCachingTaskForId: function (id) {
        return valsafenCacheUtils.tasks[id];
    }
};
