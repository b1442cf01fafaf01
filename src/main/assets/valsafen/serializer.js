/* Stand-in for the page's serializer: turns an event into the JSON text handed to the Java
   event dispatcher. */
var AndroidSdkSerializer = {
    jsonToString: function (value) {
        return JSON.stringify(value === undefined ? null : value);
    }
};
