// Stand-in for the support library's MediaRouteChooserDialog (mediarouter-v7).
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the routes, other than the default one, that match the selector (list id
 * android.R.id.list). Picking one selects it and dismisses the dialog; backing out cancels it.
 */
public class MediaRouteChooserDialog extends Dialog {

    private final MediaRouter router;
    private MediaRouteSelector selector = new MediaRouteSelector.Builder().build();

    public MediaRouteChooserDialog(Context context) {
        super(context);
        this.router = MediaRouter.getInstance(context);
    }

    public void setRouteSelector(MediaRouteSelector selector) {
        this.selector = selector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Cast to");
        final List<MediaRouter.RouteInfo> routes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Unlike the support library, which also skips disabled routes, sorts them by name and
        // refreshes the list as routes change, this stub filters once, in router order.
        for (MediaRouter.RouteInfo route : router.getRoutes()) {
            if (!route.isDefault() && route.matchesSelector(selector)) {
                routes.add(route);
                names.add(route.getName());
            }
        }
        ListView list = new ListView(getContext());
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                routes.get(position).select();
                dismiss();
            }
        });
        setContentView(list);
    }
}
