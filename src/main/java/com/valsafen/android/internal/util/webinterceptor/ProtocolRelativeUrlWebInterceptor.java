package com.valsafen.android.internal.util.webinterceptor;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

public class ProtocolRelativeUrlWebInterceptor implements WebInterceptor {

    private static final String LOG_TAG = "ProtocolRelativeUrl";

    private static Uri toHttpsUrl(Uri uri){
        return uri.buildUpon()
                .scheme("https")
                .build();
    }

    /**
     *  When a url is protocol relative (ex. url starts with //)
     *  Android webview interprets this as a local file (ex. file://) even when the webpage loaded by the webview
     *  is served over http or https. In some use cases we want to start tracking these urls as normal (ex. https) requests.
     */
    @Nullable
    @Override
    public WebInterceptorResponse shouldInterceptRequest(final WebInterceptorRequest request) {
        String requestUrlString = request.getUrl().toString();
        if (requestUrlString.startsWith("file://")
                && !requestUrlString.startsWith("file:///")) { //check if it is a protocol relative url (ex. starts with // and not ///)

            // Case-sensitive: only exactly "POST" is refused here, and every other method is
            // proxied.
            if(request.getMethod().equals("POST")){
                //you cannot perform a POST request on a filesystem url, ignore all post requests
                Log.e(LOG_TAG, "Unable to proxy http POST request to " + requestUrlString +
                        ".\n" + "Currently only http GET requests are not supported for protocol relative URLs (ex. //domain.com)");
                return null;
            }

            Uri httpsUrl = toHttpsUrl(request.getUrl());
            return HttpRequestProxy.proxyRequest(new WebInterceptorRequest(httpsUrl, request.getMethod(), request.getRequestHeaders()));
        }

        return null;
    }
}
