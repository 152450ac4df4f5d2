/*
 * Stores one calendar day's sleep sessions as a document whose id is the base record id followed
 * by the day. The Builder supplies the date and sessions to a private constructor, which merges
 * the sessions, checks the date and makes sure a document id exists. Static helpers derive the id
 * from a date, look it up in CouchStore and build a new record when none is found.
 * getLongestSleepSession reads two consecutive days of records to pick one session.
 */
package com.renvolix.android.core.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvolix.android.core.managers.CouchStore;
import com.renvolix.android.core.models.base.BaseRecordModel;
import com.renvolix.android.core.models.base.DatastoreModel;
import com.renvolix.android.core.models.data.SleepSession;
import com.renvolix.android.core.models.enums.ModelType;
import com.renvolix.android.core.utils.Internals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

public class SleepRecordModel extends BaseRecordModel {
    /**
     * Defaults to the start of today, which also applies to records built by createById, since
     * that path never sets a date.
     */
    private DateTime date = DateTime.now().withTimeAtStartOfDay();
    private List<SleepSession> sessions = new ArrayList<>();

    public SleepRecordModel() {}

    private SleepRecordModel(SleepRecordModel.Builder builder) {
        super(builder);
        date = builder.date;
        // Goes through addSessions, so the builder's list is copied into this record, deduplicated
        // and sorted rather than kept by reference.
        addSessions(builder.sessions);

        if (date == null) {
            throw new IllegalStateException("date cannot be null or empty");
        }

        if (Internals.isEmpty(docId)) {
            docId = generateDocId();
        }

        if (Internals.isEmpty(docId)) {
            throw new IllegalStateException("docId cannot be null or empty");
        }
    }

    @Override
    protected String generateDocId() {
        // Appends the formatted day to the base id, giving the same id that docId(date) builds for
        // the same date.
        return super.generateDocId() + SleepRecordModel.docPostfix(date);
    }

    public DateTime getDate() {
        return date;
    }

    public List<SleepSession> getSessions() {
        return sessions;
    }

    public void addSessions(List<SleepSession> sessions) {
        // Merging then rebuilding through a HashSet drops sessions that SleepSession.equals treats
        // as equal, and the new list is re-sorted by start time because the set loses order.
        this.sessions.addAll(sessions);
        Set<SleepSession> uniqueSessions = new HashSet<>(this.sessions);
        this.sessions = new ArrayList<>(uniqueSessions);
        Collections.sort(this.sessions, SleepSession.ASCENDING_START_TIME_COMPARATOR);
    }

    public static class Builder extends DatastoreModel.Builder<SleepRecordModel.Builder> {
        private DateTime date = DateTime.now().withTimeAtStartOfDay();
        private List<SleepSession> sessions = new ArrayList<>();

        public Builder() {
            modelType(ModelType.SleepRecord);
        }

        public SleepRecordModel.Builder date(DateTime date) {
            // Rejects null here so a bad date fails when it is passed in, not later inside build.
            if (date == null) {
                throw new IllegalArgumentException("date cannot be null or empty");
            }
            this.date = date;
            return this;
        }

        public SleepRecordModel.Builder sessions(List<SleepSession> sessions) {
            this.sessions = sessions;
            return this;
        }

        public SleepRecordModel build() {
            return new SleepRecordModel(this);
        }
    }

    private static String docPostfix(DateTime date) {
        // Only the day part in yyyy-MM-dd is used, so any time within one day maps to the same
        // document.
        return "::sleep::" + date.toString("yyyy-MM-dd");
    }

    @NonNull
    public static String docId(DateTime date) {
        return BaseRecordModel.baseDocId() + SleepRecordModel.docPostfix(date);
    }

    @NonNull
    public static SleepRecordModel create(DateTime date) {
        return new SleepRecordModel.Builder()
                .docId(SleepRecordModel.docId(date))
                .date(date)
                .build();
    }

    @NonNull
    public static SleepRecordModel createById(String docId) {
        return new SleepRecordModel.Builder()
                .docId(docId)
                .build();
    }

    @Nullable
    public static SleepRecordModel find(DateTime date) {
        return CouchStore.get(SleepRecordModel.docId(date), SleepRecordModel.class);
    }

    @Nullable
    public static SleepRecordModel findById(String docId) {
        return CouchStore.get(docId, SleepRecordModel.class);
    }

    @NonNull
    public static SleepRecordModel findOrCreate(DateTime date) {
        SleepRecordModel sleepRecordModel = SleepRecordModel.find(date);
        if (sleepRecordModel == null) {
            sleepRecordModel = create(date);
        }

        return sleepRecordModel;
    }

    @NonNull
    public static SleepRecordModel findOrCreateById(String docId) {
        SleepRecordModel sleepRecordModel = SleepRecordModel.findById(docId);
        if (sleepRecordModel == null) {
            sleepRecordModel = createById(docId);
        }

        return sleepRecordModel;
    }

    // NOTE: One day's sleep record could potentially span two days
    @Nullable
    public static SleepSession getLongestSleepSession(DateTime endDate) {
        // Both this day's and the previous day's records are read because a session that ends on
        // endDate may be stored under the day it began.
        DateTime previousDay = endDate.minusDays(1);

        SleepRecordModel daySleepModel = find(endDate);
        SleepRecordModel previousDaySleepModel = find(previousDay);

        List<SleepSession> sessions = new ArrayList<>();

        if (daySleepModel != null) {
            sessions.addAll(daySleepModel.getSessions());
        }

        if (previousDaySleepModel != null) {
            sessions.addAll(previousDaySleepModel.getSessions());
        }

        // Sorting longest first lets the loop stop at the first match, which is the longest
        // session ending on endDate; null is returned when none ends that day.
        Collections.sort(sessions, SleepSession.DESCENDING_DURATION_COMPARATOR);

        SleepSession finalSession = null;
        for (SleepSession session : sessions) {
            if (session.getEndDate().toLocalDate().equals(endDate.toLocalDate())) {
                finalSession = session;
                break;
            }
        }

        return finalSession;
    }
}
