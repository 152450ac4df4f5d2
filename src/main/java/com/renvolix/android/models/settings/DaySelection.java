package com.renvolix.android.models.settings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Seven single days plus WEEKENDS and EVERYDAY, which each stand for several days in one set.
 */
public enum DaySelection {
    MON,
    TUES,
    WED,
    THU,
    FRI,
    SAT,
    SUN,
    WEEKENDS,
    EVERYDAY;

    /**
     * Combines all the keys to a single key if all the days are selected,
     * otherwise combines the weekend days
     */
    public static Set<DaySelection> combineDays(Set<DaySelection> daySelectionSet) {
        final List<DaySelection> allDays = getAllDays();
        // With all seven days present, a new set holding only EVERYDAY is returned and the
        // argument is left unchanged. Otherwise the argument itself is changed in place and
        // returned.
        if (daySelectionSet.containsAll(allDays)) {
            daySelectionSet = new HashSet<>();
            daySelectionSet.add(EVERYDAY);

        } else {
            combineWeekendDays(daySelectionSet);
        }
        return daySelectionSet;
    }

    /**
     * Combines weekends if both the enums are present in the set
     */
    public static Set<DaySelection> combineWeekendDays(Set<DaySelection> daySelectionSet) {
        // Both days must be present, so a lone SAT or SUN stays as it is.
        if (daySelectionSet.contains(DaySelection.SAT) && daySelectionSet.contains(DaySelection.SUN)) {
            daySelectionSet.remove(DaySelection.SAT);
            daySelectionSet.remove(DaySelection.SUN);
            daySelectionSet.add(WEEKENDS);
        }
        return daySelectionSet;
    }

    /**
     * Returns a collection of all single day selection enums
     */
    public static List<DaySelection> getAllDays() {
        // A new list on each call, so callers may change it freely.
        final List<DaySelection> daySelectionList = new ArrayList<>();
        daySelectionList.add(MON);
        daySelectionList.add(TUES);
        daySelectionList.add(WED);
        daySelectionList.add(THU);
        daySelectionList.add(FRI);
        daySelectionList.add(SAT);
        daySelectionList.add(SUN);
        return daySelectionList;
    }

}
