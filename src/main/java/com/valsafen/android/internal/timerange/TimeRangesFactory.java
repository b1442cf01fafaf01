/*
 * Turns a script array of time ranges into a TimeRangesImpl, with one TimeRangeImpl per entry in
 * array order.
 */
package com.valsafen.android.internal.timerange;

import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TimeRangesFactory {

    /**
     * Reads an array of {"start": .., "end": ..} objects, as valsafenSdkUtils.timeRangesToArray
     * gives them. A null array gives no ranges.
     */
    public static TimeRangesImpl createTimeRanges(JSONArray jsonArray) {
        List<TimeRangeImpl> ranges = new ArrayList<>();
        ExceptionPrintingJSONArray array = new ExceptionPrintingJSONArray(jsonArray);
        for (int i = 0; i < array.length(); i++) {
            ExceptionPrintingJSONObject range = new ExceptionPrintingJSONObject(array.getJSONObject(i));
            // start and end are copied as given, with no sorting or check that start is not after
            // end; for example [{"start":0,"end":5.5}] gives one range from 0 to 5.5.
            ranges.add(new TimeRangeImpl(range.getDouble("start"), range.getDouble("end")));
        }
        return new TimeRangesImpl(ranges);
    }
}
