/*
 * Declares the app's HTTP API to the ad server as a Retrofit interface. Constants build each
 * relative path from a fixed name, brace placeholders and the .html suffix. Each method pairs one
 * path with an HTTP verb, a request encoding (path segments, query map, form fields, multipart
 * parts or a JSON body) and a Callback typed to the expected reply. A RestAdapter built on
 * ENDPOINT, as in CategoriesActivity, turns the interface into a client. Every method returns
 * void, so results arrive only through the callback.
 */
package com.renvotra.WebServices;

import com.renvotra.Model.Annonce;
import com.renvotra.Model.Categorie;
import com.renvotra.Model.History;
import com.renvotra.Model.Location;
import com.renvotra.Model.OffreVideo;
import com.renvotra.Model.OptionsVisibilite;
import com.renvotra.Model.Pack;
import com.renvotra.Model.ProgrammedPullupItem;
import com.renvotra.Model.Pub;
import com.renvotra.Model.Wallet;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

public interface JsonServices {
    /**
     * The site's base; the system property "renvotra.server" points the app at another server.
     */
    String SITE = System.getProperty("renvotra.server", "https://www.ads-portal.example");
    /**
     * Every relative path below is appended to this base; for example, urlgetCategories gives SITE
     * + "/mobile/listcategorie.html". IMGFOLDER sits outside /mobile and is not a request path.
     */
    String ENDPOINT = SITE + "/mobile";
    String IMGFOLDER = SITE + "/modAnnonces/images/annonces/";


    /**
     * Each path is a compile-time constant built from this suffix, which lets it serve as an
     * annotation value; changing ext changes every endpoint at once.
     */
    String ext = ".html";
    String urlgetCategories = "/listcategorie" + ext;
    String urlgetListAds = "/listad-{idCateg}-{offset}-{pos}" + ext;
    String urlgetListAdsWithLevel = "/listad-{idCateg}-{offset}-{pos}-{level}" + ext;
    String urlLogin = "/mconnexion" + ext;
    String urlSignUp = "/minscription" + ext;
    String urlFbSignUp = "/mfbconnexion" + ext;
    String urlFbRegister = "/mfbregistration" + ext;
    String urlImages = "/listimageads-{idAnnonce}" + ext;
    String urlPostPicturesad = "/mpostpicturesad" + ext;
    String urlPostad = "/mpostad" + ext;
    String urlgetLatestAds = "/latest-{offset}-{pos}" + ext;
    String urlgetExtraEventsAds = "/latesteventsads-{offset}-{pos}" + ext;
    String urlListeAnnonceUser = "/listuserad-{idUser}-{offset}-{pos}" + ext;
    String urlResearch = "/rechercher-{criteria}-{offset}-{pos}" + ext;
    String urlAdvanceSearch = "/madvancedsearch-{offset}-{pos}" + ext;
    /**
     * The {s} placeholder follows an underscore, not a hyphen as in the other paths.
     */
    String urlAdPaths = "/mloadads_{s}" + ext;
    String urlSendMail = "/msendmail" + ext;
    String urlAddprodrammedpullup = "/maddprodrammedpullup" + ext;
    String urlgetprodrammedpullup = "/mgetprodrammedpullup" + ext;
    String urlresetPwd = "/mresetpwd" + ext;
    String urlgetpackageslist = "/mgetpackageslist" + ext;
    String urlgetallbrands = "/mgetallbrands" + ext;
    String urlgetalllocations = "/mgetalllocations" + ext;
    String urlOffreVideo = "/offre_video" + ext;
    String urlWalletInfos = "/mwalletinfos" + ext;
    String urlloadvisibilityoptions = "/mloadoptionsvisibilite" + ext;
    String urlsubmitvisibilityoptions = "/maddoptionsvisibilite" + ext;
    String urlWishList = "/wlistads-{idUser}" + ext;
    String urlAddtowlist = "/addtowlist" + ext;
    String urlRemovefromwlist = "/removefromwlist" + ext;
    String urlCloseAd = "/mclosead" + ext;
    String urlMemberHistory = "/mgetmemberhistory" + ext;
    /**
     * Here the first path segment is itself a placeholder. For example, getMyTypeAds with
     * ROUTEACTIVEADS, idUser "7", offset "0" and pos "10" gives /listvaliduserad-7-0-10.html.
     */
    String urlListeTypedAnnonceUser = "/{route}-{idUser}-{offset}-{pos}" + ext;
    String urlYtToken = "/mgetytaccesstoken" + ext;
    String urlUpdateYtad = "/mupdateyoutubevideo" + ext;
    String urlUpdatead = "/mupdatead" + ext;

    /**
     * Values meant for the route argument of getMyTypeAds.
     */
    String ROUTEEXPIREDADS = "listexpireduserad";
    String ROUTEACTIVEADS = "listvaliduserad";
    String ROUTEPENDINGADS = "listpendinguserad";


    @GET(urlgetCategories)
    void getCategories(Callback<List<Categorie>> loadCallBack);

    @FormUrlEncoded
    @POST(urlLogin)
    public void login(@Field("login") String login, @Field("pwdConn") String pwd, Callback<JsonElement> callback);

    /**
     * signup, fbconnect and fbregister send the same fourteen form fields and differ only in path;
     * Retrofit leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST(urlSignUp)
    public void signup(@Field("txtNom") String txtNom, @Field("txtPrenom") String txtPrenom,
                       @Field("txtLogin") String txtLogin, @Field("txtPassword") String txtPassword,
                       @Field("txtConfPassword") String txtConfPassword, @Field("txtEmail") String txtEmail,
                       @Field("txtTelPortable") String txtTelPortable, @Field("txtTelFixe") String txtTelFixe,
                       @Field("txtEntreprise") String txtEntreprise, @Field("txtVille") String txtVille,
                       @Field("chkNewsletter") String chkNewsletter, @Field("chkPhone") String chkPhone,
                       @Field("chkCGV") String chkCGV, @Field("txtAdresse") String adress, Callback<JsonElement> callback);

    @FormUrlEncoded
    @POST(urlFbSignUp)
    public void fbconnect(@Field("txtNom") String txtNom, @Field("txtPrenom") String txtPrenom,
                          @Field("txtLogin") String txtLogin, @Field("txtPassword") String txtPassword,
                          @Field("txtConfPassword") String txtConfPassword, @Field("txtEmail") String txtEmail,
                          @Field("txtTelPortable") String txtTelPortable, @Field("txtTelFixe") String txtTelFixe,
                          @Field("txtEntreprise") String txtEntreprise, @Field("txtVille") String txtVille,
                          @Field("chkNewsletter") String chkNewsletter, @Field("chkPhone") String chkPhone,
                          @Field("chkCGV") String chkCGV, @Field("txtAdresse") String adress, Callback<JsonElement> callback);

    @FormUrlEncoded
    @POST(urlFbRegister)
    public void fbregister(@Field("txtNom") String txtNom, @Field("txtPrenom") String txtPrenom,
                          @Field("txtLogin") String txtLogin, @Field("txtPassword") String txtPassword,
                          @Field("txtConfPassword") String txtConfPassword, @Field("txtEmail") String txtEmail,
                          @Field("txtTelPortable") String txtTelPortable, @Field("txtTelFixe") String txtTelFixe,
                          @Field("txtEntreprise") String txtEntreprise, @Field("txtVille") String txtVille,
                          @Field("chkNewsletter") String chkNewsletter, @Field("chkPhone") String chkPhone,
                          @Field("chkCGV") String chkCGV, @Field("txtAdresse") String adress, Callback<JsonElement> callback);

    /**
     * All arguments are strings, so callers convert numeric ids and offsets themselves; the JSON
     * reply is parsed into Annonce objects by the Gson converter.
     */
    @GET(urlgetListAdsWithLevel)
    void getListAds(@Path("idCateg") String idCateg, @Path("offset") String offset, @Path("pos") String pos, @Path("level") String level, Callback<List<Annonce>> loadCallBack);

    @GET(urlImages)
    void getAdImages(@Path("idAnnonce") String idAd, Callback<JsonElement> callback);

    /**
     * Same offset and pos paging as getListAds, but without a category or level.
     */
    @GET(urlgetLatestAds)
    void getLatestAds(@Path("offset") String offset, @Path("pos") String pos, Callback<List<Annonce>> loadCallBack);

    @GET(urlgetExtraEventsAds)
    void getExtraEventsAds(@Path("offset") String offset, @Path("pos") String pos, Callback<List<Annonce>> loadCallBack);

    /**
     * The Annonce is serialized as the JSON body by the configured converter. The callback is
     * typed with Retrofit's Response, so it gets the server's reply as is.
     */
    @POST(urlPostad)
    void addAd(@Body Annonce annonce, Callback<Response> loadCallBack);

    /**
     * A multipart POST with up to six files, all under the same part name image[]. Retrofit omits
     * a part whose value is null, so passing null for unused slots sends fewer images.
     */
    @Multipart
    @POST(urlPostPicturesad)
    void postAd(@Part("titre") String titre, @Part("detail") String detail, @Part("prix") Long prix, @Part("id_membre") String id_membre,
                @Part("typeMembre") String typeMembre, @Part("immo_location") String immo_location, @Part("immo_nbpiece") String immo_nbpiece,
                @Part("features_km") String features_km, @Part("features_energie") String features_energie, @Part("features_annee") String features_annee,
                @Part("duree") String duree, @Part("id_categorie") String id_categorie, @Part("id_type") String id_type,
                @Part("video_id") String video_id, @Part("mm_suburbId") String mm_suburbId, @Part("mm_townId") String mm_townId,
                @Part("mm_provinceId") String mm_provinceId, @Part("brand") String brand,
                @Part("image[]") TypedFile image1, @Part("image[]") TypedFile image2,
                @Part("image[]") TypedFile image3, @Part("image[]") TypedFile image4,
                @Part("image[]") TypedFile image5, @Part("image[]") TypedFile image6, Callback<JsonElement> callback);

    /**
     * Shares urlPostad with addAd but sends form fields instead of a JSON body, with the image
     * passed as strings in image and imgEncodee.
     */
    @FormUrlEncoded
    @POST(urlPostad)
    void postSingleImageAd(@Field("image") String image, @Field("imgEncodee") String imgEncodee,
                           @Field("titre") String titre, @Field("detail") String detail, @Field("prix") Long prix, @Field("id_membre") String id_membre,
                           @Field("typeMembre") String typeMembre, @Field("immo_location") String immo_location, @Field("immo_nbpiece") String immo_nbpiece,
                           @Field("features_km") String features_km, @Field("features_energie") String features_energie, @Field("features_annee") String features_annee,
                           @Field("duree") String duree, @Field("id_categorie") String id_categorie, @Field("id_type") String id_type,
                           @Field("video_id") String video_id, Callback<JsonElement> callback);

    @GET(urlListeAnnonceUser)
    void getMyAds(@Path("idUser") String idUser, @Path("offset") String offset, @Path("pos") String pos, Callback<List<Annonce>> loadCallBack);

    /**
     * The criteria text becomes a path segment, so Retrofit URL-encodes it into the path.
     */
    @GET(urlResearch)
    void searchAds(@Path("criteria") String critere, @Path("offset") String offset, @Path("pos") String pos, Callback<List<Annonce>> callback);

    /**
     * The path segments come from offset and pos, and each map entry is appended as a query
     * parameter; for example, offset "0", pos "20" and {"q": "car"} give
     * /madvancedsearch-0-20.html?q=car.
     */
    @GET(urlAdvanceSearch)
    void searchAdsWithFilters(@QueryMap Map<String, String> options, @Path("offset") String offset, @Path("pos") String pos, Callback<List<Annonce>> callback);

    @GET(urlAdPaths)
    void getPubs(@Path("s") String s, Callback<List<Pub>> callback);

    @FormUrlEncoded
    @POST(urlSendMail)
    void sendMail(@Field("email") String email, @Field("emailDest") String emailDest,
                  @Field("nom") String nom, @Field("idannonce") String idannonce, @Field("adTitle") String adTitle, @Field("message") String message, Callback<JsonElement> callback);

    /**
     * The field names carry a fixed index of 1, so each call sends a single day, time and count
     * entry under group_values.
     */
    @FormUrlEncoded
    @POST(urlAddprodrammedpullup)
    void addProgrammedOptions(@Field("group_values[1][day_the_week]") String weekDay, @Field("group_values[1][time_the_day]") String dayTime,
                              @Field("group_values[1][number_times]") String numberTimes,
                              @Field("id_annonce") String idAnnonce, @Field("id_membre") String idMembre, Callback<JsonElement> callback);

    /**
     * An int field is sent as its decimal text, so 42 goes out as id_annonce=42.
     */
    @FormUrlEncoded
    @POST(urlgetprodrammedpullup)
    void getProgrammePullup(@Field("id_annonce") int idAnnonce, Callback<List<ProgrammedPullupItem>> callback);

    @GET(urlgetpackageslist)
    void getPackagesList(Callback<List<Pack>> callback);

    @GET(urlgetallbrands)
    void getAllBrands(Callback<JsonElement> callback);

    /**
     * CategoriesActivity calls this and feeds the returned list to its autocomplete field.
     */
    @GET(urlgetalllocations)
    void getAllLocations(Callback<List<Location>> callback);

    @GET(urlOffreVideo)
    void getOffres(Callback<List<OffreVideo>> callback);

    /**
     * The reply is parsed straight into a Wallet instead of a raw JsonElement.
     */
    @FormUrlEncoded
    @POST(urlWalletInfos)
    void getWalletInfos(@Field("idMembre") String idMembre, Callback<Wallet> callback);

    @FormUrlEncoded
    @POST(urlloadvisibilityoptions)
    void loadVisitibilyOptions(@Field("ad") String idAd, Callback<List<OptionsVisibilite>> callback);

    /**
     * Each map entry becomes one form field, so the caller chooses every field name and value.
     */
    @FormUrlEncoded
    @POST(urlsubmitvisibilityoptions)
    void submitvisibilityoptions(@FieldMap Map<String, String> options, Callback<List<OptionsVisibilite>> callback);

    /**
     * The argument is named idMembre but fills the {idUser} placeholder.
     */
    @GET(urlWishList)
    void getWishList(@Path("idUser") String idMembre, Callback<List<Annonce>> callback);

    /**
     * addToWishlist and removeFromWishlist send the same two int fields and differ only in path.
     */
    @FormUrlEncoded
    @POST(urlAddtowlist)
    void addToWishlist(@Field("idMembre") int idMembre, @Field("idAnnonce") int idAnnonce, Callback<JsonElement> callback);

    @FormUrlEncoded
    @POST(urlRemovefromwlist)
    void removeFromWishlist(@Field("idMembre") int idMembre, @Field("idAnnonce") int idAnnonce, Callback<JsonElement> callback);

    @FormUrlEncoded
    @POST(urlCloseAd)
    void closeAd(@Field("idAnnonce") String idAnnonce, @Field("idMembre") String idMembre, Callback<JsonElement> callback);

    @FormUrlEncoded
    @POST(urlMemberHistory)
    void getHistory(@Field("idMembre") int idMembre, Callback<List<History>> callback);

    @GET(urlListeTypedAnnonceUser)
    void getMyTypeAds(@Path("route") String route,
                      @Path("idUser") String idUser, @Path("offset") String offset, @Path("pos") String pos, Callback<List<Annonce>> loadCallBack);

    /**
     * Takes no arguments; the reply is handed back as a raw JsonElement.
     */
    @GET(urlYtToken)
    void getYtToken(Callback<JsonElement> callback);

    @FormUrlEncoded
    @POST(urlUpdateYtad)
    void updateYtVideo(@Field("flagId") String flagId, @Field("videoId") String videoId, Callback<JsonElement> callback);

    /**
     * Only the id, title, detail and price are sent, and prix is a String here, while postAd and
     * postSingleImageAd take a Long.
     */
    @FormUrlEncoded
    @POST(urlUpdatead)
    void updateAd(@Field("idAnnonce") String idAnnonce, @Field("titre") String titre, @Field("detail") String detail, @Field("prix") String prix, Callback<JsonElement> callback);
}
