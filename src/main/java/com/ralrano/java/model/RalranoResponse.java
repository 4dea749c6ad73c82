package com.ralrano.java.model;

import com.ralrano.java.HttpStatusCode;
import com.ralrano.java.internal.Utils;

/**
 * This class describes result of each Ralrano's API call. Results may be available by using
 * {@code RalranoResponse.body()} or you may use {@code RalranoResponse.isSuccessful()}.
 */
public final class RalranoResponse<T> {

    private int code;
    private String message;
    private T body;
    private boolean successful;

    private RalranoResponse(int code, String message, T body, boolean successful) {
        this.code = code;
        this.message = message;
        this.body = body;

        this.successful = successful;
    }

    private RalranoResponse(int code, T body, boolean successful) {
        // The message is left null, so message() falls back to the status name for this code.
        this(code, null, body, successful);
    }

    /**
     * @return true if the call was successful. This status
     * does not imply and {@link #body()} is present.
     */
    public boolean isSuccessful(){
        return successful;
    }

    /**
     * Current business code of status
     * @return the status code
     */
    public int code() {
        return code;
    }

    /**
     * Returns response's message from server or a default message corresponding to errorCode.
     * @return the message
     */
    public String message(){
        // A null or empty message is replaced by the name of the HttpStatusCode entry for this
        // code.
        if(Utils.isNullOrEmptyString(message)) return HttpStatusCode.getErrorByCode(code).name();
        return message;
    }

    /**
     * The response body of type {@link T}, or
     * {@code null} if not successful.
     */
    public T body() {
        return body;
    }

    /**
     * Creates RalranoResponse with error status code and throwable cause.
     * @param code Status code
     * @param t may be null if exception wasn't thrown
     * @return constructed response.
     */
    public static <K> RalranoResponse<K> error(int code, Throwable t){
        // A null throwable becomes "", which message() then treats as missing.
        return error(code, t != null ? t.getMessage() : "");
    }

    /**
     * Creates RalranoResponse with error status code.
     * @param code Status code
     * @return constructed response.
     */
    public static <T> RalranoResponse<T> error(int code){
        return error(code, "");
    }

    /**
     * Creates RalranoResponse with error status code and specified message.
     * @param code Status code
     * @param message Error message
     * @return constructed response.
     */
    public static <T> RalranoResponse<T> error(int code, String message){
        return new RalranoResponse<T>(code, message, null, false);
    }

    /**
     * Creates new error response but takes status code and message from an existing RalranoResponse
     * @param ralranoResponse The existing RalranoResponse instance
     * @return constructed response.
     */
    public static <RAW, TRANSFORMED> RalranoResponse<TRANSFORMED> error(RalranoResponse<RAW> ralranoResponse){
        // Copies the resolved message(), so a fallback status name becomes the stored message. The
        // body is dropped.
        return new RalranoResponse<TRANSFORMED>(ralranoResponse.code(), ralranoResponse.message(),
                null, false);
    }

    /**
     * Transforms the body of a response into some another type using a function.
     *
     * @param ralranoResponse The response with body of type, to be transformed
     * @param transformResponse Function to transform body.
     * @return Transformed response
     */
    public static <RAW, TRANSFORMED> RalranoResponse<TRANSFORMED> transform(
            RalranoResponse<RAW> ralranoResponse, ConvertResponseBody<RAW, TRANSFORMED> transformResponse){

        // The converter is called even for failed responses, whose body is normally null, so it
        // must accept null. The success flag and code carry over.
        return new RalranoResponse<TRANSFORMED>(ralranoResponse.code(), ralranoResponse.message(),
                transformResponse.convert(ralranoResponse.body()), ralranoResponse.isSuccessful());
    }

    public static <K> RalranoResponse<K> success(K body){
        // Defaults the code to 200.
        return success(HttpStatusCode.Ok.code(), body);
    }

    public static <K> RalranoResponse<K> success(int code, K body) {
        return new RalranoResponse<K>(code, body, true);
    }

    public static <T> RalranoResponse<T> unknown(){
        return unknown(null);
    }

    public static <T> RalranoResponse<T> unknown(Throwable t){
        // The message stays null when the throwable is null or has no message, so message() shows
        // the Unknown status name.
        return new RalranoResponse<T>(HttpStatusCode.Unknown.code(),
                (t != null && !Utils.isNullOrEmptyString(t.getMessage()) ? t.getMessage() : null), null, false);
    }


    /**
     * Identity converter: with transform() it keeps the body and only resolves the message.
     */
    public static final class NoConvert<T> implements ConvertResponseBody<T, T>{
        @Override
        public T convert(T rawResponse) {
            return rawResponse;
        }
    }

    public interface ConvertResponseBody<RAW, TRANSFORMED>{
        public TRANSFORMED convert(RAW rawResponse);
    }
}
