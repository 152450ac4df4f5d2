/*
 * Holds an absolute chart path and converts a subclass's @JsonProperty-annotated members into a
 * JSON string; subclasses may override toJson with hand-built text instead.
 */
package com.renvolix.android.models.graphs;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Map;

import org.json.JSONObject;

public abstract class WebGraphModel {
    private String mAbsoluteChartPath;
    protected WebGraphModel() {}
    public WebGraphModel(String absoluteChartPath) {
        mAbsoluteChartPath = absoluteChartPath;
    }

    public String getAbsoluteChartPath() {
        return mAbsoluteChartPath;
    }

    public String toJson() {
        // With auto-detection off, only @JsonProperty members reach the map, so the chart path is
        // never emitted and a subclass with none yields "{}" instead of failing.
        ObjectMapper mapper = new ObjectMapper()
                .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
                .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.NONE)
                .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        Map<String, String> dataSet = mapper.convertValue(this, Map.class);
        JSONObject jsonData = new JSONObject(dataSet);
        return jsonData.toString();
    }
}
