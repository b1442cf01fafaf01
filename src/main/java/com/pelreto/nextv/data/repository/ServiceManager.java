/*
 * Wraps the app's remote API for its screens. Each public method first checks connectivity, then
 * sends one HTTP request and answers through a ServiceManagerHandler by calling either loaded(...)
 * or error(...). Most calls go through AQuery and parse a JSON reply whose "code" must be 200. The
 * two profile updates instead send multipart posts on a static Volley queue that every instance
 * shares. Successful replies are mapped by one Gson instance into view-model objects or lists, and
 * the login and session calls also copy user fields into UserPreference.
 */
package com.pelreto.nextv.data.repository;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.pelreto.nextv.util.UserPreference;
import com.pelreto.nextv.view.viewmodel.CategoriaNews;
import com.pelreto.nextv.view.viewmodel.CategoriaPrograma;
import com.pelreto.nextv.view.viewmodel.MisCanjes;
import com.pelreto.nextv.view.viewmodel.NewsHome;
import com.pelreto.nextv.view.viewmodel.NewsModel;
import com.pelreto.nextv.view.viewmodel.Productos;
import com.pelreto.nextv.view.viewmodel.Programa;
import com.pelreto.nextv.view.viewmodel.UserPost;
import com.pelreto.nextv.view.widget.SystemUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceManager {
    /**
     * Prefix for the v1 endpoints. Login spells out its full address instead, and the live-signal
     * calls use a v2 path that is not built from this constant.
     */
    public static final String BASE_URL = "https://login.tvservice.example/Api/v1";

    public static final String PAGEVIEW = "pageview";
    public static final String COMPLETE_VIDEOS = "complete_videos";
    public static final String COMPLETE_GALLERY = "complete_gallery";
    public static final String SHARE = "share";

    /**
     * Kept for the whole life of the instance: it is passed to the connectivity check, to every
     * UserPreference write and to the image conversion in the multipart requests, so an instance
     * holds a reference to this Activity.
     */
    private Activity activity;
    /**
     * Built from the same Activity and used by every non-multipart call; its callbacks close over
     * this instance's fields.
     */
    private AQuery aq;
    /**
     * The one Volley queue of the app, with its worker threads, made on first use from the
     * application context.
     */
    private static RequestQueue queue;
    /**
     * Shared by every callback of this instance to map each JSON element back into a model class;
     * fields missing from the JSON keep their Java defaults.
     */
    private Gson gson;

    /**
     * Each instance shares the app's Volley queue, so one may be built per screen or per request.
     */
    public ServiceManager(Activity activity){
        this.activity = activity;
        this.gson = new Gson();
        this.aq = new AQuery(activity);
        // Only the first instance ever built creates the queue, and later instances reuse it.
        // Building it from the application context means the queue does not keep the first
        // Activity alive.
        if (queue == null) queue = Volley.newRequestQueue(activity.getApplicationContext());
    }

    /**
     * Signs in. On code 200 it saves the returned profile into UserPreference and then reports
     * "ok"; any other code passes the server's msg to error(). token must not be null, because
     * isEmpty() is called on it, but an empty string is allowed and simply leaves
     * token_notification out of the request.
     */
    public void login(final ServiceManagerHandler<String> handler,String token, String username, String pass){
        // With no network the handler gets error("no internet") at once, on the caller's thread,
        // and no request is made; every method in this class starts with this same check.
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        // Resolves to the same address as BASE_URL followed by /User/login.
        String url = "https://login.tvservice.example/Api/v1/User/login";
        Map<String, Object> params = new HashMap<>();
        params.put("type_device","A");
        if(!token.isEmpty()) params.put("token_notification",token);
        params.put("user_name",username);
        params.put("password",pass);

        // Cancels the AQuery requests that are still running before this one starts. If two such
        // calls overlap, the earlier handler may never be called back at all, neither loaded nor
        // error.
        aq.ajaxCancel();
        // Because a parameter map is given, AQuery posts the fields. It hands back a JSONObject,
        // or null when the request fails or the body cannot be parsed, and null lands in the
        // "Error 1001" branch.
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        // getInt throws if "code" is missing or not a number, which sends control
                        // to the catch block and reports "Error 1000".
                        if(object.getInt("code") == 200){
                            // The writes happen in this order and are not undone. For example, a
                            // 200 reply that lacks "foto_usuario" still saves the name and token,
                            // then throws before the image and points are written, and the caller
                            // receives "Error 1000" instead of "ok".
                            UserPreference.setName(activity, object.getString("nombre"));
                            UserPreference.setTokenUser(activity, object.getString("user_token"));
                            UserPreference.setImage(activity, object.getString("foto_usuario"));
                            UserPreference.setPuntaje(activity, object.getInt("t_points_minet"));
                            // Optional key: when it is absent, the stored birth date stays as it
                            // was.
                            if(object.has("nacimiento"))
                                UserPreference.setFechaCumple(activity, object.getString("nacimiento"));
                            handler.loaded("ok");
                        }else{
                            // The server's own text goes to the caller. If "msg" is also missing,
                            // getString throws and the caller receives "Error 1000" instead.
                            handler.error(object.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 1000");
                    }
                }else{
                    handler.error("Error 1001");
                }
            }
        });
    }

    /**
     * Creates an account. On code 200 it only reports "ok" and stores nothing, so no token exists
     * locally until login (or the session check) saves one.
     */
    public void register(final ServiceManagerHandler<String> handler, String username, String email, String pass, String fechaCumple){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/User/register";
        Map<String, Object> params = new HashMap<>();
        params.put("user_name",username);
        params.put("user_email",email);
        params.put("password",pass);
        // The birth date is sent exactly as given; this method checks neither its format nor
        // whether it is null.
        params.put("user_date",fechaCumple);

        aq.ajaxCancel();
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        if(object.getInt("code") == 200){
                            handler.loaded("ok");
                        }else{
                            handler.error(object.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 2000");
                    }
                }else{
                    handler.error("Error 2001");
                }
            }
        });
    }


    /**
     * Checks a stored token against the server. On success it rewrites the same preference fields
     * as login, including whatever user_token the server returns, so the stored token can change
     * here. Failures are reported as "Error 2004" and "Error 2005" and are also logged.
     */
    public void verificar_sesion(final ServiceManagerHandler<String> handler,String token){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/User/sesion";
        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);

        aq.ajaxCancel();
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        if(object.getInt("code") == 200){
                            UserPreference.setName(activity, object.getString("nombre"));
                            UserPreference.setTokenUser(activity, object.getString("user_token"));
                            UserPreference.setImage(activity, object.getString("foto_usuario"));
                            UserPreference.setPuntaje(activity, object.getInt("t_points_minet"));
                            if(object.has("nacimiento"))
                                UserPreference.setFechaCumple(activity, object.getString("nacimiento"));
                            handler.loaded("ok");
                        }else{
                            handler.error(object.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 2004");
                        // Only the parse or missing-key path logs the exception message; the other
                        // failure branches report the code alone.
                        Log.e("Error 1","-> "+e.getMessage());
                    }
                }else{
                    handler.error("Error 2005");
                    Log.e("Error 2","Error 2");
                }
            }
        });
    }


    /**
     * Ends the session on the server. UserPreference is not touched, so the locally stored name,
     * token and image stay until the caller clears them.
     */
    public void cerrar_session(final ServiceManagerHandler<String> handler,String token){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/User/logout";
        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);

        aq.ajaxCancel();
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        if(object.getInt("code") == 200){
                            handler.loaded("ok");
                        }else{
                            handler.error(object.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 2002");
                    }
                }else{
                    handler.error("Error 2003");
                }
            }
        });
    }


    /**
     * Updates the profile photo through a multipart POST on the shared Volley queue instead of
     * AQuery. That means ajaxCancel neither cancels this request nor is triggered by it, and the
     * request can overlap with AQuery calls. Failures carry the codes "error: 4001" to "error:
     * 4004".
     */
    public void actualizar_perfil(final ServiceManagerHandler<String> handler,final String token,File file,final Bitmap bitmap){

        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/User/change";

        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);
        if(file!=null) params.put("foto",file);

        // The listener gets the raw NetworkResponse, so parsing the JSON happens by hand below
        // rather than inside Volley.
        VolleyMultipartRequest custom = new VolleyMultipartRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // new String(byte[]) decodes the body with the platform default charset.
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonResponse = new JSONObject(resultResponse);
                    // Success is decided by the text of "msg", compared case-insensitively, and
                    // not by "code". "Foto Cambiada" saves the new image and birth date when they
                    // are present, "Datos Actualizados" reports ok with no local change, any other
                    // msg gives 4001, a missing msg gives 4002 and a body that is not JSON gives
                    // 4003.
                    if(jsonResponse.has("msg")){
                        if(jsonResponse.getString("msg").equalsIgnoreCase("Foto Cambiada")){
                            if(jsonResponse.has("foto_usuario")){
                                UserPreference.setImage(activity,jsonResponse.getString("foto_usuario"));
                            }
                            if(jsonResponse.has("nacimiento"))
                                UserPreference.setFechaCumple(activity,jsonResponse.getString("nacimiento"));
                            handler.loaded("ok");
                        }else if(jsonResponse.getString("msg").equalsIgnoreCase("Datos Actualizados")){
                            handler.loaded("ok");
                        }else{
                            handler.error("error: 4001");
                        }
                    }else{
                        handler.error("error: 4002");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.error("error: 4003");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf turns a null error message into the text "null", so the log call
                // always receives a string.
                Log.e("error",String.valueOf(error.getMessage()));
                handler.error("error: 4004");
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param=new HashMap<>();
                param.put("user_token",token);
                return param;
            }
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                if(bitmap!=null){
                    params.put("foto", new DataPart("image_user.png", AppHelper.getFileDataFromDrawable(activity, bitmap), "image/jpeg"));
                }
                return params;
            }
        };
        // 2000 ms timeout, 0 retries, backoff multiplier 1.0. There is a single attempt, so a
        // server that has not answered after 2 seconds sends control to the error listener as
        // "error: 4004".
        custom.setRetryPolicy(new DefaultRetryPolicy(2000,0,1.0f));
        // Volley runs the request on its own threads and, by default, delivers the listener
        // callbacks on the main thread.
        queue.add(custom);
    }

    /**
     * Same flow as the overload above, but fecha is also sent as user_date in the text fields. Its
     * failures are numbered 5001 to 5004, so the caller can tell which of the two overloads
     * failed.
     */
    public void actualizar_perfil(final ServiceManagerHandler<String> handler,final String token,final String fecha, File file,final Bitmap bitmap){

        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/User/change";

        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);
        params.put("user_date",fecha);
        if(file!=null) params.put("foto",file);

        VolleyMultipartRequest custom = new VolleyMultipartRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonResponse = new JSONObject(resultResponse);
                    if(jsonResponse.has("msg")){
                        if(jsonResponse.getString("msg").equalsIgnoreCase("Foto Cambiada")){
                            if(jsonResponse.has("foto_usuario")){
                                UserPreference.setImage(activity,jsonResponse.getString("foto_usuario"));
                            }
                            if(jsonResponse.has("nacimiento"))
                                UserPreference.setFechaCumple(activity,jsonResponse.getString("nacimiento"));
                            handler.loaded("ok");
                        }else if(jsonResponse.getString("msg").equalsIgnoreCase("Datos Actualizados")){
                            handler.loaded("ok");
                        }else{
                            handler.error("error: 5001");
                        }
                    }else{
                        handler.error("error: 5002");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.error("error: 5003");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error",String.valueOf(error.getMessage()));
                handler.error("error: 5004");
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param=new HashMap<>();
                param.put("user_token",token);
                // The date is passed through unchanged, whatever its format.
                param.put("user_date",fecha);
                return param;
            }
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                if(bitmap!=null){
                    params.put("foto", new DataPart("image_user.png", AppHelper.getFileDataFromDrawable(activity, bitmap), "image/jpeg"));
                }
                return params;
            }
        };
        custom.setRetryPolicy(new DefaultRetryPolicy(2000,0,1.0f));
        queue.add(custom);
    }






    /**
     * Loads the home screen's "programas" array. Each element is mapped to NewsHome, and the whole
     * list is delivered through loaded(List), so the handler must override that overload to see
     * the result.
     */
    public void getHome(final ServiceManagerHandler<NewsHome> handler, String token){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/Programas/home";
        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);

        aq.ajaxCancel();
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        if(object.getInt("code") == 200){
                            Log.e("object","-> "+object.toString());
                            List<NewsHome> temp = new ArrayList<>();
                            JSONArray jsonArray = object.getJSONArray("programas");
                            // The length is read once. An empty array still counts as success and
                            // delivers an empty list, not an error.
                            for (int i = 0, max = jsonArray.length(); i < max; i++){
                                // Each element is turned back into text and parsed by Gson, so one
                                // element of the wrong shape throws, drops the whole list and
                                // reports "Error 1".
                                NewsHome news = gson.fromJson(jsonArray.getJSONObject(i).toString(), NewsHome.class);
                                temp.add(news);
                            }
                            handler.loaded(temp);
                        }else{
                            // Any code other than 200 becomes the fixed "NOOK" and the server's
                            // msg is discarded, unlike the session calls above.
                            handler.error("NOOK");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 1");
                    }
                }else{
                    handler.error("Error 2");
                }
            }
        });
    }

    /**
     * Fetches one page of programmes. The token goes in the form fields and the page number goes
     * in the query string.
     */
    public void getProgramas(final ServiceManagerHandler<Programa> handler, String token, String page){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/Programas";
        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);
        // An empty page asks for the bare endpoint, so the server decides which page comes back.
        // For example, page "3" gives BASE_URL + "/Programas?page=3". A null page throws before
        // any request is made.
        if(!page.isEmpty()) url = BASE_URL+"/Programas"+"?page="+page;

        Log.e("url programas",url);
        aq.ajaxCancel();
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        if(object.getInt("code") == 200){
                            Log.e("object","-> "+object.toString());
                            List<Programa> temp = new ArrayList<>();
                            JSONArray jsonArray = object.getJSONArray("programas");
                            for (int i = 0, max = jsonArray.length(); i < max; i++){
                                Programa programa = gson.fromJson(jsonArray.getJSONObject(i).toString(), Programa.class);
                                temp.add(programa);
                            }
                            handler.loaded(temp);
                        }else{
                            handler.error("NOOK");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 1");
                    }
                }else{
                    handler.error("Error 2");
                }
            }
        });
    }

    /**
     * Fetches the categories of one programme from the "categorias" array, identified by
     * id_programa, and delivers them as a list.
     */
    public void getProgramasDetalle(final ServiceManagerHandler<CategoriaPrograma> handler, String token, String idPrograma){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/Programas/programa";
        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);
        params.put("id_programa",idPrograma);

        aq.ajaxCancel();
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        if(object.getInt("code") == 200){
                            Log.e("object","-> "+object.toString());
                            List<CategoriaPrograma> temp = new ArrayList<>();
                            JSONArray jsonArray = object.getJSONArray("categorias");
                            for (int i = 0, max = jsonArray.length(); i < max; i++){
                                CategoriaPrograma categoria = gson.fromJson(jsonArray.getJSONObject(i).toString(), CategoriaPrograma.class);
                                temp.add(categoria);
                            }
                            handler.loaded(temp);
                        }else{
                            handler.error("NOOK");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 1");
                    }
                }else{
                    handler.error("Error 2");
                }
            }
        });
    }


    /**
     * Reads the "post" array of the news endpoint, where each element is a CategoriaNews, and
     * delivers them as a list.
     */
    public void getListadoNoticiasHome(final ServiceManagerHandler<CategoriaNews> handler, String token){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/Noticias";
        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);

        aq.ajaxCancel();
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        if(object.getInt("code") == 200){
                            Log.e("object","-> "+object.toString());
                            List<CategoriaNews> temp = new ArrayList<>();
                            JSONArray jsonArray = object.getJSONArray("post");
                            for (int i = 0, max = jsonArray.length(); i < max; i++){
                                CategoriaNews category = gson.fromJson(jsonArray.getJSONObject(i).toString(), CategoriaNews.class);
                                temp.add(category);
                            }
                            handler.loaded(temp);
                        }else{
                            handler.error("NOOK");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 1");
                    }
                }else{
                    handler.error("Error 2");
                }
            }
        });
    }

    /**
     * Fetches one news item. Unlike the list calls, it delivers a single object through loaded(T);
     * a 200 reply without a "noticia" object throws and reports "Error 1".
     */
    public void getDetalleNoticia(final ServiceManagerHandler<NewsModel> handler, String token, String idPost){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/Noticias/detail";
        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);
        params.put("id_post",idPost);

        aq.ajaxCancel();
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        if(object.getInt("code") == 200){
                            Log.e("object","-> "+object.toString());
                            // Only the nested "noticia" object is mapped; the rest of the reply is
                            // ignored.
                            NewsModel noticia = gson.fromJson(object.getJSONObject("noticia").toString(),NewsModel.class);
                            handler.loaded(noticia);
                        }else{
                            handler.error("NOOK");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 1");
                    }
                }else{
                    handler.error("Error 2");
                }
            }
        });
    }

    /**
     * Lists the news items of one category from the "noticias" array. The handler is typed by
     * item, so the result arrives through loaded(List<NewsModel>).
     */
    public void getCategorias(final ServiceManagerHandler<NewsModel> handler, String token, String idCategory, String page){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/Noticias/category";
        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);
        params.put("id_categoria",idCategory);
        // Paging works as in getProgramas. For example, page "2" gives
        // "/Noticias/category?page=2", while id_categoria stays in the form fields.
        if(!page.isEmpty()) url =BASE_URL+"/Noticias/category"+"?page="+page;

        aq.ajaxCancel();
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        if(object.getInt("code") == 200){
                            Log.e("object","-> "+object.toString());
                            List<NewsModel> temp = new ArrayList<>();
                            JSONArray jsonArray = object.getJSONArray("noticias");
                            for (int i = 0, max = jsonArray.length(); i < max; i++){
                                NewsModel noticia = gson.fromJson(jsonArray.getJSONObject(i).toString(), NewsModel.class);
                                temp.add(noticia);
                            }
                            handler.loaded(temp);
                        }else{
                            handler.error("NOOK");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 1");
                    }
                }else{
                    handler.error("Error 2");
                }
            }
        });
    }

    /**
     * Fetches the user's own post list from the "posts" array; only the token identifies whose
     * posts they are.
     */
    public void getUserPost(final ServiceManagerHandler<UserPost> handler, String token){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/User_post";
        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);

        aq.ajaxCancel();
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        if(object.getInt("code") == 200){
                            Log.e("object","-> "+object.toString());
                            List<UserPost> temp = new ArrayList<>();
                            JSONArray jsonArray = object.getJSONArray("posts");
                            for (int i = 0, max = jsonArray.length(); i < max; i++){
                                UserPost post = gson.fromJson(jsonArray.getJSONObject(i).toString(), UserPost.class);
                                temp.add(post);
                            }
                            handler.loaded(temp);
                        }else{
                            handler.error("NOOK");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 1");
                    }
                }else{
                    handler.error("Error 2");
                }
            }
        });
    }

    /**
     * Adds a post to the user's list. Success is reported as upper-case "OK", unlike the "ok" used
     * by the session and points calls, so callers comparing strings must match the case.
     */
    public void addUserPost(final ServiceManagerHandler<String> handler, String token, String idPost){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/User_post/add";
        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);
        params.put("id_post",idPost);

        aq.ajaxCancel();
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        if(object.getInt("code") == 200){
                            handler.loaded("OK");
                        }else{
                            handler.error("NOOK");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 1");
                    }
                }else{
                    handler.error("Error 2");
                }
            }
        });
    }

    /**
     * Mirror of addUserPost on the delete endpoint, with the same "OK", "NOOK", "Error 1" and
     * "Error 2" outcomes.
     */
    public void deleteUserPost(final ServiceManagerHandler<String> handler, String token, String idPost){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/User_post/delete";
        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);
        params.put("id_post",idPost);

        aq.ajaxCancel();
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        if(object.getInt("code") == 200){
                            handler.loaded("OK");
                        }else{
                            handler.error("NOOK");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 1");
                    }
                }else{
                    handler.error("Error 2");
                }
            }
        });
    }


    /**
     * Loads the product catalogue from the "productos" array and delivers it as a list.
     */
    public void getProductos(final ServiceManagerHandler<Productos> handler, String token){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/Productos";
        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);
        aq.ajaxCancel();
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        if(object.getInt("code") == 200){
                            Log.e("object","-> "+object.toString());
                            List<Productos> temp = new ArrayList<>();
                            JSONArray jsonArray = object.getJSONArray("productos");
                            for (int i = 0, max = jsonArray.length(); i < max; i++){
                                Productos producto = gson.fromJson(jsonArray.getJSONObject(i).toString(), Productos.class);
                                temp.add(producto);
                            }
                            handler.loaded(temp);
                        }else{
                            handler.error("NOOK");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 1");
                    }
                }else{
                    handler.error("Error 2");
                }
            }
        });
    }

    /**
     * Reports a user action for the post idPost, sending keyItem as key_item. A rejection passes
     * the server's msg to the caller instead of "NOOK", so it can be shown directly.
     */
    public void addPuntos(final ServiceManagerHandler<String> handler, String token, String idPost, String keyItem){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/Puntos/add";
        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);
        params.put("id_post",idPost);
        params.put("key_item",keyItem);

        aq.ajaxCancel();
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        if(object.getInt("code") == 200){
                            Log.e("object","-> "+object.toString());
                            handler.loaded("ok");
                        }else{
                            handler.error(object.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 1");
                    }
                }else{
                    handler.error("Error 2");
                }
            }
        });
    }

    /**
     * Redeems a product. Both the parse failure and the failed request report the same fixed
     * message, so the caller cannot tell them apart; server rejections still pass their own msg.
     */
    public void canjear(final ServiceManagerHandler<String> handler, String token, String idProducto){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/Productos/canje";
        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);
        params.put("id_producto",idProducto);

        aq.ajaxCancel();
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        if(object.getInt("code") == 200){
                            Log.e("object","-> "+object.toString());
                            handler.loaded("ok");
                        }else{
                            handler.error(object.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error, intente nuevamente");
                    }
                }else{
                    handler.error("Error, intente nuevamente");
                }
            }
        });
    }

    /**
     * Lists the user's past redemptions from the "mis_canjes" array and delivers them as a list.
     */
    public void misCanjes(final ServiceManagerHandler<MisCanjes> handler, String token){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = BASE_URL+"/Productos/miscanjes";
        Map<String, Object> params = new HashMap<>();
        params.put("user_token",token);

        aq.ajaxCancel();
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        if(object.getInt("code") == 200){
                            Log.e("object","-> "+object.toString());
                            List<MisCanjes> temp = new ArrayList<>();
                            JSONArray jsonArray = object.getJSONArray("mis_canjes");
                            for (int i = 0, max = jsonArray.length(); i < max; i++){
                                MisCanjes canje = gson.fromJson(jsonArray.getJSONObject(i).toString(), MisCanjes.class);
                                temp.add(canje);
                            }
                            handler.loaded(temp);
                        }else{
                            handler.error("NOOK");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 1");
                    }
                }else{
                    handler.error("Error 2");
                }
            }
        });
    }


    /**
     * Resolves a video id into its stream address on an external video API. There is no parameter
     * map, so AQuery sends a GET. This call does not cancel other requests, but an ajaxCancel made
     * by a later call can still cancel it.
     */
    public void getURLVideo(final ServiceManagerHandler<String> handler, String videoId){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        // videoId is put into the path unchanged, and the callback query parameter asks for a
        // reply wrapped in a function call.
        String url = "https://api.rudo.video/api/getvideo/"+videoId+"?callback=lala";
        // The reply is fetched as a String because the wrapper makes it invalid JSON until it is
        // removed below.
        aq.ajax(url, String.class, new AjaxCallback<String>(){
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        // Strip the JSONP wrapper around the JSON body
                        String temp = object.replace("lala(","").replace(")","");
                        JSONObject jsonObject = new JSONObject(temp);

                        // Only a reply holding video.hls succeeds. For example,
                        // {"video":{"hls":"x"}} delivers "x", while a reply missing either level
                        // reports "NOOK".
                        if(jsonObject.has("video")){
                            if(jsonObject.getJSONObject("video").has("hls")){
                                if(jsonObject.getJSONObject("video").getString("hls") != null){
                                    handler.loaded(jsonObject.getJSONObject("video").getString("hls"));
                                }else{
                                    handler.error("NOOK");
                                }
                            }else{
                                handler.error("NOOK");
                            }
                        }else{
                            handler.error("NOOK");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 1");
                    }
                }else{
                    handler.error("Error 2");
                }
            }
        });
    }

    /**
     * Reads the live-signal list from the v2 endpoint and delivers only the value under "senal1".
     * The body is fetched as a String and parsed here.
     */
    public void getSignalLive1(final ServiceManagerHandler<String> handler){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = "https://login.tvservice.example/Api/v2/Senales";
        aq.ajax(url, String.class, new AjaxCallback<String>(){
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        JSONObject jsonObject = new JSONObject(object);
                        if(jsonObject.has("senal1")){
                            handler.loaded(jsonObject.getString("senal1"));
                        }else{
                            handler.error("NOOK");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 1");
                    }
                }else{
                    handler.error("Error 2");
                }
            }
        });
    }

    /**
     * Same endpoint as getSignalLive1 but reads "senal2". Each call makes its own request, so
     * getting both values takes two requests.
     */
    public void getSignalLive2(final ServiceManagerHandler<String> handler){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no internet");
            return;
        }

        String url = "https://login.tvservice.example/Api/v2/Senales";
        aq.ajax(url, String.class, new AjaxCallback<String>(){
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                    try {
                        JSONObject jsonObject = new JSONObject(object);
                        if(jsonObject.has("senal2")){
                            handler.loaded(jsonObject.getString("senal2"));
                        }else{
                            handler.error("NOOK");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.error("Error 1");
                    }
                }else{
                    handler.error("Error 2");
                }
            }
        });
    }


    /**
     * Callback base for every method in this class. All three methods are empty, so a subclass
     * overrides only those it needs. The list endpoints call loaded(List), while detail and string
     * results call loaded(T); a result sent to an overload that was not overridden is silently
     * dropped.
     */
    public static abstract class ServiceManagerHandler<T>{
        /**
         * Receives "no internet", a fixed code such as "NOOK" or "Error 2", or the server's own
         * msg, depending on the method.
         */
        public void error(String error){ }
        public void loaded(List<T> items){ }
        /**
         * With T bound to String, a call like loaded("ok") resolves to this overload, since a
         * String is not a List.
         */
        public void loaded(T item){ }
    }
}
