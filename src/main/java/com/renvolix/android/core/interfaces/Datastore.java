package com.renvolix.android.core.interfaces;

import com.couchbase.lite.replicator.Replication;
import com.renvolix.android.core.models.PaiDailySummaryModel;
import com.renvolix.android.core.models.ProfileModel;

import java.util.List;

import rx.Observable;

/**
 * Interface for data persistance/retrieval actions
 */
public interface Datastore {

    /**
     * Performs a pull replication from Sync Gateway to the local datastore
     */
    void pull(boolean shouldResetPullSeq);

    /**
     * Performs a pull replication from Sync Gateway to the local
     * datastore.
     */
    void pull();

    /**
     * Performs a push replication from the local datastore to Sync
     * Gateway.
     */
    void push(boolean shouldResetPushSeq);

    /**
     * Performs a push replication from the local datastore to Sync
     * Gateway.
     */
    void push();

    /**
     * Updates the cookie used for Sync Gateway pull/push
     * @param sessionCookieValue The new cookie value
     */
    void updateReplicatorCookie(String sessionCookieValue);

    /**
     * Returns an Object for the currently store Profile
     * @return an observable of the profile
     */
    Observable <ProfileModel> getProfileModelObservable();

    /**
     * Returns an Object for the currently store PAI Summaries
     * @return an observable of the PAI summaries
     */
    Observable <List<PaiDailySummaryModel>> getPaiDailySummariesObservable();

    /**
     * Returns an Object that contains information about the pull replication that has started.
     * This obj contains information like number of changes and if the replication is active.
     *
     * @return Pull replication
     */
    Observable<Replication.ChangeEvent> getPullReplicationChangeEventObservable();

    /**
     * Returns an Object that contains information about the push replication that has started.
     * This obj contains information like number of changes and if the replication is active.
     *
     * @return Push replication
     */
    Observable<Replication.ChangeEvent> getPushReplicationChangeEventObservable();

    /**
     * Resets the datastore by deleting the data in it.
     */
    void resetDatastore();

    /**
     * Starts the sync gateway replicators
     */
    void startReplicators();

    /**
     * Stops the sync gateway replicators
     */
    void stopReplicators();
}
