package com.ralrano.java.realtime.core.models.connectivity.matchmaking;

/**
 * One participant of a match update: the user and the skill and metadata of their request.
 */
public class MatchUpdateParticipant {
    private String userId;
    /**
     * Boxed so an absent skill stays null rather than reading as 0.
     */
    private Integer skill;
    private String metaData;

    public String getUserId() {
        return userId;
    }

    public Integer getSkill() {
        return skill;
    }

    public String getMetaData() {
        return metaData;
    }
}
