/*
 * Holds a station's name and id, optionally with its state name and code, all as plain Strings.
 */
package com.zensavel.mobile.datamodel;

public class PopularStationData {

    private String stationName;
    private String stationId;
    private String stateName;
    private String stateCode;

    /**
     * Leaves stateName and stateCode null, so their getters return null until the setters run.
     */
    public PopularStationData(String stationName, String stationId) {

        this.stationName = stationName;
        this.stationId = stationId;

    }
    /**
     * No no-argument constructor is declared, so every instance is created with a name and an id
     * argument, though either may be null.
     */
    public PopularStationData(String stationName, String stationId, String stateName, String stateCode) {

        this.stationName = stationName;
        this.stationId = stationId;
        this.stateName = stateName;
        this.stateCode = stateCode;

    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
