/*
 * Tests the challenge flow over the realtime connection, with each Game connecting one user. A
 * request sends invitations, and accepting makes the challenge ready and opens a match. Declining
 * makes it impossible, and one left unanswered expires. game.heard.next takes the next message
 * delivered to the named listener method, so the tests assert both order and content. One user
 * connects before each test, and every connected user disconnects after it.
 */
package com.ralrano.java.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrano.java.realtime.android.RalranoMatchAndroidApi;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeAcceptedMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeDeclinedMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeExpiredMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeImpossibleMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeInvitationMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeReadyMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeReadyWithoutYou;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ChallengeTest {
    /**
     * Only tests that need a second user set other, so disconnect checks it for null.
     */
    private Game game;
    private Game other;

    @Before
    public void connect() throws Exception {
        game = Game.connected();
    }

    @After
    public void disconnect() {
        game.api.disconnect();
        if (other != null) other.api.disconnect();
    }

    /**
     * Sends a challenge whose only invitee is the current user, so the same connection both sends
     * and answers it; the last argument is null.
     */
    private String challengeMyself(int waitTime) {
        return game.api.challengeRequest(Collections.singletonList(game.userId), waitTime, null).body().getChallengeId();
    }

    @Test
    public void anAcceptedChallengeIsReadyAndNoLongerOpen() throws Exception {
        String challengeId = challengeMyself(30);
        ChallengeInvitationMessage invitation = game.heard.next("onChallengeInvitation");
        assertEquals(challengeId, invitation.getChallengeId());
        assertEquals(game.userId, invitation.getChallengerId());
        // Before anyone answers, the challenge shows up as the first active one.
        assertEquals(challengeId, game.api.activeChallengeListRequest().body().getChallenges().get(0).getChallengeId());

        assertTrue(game.api.acceptChallenge(challengeId).isSuccessful());
        ChallengeAcceptedMessage accepted = game.heard.next("onChallengeAccepted");
        assertEquals(game.userId, accepted.getAcceptedId());
        ChallengeReadyMessage ready = game.heard.next("onChallengeReady");
        assertEquals(challengeId, ready.getChallengeId());
        assertEquals(Collections.singletonList(game.userId), ready.getParticipants());
        // matchApi is heard after onChallengeReady and carries the same match id as the ready
        // message.
        RalranoMatchAndroidApi match = game.heard.next("matchApi");
        assertEquals(ready.getMatchId(), match.getMatchId());

        assertTrue(game.api.activeChallengeListRequest().body().getChallenges().isEmpty());
        // Once ready, the challenge leaves the active list, and accepting it again answers 404.
        assertEquals(404, game.api.acceptChallenge(challengeId).code());
    }

    @Test
    public void whoDidNotAcceptHearsTheChallengeReadyWithoutThem() throws Exception {
        Game challenger = game;
        other = Game.connected();
        List<String> users = Arrays.asList(challenger.userId, other.userId);
        // Both users are invited, with 1 as the last argument; only the challenger accepts, so the
        // ready message lists the challenger alone.
        String challengeId = challenger.api.challengeRequest(users, 30, 1).body().getChallengeId();
        // Waiting for the invitation makes sure the other user has it before the challenger
        // accepts.
        other.heard.next("onChallengeInvitation");

        challenger.api.acceptChallenge(challengeId);
        ChallengeReadyMessage ready = challenger.heard.next("onChallengeReady");
        assertEquals(Collections.singletonList(challenger.userId), ready.getParticipants());
        // The user who did not accept hears onChallengeWithoutYou for the same challenge.
        ChallengeReadyWithoutYou withoutYou = other.heard.next("onChallengeWithoutYou");
        assertEquals(challengeId, withoutYou.getChallengeId());
    }

    @Test
    public void aDeclineMakesTheChallengeImpossible() throws Exception {
        String challengeId = challengeMyself(30);
        assertTrue(game.api.declineChallenge(challengeId).isSuccessful());
        ChallengeDeclinedMessage declined = game.heard.next("onChallengeDeclined");
        assertEquals(game.userId, declined.getDeclinedId());
        // With the only invitee declining, onChallengeDeclined is followed by
        // onChallengeImpossible for the same challenge.
        ChallengeImpossibleMessage impossible = game.heard.next("onChallengeImpossible");
        assertEquals(challengeId, impossible.getChallengeId());
    }

    @Test
    public void anUnansweredChallengeExpires() throws Exception {
        // A wait time of 1 lets the challenge expire during the test with no answer sent.
        String challengeId = challengeMyself(1);
        ChallengeExpiredMessage expired = game.heard.next("onChallengeExpired");
        assertEquals(challengeId, expired.getChallengeId());
    }
}
