// Stand-in for the support library's MediaRouteControllerDialog (mediarouter-v7).
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.media.MediaRouter;
import android.view.View;
import android.widget.Button;

/**
 * Shows the selected route with a "Stop casting" button (id android.R.id.button1), which goes
 * back to the default route and dismisses the dialog.
 */
public class MediaRouteControllerDialog extends Dialog {

    private final MediaRouter router;

    public MediaRouteControllerDialog(Context context) {
        super(context);
        this.router = MediaRouter.getInstance(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(router.getSelectedRoute().getName());
        Button stop = new Button(getContext());
        stop.setId(android.R.id.button1);
        stop.setText("Stop casting");
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                router.getDefaultRoute().select();
                dismiss();
            }
        });
        setContentView(stop);
    }
}
