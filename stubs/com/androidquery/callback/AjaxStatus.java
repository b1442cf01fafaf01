// Stand-in for AQuery's AjaxStatus (com.androidquery.callback.AjaxStatus).
package com.androidquery.callback;

/**
 * Status handed to every AjaxCallback. The app reads none of its members, so it carries none.
 */
public class AjaxStatus {
}
