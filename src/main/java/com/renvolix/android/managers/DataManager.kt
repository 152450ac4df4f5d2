/*
 * DataManager sits between callers and three stores: PaiManager handles PAI workout changes,
 * CouchStore supplies a reactive stream of daily summaries, and Realm holds daily summaries, heart
 * rates and sleep sessions. The observe methods read the Couch stream and turn each model into a
 * RealmDailySummary through its proto. The per-day variant also attaches sleep, cadence and
 * heart-rate data. Each add method and clear opens the default Realm, runs one transaction and
 * closes the instance with use. init starts a background PAI reinitialization check.
 */
package com.renvolix.android.managers

import android.content.SharedPreferences

import com.renvolix.android.core.managers.CouchStore
import com.renvolix.android.core.managers.PaiManager
import com.renvolix.android.core.managers.RealmStore
import com.renvolix.android.core.models.DailyRecordModel
import com.renvolix.android.core.models.PAIManualWorkoutSummary
import com.renvolix.android.core.models.PAIWorkoutSummary
import com.renvolix.android.core.models.PaiDailySummaryModel
import com.renvolix.android.core.models.ProfileModel
import com.renvolix.android.core.models.SleepRecordModel
import com.renvolix.android.core.models.base.PaiWorkout
import com.renvolix.android.core.models.data.SleepSession
import com.renvolix.android.core.models.protomod.DailySummary
import com.renvolix.android.core.models.protomod.Heartrate
import com.renvolix.android.core.models.realm.RealmCadence
import com.renvolix.android.core.models.realm.RealmDailySummary
import com.renvolix.android.core.models.realm.RealmHeartRate
import com.renvolix.android.core.models.realm.RealmSleepSession

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults

import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.async

import org.joda.time.DateTime
import org.joda.time.LocalDate

import rx.Observable

open class DataManager(private val paiManager: PaiManager,
                       private val realm: RealmStore,
                       private val couch: CouchStore,
                       private val sharedPrefs: SharedPreferences) {

    companion object {
        /**
         * Passed as the count argument to realm.retrieveHeartRates when a single day's summary is
         * built.
         */
        const val NO_HEARTRATES = 1000
    }

    fun init() {
        // Runs on CommonPool so the check does not block the caller; the returned Deferred is
        // dropped, so callers get no signal when it finishes.
        async(CommonPool) {
            if (paiManager.shouldReinitialize(DateTime.now())) {
                paiManager.reinitialize()
            }
        }
    }

    fun clear() {
        val realm = Realm.getDefaultInstance()
        // deleteAll inside a transaction removes every object in the default Realm, including
        // summaries, heart rates and sleep sessions.
        realm.use { realm.executeTransaction { realm.deleteAll() } }
    }

    // Profile
    open fun getProfile(): ProfileModel {
        return ProfileModel.findOrCreate()
    }

    // Pai
    open fun addManualWorkout(workout: PAIManualWorkoutSummary) {
        paiManager.addManualWorkoutForCurrentDay(workout.toProto())
    }

    open fun removeManualWorkout() {
        paiManager.removeManualWorkoutForCurrentDay()
    }

    open fun removeWorkout(workout: PaiWorkout) {
        // Throws ClassCastException for any other PaiWorkout implementation; the cast is needed to
        // reach protoWorkoutSummary.
        workout as PAIWorkoutSummary
        paiManager.removeWorkout(workout.protoWorkoutSummary)
    }

    // Daily Summary
    open fun observeSummaries(): Observable<List<RealmDailySummary>>? {
        // flatMap with Observable.just acts as a map here: each buffered batch becomes one emitted
        // list of converted summaries.
        return getSummariesFromCouch()
                .flatMap { summaries: List<PaiDailySummaryModel> ->
                    Observable.just(summaries.map { summary -> RealmDailySummary.fromProto(summary.toProto()) })
                }
    }

    private fun getSummariesFromCouch(): Observable<MutableList<PaiDailySummaryModel>> {
        // Flattens each emitted list and keeps summaries strictly after midnight seven days ago.
        // For example, with today D, a summary stamped at midnight of D-7 is dropped, while D-6
        // through D pass. buffer(7) emits only after seven matches or when the source completes.
        return couch.paiDailySummariesObservable
                .flatMap { Observable.from(it) }
                .filter { it.date.isAfter(LocalDate.now().minusDays(7).toDateTimeAtStartOfDay()) }
                .buffer(7)
    }

    open fun observeSummaryForDay(day: LocalDate): Observable<RealmDailySummary>? {
        return getDailySummaryForDayFromCouch(day)
                .map { summary: PaiDailySummaryModel ->

                    val realmSummary = RealmDailySummary.fromProto(summary.toProto())
                    // Sleep and the daily record are looked up using the day at the current clock
                    // time, while heart rates start from midnight.
                    val couchSleepSession = SleepRecordModel.getLongestSleepSession(day.toDateTimeAtCurrentTime())
                    val couchDailyRecord = DailyRecordModel.find(day.toDateTimeAtCurrentTime())
                    val heartRates = realm.retrieveHeartRates(day.toDateTimeAtStartOfDay(), NO_HEARTRATES)
                            .map { heartRateModel -> RealmHeartRate(heartRateModel.epoch, heartRateModel.heart_rate) }

                    realmSummary.sleepSession = couchSleepSession?.let { RealmSleepSession.fromData(it) }
                    // Cadence stays null when no daily record exists for that day.
                    realmSummary.cadence = if (couchDailyRecord != null)
                        RealmCadence(couchDailyRecord.calories, couchDailyRecord.distance, couchDailyRecord.steps)
                    else null
                    realmSummary.heartRates = heartRates.toCollection(RealmList())

                    realmSummary
                }
    }

    private fun getDailySummaryForDayFromCouch(day: LocalDate): Observable<PaiDailySummaryModel> {
        // Matches every summary whose date falls on the requested day in every Couch emission, so
        // the same day can be emitted more than once.
        return couch.paiDailySummariesObservable
                .flatMap { Observable.from(it) }
                .filter { summary: PaiDailySummaryModel -> summary.date.toLocalDate() == day }
    }

    private fun getSummariesFromRealm(): RealmResults<RealmDailySummary> {
        val today = LocalDate.now()

        // between is inclusive on both ends, giving seven dates (today minus six through today)
        // sorted by ascending date.
        return Realm.getDefaultInstance()
                .where(RealmDailySummary::class.java)
                .between("date",
                        today.minusDays(6).toDate(),
                        today.toDate())
                .findAllSorted("date")
    }

    private fun getDailySummaryForDayFromRealm(day: LocalDate): RealmDailySummary? {
        return Realm.getDefaultInstance().where(RealmDailySummary::class.java)
                .equalTo("date",
                        day.toString("yyyy-MM-dd"))
                .findFirst()
    }

    fun getHeartRatesForDay(day: LocalDate): RealmList<RealmHeartRate> {
        return Realm.getDefaultInstance()
                .where(RealmHeartRate::class.java)
                .between("epoch",
                        (day.toDateTimeAtStartOfDay().millis / 1000).toInt(),
                        (day.plusDays(1).toDateTimeAtStartOfDay().minusSeconds(1).millis / 1000).toInt())
                .findAll().toCollection(RealmList())
    }

    fun getLongestSleepSessionForDay(day: LocalDate): RealmSleepSession? {
        return Realm.getDefaultInstance()
                .where(RealmSleepSession::class.java)
                .between("startDate",
                        day.toDateTimeAtStartOfDay().minusHours(12).toDate(),
                        day.toDateTimeAtStartOfDay().plusHours(12).toDate())
                .findAll()
                .maxBy{ it.getTotalMinutes() }
    }

    fun addDailySummary(summary: DailySummary,
                        cadence: RealmCadence? = null,
                        heartRates: RealmList<RealmHeartRate> = RealmList(),
                        sleepSession: RealmSleepSession? = null) {
        // All three attachments are set inside the same transaction before insertOrUpdate. The
        // defaults are an empty heart-rate list and null cadence and sleep.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction {
            val realmSummary = RealmDailySummary.fromProto(summary)

            realmSummary.cadence = cadence
            realmSummary.heartRates = heartRates
            realmSummary.sleepSession = sleepSession

            realm.insertOrUpdate(realmSummary)
        } }
    }

    fun addSleepSession(session: SleepSession) {
        val realm = Realm.getDefaultInstance()
        realm.use { realm.executeTransaction {
            realm.insertOrUpdate(RealmSleepSession.fromData(session))
        } }
    }

    fun addHeartRate(heartRate: Heartrate) {
        val realm = Realm.getDefaultInstance()
        realm.use { realm.executeTransaction {
            // Each sample gets its own transaction, so storing many heart rates this way opens one
            // transaction per call.
            realm.insertOrUpdate(RealmHeartRate(heartRate.epoch, heartRate.heart_rate))
        } }
    }
}
