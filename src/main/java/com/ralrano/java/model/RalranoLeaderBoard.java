package com.ralrano.java.model;

import com.ralrano.java.annotation.LeaderBoardId;
import com.ralrano.java.internal.RalranoCallBack;
import com.ralrano.java.internal.RalranoGame;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Class representing the leaderBoard
 */
public class RalranoLeaderBoard {
    private String leaderBoardId;

    /**
     * Sets the id of the leaderBoard
     * @param leaderBoardId Id of the leaderBoard
     */
    public void setLeaderBoardId(String leaderBoardId) {
        // Overrides any id taken from an annotated field in the constructor.
        this.leaderBoardId = leaderBoardId;
    }

    public String getLeaderBoardId() {
        // An instance field was still null when the constructor read it; it holds its value now.
        if (leaderBoardId == null) {
            try {
                for (Field field : this.getClass().getDeclaredFields()) {
                    if (field.getAnnotation(LeaderBoardId.class) != null) {
                        field.setAccessible(true);
                        leaderBoardId = (String) field.get(this);
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return leaderBoardId;
    }

    /**
     * Create an empty leaderBoard object
     * To set its id you can define a field in your child leaderBoard class and annotate it with @LeaderBoardId
     */
    public RalranoLeaderBoard() {
        // Only fields declared directly in the runtime subclass are scanned. If several carry
        // @LeaderBoardId, the last one read wins.
        Field[] childFields = this.getClass().getDeclaredFields();
        try {
            for (Field field : childFields) {
                // This runs before the subclass's field initializers, so an instance field is
                // still null here and is read again by getLeaderBoardId. A static field already
                // holds its value.
                if (field.getAnnotation(LeaderBoardId.class) != null) {
                    field.setAccessible(true);
                    leaderBoardId = (String) field.get(this);
                }
            }
        } catch (IllegalAccessException e) {
            // On failure the id keeps whatever was read before the exception.
            e.printStackTrace();
        }
    }

    /**
     * Get player's rank & score in this leaderBoard
     */
    public RalranoResponse<LeaderBoardRank> getPlayerRank() {
        // The id is passed as is. It stays null if neither the annotation nor setLeaderBoardId
        // supplied one.
        return RalranoGame.playerRankInLeaderBoard(getLeaderBoardId());
    }

    /**
     * Get player's rank & score in this leaderBoard
     * @param ralranoCallBack Callback will be called after course completes.
     */
    public void getPlayerRankInBackground(RalranoCallBack<LeaderBoardRank> ralranoCallBack) {
        RalranoGame.playerRankInLeaderBoardAsync(getLeaderBoardId(), ralranoCallBack);
    }

    /**
     * Get players with top scores in this leaderBoard
     * @param limit The upper limit of players with top scores to be received
     */
    public RalranoResponse<LeaderBoardResponse> getTopPlayers(int limit) {
        // limit is passed through unchecked; no range is enforced here.
        return RalranoGame.getLeaderBoardTopPlayers(getLeaderBoardId(), limit);
    }

    /**
     * Get players with top scores in this leaderBoard
     * @param limit The upper limit of players with top scores to be received
     * @param ralranoCallBack Callback will be called after course completes.
     */
    public void getTopPlayersInBackground(int limit, RalranoCallBack<LeaderBoardResponse> ralranoCallBack) {
        RalranoGame.getLeaderBoardTopPlayersAsync(getLeaderBoardId(), limit, ralranoCallBack);
    }

    /**
     * Get players around current player's rank in this leaderBoard
     * @param limit The maximum surrounding players to be received
     */
    public RalranoResponse<LeaderBoardResponse> getPlayersAroundMe(int limit) {
        // limit is passed through unchecked; no range is enforced here.
        return RalranoGame.getAroundMePlayersInLeaderBoard(getLeaderBoardId(), limit);
    }

    /**
     * Get players around current player's rank in this leaderBoard
     * @param limit The maximum surrounding players to be received
     * @param ralranoCallBack Callback will be called after course completes.
     */
    public void getPlayersAroundMeInBackground(int limit, RalranoCallBack<LeaderBoardResponse> ralranoCallBack) {
        RalranoGame.getAroundMePlayersInLeaderBoardAsync(getLeaderBoardId(), limit, ralranoCallBack);
    }

    /**
     * User info plus scores in leaderBoard
     */
    public static final class UserProfile {
        /**
         * Identity fields have no setters, so they stay null unless filled from outside this
         * class.
         */
        public static class UserBriefProfile{
            private String firstName; //first name of account
            private String userName; //user name of account
            private String userId; //id of account

            /**
             * Returns the first name of the user
             * @return The first name of the user
             */
            public String getFirstName() {
                return firstName;
            }

            /**
             * Returns the username of the user
             * @return The username of the user
             */
            public String getUserName() {
                return userName;
            }

            /**
             * Returns the ID of the user
             * @return The ID of the user
             */
            public String getUserId() {
                return userId;
            }
        }
        /**
         * Both fields stay null unless filled from outside this class, since no setters exist.
         */
        private UserBriefProfile userBriefProfile;
        private List<Integer> scores;

        public UserBriefProfile getUserBriefProfile() {
            return userBriefProfile;
        }

        /**
         * Returns the scores of the user in leaderBoard
         * @return The scores of the user
         */
        public List<Integer> getScores() {
            return scores;
        }
    }

    /**
     * Players profiles & scores plus message from server
     */
    public static class LeaderBoardResponse {
        /**
         * Null unless filled from outside this class; no setter exists.
         */
        private List<UserProfile> usersProfile; //array of accounts available in leading list
        private String message;

        /**
         * Returns the UserProfile of the query
         * @return The UserProfile of the query
         */
        public List<UserProfile> getUsersProfile() {
            return usersProfile;
        }

        /**
         * Returns message from server about query result
         * @return Message from server about query result
         */
        public String getMessage() {
            return message;
        }
    }

    /**
     * Player's rank & score in leading list
     */
    public static class LeaderBoardRank {
        /**
         * rank defaults to 0 and scores to null until filled from outside this class.
         */
        private int rank;
        private List<Integer> scores;

        /**
         * Returns current rank of player in the leaderBoard
         * @return Current rank of player in the leaderBoard
         */
        public int getRank() {
            return rank;
        }

        /**
         * Returns current scores of player in the leaderBoard
         * @return Current scores of player in the leaderBoard
         */
        public List<Integer> getScores() {
            return scores;
        }
    }
}
