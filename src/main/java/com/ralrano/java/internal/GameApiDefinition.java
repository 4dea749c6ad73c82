/*
 * Retrofit definitions of the game service: sending an event and three leaderboard queries. Each
 * takes the Authorization header as an argument, and the leaderboard id fills the {leaderBoardId}
 * path segment. For example, id level-done with count 3 gives GET
 * leaderboard/level-done/top?count=3. Rank answers a LeaderBoardRank, while top and around-me both
 * answer a LeaderBoardResponse and differ only in path. The event goes out as the request body,
 * written by the Retrofit instance's converter.
 */
package com.ralrano.java.internal;

import com.ralrano.java.model.RalranoEvent;
import com.ralrano.java.model.RalranoLeaderBoard;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface GameApiDefinition {
    @POST("event")
    Call<Void> sendEvent(@Header("Authorization") String authorization, @Body RalranoEvent ralranoEvent);

    @GET("leaderboard/{leaderBoardId}/rank")
    Call<RalranoLeaderBoard.LeaderBoardRank> getUserRankInLeaderBoard(@Header("Authorization") String authorization,
                                                                      @Path("leaderBoardId") String leaderBoardId);

    @GET("leaderboard/{leaderBoardId}/top")
    Call<RalranoLeaderBoard.LeaderBoardResponse> getLeaderBoardTopPlayers(@Header("Authorization") String authorization,
                                                                          @Path("leaderBoardId") String leaderBoardId,
                                                                          @Query("count") int count);

    @GET("leaderboard/{leaderBoardId}/around-me")
    Call<RalranoLeaderBoard.LeaderBoardResponse> getAroundMePlayersInLeaderBoard(@Header("Authorization") String authorization,
                                                                                 @Path("leaderBoardId") String leaderBoardId,
                                                                                 @Query("count") int count);
}
