package com.ralrano.java.internal;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

interface AuthApiDefinition {
    /**
     * Asks for a new access token; a request without a refresh token signs up a new user.
     */
    @POST("token")
    Call<RalranoAuth.Tokens> getToken(@Body RalranoAuth.TokenRequest tokenRequest);
}
