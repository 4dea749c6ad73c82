/*
 * Callback contract for the seven challenge message classes. Each of those classes casts the
 * listener it receives to this interface in onMessageReceived and calls exactly one method here,
 * passing itself.
 */
package com.ralrano.java.realtime.core.listeners;

import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeAcceptedMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeDeclinedMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeExpiredMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeImpossibleMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeInvitationMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeReadyMessage;
import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeReadyWithoutYou;

public interface ChallengeListener extends RalranoListener {
    void onChallengeInvitation(ChallengeInvitationMessage message);

    void onChallengeAccepted(ChallengeAcceptedMessage message);

    void onChallengeDeclined(ChallengeDeclinedMessage message);

    void onChallengeExpired(ChallengeExpiredMessage message);

    void onChallengeImpossible(ChallengeImpossibleMessage message);

    void onChallengeReady(ChallengeReadyMessage message);

    /**
     * Takes ChallengeReadyWithoutYou, the one challenge class without the Message suffix. This
     * callback's name also differs from that class name.
     */
    void onChallengeWithoutYou(ChallengeReadyWithoutYou message);
}
