/*
 * Declares the server endpoints as a Retrofit interface; paths are relative to the base URL set in
 * ApiClient, and each method returns a Call that the caller enqueues or executes. GET methods send
 * their parameters as query strings and let Gson turn the reply into models or lists of models.
 * POST methods send form-encoded fields and return the raw JSON object.
 */
package com.alvimex.video.Util;

import com.google.gson.JsonObject;
import com.alvimex.video.Model.Category_model;
import com.alvimex.video.Model.Image_Modal;
import com.alvimex.video.Model.ResponseData;
import com.alvimex.video.Model.Shayari_Category_Modal;
import com.alvimex.video.Model.Story_Modal;
import com.alvimex.video.Model.Text_Modal;
import com.alvimex.video.Model.Video_modal;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {

    @GET("Category")
    Call<List<Category_model>> get_category();

    @GET("Story")
    Call<List<Story_Modal>> get_Story();

    @GET("Banner")
    Call<ResponseData> homeBanner();

    /**
     * page selects which chunk of results comes back; the same parameter drives every paged list
     * below.
     */
    @GET("homevideo")
    Call<List<Video_modal>> getItems(
            @Query("page") int page);

    /**
     * cat_id and user_id are sent under the category_id and user_id query keys, alongside page.
     */
    @GET("category_video")
    Call<List<Video_modal>> getCategory_video(
            @Query("page") int page,
            @Query("category_id") String cat_id,
            @Query("user_id") String user_id);

    @GET("Shayari_category")
    Call<List<Shayari_Category_Modal>> get_shayari_category();

    @GET("shayari_image")
    Call<List<Image_Modal>> getShayari_image(
            @Query("page") int page);

    @GET("shayari_text")
    Call<List<Text_Modal>> getShayari_text(
            @Query("page") int page);

    @GET("category_shayari_image")
    Call<List<Image_Modal>> getCategory_shayari_image(
            @Query("page") int page,
            @Query("category_id") String cat_id,
            @Query("user_id") String user_id);

    @GET("category_shayari_text")
    Call<List<Text_Modal>> getcategory_shayari_text(
            @Query("page") int page,
            @Query("category_id") String cat_id,
            @Query("user_id") String user_id);

    /**
     * FormUrlEncoded is required for the Field parameters; is_like carries the new state as a
     * string.
     */
    @FormUrlEncoded
    @POST("Like_video")
    Call<JsonObject> set_like(
            @Field("user_id") String user_id,
            @Field("video_id") String video_id,
            @Field("is_like") String is_like);

    /**
     * type is sent unchanged under the type key, together with the given video_id.
     */
    @FormUrlEncoded
    @POST("Count_video")
    Call<JsonObject> set_video_view(
            @Field("video_id") String video_id,
            @Field("type") String type);

    /**
     * Sends fcmToken and android_id as form fields; the reply comes back as a JsonObject for the
     * caller to read.
     */
    @FormUrlEncoded
    @POST("setting")
    Call<JsonObject> setting(
            @Field("fcmToken") String fcmToken,
            @Field("android_id") String android_id);
}
