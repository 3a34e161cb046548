/*
 * Stands in for the ads site's backend: the JSON services of JsonServices under <base>/mobile, the ad
 * pictures under <base>/modAnnonces/images/annonces/ (also with the "max_" prefix), the house-ad
 * pictures under <base>/pub/mobileAds/, the home slides under <base>/images/appimgs/ and the event header under
 * <base>/images/event/. It also stands in for the video site's upload endpoint
 * (UPLOAD_PATH) that UploadVideo posts to. State lives in memory, seeded from catalog.json,
 * members.json and ads.json beside this class; tests read it through the public fields.
 */
package com.renvotra.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {
    /** Path of the video site's upload endpoint: POST the video bytes with "Authorization: Bearer <ytToken>". */
    public static final String UPLOAD_PATH = "/upload/youtube/v3/videos";
    public static final String NO_PICTURE = "picto_appareil_photo.jpg";
    private static final String IMAGES = "/modAnnonces/images/annonces/";
    private static final String PUBS = "/pub/mobileAds/";
    private static final String APPIMGS = "/images/appimgs/";
    private static final String DAY = "yyyy-MM-dd", FULL = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY_MS = 24L * 3600 * 1000;
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private static final Comparator<Ad> NEWEST =
            Comparator.comparing((Ad a) -> a.date_depot_h).thenComparingInt(a -> a.id_annonce).reversed();

    public static class Wallet {
        public int id_wallet, id_membre;
        public double balance, reward_points_count;
        public String token_expires = "", reward_points_expires;
    }

    /** A member; the field names are the JSON keys of the app's Utilisateur. */
    public static class Member {
        public int id_membre, enable_features, features_count;
        public String login = "", password = "", nom = "", prenom = "", email = "", type_membre = "1",
                tel_portable = "", tel_fixe = "", adresse = "", ville = "", entreprise = "", newsletter = "N", showmynum = "N";
        public Wallet walletInfos;
        public List<Integer> wishlist = new ArrayList<>();
    }

    /**
     * An ad; the field names are the JSON keys of the app's Annonce, plus the server's own: owner,
     * category, status ("pending", "valid" or "closed"; see state), age (days before start-up the seed
     * ad was posted), extra pictures, brand and location ids, and the active visibility options
     * (postparamname to end date). A new ad stays pending until a test sets its status to "valid".
     */
    public static class Ad {
        public int id_annonce, id_membre, duree = 30, typeAnn, features_annee, immo_nbpiece, age;
        public long prix, compteur_visite;
        public double features_km;
        public String id_categorie = "", status = "pending", titre = "", detail = "", resume = "", date_depot = "",
                date_depot_h = "", image = NO_PICTURE, youtube_video_id = "", localite = "", job_email = "",
                features_energie = "", immo_location = "", brand = "", mm_suburbId = "", mm_townId = "", mm_provinceId = "";
        public List<String> pictures = new ArrayList<>();
        public Map<String, String> options = new HashMap<>();
    }

    public static class History {
        public int id_membre;
        public String titre, libelle, date_debut, duree, id_annonce;
    }

    public static class Pullup {
        public String id_programmed_display_options, id_annonce, id_option, option_time, option_day, group_uuid;
        public Integer number_times;
    }

    public static class Mail {
        public String email, emailDest, nom, idannonce, adTitle, message;
    }

    public static class Video {
        public String id, contentType, query;
        public byte[] data;
    }

    /** One part of a multipart body; filename is null for a plain field. */
    private static class Part {
        String name, filename;
        byte[] data;
    }

    /** categories, brands, locations, packs, options (visibility), offers (video) and pubs (house ads). */
    public final JsonObject catalog;
    public final List<Member> members;
    public final List<Ad> ads;
    public final List<History> history = new ArrayList<>();
    public final List<Pullup> pullups = new ArrayList<>();
    public final List<Mail> mails = new ArrayList<>();
    public final List<Video> videos = new ArrayList<>();
    /** Picture bytes by file name (without "max_"). */
    public final Map<String, byte[]> pictures = new HashMap<>();
    /** The access token mgetytaccesstoken hands out and the upload endpoint requires. */
    public final String ytToken = UUID.randomUUID().toString();
    /** Test hook: while set, every connection is closed unanswered, as by a network failure. */
    public volatile boolean down;
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        catalog = read("catalog.json").getAsJsonObject();
        members = gson.fromJson(read("members.json"), new TypeToken<List<Member>>() {}.getType());
        ads = gson.fromJson(read("ads.json"), new TypeToken<List<Ad>>() {}.getType());
        long now = System.currentTimeMillis();
        for (Ad a : ads) {
            stamp(a, now - a.age * DAY_MS);
            a.resume = summary(a.detail);
            placeholder(a.image);
            for (String p : a.pictures) placeholder(p);
        }
        placeholder(NO_PICTURE);
        for (JsonElement p : catalog.getAsJsonArray("pubs")) placeholder(str(p, "filepath_mad"));
        for (String s : new String[]{"mobilier", "auto", "immo", "info", "vetment"}) placeholder("slide-" + s + ".jpg");
        placeholder("header-page-noel.jpg");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String getBaseUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Backend stand-in on " + server.getBaseUrl() + " (API " + server.getBaseUrl() + "/mobile)");
    }

    public Member member(int id) {
        return members.stream().filter(m -> m.id_membre == id).findFirst().orElse(null);
    }

    public Ad ad(int id) {
        return ads.stream().filter(a -> a.id_annonce == id).findFirst().orElse(null);
    }

    /** "pending", "valid", "expired" (deposit date plus duree days is past) or "closed". */
    public String state(Ad a) {
        if (!a.status.equals("valid")) return a.status;
        return date(a.date_depot) + a.duree * DAY_MS < System.currentTimeMillis() ? "expired" : "valid";
    }

    private void handle(HttpExchange ex) throws IOException {
        if (down) {
            ex.close();
            return;
        }
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        Object reply;
        synchronized (this) {
            if (path.startsWith(IMAGES) || path.startsWith(PUBS) || path.startsWith(APPIMGS) || path.startsWith("/images/event/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                byte[] img = pictures.get(name.startsWith("max_") ? name.substring(4) : name);
                if (img == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else {
                    String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(img));
                    send(ex, 200, type != null ? type : "application/octet-stream", img);
                }
                return;
            }
            // Only the exact ytToken handed out by mgetytaccesstoken is accepted here, unlike the
            // YouTube Data API, which checks tokens issued by Google's authorization server; the
            // 401 body also carries just code and message, without the errors list and status that
            // the real API adds.
            if (path.equals(UPLOAD_PATH) && !("Bearer " + ytToken).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                send(ex, 401, "application/json", "{\"error\":{\"code\":401,\"message\":\"Invalid Credentials\"}}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                if (path.equals(UPLOAD_PATH)) reply = upload(ex, body);
                else if (path.startsWith("/mobile/") && path.endsWith(".html")) reply = api(ex, path.substring(8, path.length() - 5), body);
                else reply = message("Chemin inconnu : " + path);
            } catch (RuntimeException e) {
                reply = message(e.toString());
            }
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Object api(HttpExchange ex, String p, byte[] body) {
        Map<String, String> f = new HashMap<>();
        List<Part> files = new ArrayList<>();
        fields(ex.getRequestURI().getRawQuery(), f);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            for (Part part : multipart(type, body)) {
                if (part.filename == null) f.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                else files.add(part);
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            fields(new String(body, StandardCharsets.UTF_8), f);
        }
        String[] a = p.split("-");
        Member m;
        Ad ad;
        switch (a[0]) {
            case "listcategorie":
                return catalog.get("categories");
            case "mgetallbrands":
                return catalog.get("brands");
            case "mgetalllocations":
                return catalog.get("locations");
            case "mgetpackageslist":
                return catalog.get("packs");
            case "offre_video":
                return catalog.get("offers");
            case "mconnexion":
                m = members.stream().filter(x -> (x.login.equals(f.get("login")) || x.email.equals(f.get("login")))
                        && x.password.equals(f.get("pwdConn"))).findFirst().orElse(null);
                return m == null ? 0 : user(m, true);
            case "mfbconnexion":
                m = byEmail(f.get("txtEmail"));
                return m == null ? 0 : user(m, true);
            case "mfbregistration":
                m = byEmail(f.get("txtEmail"));
                return user(m != null ? m : newMember(f), true);
            case "minscription": {
                String error = signupError(f);
                if (error != null) return message(error);
                newMember(f);
                return true;
            }
            case "listad": {
                Set<String> ids = family(a[1]);
                return list(x -> isValid(x) && ids.contains(x.id_categorie), a[2], a[3]);
            }
            case "latest":
                return list(this::isValid, a[1], a[2]);
            case "latesteventsads":
                return list(x -> isValid(x) && active(x, "event"), a[1], a[2]);
            case "listuserad":
                return list(x -> isValid(x) && String.valueOf(x.id_membre).equals(a[1]), a[2], a[3]);
            case "listvaliduserad":
            case "listpendinguserad":
            case "listexpireduserad":
                // the route names the state; closed ads count as expired
                return list(x -> String.valueOf(x.id_membre).equals(a[1]) && (a[0].equals("list" + state(x) + "userad")
                        || a[0].equals("listexpireduserad") && x.status.equals("closed")), a[2], a[3]);
            case "rechercher":
                f.put("txt", p.substring(11, p.lastIndexOf('-', p.lastIndexOf('-') - 1)));
                return list(search(f), a[a.length - 2], a[a.length - 1]);
            case "madvancedsearch":
                return list(search(f), a[1], a[2]);
            case "listimageads":
                ad = ad(a[1]);
                return ad == null ? new JsonArray() : gson.toJsonTree(ad.pictures);
            case "wlistads": {
                Member owner = member(a[1]);
                if (owner == null) return new JsonArray();
                return list(x -> isValid(x) && owner.wishlist.contains(x.id_annonce), String.valueOf(Long.MAX_VALUE), "0");
            }
            case "addtowlist":
            case "removefromwlist":
                m = member(f.get("idMembre"));
                ad = ad(f.get("idAnnonce"));
                if (m == null || ad == null) return message("Annonce ou membre inconnu");
                m.wishlist.remove(Integer.valueOf(ad.id_annonce));
                if (a[0].equals("addtowlist")) m.wishlist.add(ad.id_annonce);
                return true;
            case "mpostad":
                if (f.containsKey("imgEncodee")) {
                    Part part = new Part();
                    part.filename = f.get("image");
                    part.data = Base64.getMimeDecoder().decode(f.get("imgEncodee"));
                    files.add(part);
                }
                return postAd(f, files);
            case "mpostpicturesad":
                return postAd(f, files);
            case "mupdatead":
                ad = ad(f.get("idAnnonce"));
                if (ad == null) return message("Annonce inconnue");
                if (f.containsKey("titre")) ad.titre = f.get("titre");
                if (f.containsKey("detail")) ad.resume = summary(ad.detail = f.get("detail"));
                if (f.containsKey("prix")) ad.prix = (long) num(f.get("prix"), ad.prix);
                return true;
            case "mclosead":
                ad = ad(f.get("idAnnonce"));
                if (ad == null || !String.valueOf(ad.id_membre).equals(f.get("idMembre"))) return message("Annonce inconnue");
                ad.status = "closed";
                return true;
            case "mupdateyoutubevideo":
                ad = ad(f.get("flagId"));
                if (ad == null) return message("Annonce inconnue");
                ad.youtube_video_id = f.getOrDefault("videoId", "");
                return true;
            case "mgetytaccesstoken": {
                JsonObject o = new JsonObject();
                o.addProperty("access_token", ytToken);
                return o;
            }
            case "msendmail": {
                if (!f.getOrDefault("email", "").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                        || blank(f.get("message")) || blank(f.get("emailDest"))) return message("Message incomplet");
                mails.add(gson.fromJson(gson.toJsonTree(f), Mail.class));
                return true;
            }
            case "maddprodrammedpullup":
                return addPullups(f);
            case "mgetprodrammedpullup": {
                List<Pullup> rows = new ArrayList<>();
                for (Pullup row : pullups) if (row.id_annonce.equals(f.get("id_annonce"))) rows.add(row);
                return rows;
            }
            case "mwalletinfos": {
                m = member(f.get("idMembre"));
                if (m != null && m.walletInfos != null) return m.walletInfos;
                Wallet w = new Wallet();
                w.id_membre = (int) num(f.get("idMembre"), 0);
                return w;
            }
            case "mloadoptionsvisibilite":
                return options(ad(f.get("ad")));
            case "maddoptionsvisibilite":
                ad = ad(f.get("ad"));
                m = member(f.get("idMembre"));
                if (ad != null && m != null && ad.id_membre == m.id_membre) buyOptions(ad, m, f);
                return options(ad);
            case "mgetmemberhistory": {
                List<History> rows = new ArrayList<>();
                for (History h : history) if (String.valueOf(h.id_membre).equals(f.get("idMembre"))) rows.add(0, h);
                return rows;
            }
            default:
                if (a[0].startsWith("mloadads_")) return catalog.get("pubs");
                return message("Service inconnu : " + p);
        }
    }

    /**
     * Unlike the YouTube videos.insert upload, which reads the uploadType and part parameters and,
     * for a resumable upload, first answers with a session URL, this stub takes the whole request
     * body as the video in one call. It accepts any HTTP method on the path and keeps the query
     * only as raw text. It answers with nothing but a random 11-character id instead of a full
     * video resource.
     */
    private Object upload(HttpExchange ex, byte[] body) {
        Video v = new Video();
        v.id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
        v.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        v.query = ex.getRequestURI().getRawQuery();
        v.data = body;
        videos.add(v);
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        return o;
    }

    private JsonArray list(Predicate<Ad> which, String size, String start) {
        JsonArray out = new JsonArray();
        ads.stream().filter(which).sorted(NEWEST).skip(Long.parseLong(start)).limit(Long.parseLong(size))
                .forEach(a -> out.add(json(a)));
        return out;
    }

    private JsonObject json(Ad a) {
        JsonObject o = gson.toJsonTree(a).getAsJsonObject();
        o.add("utilisateur", user(member(a.id_membre), false));
        o.add("categorie", category(a.id_categorie));
        return o;
    }

    private JsonObject user(Member m, boolean withWallet) {
        JsonObject o = gson.toJsonTree(m).getAsJsonObject();
        o.remove("password");
        o.remove("wishlist");
        if (!withWallet) o.remove("walletInfos");
        return o;
    }

    private boolean isValid(Ad a) {
        return state(a).equals("valid");
    }

    private boolean active(Ad a, String option) {
        String until = a.options.get(option);
        return until != null && until.compareTo(format(FULL, System.currentTimeMillis())) > 0;
    }

    private Predicate<Ad> search(Map<String, String> f) {
        Predicate<Ad> p = this::isValid;
        for (String word : f.getOrDefault("txt", "").toLowerCase(Locale.FRENCH).trim().split("\\s+"))
            p = p.and(a -> (a.titre + " " + a.detail).toLowerCase(Locale.FRENCH).contains(word));
        if (f.containsKey("ref")) p = p.and(a -> String.valueOf(a.id_annonce).equals(f.get("ref").trim()));
        double min = num(f.get("ps"), Double.NEGATIVE_INFINITY), max = num(f.get("pe"), Double.POSITIVE_INFINITY);
        p = p.and(a -> a.prix >= min && a.prix <= max);
        if (f.containsKey("ctg")) {
            Set<String> ids = family(f.get("ctg"));
            p = p.and(a -> ids.contains(a.id_categorie));
        }
        if (f.containsKey("brand")) p = p.and(a -> a.brand.equals(f.get("brand")));
        if (!blank(f.get("districtId"))) p = p.and(a -> a.mm_suburbId.equals(f.get("districtId")));
        else if (!blank(f.get("townId"))) p = p.and(a -> a.mm_townId.equals(f.get("townId")));
        else if (!blank(f.get("provinceId"))) p = p.and(a -> a.mm_provinceId.equals(f.get("provinceId")));
        if (f.containsKey("type")) p = p.and(a -> member(a.id_membre).type_membre.equals(f.get("type")));
        return p;
    }

    /** The category and all its descendants (three levels at most). */
    private Set<String> family(String id) {
        Set<String> ids = new HashSet<>(Collections.singleton(id));
        for (int pass = 0; pass < 2; pass++)
            for (JsonElement c : catalog.getAsJsonArray("categories"))
                if (ids.contains(str(c, "id_parent"))) ids.add(str(c, "id_categorie"));
        return ids;
    }

    private JsonObject category(String id) {
        for (JsonElement c : catalog.getAsJsonArray("categories"))
            if (str(c, "id_categorie").equals(id)) return c.getAsJsonObject();
        return null;
    }

    private Member member(String id) {
        return member((int) num(id, -1));
    }

    private Ad ad(String id) {
        return ad((int) num(id, -1));
    }

    private Member byEmail(String email) {
        return members.stream().filter(m -> m.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private String signupError(Map<String, String> f) {
        if (blank(f.get("txtNom")) || blank(f.get("txtLogin")) || blank(f.get("txtEmail")) || blank(f.get("txtPassword")))
            return "Veuillez remplir tous les champs obligatoires";
        if (!f.get("txtLogin").matches("[a-zA-Z0-9]+")) return "Identifiant invalide (lettres et chiffres)";
        if (!f.get("txtEmail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "Adresse email invalide";
        if (!f.get("txtPassword").matches("[a-zA-Z0-9]{6,}")) return "Mot de passe trop court (6 caractères minimum)";
        if (!f.get("txtPassword").equals(f.get("txtConfPassword"))) return "Les mots de passe ne correspondent pas";
        if (!"Y".equals(f.get("chkCGV"))) return "Vous devez accepter les conditions générales";
        if (blank(f.get("txtTelPortable")) && blank(f.get("txtTelFixe"))) return "Entrer au moins un numéro de téléphone";
        if (members.stream().anyMatch(m -> m.login.equalsIgnoreCase(f.get("txtLogin")))) return "Cet identifiant est déjà utilisé";
        if (byEmail(f.get("txtEmail")) != null) return "Cette adresse email est déjà utilisée";
        return null;
    }

    private Member newMember(Map<String, String> f) {
        Member m = new Member();
        m.id_membre = members.stream().mapToInt(x -> x.id_membre).max().orElse(0) + 1;
        m.login = f.getOrDefault("txtLogin", "");
        m.password = f.getOrDefault("txtPassword", "");
        m.nom = f.getOrDefault("txtNom", "");
        m.prenom = f.getOrDefault("txtPrenom", "");
        m.email = f.getOrDefault("txtEmail", "");
        m.tel_portable = f.getOrDefault("txtTelPortable", "");
        m.tel_fixe = f.getOrDefault("txtTelFixe", "");
        m.entreprise = f.getOrDefault("txtEntreprise", "");
        m.ville = f.getOrDefault("txtVille", "");
        m.adresse = f.getOrDefault("txtAdresse", "");
        m.newsletter = f.getOrDefault("chkNewsletter", "N");
        m.showmynum = f.getOrDefault("chkPhone", "N");
        m.walletInfos = new Wallet();
        m.walletInfos.id_wallet = m.walletInfos.id_membre = m.id_membre;
        members.add(m);
        return m;
    }

    private JsonObject postAd(Map<String, String> f, List<Part> files) {
        Member m = member(f.get("id_membre"));
        if (m == null) return message("Membre inconnu");
        if (category(f.get("id_categorie")) == null) return message("Catégorie inconnue");
        Ad ad = new Ad();
        ad.id_annonce = ads.stream().mapToInt(x -> x.id_annonce).max().orElse(0) + 1;
        ad.id_membre = m.id_membre;
        ad.id_categorie = f.get("id_categorie");
        ad.titre = f.getOrDefault("titre", "");
        ad.detail = f.getOrDefault("detail", "");
        ad.resume = summary(ad.detail);
        ad.prix = (long) num(f.get("prix"), 0);
        ad.typeAnn = (int) num(f.get("id_type"), 0);
        ad.duree = (int) num(f.get("duree"), ad.duree);
        ad.youtube_video_id = f.getOrDefault("video_id", "");
        ad.immo_location = f.getOrDefault("immo_location", "");
        ad.immo_nbpiece = (int) num(f.get("immo_nbpiece"), 0);
        ad.features_km = num(f.get("features_km"), 0);
        ad.features_energie = f.getOrDefault("features_energie", "");
        ad.features_annee = (int) num(f.get("features_annee"), 0);
        ad.brand = f.getOrDefault("brand", "");
        ad.mm_suburbId = f.getOrDefault("mm_suburbId", "");
        ad.mm_townId = f.getOrDefault("mm_townId", "");
        ad.mm_provinceId = f.getOrDefault("mm_provinceId", "");
        for (JsonElement l : catalog.getAsJsonArray("locations"))
            if (str(l, "mm_suburbId").equals(ad.mm_suburbId)) ad.localite = str(l, "name");
        stamp(ad, System.currentTimeMillis());
        int n = 0;
        for (Part part : files) {
            String name = ad.id_annonce + "_" + ++n
                    + (part.filename != null && part.filename.contains(".") ? part.filename.substring(part.filename.lastIndexOf('.')) : ".jpg");
            pictures.put(name, part.data);
            if (n == 1) ad.image = name;
            else ad.pictures.add(name);
        }
        ads.add(ad);
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("id_annonce", ad.id_annonce);
        o.addProperty("flagId", String.valueOf(ad.id_annonce));
        o.addProperty("message", "Votre annonce a été enregistrée, elle sera publiée après validation");
        return o;
    }

    private JsonObject addPullups(Map<String, String> f) {
        Ad ad = ad(f.get("id_annonce"));
        if (ad == null || !String.valueOf(ad.id_membre).equals(f.get("id_membre"))) return message("Annonce inconnue");
        String uuid = UUID.randomUUID().toString();
        Map<String, Pullup> groups = new TreeMap<>();
        Pattern key = Pattern.compile("group_values\\[(\\w+)\\]\\[(\\w+)\\]");
        for (Map.Entry<String, String> e : f.entrySet()) {
            Matcher k = key.matcher(e.getKey());
            if (!k.matches()) continue;
            Pullup row = groups.computeIfAbsent(k.group(1), g -> new Pullup());
            if (k.group(2).equals("day_the_week")) row.option_day = e.getValue();
            if (k.group(2).equals("time_the_day")) row.option_time = e.getValue();
            if (k.group(2).equals("number_times")) row.number_times = (int) num(e.getValue(), 1);
        }
        for (Pullup row : groups.values()) {
            row.id_programmed_display_options = String.valueOf(pullups.size() + 1);
            row.id_annonce = String.valueOf(ad.id_annonce);
            row.id_option = str(option("remontee"), "id_option");
            row.group_uuid = uuid;
            pullups.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("group_uuid", uuid);
        return o;
    }

    /** The visibility options, each with "enabled" when it is active on the ad. */
    private JsonArray options(Ad ad) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("options")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("enabled", ad != null && active(ad, str(o, "postparamname")));
            out.add(o);
        }
        return out;
    }

    private JsonElement option(String postparamname) {
        for (JsonElement o : catalog.getAsJsonArray("options"))
            if (str(o, "postparamname").equals(postparamname)) return o;
        return null;
    }

    /**
     * Each sent option carries coef * unit (days); it costs multiplier * coef credits. Nothing is
     * applied when the wallet cannot pay for all of them.
     */
    private void buyOptions(Ad ad, Member m, Map<String, String> f) {
        double cost = 0;
        List<JsonElement> chosen = new ArrayList<>();
        for (JsonElement o : catalog.getAsJsonArray("options")) {
            String value = f.get(str(o, "postparamname"));
            if (value == null) continue;
            cost += num(str(o, "multiplier"), 0) * num(value, 0) / num(str(o, "unit"), 1);
            chosen.add(o);
        }
        if (chosen.isEmpty() || m.walletInfos == null || cost > m.walletInfos.balance) return;
        m.walletInfos.balance -= cost;
        long now = System.currentTimeMillis();
        for (JsonElement o : chosen) {
            String param = str(o, "postparamname");
            long days = (long) num(f.get(param), 0);
            ad.options.put(param, format(FULL, now + days * DAY_MS));
            if (param.equals("remontee")) ad.date_depot_h = format(FULL, now);
            History h = new History();
            h.id_membre = m.id_membre;
            h.titre = ad.titre;
            h.libelle = str(o, "shortlabel");
            h.date_debut = format(FULL, now);
            h.duree = days + (days > 1 ? " jours" : " jour");
            h.id_annonce = String.valueOf(ad.id_annonce);
            history.add(h);
        }
    }

    private void placeholder(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, name.hashCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        pictures.put(name, out.toByteArray());
    }

    private static void stamp(Ad a, long time) {
        a.date_depot = format(DAY, time);
        a.date_depot_h = format(FULL, time);
    }

    private static String summary(String detail) {
        return detail.length() > 100 ? detail.substring(0, 100) + "…" : detail;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", text);
        return o;
    }

    private static String str(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double num(String s, double otherwise) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    private static long date(String day) {
        try {
            return new SimpleDateFormat(DAY, Locale.US).parse(day).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void fields(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            into.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Part> multipart(String contentType, byte[] body) {
        byte[] boundary = ("--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int from = start + boundary.length + 2;
            int next = indexOf(body, boundary, from);
            if (next < 0) break;
            int headEnd = indexOf(body, blankLine, from);
            String head = new String(body, from, headEnd - from, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = attribute(head, "name");
            part.filename = attribute(head, "filename");
            part.data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static JsonElement read(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }
}
