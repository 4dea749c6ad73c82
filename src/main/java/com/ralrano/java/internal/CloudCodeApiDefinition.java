/*
 * Retrofit definition of the cloud code call. It sends POST function/{functionName} with a raw
 * request body, the Authorization header and the cloud code id header. The content type is chosen
 * per call, and the answer comes back unparsed as ResponseBody.
 */
package com.ralrano.java.internal;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

interface CloudCodeApiDefinition {
    /**
     * A null content type is left out, so the body's own text/plain is sent.
     */
    @POST("function/{functionName}")
    Call<ResponseBody> performFunction(@Header("Content-Type") String contentType,
                                       @Header("Authorization") String authorization,
                                       @Header("X-Ralrano-Cloud-Code-Id") String cloudCodeId,
                                       @Path("functionName") String functionName,
                                       @Body RequestBody body);
}
