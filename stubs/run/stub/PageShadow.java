// Run driver, not part of the app: a Robolectric shadow standing in for the web view's script
// engine, for the start command and the tests.
package stub;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Web views run no script under Robolectric, so the player's page is played by the driver and the
 * tests. This shadow keeps every script the Java side gives a web view, in order.
 */
@Implements(WebView.class)
public class PageShadow extends ShadowWebView {

    public static final List<String> scripts = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }
}
