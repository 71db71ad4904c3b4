/*
 * Region-picker model for one province, mapped from JSON with Gson annotations. Lombok's @Data
 * generates the accessors, equals and hashCode for this class and its nested city and area
 * classes.
 */
package com.elratra.trainingroom.windows;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A province of the region picker data: its name and cities, each city with its areas.
 */
@Data
public class JsonBean implements Serializable {

    private String name;
    /**
     * The JSON may name the city list either cityList or city, and both keys fill this field.
     */
    @SerializedName(value = "cityList", alternate = {"city"})
    private List<CityBean> cityList;

    /** The text the picker wheel shows for this province. */
    public String getPickerViewText() {
        return name;
    }

    @Data
    public static class CityBean implements Serializable {
        private String name;
        private List<AreaBean> area;
    }

    @Data
    public static class AreaBean implements Serializable {
        private String name;
    }
}
