/*
 * Keeps the app's per-user settings in one private SharedPreferences file, through paired static
 * getters and setters that each handle one key. Each setter first stores its argument in a
 * matching static field and then queues the write with apply(). Each getter reads the file again,
 * copies the result into that same field and returns it, so the fields act as a shared cache of
 * the last value seen. Getters catch any exception, log it and return a fixed fallback, while
 * setters let exceptions reach the caller. The password is the one value never written to the
 * file.
 */
package com.pelreto.nextv.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class UserPreference {
    /**
     * Name of the preference file opened by every accessor here; changing it points them all at a
     * new, empty file, so every getter would return its default.
     */
    public final static String TAG = "nettv-app";
    /**
     * Keys inside the file. A value is only found again through the same string, so editing a key
     * leaves data saved under the old one unreachable, and two keys sharing a string would
     * overwrite each other.
     */
    public static String NAME = "name";
    public static String EMAIL = "email";
    public static String ID_FACEBOOK = "id_facebook";
    public static String IMAGEN = "url-imagen";
    public static String TOKEN = "access_token";
    public static String LOGIN = "login";
    public static String LAST_DATE = "last-date";
    public static String PASS = "pass";
    public static String FIRST_TIME = "first-time";
    public static String LOGIN_FACEBOOK = "login-facebook";
    public static String USER_REGID = "regid-user";
    public static String LOGO_EMPRESA = "logo_empresa";
    public static String TOKEN_USER = "Token3";
    public static String ID_DEVICE = "id_device";
    public static String ID_COMUNA = "id_cvomuna";
    public static String FECHA_CUMPLE = "fecha_cumple";
    public static String TIPO_LOGIN = "tipo_login";
    public static String ID_REGION = "id_region";
    public static String USER_NIVEL = "nivel";
    public static String PORCENTAJE_PUNTOS = "porcentaje-puntos";
    public static String TEXTO_SEMANA = "text_semana";
    public static String AREA = "area";
    public static String TUTORIAL = "tutorial";
    public static String NOTIFICACIONES = "notificaciones";
    public static String VALOR_RANGO = "valor-user";
    public static String USER_PUNTAJE = "puntaje";
    public static String USER_COORDINADOR = "coordinador";
    public static String PUSH_NOTIFICACION = "notiticaciones";
    public static String USER_IS_LOGIN = "is_login-user";

    /**
     * Cached copies start at Java defaults (0, null, false) and are only filled when a getter or
     * setter runs, so reading a field directly before any call gives that default, not the stored
     * value.
     */
    public static int valor_uso_datos;
    public static String name;
    public static String porcentaje_puntos;
    public static String email;
    public static String id_facebook;
    public static String url_imagen;
    public static String access_token;
    public static String last_date;
    public static String pass;
    public static boolean first_time;
    public static boolean login;
    public static boolean login_facebook;
    public static String logo_empresa;
    public static String regId;
    public static String token_user;
    public static String id_device;
    public static String id_comuna;
    public static String fecha_cumple;
    public static String tipo_login;
    public static String id_region;
    public static String user_nivel;
    public static String texto_semana;
    public static String area;
    public static String tutorial;
    public static boolean notificaciones;
    public static int puntaje;
    public static boolean coordinador;


    /**
     * Reads LOGIN_FACEBOOK, false when it was never set, and caches it; if the read throws, for
     * example on a null activity, it logs and returns true.
     */
    public static boolean isLoginFacebook(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            login_facebook = preference.getBoolean(LOGIN_FACEBOOK, false);
            return login_facebook;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return true;
        }
    }

    /**
     * The field is set before the file, and apply() updates the in-memory preferences at once
     * while writing to disk in the background, so a getter called right after already returns the
     * new value.
     */
    public static void setLoginFacebook(Activity activity, boolean login) {
        UserPreference.login_facebook = login;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putBoolean(LOGIN_FACEBOOK, login);
        editPref.apply();

    }

    /**
     * Same pattern for LOGIN: false when absent, true if the read throws, so a failed read reports
     * a logged-in state.
     */
    public static boolean isLogin(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            login = preference.getBoolean(LOGIN, false);
            return login;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return true;
        }
    }

    /**
     * Writes the flag read back by isLogin; it is not tied to setLoginFacebook, so the two flags
     * are kept in step only by the callers.
     */
    public static void setLogin(Activity activity, boolean login) {
        UserPreference.login = login;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putBoolean(LOGIN, login);
        editPref.apply();

    }

    /**
     * Defaults to an empty string, not the "-1" used by most string getters here, so callers
     * testing for "never set" must compare with "" for this key.
     */
    public static String getLastDate(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            last_date = preference.getString(LAST_DATE, "");
            return last_date;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "";
        }
    }

    public static void setLastDate(Activity activity, String lastDate) {
        UserPreference.last_date = lastDate;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(LAST_DATE, lastDate);
        editPref.apply();
    }

    /**
     * Reads the IMAGEN key, filled by setImage; empty string when absent or when the read fails.
     */
    public static String getImagen(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            url_imagen = preference.getString(IMAGEN, "");
            return url_imagen;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "";
        }
    }

    public static void setImage(Activity activity, String urlImagen) {
        UserPreference.url_imagen = urlImagen;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(IMAGEN, urlImagen);
        editPref.apply();
    }

    /**
     * "-1" stands for "no token": it is returned both when the key is absent and when the read
     * throws, so callers cannot tell the two apart.
     */
    public static String getAccessToken(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            access_token = preference.getString(TOKEN, "-1");
            return access_token;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    /**
     * Stores under TOKEN; this is a different key from TOKEN_USER used by setTokenUser, so the two
     * tokens are kept separately.
     */
    public static void setAccessToken(Activity activity, String accessToken) {
        UserPreference.access_token = accessToken;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(TOKEN, accessToken);
        editPref.apply();
    }

    /**
     * Returns "-1" when no name was stored; a stored null also comes back as the default, since
     * putString with null removes the key.
     */
    public static String getName(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            name = preference.getString(NAME, "-1");
            return name;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    public static void setName(Activity activity, String name) {
        UserPreference.name = name;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(NAME, name);
        editPref.apply();
    }

    /**
     * Reads EMAIL, with the same "-1" default and fallback as the other string getters.
     */
    public static String getMail(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            email = preference.getString(EMAIL, "-1");
            return email;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    public static void setMail(Activity activity, String mail) {
        UserPreference.email = mail;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(EMAIL, mail);
        editPref.apply();
    }

    /**
     * Defaults to true, so a fresh install or cleared data reads as first run until setFirstTime
     * stores false; a failed read also returns true.
     */
    public static boolean isFirstTime(Activity activity) {//EL USUARIO ERA NUEV
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            first_time = preference.getBoolean(FIRST_TIME, true);
            return first_time;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return true;
        }
    }

    /**
     * Passing false here is what makes later isFirstTime calls return false; until then every call
     * keeps returning true.
     */
    public static void setFirstTime(Activity activity, boolean first_time) {
        UserPreference.first_time = first_time;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putBoolean(FIRST_TIME, first_time);
        editPref.apply();
    }

    /**
     * Reads USER_REGID; both setRegId overloads write this same key and field, so either one's
     * value is seen here.
     */
    public static String getRegId(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            regId = preference.getString(USER_REGID, "-1");
            return regId;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    /**
     * Overload that takes any Context, so code without an Activity can store the id; its body
     * matches the Activity overload.
     */
    public static void setRegId(Context context, String regId) {
        UserPreference.regId = regId;
        SharedPreferences preference = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(USER_REGID, regId);
        editPref.apply();
    }

    public static void setRegId(Activity activity, String regId) {
        UserPreference.regId = regId;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(USER_REGID, regId);
        editPref.apply();
    }

    /**
     * Saves under TOKEN_USER and caches in token_user; getTokenUser returns "-1" until this has
     * run.
     */
    public static void setTokenUser(Activity activity, String token) {
        UserPreference.token_user = token;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(TOKEN_USER, token);
        editPref.apply();
    }

    public static String getTokenUser(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            token_user = preference.getString(TOKEN_USER, "-1");
            return token_user;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    /**
     * Device id stored as text; getDeviceID returns "-1" when it was never set.
     */
    public static void setDeviceID(Activity activity, String deviceId) {
        UserPreference.id_device = deviceId;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(ID_DEVICE, deviceId);
        editPref.apply();
    }

    public static String getDeviceID(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            id_device = preference.getString(ID_DEVICE, "-1");
            return id_device;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    /**
     * Stores the comuna id as text; numeric ids must be converted by callers, and getIdComuna
     * answers "-1" when absent.
     */
    public static void setIdComuna(Activity activity, String idComuna) {
        UserPreference.id_comuna = idComuna;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(ID_COMUNA, idComuna);
        editPref.apply();
    }

    public static String getIdComuna(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            id_comuna = preference.getString(ID_COMUNA, "-1");
            return id_comuna;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    /**
     * The date is stored as the given string with no parsing, so its format is whatever the caller
     * passed.
     */
    public static void setFechaCumple(Activity activity, String fechaCumple) {
        UserPreference.fecha_cumple = fechaCumple;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(FECHA_CUMPLE, fechaCumple);
        editPref.apply();
    }

    public static String getFechaCumple(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            fecha_cumple = preference.getString(FECHA_CUMPLE, "-1");
            return fecha_cumple;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    /**
     * Free-form login type text; nothing here checks it against setLoginFacebook or setLogin.
     */
    public static void setTipoLogin(Activity activity, String tipoLogin) {
        UserPreference.tipo_login = tipoLogin;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(TIPO_LOGIN, tipoLogin);
        editPref.apply();
    }

    public static String getTipoLogin(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            tipo_login = preference.getString(TIPO_LOGIN, "-1");
            return tipo_login;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    /**
     * Region id kept as text like the comuna id, read back by getIdRegion with the "-1" default.
     */
    public static void setIdRegion(Activity activity, String idRegion) {
        UserPreference.id_region = idRegion;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(ID_REGION, idRegion);
        editPref.apply();
    }

    public static String getIdRegion(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            id_region = preference.getString(ID_REGION, "-1");
            return id_region;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    /**
     * Writes USER_NIVEL, which getUserNivel reads; the two method names differ but share key and
     * field.
     */
    public static void setNivel(Activity activity, String nivel) {
        UserPreference.user_nivel = nivel;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(USER_NIVEL, nivel);
        editPref.apply();
    }

    public static String getUserNivel(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            user_nivel = preference.getString(USER_NIVEL, "-1");
            return user_nivel;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    /**
     * Percentage kept as a string, so no numeric range is checked; getPorcentajePuntos returns
     * "-1" when absent.
     */
    public static void setPorcentajePuntos(Activity activity, String porcentajePuntos) {
        UserPreference.porcentaje_puntos = porcentajePuntos;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(PORCENTAJE_PUNTOS, porcentajePuntos);
        editPref.apply();
    }

    public static String getPorcentajePuntos(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            porcentaje_puntos = preference.getString(PORCENTAJE_PUNTOS, "-1");
            return porcentaje_puntos;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    /**
     * Stores under ID_FACEBOOK; independent of the LOGIN_FACEBOOK flag.
     */
    public static void setIdFacebook(Activity activity, String idFacebook) {
        UserPreference.id_facebook = idFacebook;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(ID_FACEBOOK, idFacebook);
        editPref.apply();
    }

    public static String getIdFacebook(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            id_facebook = preference.getString(ID_FACEBOOK, "-1");
            return id_facebook;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    /**
     * The parameter has the same name as the static field, so the field is reached through the
     * class name.
     */
    public static void setTextoSemana(Activity activity, String texto_semana) {
        UserPreference.texto_semana = texto_semana;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(TEXTO_SEMANA, texto_semana);
        editPref.apply();
    }

    public static String getTextoSemana(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            texto_semana = preference.getString(TEXTO_SEMANA, "-1");
            return texto_semana;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    /**
     * Stores under AREA; getArea returns "-1" until this runs.
     */
    public static void setArea(Activity activity, String area) {
        UserPreference.area = area;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(AREA, area);
        editPref.apply();
    }

    public static String getArea(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            area = preference.getString(AREA, "-1");
            return area;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    /**
     * Tutorial state kept as a string, read back by getTutorial with "-1" as default.
     */
    public static void setTutorial(Activity activity, String tutorial) {
        UserPreference.tutorial = tutorial;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(TUTORIAL, tutorial);
        editPref.apply();
    }

    public static String getTutorial(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            tutorial = preference.getString(TUTORIAL, "-1");
            return tutorial;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    /**
     * Unlike isLogin, this getter returns false both when the key is absent and when the read
     * fails.
     */
    public static boolean isNotificaciones(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            notificaciones = preference.getBoolean(NOTIFICACIONES, false);
            return notificaciones;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return false;
        }
    }

    public static void setNotificaciones(Activity activity, boolean notif) {
        UserPreference.notificaciones = notif;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putBoolean(NOTIFICACIONES, notif);
        editPref.apply();
    }

    /**
     * Int stored under VALOR_RANGO with 2 as default, so an untouched install and a failed read
     * both give 2.
     */
    public static int getValorUsoDatos(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            valor_uso_datos = preference.getInt(VALOR_RANGO, 2);
            return valor_uso_datos;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return 2;
        }
    }

    /**
     * Uses putInt; storing another type under VALOR_RANGO would make getValorUsoDatos throw
     * ClassCastException and return 2.
     */
    public static void setValoresUsoDatos(Activity activity, int value) {
        UserPreference.valor_uso_datos = value;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putInt(VALOR_RANGO, value);
        editPref.apply();
    }

    /**
     * Reads USER_PUNTAJE as an int, 0 when never set; on an exception it returns 2.
     */
    public static int getPuntaje(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            puntaje = preference.getInt(USER_PUNTAJE, 0);
            return puntaje;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return 2;
        }
    }

    /**
     * Writes the int read by getPuntaje and caches it in puntaje.
     */
    public static void setPuntaje(Activity activity, int puntaje) {
        UserPreference.puntaje = puntaje;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putInt(USER_PUNTAJE, puntaje);
        editPref.apply();
    }

    /**
     * Reads the USER_COORDINADOR key into coordinador, false when absent and true if the read
     * throws.
     */
    public static boolean isReminderPass(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            coordinador = preference.getBoolean(USER_COORDINADOR, false);
            return coordinador;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return true;
        }
    }

    /**
     * Context overload with the same key, default and fallback, for callers without an Activity.
     */
    public static boolean isReminderPass(Context context) {
        try {
            SharedPreferences preference = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            coordinador = preference.getBoolean(USER_COORDINADOR, false);
            return coordinador;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return true;
        }
    }

    /**
     * Writes the flag that both isReminderPass overloads read.
     */
    public static void setReminderPass(Activity activity, boolean val) {
        UserPreference.coordinador = val;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putBoolean(USER_COORDINADOR, val);
        editPref.apply();
    }

    public static void setLogoEmpresa(Activity activity, String val) {
        UserPreference.logo_empresa = val;
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.putString(LOGO_EMPRESA, val);
        editPref.apply();
    }

    /**
     * Returns "-1" when no logo value has been stored.
     */
    public static String getLogoEmpresa(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            logo_empresa = preference.getString(LOGO_EMPRESA, "-1");
            return logo_empresa;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }

    /**
     * The password stays in memory only: it is never written to the preferences, and one stored
     * there before is removed.
     */
    public static void setPass(Activity activity, String val) {
        UserPreference.pass = val;
        // The file is still opened so that any password saved earlier under PASS gets removed.
        SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = preference.edit();
        editPref.remove(PASS);
        editPref.apply();
    }

    /**
     * Falls back to the in-memory value, so after setPass(a, "x") this returns "x"; in a new
     * process with nothing set, pass is null, so it returns "-1".
     */
    public static String getPass(Activity activity) {
        try {
            SharedPreferences preference = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            // The result is written back into pass, so after a call with nothing stored the field
            // holds "-1" instead of null.
            pass = preference.getString(PASS, pass != null ? pass : "-1");
            return pass;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", " " + e.getMessage());
            return "-1";
        }
    }
}
