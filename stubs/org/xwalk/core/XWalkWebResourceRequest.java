// Stand-in for Crosswalk's org.xwalk.core.XWalkWebResourceRequest: a request of the view.
package org.xwalk.core;

import android.net.Uri;

import java.util.Map;

public interface XWalkWebResourceRequest {

    Uri getUrl();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
