/*
 * Builds display data for the home-screen graphs: a PAI score model from one day's summary, and
 * the abbreviated weekday labels. Dependency injection creates instances with a Context, used for
 * string-resource lookups, and a Datastore.
 */
package com.renvolix.android.utils;

import android.content.Context;

import com.renvolix.android.R;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.models.PaiDailySummaryModel;
import com.renvolix.android.models.graphs.home.PaiScoreGraphModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GraphHelper {

    private Context mContext;
    private Datastore mDatastore;

    @Inject
    public GraphHelper(Context context, Datastore datastore){
        mContext = context;
        mDatastore = datastore;
    }

    public PaiScoreGraphModel createPaiScoreModel(PaiDailySummaryModel todaysSummary) {
        // The total is narrowed with an int cast. For a floating-point total this truncates toward
        // zero, so 42.9 becomes a score of 42.
        PaiScoreGraphModel score = new PaiScoreGraphModel((int)todaysSummary.getTotalPAI());
        return score;
    }


    /**
     * Always returns seven labels in Monday-to-Sunday order, each resolved from string resources
     * in the context's current locale.
     */
    public List<String> getAllDaysOfWeek(){

        List<String> listOfDaysOfWeek = new ArrayList<>();

        listOfDaysOfWeek.add(mContext.getString(R.string.home_monday_abbreviated));
        listOfDaysOfWeek.add(mContext.getString(R.string.home_tuesday_abbreviated));
        listOfDaysOfWeek.add(mContext.getString(R.string.home_wednesday_abbreviated));
        listOfDaysOfWeek.add(mContext.getString(R.string.home_thursday_abbreviated));
        listOfDaysOfWeek.add(mContext.getString(R.string.home_friday_abbreviated));
        listOfDaysOfWeek.add(mContext.getString(R.string.home_saturday_abbreviated));
        listOfDaysOfWeek.add(mContext.getString(R.string.home_sunday_abbreviated));

        return listOfDaysOfWeek;
    }
}
