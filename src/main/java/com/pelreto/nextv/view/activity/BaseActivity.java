/*
 * Provides an abstract activity shell with a toolbar, a side navigation drawer and a content
 * frame, all inflated from one base layout. onCreate inflates that layout and keeps its root,
 * looks up the shared views, makes the menu icon toggle the drawer and routes drawer taps to
 * seleccionarItem. It calls the subclass's initApp last, so every field it sets is ready by then.
 * A drawer item either opens another screen with a slide-in transition or signs the user out
 * through ServiceManager and returns to login. Subclasses change the shared chrome through the
 * public toolbar, title and icon setters.
 */
package com.pelreto.nextv.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelreto.nextv.R;
import com.pelreto.nextv.data.repository.ServiceManager;
import com.pelreto.nextv.util.UserPreference;
import com.pelreto.nextv.view.navigation.beneficios.BeneficioActivity;
import com.pelreto.nextv.view.navigation.micuenta.MiCuentaActivity;
import com.pelreto.nextv.view.navigation.notificaciones.NotificacionesActivity;
import com.pelreto.nextv.view.navigation.programas.ProgramaActivity;
import com.pelreto.nextv.view.navigation.redes_sociales.RedesSocialesActivity;
import com.pelreto.nextv.view.widget.TextViewCustom;

import de.hdodenhof.circleimageview.CircleImageView;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * Subclasses must supply initApp. Their code may read toolbar, appBarLayout and contentViewLayout
 * directly. navigationTabBar is only assigned by a subclass (HomeActivity does it in initApp), and
 * showToolbar reads its height.
 */
public abstract class BaseActivity extends AppCompatActivity{

    private DrawerLayout drawerLayout;
    private TextViewCustom title_toolbar;
    private NavigationView navigationView;
    private ImageView ic_menu, ic_notificacion;
    private View headerView;
    private FrameLayout content;

    public Toolbar toolbar;
    public View contentViewLayout;
    public AppBarLayout appBarLayout;
    public NavigationTabBar navigationTabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //HijackView
        contentViewLayout = getLayoutInflater().inflate(R.layout.base_activity, null);
        // Keeping the inflated root in contentViewLayout lets a subclass swap in another content
        // view and later restore this same tree with setContentView(contentViewLayout), as
        // HomeActivity.hideCustomView does.
        setContentView(contentViewLayout);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        title_toolbar = findViewById(R.id.title_toolbar);
        ic_menu = findViewById(R.id.ic_menu);
        ic_notificacion = findViewById(R.id.ic_notificacion);
        content = findViewById(R.id.content);
        appBarLayout = findViewById(R.id.app_bar);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The header is inflated at runtime and kept in headerView, so the user name, email and
        // avatar views can be looked up inside it later, as onResume does.
        headerView = navigationView.inflateHeaderView(R.layout.navigation_header);
        if (navigationView != null) {
            prepararDrawer(navigationView);
        }

        this.title_toolbar.setType(TextViewCustom.BOLD);
        // The menu icon works as a toggle: it closes all drawers when the navigation view is open
        // and otherwise opens it.
        this.ic_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(navigationView))
                    drawerLayout.closeDrawers();
                else
                    drawerLayout.openDrawer(navigationView);
            }
        });

        // This runs after every view lookup and listener above, so a subclass may call
        // setTitleToolbar or read toolbar and appBarLayout from initApp.
        initApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextViewCustom name_user = headerView.findViewById(R.id.name_user);
        TextViewCustom email = headerView.findViewById(R.id.email);
        CircleImageView avatar = headerView.findViewById(R.id.avatar);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open drawer. The activity is left only when the drawer is
        // already closed.
        if(drawerLayout.isDrawerOpen(navigationView))
            drawerLayout.closeDrawers();
        else
            super.onBackPressed();
    }


    /**
     * Each tap is handled by seleccionarItem and then the drawers close. Returning true tells
     * NavigationView to show the item as selected.
     */
    private void prepararDrawer(NavigationView navigationView){
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                seleccionarItem(menuItem);
                drawerLayout.closeDrawers();
                return true;
            }
        });
    }

    /**
     * Shows the toolbar and places the content frame between it and the tab bar by using their
     * current heights as top and bottom margins. getHeight is 0 before layout, so the margins are
     * right only after both views have been measured. Each call builds fresh RelativeLayout params
     * that replace the frame's earlier ones.
     */
    @SuppressWarnings("unused")
    public void showToolbar(){
        toolbar.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, toolbar.getHeight(), 0, navigationTabBar.getHeight());
        content.setLayoutParams(params);
    }

    @SuppressWarnings("unused")
    public void hideToolbar(){
        toolbar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        content.setLayoutParams(params);
    }

    public void setTitleToolbar(String title){
        this.title_toolbar.setText(title);
    }

    public void setIconNotificacion(int drawable){
        this.ic_notificacion.setImageResource(drawable);
    }

    /**
     * Maps the tapped item id to an action. The five screen entries start their activity on top of
     * this one, sliding it in from the left. The sign-out entry sends the stored user token to the
     * server. An id with no case does nothing here.
     */
    private void seleccionarItem(MenuItem menuItem){
        switch (menuItem.getItemId()){
            case R.id.navigation_programas:
                startActivity(new Intent(this, ProgramaActivity.class));
                overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                break;
            case R.id.navigation_beneficios:
                startActivity(new Intent(this, BeneficioActivity.class));
                overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                break;
            case R.id.navigation_notificaciones:
                startActivity(new Intent(this, NotificacionesActivity.class));
                overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                break;
            case R.id.navigation_redes_sociales:
                startActivity(new Intent(this, RedesSocialesActivity.class));
                overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                break;
            case R.id.navigation_mi_cuenta:
                startActivity(new Intent(this, MiCuentaActivity.class));
                overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                break;
            case R.id.navigation_cerrar_sesion:
                Toast.makeText(this, "Cerrando sesi\u00f3n...", Toast.LENGTH_SHORT).show();
                // A new ServiceManager bound to this activity is created for each sign-out
                // request.
                ServiceManager serviceManager = new ServiceManager(BaseActivity.this);
                // Success and error do the same thing: go to login in place of the signed-in
                // screens and clear both stored tokens. The user is signed out locally even if the
                // server request fails.
                serviceManager.cerrar_session(new ServiceManager.ServiceManagerHandler<String>(){
                            @Override
                            public void loaded(String result) {
                                super.loaded(result);
                                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TASK only works together with
                                // FLAG_ACTIVITY_NEW_TASK. Together they finish every activity in
                                // the current task before LoginActivity starts.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
                                UserPreference.setAccessToken(BaseActivity.this, "");
                                UserPreference.setTokenUser(BaseActivity.this, "");
                            }
                            @Override
                            public void error(String error) {
                                super.error(error);
                                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
                                UserPreference.setAccessToken(BaseActivity.this, "");
                                UserPreference.setTokenUser(BaseActivity.this, "");
                            }
                },UserPreference.getTokenUser(this));
                break;
        }

        // Runs after every case, including ids that match none.
        if(drawerLayout.isDrawerOpen(navigationView))
            drawerLayout.closeDrawers();
    }

    /**
     * Subclass setup hook. It is called once, at the end of onCreate, after the shared views and
     * listeners exist.
     */
    public abstract void initApp();

}
