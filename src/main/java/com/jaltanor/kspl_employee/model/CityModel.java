/*
 * Stores a city id and a city name plus two Strings named Yes and No, all set and returned as
 * given.
 */
package com.jaltanor.kspl_employee.model;

public class CityModel {



    String cityId,cityName,No,Yes;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getNo() {
        return No;
    }

    public String getYes() {
        return Yes;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setNo(String no) {
        No = no;
    }

    public void setYes(String yes) {
        Yes = yes;
    }

    /**
     * toString returns cityName alone, so string conversion of an item shows the name and hides
     * the id.
     */
    @Override
    public String toString() {
        return cityName;
    }


}
