/*
 * Tests events and leaderboards: events go out with send or sendInBackground, then the player's
 * rank, the top players and the players around the current one are read back. Event names and
 * leaderboard ids come from fields marked @EventName and @LeaderBoardId. These are either static
 * fields that the score and board helpers set before construction, or instance fields with initial
 * values. Each TestBackend.startGame call starts a new user, which the ranking test uses to get
 * four players. Other test classes reuse score and board.
 */
package com.ralrano.java;

import static com.ralrano.java.TestBackend.inBackground;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;
import com.ralrano.java.annotation.LeaderBoardId;
import com.ralrano.java.model.RalranoEvent;
import com.ralrano.java.model.RalranoLeaderBoard;
import com.ralrano.java.model.RalranoResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class GameTest {

    /**
     * The name is a static field, so every Score instance shares the last name that score set.
     */
    static class Score extends RalranoEvent {
        @EventName
        static String name;
        @FieldName("points")
        int points;
    }

    static class Board extends RalranoLeaderBoard {
        @LeaderBoardId
        static String id;
    }

    static class Level extends RalranoEvent {
        @EventName
        String name = "levels";
        @FieldName("points")
        int points = 5;
    }

    static class LevelBoard extends RalranoLeaderBoard {
        @LeaderBoardId
        String id = "levels";
    }

    /**
     * Sets the shared static event name before creating the instance, so the name applies to this
     * Score and to any later one until it is changed.
     */
    static Score score(String eventName, int points) {
        Score.name = eventName;
        Score score = new Score();
        score.points = points;
        return score;
    }

    static Board board(String leaderBoardId) {
        Board.id = leaderBoardId;
        return new Board();
    }

    @Test
    public void eventIsSentAndInBackground() throws Exception {
        TestBackend.startGame();

        assertTrue(score("events", 12).send().isSuccessful());
        // The player's scores on that board hold only the single value just sent.
        assertEquals(Collections.singletonList(12), board("events").getPlayerRank().body().getScores());

        RalranoResponse<Void> sent = inBackground(callBack -> score("events", 15).sendInBackground(callBack));
        assertTrue(sent.isSuccessful());
        assertEquals(Collections.singletonList(15), board("events").getPlayerRank().body().getScores());
    }

    @Test
    public void namesInInstanceFieldsAreUsed() throws Exception {
        TestBackend.startGame();

        assertTrue(new Level().send().isSuccessful());
        assertEquals(Collections.singletonList(5), new LevelBoard().getPlayerRank().body().getScores());
    }

    @Test
    public void leaderBoardRanksPlayersByTheirLastScore() throws Exception {
        // Each pass starts a new user and sends one score, giving four players with 40, 30, 10 and
        // 20; the last user, with 20, stays the current player.
        for (int points : new int[]{40, 30, 10, 20}) {
            TestBackend.startGame();
            score("boards", points).send();
        }
        final Board board = board("boards");

        RalranoResponse<RalranoLeaderBoard.LeaderBoardRank> rank = board.getPlayerRank();
        // Sorted high to low, 40, 30, 20, 10, the current player's 20 is third.
        assertEquals(3, rank.body().getRank());
        assertEquals(3, inBackground(board::getPlayerRankInBackground).body().getRank());

        assertEquals(Arrays.asList(40, 30), firstScores(board.getTopPlayers(2)));
        assertEquals(Arrays.asList(40, 30), firstScores(inBackground(
                callBack -> board.getTopPlayersInBackground(2, callBack))));

        // Asked for 2 around the current player, the backend returns 30 then 20: the player just
        // above and the current player.
        assertEquals(Arrays.asList(30, 20), firstScores(board.getPlayersAroundMe(2)));
        assertEquals(Arrays.asList(30, 20), firstScores(inBackground(
                callBack -> board.getPlayersAroundMeInBackground(2, callBack))));
    }

    /**
     * Takes the first score of each returned profile in the order the response lists them; it
     * throws if a profile has no scores.
     */
    private static List<Integer> firstScores(RalranoResponse<RalranoLeaderBoard.LeaderBoardResponse> response) {
        List<Integer> scores = new ArrayList<>();
        for (RalranoLeaderBoard.UserProfile profile : response.body().getUsersProfile()) {
            scores.add(profile.getScores().get(0));
        }
        return scores;
    }
}
