// Stand-in for AQuery's AjaxCallback (com.androidquery.callback.AjaxCallback).
package com.androidquery.callback;

/**
 * Receives the reply of one AQuery request on the main thread. object is null when the request
 * failed or the reply did not parse as the requested type.
 */
public class AjaxCallback<T> {

    public void callback(String url, T object, AjaxStatus status) {
    }
}
