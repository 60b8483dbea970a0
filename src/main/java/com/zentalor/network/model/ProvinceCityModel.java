/*
 * Gson-mapped read-only pair of a region name and its city names; with no setters, the fields are
 * filled only through Gson's reflection.
 */
package com.zentalor.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProvinceCityModel {
    @SerializedName("name")
    private String name;
    @SerializedName("cities")
    private List<String> cities;

    public List<String> getCities() {
        return cities;
    }

    public String getName() {
        return name;
    }
}
