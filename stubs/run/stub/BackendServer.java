/*
 * Stand-in for the app's backend: https://login.tvservice.example/Api/v1/..., /Api/v2/Senales and
 * the video service https://api.rudo.video/api/getvideo/<id>?callback=<name>, for runs and tests on
 * this machine. It answers every call of ServiceManager with the JSON keys the screens read.
 *
 * - Users, sessions (a random token per login), favourites, points and redemptions live in memory.
 * - Programs, news categories, notes, products, point rules, live signals and the seed users come
 *   from backend-data.json next to this file (class path resource, else stubs/run/stub/).
 * - Images (https://login.tvservice.example/img/<name>.png) are solid placeholder PNGs, one colour
 *   per name; uploaded profile photos are served under the same path.
 * - Every API reply is HTTP 200 with "code": 200 on success, or an error code and "msg":
 *   400 missing field, 401 wrong user or password, 403 unknown token, 404 unknown id,
 *   409 already registered / out of stock / points already given, 402 not enough points.
 * - Lists page by the query "?page=N" (1 when absent), PAGE_SIZE items a page, then an empty page.
 *
 * Seeded demo user: demo@nextv.example / demo1234 (name "Demo", born 1990-05-14, 500 points,
 * two favourites and one redemption).
 *
 * Listens where the JVM's hosts file maps the app's host (127.0.0.1), port from -Dstub.port (443), key store from -Dstub.keystore
 * (target/stub-keystore.jks, password "changeit", made by keytool with alias "stub").
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    private static final String IMG = "https://login.tvservice.example/img/";
    private static final int PAGE_SIZE = 3;
    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");

    /** One account and what the user did with it. */
    private static final class User {
        String name, email, password, birth, photo;
        int points;
        final Set<String> favourites = new LinkedHashSet<>();
        final List<JsonObject> redemptions = new ArrayList<>();
        /** "id_post/key_item" pairs already paid, so each pays once. */
        final Set<String> earned = new HashSet<>();
    }

    /** Query, form and multipart text fields of one request, and its multipart files. */
    private static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
    }

    private static HttpsServer server;
    private static JsonObject data;
    private static final List<User> users = new ArrayList<>();
    private static final Map<String, User> sessions = new HashMap<>();
    private static final Map<String, Integer> stock = new HashMap<>();
    private static final Map<String, byte[]> images = new HashMap<>();
    private static int uploads;

    private BackendServer() {
    }

    private static final String HOST = "login.tvservice.example";

    /** Starts the server once per JVM; its threads are daemons. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            loadData();
            int port = Integer.getInteger("stub.port", 443);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            s.createContext("/", BackendServer::handle);
            // One worker thread, so the in-memory state needs no locking.
            s.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            }));
            // The server's dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in backend did not start", e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-keystore.jks"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void loadData() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("backend-data.json");
        if (in == null) in = new FileInputStream("stubs/run/stub/backend-data.json");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        for (JsonElement e : data.getAsJsonArray("productos")) {
            stock.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject().get("stock").getAsInt());
        }
        for (JsonElement e : data.getAsJsonArray("usuarios")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "nombre"), str(o, "email"), str(o, "password"), str(o, "nacimiento"));
            u.photo = str(o, "foto");
            u.points = o.get("puntos").getAsInt();
            for (JsonElement f : o.getAsJsonArray("favoritos")) u.favourites.add(f.getAsString());
            for (JsonElement c : o.getAsJsonArray("canjes")) {
                JsonObject canje = c.getAsJsonObject();
                u.redemptions.add(redemption(find("productos", str(canje, "id")), str(canje, "fecha")));
            }
        }
    }

    private static User newUser(String name, String email, String password, String birth) {
        User u = new User();
        u.name = name;
        u.email = email;
        u.password = password;
        u.birth = birth;
        u.photo = IMG + "avatar.png";
        users.add(u);
        return u;
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            String host = ex.getRequestHeaders().getFirst("Host");
            String path = ex.getRequestURI().getPath();
            if (host != null && host.startsWith("api.rudo.video")) {
                rudo(ex, path, r);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                byte[] png = image(path.substring(5, path.length() - 4));
                boolean isPng = png.length > 0 && png[0] == (byte) 0x89;
                send(ex, 200, isPng ? "image/png" : "image/jpeg", png);
            } else {
                JsonObject reply = api(path, r);
                int status = reply == null ? 404 : 200;
                if (reply == null) reply = error(404, "Ruta no encontrada");
                send(ex, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** Reads the query, then a form or multipart body. */
    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        parseForm(ex.getRequestURI().getRawQuery(), r);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        byte[] body = buffer.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            // ISO-8859-1 maps bytes to chars one to one, so file parts survive the split.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Matcher m = PART_NAME.matcher(head);
                if (!m.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) r.files.put(m.group(1), bytes);
                else r.p.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    private static void parseForm(String form, Req r) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            r.p.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** JSONP reply of the video service: callback({"video":{"hls":"//host/hls/<id>.m3u8"}}). */
    private static void rudo(HttpExchange ex, String path, Req r) throws IOException {
        String callback = r.p.getOrDefault("callback", "lala");
        String id = path.startsWith("/api/getvideo/") ? path.substring(14) : "";
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("notas")) {
            known |= id.equals(str(e.getAsJsonObject(), "key_rudo"));
        }
        JsonObject reply = new JsonObject();
        if (known) {
            JsonObject video = new JsonObject();
            video.addProperty("hls", "//login.tvservice.example/hls/" + id + ".m3u8");
            reply.add("video", video);
        } else {
            reply.addProperty("error", "Video no encontrado");
        }
        send(ex, known ? 200 : 404, "application/javascript; charset=utf-8",
                (callback + "(" + reply + ")").getBytes(StandardCharsets.UTF_8));
    }

    /** An uploaded photo, or a solid placeholder PNG whose colour follows the name. */
    private static byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png != null) return png;
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        images.put(name, out.toByteArray());
        return out.toByteArray();
    }

    // ---- API ----

    private static JsonObject api(String path, Req r) {
        switch (path) {
            case "/Api/v1/User/login": return login(r);
            case "/Api/v1/User/register": return register(r);
            case "/Api/v1/User/sesion": return session(r);
            case "/Api/v1/User/logout": return logout(r);
            case "/Api/v1/User/change": return change(r);
            case "/Api/v1/Programas/home": return home();
            case "/Api/v1/Programas": return programs(r);
            case "/Api/v1/Programas/programa": return program(r);
            case "/Api/v1/Noticias": return newsHome();
            case "/Api/v1/Noticias/detail": return newsDetail(r);
            case "/Api/v1/Noticias/category": return category(r);
            case "/Api/v1/User_post": return userPosts(r);
            case "/Api/v1/User_post/add": return addUserPost(r);
            case "/Api/v1/User_post/delete": return deleteUserPost(r);
            case "/Api/v1/Productos": return products();
            case "/Api/v1/Puntos/add": return addPoints(r);
            case "/Api/v1/Productos/canje": return redeem(r);
            case "/Api/v1/Productos/miscanjes": return redemptions(r);
            case "/Api/v2/Senales": return signals();
            default: return null;
        }
    }

    private static JsonObject login(Req r) {
        String missing = missing(r, "user_name", "password");
        if (missing != null) return error(400, "Falta el campo " + missing);
        String name = r.p.get("user_name");
        for (User u : users) {
            if ((name.equalsIgnoreCase(u.email) || name.equals(u.name)) && r.p.get("password").equals(u.password)) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, u);
                return profile(u, token);
            }
        }
        return error(401, "Usuario o contraseña incorrectos");
    }

    private static JsonObject register(Req r) {
        String missing = missing(r, "user_name", "user_email", "password", "user_date");
        if (missing != null) return error(400, "Falta el campo " + missing);
        for (User u : users) {
            if (u.email.equalsIgnoreCase(r.p.get("user_email"))) return error(409, "El correo ya está registrado");
        }
        newUser(r.p.get("user_name"), r.p.get("user_email"), r.p.get("password"), r.p.get("user_date"));
        return ok();
    }

    private static JsonObject session(Req r) {
        User u = sessions.get(r.p.get("user_token"));
        return u == null ? badToken(r) : profile(u, r.p.get("user_token"));
    }

    private static JsonObject logout(Req r) {
        return sessions.remove(r.p.get("user_token")) == null ? badToken(r) : ok();
    }

    /** Multipart profile update: user_date and the "foto" part are both optional. */
    private static JsonObject change(Req r) {
        User u = sessions.get(r.p.get("user_token"));
        if (u == null) return badToken(r);
        String date = r.p.get("user_date");
        if (date != null && !date.isEmpty()) u.birth = date;
        byte[] photo = r.files.get("foto");
        if (photo == null) return message("Datos Actualizados");
        String name = "foto-" + (++uploads);
        images.put(name, photo);
        u.photo = IMG + name + ".png";
        JsonObject reply = message("Foto Cambiada");
        reply.addProperty("foto_usuario", u.photo);
        reply.addProperty("nacimiento", u.birth);
        return reply;
    }

    private static JsonObject home() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("programas")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject item = program(p);
            item.remove("asociado");
            item.add("notas", notes(p.getAsJsonArray("categorias").get(0).getAsString(), 1));
            list.add(item);
        }
        return ok("programas", list);
    }

    private static JsonObject programs(Req r) {
        JsonArray all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("programas")) all.add(program(e.getAsJsonObject()));
        return ok("programas", page(all, page(r)));
    }

    /** The categories of one program, each with its first page of notes. */
    private static JsonObject program(Req r) {
        String missing = missing(r, "id_programa");
        if (missing != null) return error(400, "Falta el campo " + missing);
        JsonObject p = find("programas", r.p.get("id_programa"));
        if (p == null) return error(404, "Programa no encontrado");
        JsonArray list = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("categorias")) {
            JsonObject c = find("categorias", id.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("id", str(c, "id"));
            item.addProperty("nombre", str(c, "nombre"));
            item.add("notas", notes(str(c, "id"), 1));
            list.add(item);
        }
        return ok("categorias", list);
    }

    private static JsonObject newsHome() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categorias")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id_categoria", str(c, "id"));
            item.addProperty("nombre_categoria", str(c, "nombre"));
            item.add("notas", notes(str(c, "id"), 1));
            list.add(item);
        }
        return ok("post", list);
    }

    /** One note with body, gallery, video list and the other notes of its category. */
    private static JsonObject newsDetail(Req r) {
        String missing = missing(r, "id_post");
        if (missing != null) return error(400, "Falta el campo " + missing);
        JsonObject n = find("notas", r.p.get("id_post"));
        if (n == null) return error(404, "Noticia no encontrada");
        JsonObject item = note(n);
        item.addProperty("contenido", str(n, "contenido"));
        JsonArray gallery = new JsonArray();
        if (n.has("galeria")) {
            for (JsonElement g : n.getAsJsonArray("galeria")) gallery.add(images(g.getAsString()).get(0));
        }
        item.add("galeria", gallery);
        JsonArray videos = new JsonArray();
        if (n.has("key_rudo")) {
            JsonObject video = new JsonObject();
            video.addProperty("url", "https://login.tvservice.example/hls/" + str(n, "key_rudo") + ".m3u8");
            videos.add(video);
        }
        item.add("videos", videos);
        JsonArray related = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("notas")) {
            JsonObject other = e.getAsJsonObject();
            if (related.size() < PAGE_SIZE && str(other, "categoria").equals(str(n, "categoria"))
                    && !str(other, "id").equals(str(n, "id"))) related.add(note(other));
        }
        item.add("relacionados", related);
        return ok("noticia", item);
    }

    private static JsonObject category(Req r) {
        String missing = missing(r, "id_categoria");
        if (missing != null) return error(400, "Falta el campo " + missing);
        if (find("categorias", r.p.get("id_categoria")) == null) return error(404, "Categoría no encontrada");
        return ok("noticias", notes(r.p.get("id_categoria"), page(r)));
    }

    private static JsonObject userPosts(Req r) {
        User u = sessions.get(r.p.get("user_token"));
        if (u == null) return badToken(r);
        JsonArray list = new JsonArray();
        for (String id : u.favourites) {
            JsonObject p = find("programas", id);
            JsonObject item = p != null ? p : find("notas", id);
            JsonObject post = new JsonObject();
            post.addProperty("id", id);
            post.addProperty("titulo", str(item, "titulo"));
            post.addProperty("extracto", str(item, "extracto"));
            post.add("imagen", images(str(item, "imagen")));
            post.addProperty("tipo", p != null ? "program" : item.has("key_rudo") ? "video" : "noticia");
            list.add(post);
        }
        return ok("posts", list);
    }

    private static JsonObject addUserPost(Req r) {
        User u = sessions.get(r.p.get("user_token"));
        if (u == null) return badToken(r);
        String missing = missing(r, "id_post");
        if (missing != null) return error(400, "Falta el campo " + missing);
        String id = r.p.get("id_post");
        if (find("programas", id) == null && find("notas", id) == null) return error(404, "Contenido no encontrado");
        u.favourites.add(id);
        return ok();
    }

    private static JsonObject deleteUserPost(Req r) {
        User u = sessions.get(r.p.get("user_token"));
        if (u == null) return badToken(r);
        String missing = missing(r, "id_post");
        if (missing != null) return error(400, "Falta el campo " + missing);
        return u.favourites.remove(r.p.get("id_post")) ? ok() : error(404, "No está en tu playlist");
    }

    private static JsonObject products() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("productos")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", str(p, "id"));
            item.addProperty("titulo", str(p, "titulo"));
            item.addProperty("extracto", str(p, "extracto"));
            item.add("imagen", images(str(p, "imagen")));
            item.addProperty("stock", String.valueOf(stock.get(str(p, "id"))));
            item.addProperty("puntos", p.get("puntos").getAsInt());
            list.add(item);
        }
        return ok("productos", list);
    }

    /** Pays the points of key_item for one note, once per user, note and key. */
    private static JsonObject addPoints(Req r) {
        User u = sessions.get(r.p.get("user_token"));
        if (u == null) return badToken(r);
        String missing = missing(r, "id_post", "key_item");
        if (missing != null) return error(400, "Falta el campo " + missing);
        if (find("notas", r.p.get("id_post")) == null) return error(404, "Noticia no encontrada");
        JsonElement value = data.getAsJsonObject("puntos").get(r.p.get("key_item"));
        if (value == null) return error(400, "Acción no válida");
        if (!u.earned.add(r.p.get("id_post") + "/" + r.p.get("key_item"))) return error(409, "Puntos ya agregados");
        u.points += value.getAsInt();
        return message("Puntos agregados");
    }

    private static JsonObject redeem(Req r) {
        User u = sessions.get(r.p.get("user_token"));
        if (u == null) return badToken(r);
        String missing = missing(r, "id_producto");
        if (missing != null) return error(400, "Falta el campo " + missing);
        JsonObject p = find("productos", r.p.get("id_producto"));
        if (p == null) return error(404, "Producto no encontrado");
        String id = str(p, "id");
        int cost = p.get("puntos").getAsInt();
        if (stock.get(id) <= 0) return error(409, "Producto sin stock");
        if (u.points < cost) return error(402, "No tienes puntos suficientes");
        stock.put(id, stock.get(id) - 1);
        u.points -= cost;
        u.redemptions.add(redemption(p, LocalDate.now().toString()));
        return message("Producto canjeado");
    }

    private static JsonObject redemptions(Req r) {
        User u = sessions.get(r.p.get("user_token"));
        if (u == null) return badToken(r);
        JsonArray list = new JsonArray();
        for (JsonObject c : u.redemptions) list.add(c);
        return ok("mis_canjes", list);
    }

    private static JsonObject signals() {
        JsonObject reply = ok();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("senales").entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        return reply;
    }

    // ---- JSON pieces ----

    private static JsonObject profile(User u, String token) {
        JsonObject reply = ok();
        reply.addProperty("nombre", u.name);
        reply.addProperty("user_token", token);
        reply.addProperty("foto_usuario", u.photo);
        reply.addProperty("t_points_minet", u.points);
        reply.addProperty("nacimiento", u.birth);
        return reply;
    }

    private static JsonObject program(JsonObject p) {
        JsonObject item = new JsonObject();
        item.addProperty("id", str(p, "id"));
        item.addProperty("titulo", str(p, "titulo"));
        item.addProperty("extracto", str(p, "extracto"));
        item.add("imagen", images(str(p, "imagen")));
        item.addProperty("asociado", p.get("asociado").getAsInt());
        return item;
    }

    /** A note as lists show it; rudo is 1 when the note has a video key. */
    private static JsonObject note(JsonObject n) {
        JsonObject item = new JsonObject();
        item.addProperty("id", str(n, "id"));
        item.addProperty("titulo", str(n, "titulo"));
        item.addProperty("fecha", str(n, "fecha"));
        item.addProperty("extracto", str(n, "extracto"));
        item.add("imagen", images(str(n, "imagen")));
        item.addProperty("rudo", n.has("key_rudo") ? 1 : 0);
        if (n.has("key_rudo")) item.addProperty("key_rudo", str(n, "key_rudo"));
        return item;
    }

    /** One page of the notes of a category. */
    private static JsonArray notes(String category, int page) {
        JsonArray all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("notas")) {
            if (category.equals(str(e.getAsJsonObject(), "categoria"))) all.add(note(e.getAsJsonObject()));
        }
        return page(all, page);
    }

    private static JsonObject redemption(JsonObject product, String date) {
        JsonObject item = new JsonObject();
        item.addProperty("id", str(product, "id"));
        item.addProperty("titulo", str(product, "titulo"));
        item.addProperty("extracto", str(product, "extracto"));
        item.add("imagen", images(str(product, "imagen")));
        item.addProperty("fecha", date);
        return item;
    }

    /** The app's image list: one entry with the same URL in every size, none without a URL. */
    private static JsonArray images(String url) {
        if (url == null) return new JsonArray();
        JsonObject sizes = new JsonObject();
        sizes.addProperty("small", url);
        sizes.addProperty("medium", url);
        sizes.addProperty("normal", url);
        JsonArray list = new JsonArray();
        list.add(sizes);
        return list;
    }

    private static int page(Req r) {
        try {
            return Math.max(1, Integer.parseInt(r.p.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static JsonArray page(JsonArray all, int page) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) list.add(all.get(i));
        return list;
    }

    private static JsonObject find(String list, String id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    /** The first of the fields that is absent or empty, or null. */
    private static String missing(Req r, String... fields) {
        for (String f : fields) {
            if (r.p.get(f) == null || r.p.get(f).isEmpty()) return f;
        }
        return null;
    }

    private static JsonObject badToken(Req r) {
        String missing = missing(r, "user_token");
        return missing != null ? error(400, "Falta el campo " + missing) : error(403, "Sesión no válida");
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        return reply;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject reply = ok();
        reply.add(key, value);
        return reply;
    }

    private static JsonObject message(String msg) {
        JsonObject reply = ok();
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }
}
