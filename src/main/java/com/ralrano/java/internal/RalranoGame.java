package com.ralrano.java.internal;

import com.ralrano.java.model.RalranoEvent;
import com.ralrano.java.model.RalranoLeaderBoard;
import com.ralrano.java.model.RalranoResponse;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Sends game events to ralrano and retrieves leaderboard information.
 */
public class RalranoGame {

    private static Retrofit retrofit;
    private static GameApiDefinition gameApiService;
    /**
     * A new Call is built each time, so the authorization header reflects the token at call time,
     * not at setup.
     */
    private static Call<Void> sendEventCall(RalranoEvent ralranoEvent) {
        return gameApiService.sendEvent(RalranoAuth.authorizationHeader(), ralranoEvent);
    }



    /**
     * Use this function to send an event to Ralrano. Your event must be an instance of
     * {@link RalranoEvent}.
     *
     * @param ralranoEvent the event to be sent to Ralrano
     * @return a void response indicating success or error
     */
    public static RalranoResponse<Void> sendEvent(RalranoEvent ralranoEvent) {
        // Blocks the calling thread, so it must not run on the Android main thread.
        return RalranoClient.executeRequest(sendEventCall(ralranoEvent));
    }


    /**
     * Run in background version of {@link #sendEvent(RalranoEvent)}, send the event provided as an
     * instance of {@link RalranoEvent} by calling ralrano server.
     *
     * @param ralranoEvent the event to be sent
     * @param callBack      receiver of {@link RalranoResponse} that completely shows a success or error
     *                      response and a status code.
     */
    public static void sendEventAsync(RalranoEvent ralranoEvent, RalranoCallBack<Void> callBack) {
        // The callback runs on the callback executor captured when setupGame built the Retrofit
        // instance.
        sendEventCall(ralranoEvent).enqueue(RalranoClient.toRetrofitCallBack(callBack));
    }


    private static Call<RalranoLeaderBoard.LeaderBoardRank> leaderBoardRankCall(String leaderBoardId) {
        return gameApiService.getUserRankInLeaderBoard(RalranoAuth.authorizationHeader(), leaderBoardId);
    }

    /**
     * Retrieve a {@link RalranoLeaderBoard.LeaderBoardRank} for the current user for
     * the leaderBoardId passed as the argument.
     *
     * @param leaderBoardId the leaderBoardId in which the rank should be retrieved
     * @return {@link RalranoResponse} including {@link RalranoLeaderBoard.LeaderBoardRank}
     */
    public static RalranoResponse<RalranoLeaderBoard.LeaderBoardRank> playerRankInLeaderBoard(String leaderBoardId) {
        return RalranoClient.executeRequest(leaderBoardRankCall(leaderBoardId));
    }

    /**
     * Run on background version of {@link #playerRankInLeaderBoard(String)}, retrieve a
     * {@link RalranoLeaderBoard.LeaderBoardRank} for the current user for the leaderBoardId
     * passed as the argument.
     *
     * @param leaderBoardId the leaderBoardId in which the rank should be retrieved
     * @param callBack      receiver of {@link RalranoResponse} that has a {@link RalranoLeaderBoard.LeaderBoardRank}
     *                      as its data, showing a success or error response and
     *                      a status code.
     */
    public static void playerRankInLeaderBoardAsync(String leaderBoardId,
                                                    RalranoCallBack<RalranoLeaderBoard.LeaderBoardRank> callBack) {
        leaderBoardRankCall(leaderBoardId).enqueue(RalranoClient.toRetrofitCallBack(callBack));
    }

    private static Call<RalranoLeaderBoard.LeaderBoardResponse> leaderBoardTopsCall(String leaderBoardId,
                                                                                     int count) {
        // count is passed to the server unchecked.
        return gameApiService.getLeaderBoardTopPlayers(RalranoAuth.authorizationHeader(),
                leaderBoardId, count);
    }

    /**
     * Retrieve top {@code count} players in a leaderboard determined by the leaderboardId
     *
     * @param leaderBoardId the id of the leaderboard
     * @param count         the number of top players to be returned
     * @return a {@link RalranoResponse} including {@link RalranoLeaderBoard.LeaderBoardResponse}
     * where information of the leaderboard is stored.
     */
    public static RalranoResponse<RalranoLeaderBoard.LeaderBoardResponse> getLeaderBoardTopPlayers(String leaderBoardId, int count) {
        return RalranoClient.executeRequest(leaderBoardTopsCall(leaderBoardId, count));
    }

    /**
     * Run in background version of {@link #getLeaderBoardTopPlayers(String, int)}, retrieve top
     * {@code count} players in a leaderboard determined by the leaderboardId
     *
     * @param leaderBoardId the id of the leaderboard
     * @param count         the number of top players to be returned
     * @param callBack      a {@link RalranoResponse} including
     *                      {@link RalranoLeaderBoard.LeaderBoardResponse} where the information
     *                      of the leaderboard is stored.
     */
    public static void getLeaderBoardTopPlayersAsync(String leaderBoardId, int count,
                                                     RalranoCallBack<RalranoLeaderBoard.LeaderBoardResponse> callBack) {
        leaderBoardTopsCall(leaderBoardId, count).enqueue(RalranoClient.toRetrofitCallBack(callBack));
    }

    private static Call<RalranoLeaderBoard.LeaderBoardResponse> aroundMeCall(String leaderBoardId,
                                                                              int count) {
        return gameApiService.getAroundMePlayersInLeaderBoard(RalranoAuth.authorizationHeader(),
                leaderBoardId, count);
    }

    /**
     * Retrieve the users in a leaderboard around the current user. The number of players to
     * be returned is determined with {@code count} parameter.
     *
     * @param leaderBoardId the id of the leaderboard
     * @param count         the number of players to be returned
     * @return a {@link RalranoResponse} containing a {@link RalranoLeaderBoard.LeaderBoardResponse}
     * that holds information about the result.
     */
    public static RalranoResponse<RalranoLeaderBoard.LeaderBoardResponse> getAroundMePlayersInLeaderBoard(String leaderBoardId, int count) {
        return RalranoClient.executeRequest(aroundMeCall(leaderBoardId, count));
    }

    /**
     * Run in background version of {@link #getAroundMePlayersInLeaderBoard(String, int)}, retrieve
     * the users in a leaderboard around the current user. The number of players to
     * be returned is determined with {@code count} parameter.
     *
     * @param leaderBoardId the id of the leaderboard
     * @param count         the number of players to be returned
     * @param callBack      a {@link RalranoCallBack} containing a
     *                      {@link RalranoLeaderBoard.LeaderBoardResponse} that holds information
     *                      about the result and a status code.
     */
    public static void getAroundMePlayersInLeaderBoardAsync(String leaderBoardId, int count,
                                                            RalranoCallBack<RalranoLeaderBoard.LeaderBoardResponse> callBack) {

        aroundMeCall(leaderBoardId, count).enqueue(RalranoClient.toRetrofitCallBack(callBack));
    }


    /**
     * The game id is captured once here. Every request gets X-Ralrano-Game-Id and Accept headers;
     * addHeader appends, so an existing Accept header is kept alongside.
     */
    static void setupGame(final String ralranoGameInstanceId) {

        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                okhttp3.Request request = chain.request().newBuilder()
                        .addHeader("X-Ralrano-Game-Id", ralranoGameInstanceId)
                        .addHeader("Accept", "application/json")
                        .build();
                return chain.proceed(request);
            }
        };


        // Derived from the shared client, so it keeps the retry interceptor and timeouts, with the
        // game interceptor added after them.
        retrofit = RalranoClient.createRetrofit(RalranoClient.BASE_URL, "game/",
                RalranoClient.getOkhttpClient().newBuilder().addInterceptor(interceptor).build());
        gameApiService = retrofit.create(GameApiDefinition.class);
    }
}
