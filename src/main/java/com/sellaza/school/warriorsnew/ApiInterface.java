/*
 * Retrofit endpoint that posts an id and an image string as form fields to dp.php.
 */
package com.sellaza.school.warriorsnew;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("dp.php")
    Call<Img_Pojo> uploadImage(@Field("id") String id, @Field("image") String image);
}
