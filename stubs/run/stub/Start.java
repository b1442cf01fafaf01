// Run driver, not part of the app: the start command's main, which stands in for the device and its
// launcher and runs the app under Robolectric.
package stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.pelreto.nextv.services.MyFirebaseMessagingService;
import com.valsafen.android.api.ValsaFenView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * Starts the app under Robolectric, its host here, the way a user does, against the stand-in
 * backend (BackendServer), and prints what each screen shows.
 * <p>
 * Arguments: [Activity] [key=value ...] [action ...]. With no activity the launcher intent starts
 * the app (the splash, then Home). An activity is a class name under com.pelreto.nextv or a full
 * name; key=value pairs are its string extras (key:int=N for an int extra). Actions, run in
 * order, each followed by the screen it leads to: tab:N, menu:ID (a drawer item id), click:TEXT
 * (a view with that text or id name, in a shown dialog first; item:N clicks the Nth list row),
 * type:ID=TEXT, scroll (the list to its end), refresh (pull to refresh), push:TITLE|BODY (a push
 * message), back, wait:MS.
 * <p>
 * A screen with the player's view gets the page's part played: the page reports that it is
 * ready, and the scripts the player sent it are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class Start {

    private Activity current;
    private int toasts;

    public static void main(String[] argv) {
        // The test runs in Robolectric's own class loader, where this class's statics start
        // afresh, so the arguments go through a system property.
        System.setProperty("stub.start", String.join("\n", argv));
        Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        BackendServer.start();
        App.grantInstallPermissions();
        String joined = System.getProperty("stub.start", "");
        String[] args = joined.isEmpty() ? new String[0] : joined.split("\n");
        int i = 0;
        Intent intent;
        if (args.length > 0 && !args[0].contains("=") && !isAction(args[0])) {
            String name = args[i++];
            intent = new Intent(App.context(), Class.forName(name.contains(".") ? name
                    : App.find(name)));
            for (; i < args.length && !isAction(args[i]); i++) {
                App.putExtra(intent, args[i]);
            }
        } else {
            intent = App.context().getPackageManager()
                    .getLaunchIntentForPackage(App.context().getPackageName());
        }
        current = App.open(intent);
        App.settle(3000);
        follow();
        print();
        for (; i < args.length; i++) {
            System.out.println("> " + args[i]);
            act(args[i]);
            if (current == null) {
                System.out.println("== no screen: back left the app");
                return;
            }
            App.settle(2500);
            follow();
            print();
        }
    }

    private static boolean isAction(String arg) {
        return arg.matches("(tab|menu|click|item|type|push|wait):.*|back|scroll|refresh");
    }

    private void follow() {
        Activity next = App.follow(current);
        if (next != null) {
            current = next;
            App.settle(2500);
            follow();
        }
        ValsaFenView player = App.firstOf(App.root(current), ValsaFenView.class);
        if (player != null && PageShadow.scripts.isEmpty()) {
            App.pageReady(player);
            App.settle(500);
        }
    }

    private void act(String action) throws Exception {
        String verb = action.substring(0, action.indexOf(':') < 0 ? action.length() : action.indexOf(':'));
        String arg = action.contains(":") ? action.substring(action.indexOf(':') + 1) : "";
        View root = App.root(current);
        switch (verb) {
            case "tab":
                ViewPager pager = App.firstOf(root, ViewPager.class);
                pager.setCurrentItem(Integer.parseInt(arg), false);
                break;
            case "menu":
                // The user opens the drawer first: a closed drawer's views are not shown.
                App.firstOf(root, DrawerLayout.class).openDrawer(Gravity.START, false);
                App.settle(100);
                NavigationView nav = App.firstOf(root, NavigationView.class);
                nav.getMenu().performIdentifierAction(App.id(arg), 0);
                break;
            case "click":
                App.tap(current, arg);
                break;
            case "item":
                RecyclerView list = App.firstOf(root, RecyclerView.class);
                list.findViewHolderForAdapterPosition(Integer.parseInt(arg)).itemView.performClick();
                break;
            case "type":
                String[] kv = arg.split("=", 2);
                ((EditText) root.findViewById(App.id(kv[0]))).setText(kv[1]);
                break;
            case "scroll":
                RecyclerView rv = App.firstOf(root, RecyclerView.class);
                rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
                rv.scrollBy(0, 100000);
                break;
            case "refresh":
                App.refresh(root);
                break;
            case "push":
                String[] tb = arg.split("\\|", 2);
                Map<String, String> data = new HashMap<>();
                data.put("title", tb[0]);
                data.put("body", tb.length > 1 ? tb[1] : "");
                MyFirebaseMessagingService service =
                        Robolectric.setupService(MyFirebaseMessagingService.class);
                service.onMessageReceived(new RemoteMessage(data, null, null));
                break;
            case "back":
                current.onBackPressed();
                if (current.isFinishing()) {
                    current = App.previous(current);
                }
                break;
            case "wait":
                App.settle(Long.parseLong(arg));
                break;
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    private void print() {
        System.out.println("== " + current.getClass().getSimpleName());
        View root = App.root(current);
        NavigationTabBar tabs = App.firstOf(root, NavigationTabBar.class);
        if (tabs != null) {
            List<String> titles = new ArrayList<>();
            for (NavigationTabBar.Model model : tabs.getModels()) {
                titles.add(model.getTitle());
            }
            ViewPager pager = App.firstOf(root, ViewPager.class);
            System.out.println("tabs: " + titles + (pager != null ? " (page " + pager.getCurrentItem() + ")" : ""));
        }
        printTree(root, "  ");
        for (String script : PageShadow.scripts) {
            System.out.println("player told: " + App.shorten(script));
        }
        PageShadow.scripts.clear();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTree(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private void printTree(View view, String indent) {
        if (!App.shown(view)) {
            return;
        }
        String idName = view.getId() > 0 ? App.idName(view.getId()) : null;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + (idName != null ? idName + ": " : "") + text);
            }
        } else if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = web.getUrl();
            String html = Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null
                    ? Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data : null;
            System.out.println(indent + "web " + (idName != null ? idName : "") + ": "
                    + (url != null ? url : "") + (html != null ? " text="
                    + App.shorten(html.replaceAll("(?s)<head>.*</head>|<[^>]*>", " ")) : ""));
        } else if (view instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) view).isRefreshing()) {
            System.out.println(indent + "refreshing " + (idName != null ? idName : ""));
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            System.out.println(indent + "pager " + (idName != null ? idName : "") + ": "
                    + ((ViewPager) view).getAdapter().getCount() + " pages");
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println(indent + "list " + (idName != null ? idName : "") + ": "
                    + ((RecyclerView) view).getAdapter().getItemCount() + " items");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), view instanceof RecyclerView ? indent + "| " : indent);
            }
        }
    }
}
