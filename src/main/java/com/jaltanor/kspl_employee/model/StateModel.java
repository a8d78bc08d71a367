/*
 * Pairs a state name with its id, both stored as text.
 */
package com.jaltanor.kspl_employee.model;

public class StateModel {

    String stateName,statid;

    public String getStateName() {
        return stateName;
    }

    public String getStatid() {
        return statid;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStatid(String statid) {
        this.statid = statid;
    }


    /**
     * Returns only the name, so text renderings show it rather than the id. It returns null if the
     * name was never set.
     */
    @Override
    public String toString() {


        return stateName;
    }
}
