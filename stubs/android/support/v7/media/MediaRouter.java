// Stand-in for the support library's MediaRouter (mediarouter-v7).
package android.support.v7.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One process-wide router: the default (local) route plus the routes that route providers add,
 * exactly one of them selected.
 */
public final class MediaRouter {

    private static MediaRouter instance;

    private final RouteInfo defaultRoute = new RouteInfo("Phone", null, true);
    private final List<RouteInfo> routes = new CopyOnWriteArrayList<>();
    private final List<CallbackRecord> callbacks = new CopyOnWriteArrayList<>();
    private RouteInfo selectedRoute = defaultRoute;

    private MediaRouter() {
        routes.add(defaultRoute);
    }

    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    public RouteInfo getDefaultRoute() {
        return defaultRoute;
    }

    public RouteInfo getSelectedRoute() {
        return selectedRoute;
    }

    public List<RouteInfo> getRoutes() {
        return Collections.unmodifiableList(new ArrayList<>(routes));
    }

    /**
     * Stands in for a route provider publishing one route with one control category.
     */
    public RouteInfo addRoute(String name, String controlCategory) {
        RouteInfo route = new RouteInfo(name, controlCategory, false);
        routes.add(route);
        return route;
    }

    /**
     * Selecting the selected route again does nothing. Callbacks hear only of routes that match
     * their selector.
     */
    public void selectRoute(RouteInfo route) {
        RouteInfo previous = selectedRoute;
        if (route == previous) {
            return;
        }
        selectedRoute = route;
        for (CallbackRecord record : callbacks) {
            if (previous.matchesSelector(record.selector)) {
                record.callback.onRouteUnselected(this, previous);
            }
        }
        for (CallbackRecord record : callbacks) {
            if (route.matchesSelector(record.selector)) {
                record.callback.onRouteSelected(this, route);
            }
        }
    }

    public void addCallback(MediaRouteSelector selector, Callback callback) {
        callbacks.add(new CallbackRecord(selector, callback));
    }

    public void removeCallback(Callback callback) {
        for (CallbackRecord record : callbacks) {
            if (record.callback == callback) {
                callbacks.remove(record);
            }
        }
    }

    /**
     * Told when routes are selected and unselected. Both methods do nothing unless overridden.
     */
    public abstract static class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }
    }

    private static final class CallbackRecord {
        final MediaRouteSelector selector;
        final Callback callback;

        CallbackRecord(MediaRouteSelector selector, Callback callback) {
            this.selector = selector;
            this.callback = callback;
        }
    }

    /**
     * A destination for media: the local device or a remote receiver.
     */
    public static class RouteInfo {
        private final String name;
        private final String controlCategory;
        private final boolean isDefault;

        RouteInfo(String name, String controlCategory, boolean isDefault) {
            this.name = name;
            this.controlCategory = controlCategory;
            this.isDefault = isDefault;
        }

        public String getName() {
            return name;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public boolean matchesSelector(MediaRouteSelector selector) {
            return controlCategory != null && selector.hasControlCategory(controlCategory);
        }

        public void select() {
            instance.selectRoute(this);
        }
    }
}
