/*
 * Chains interceptors and returns the first non-null response. They are tried in constructor
 * order, then in registration order.
 */
package com.valsafen.android.internal.util.webinterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebInterceptorGroup implements WebInterceptor {

    private List<WebInterceptor> webInterceptors;

    public WebInterceptorGroup(WebInterceptor... interceptors) {
        // The varargs are copied into a new growable list, so register can append and later
        // changes to the passed array do not affect the group.
        this.webInterceptors = interceptors == null ? new ArrayList<WebInterceptor>() : new ArrayList<>(Arrays.asList(interceptors));
    }

    @Override
    public WebInterceptorResponse shouldInterceptRequest(WebInterceptorRequest request) {
        for (WebInterceptor webInterceptor : webInterceptors) {
            WebInterceptorResponse response = webInterceptor.shouldInterceptRequest(request);
            if (response != null) {
                return response;
            }
        }

        return null;
    }

    /**
     * Appended last, so it only sees requests that every earlier interceptor declined.
     */
    public void register(WebInterceptor webInterceptor) {
        this.webInterceptors.add(webInterceptor);
    }
}
