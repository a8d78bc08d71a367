/*
 * Holds one request as eleven String fields, declared on a single line, with a plain getter and
 * setter for each, all starting null. Status, dates and times are free text, with no allowed
 * values or formats enforced here.
 */
package com.jaltanor.kspl_employee.model;

public class ServiceRqstModel {
    /**
     * problem_id is a plain String; this class keeps no reference to a ProblemModel, so any lookup
     * of the problem name happens elsewhere.
     */
    String dvid,memid,memname,problem_id,issue,issue_remark,status,issue_date,srvc_given_by,response,response_time;

    public String getDvid() {
        return dvid;
    }

    public String getMemid() {
        return memid;
    }

    public String getMemname() {
        return memname;
    }

    public String getProblem_id() {
        return problem_id;
    }

    public String getIssue() {
        return issue;
    }

    public String getIssue_remark() {
        return issue_remark;
    }

    /**
     * Returns status as stored, and null until setStatus runs.
     */
    public String getStatus() {
        return status;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public String getSrvc_given_by() {
        return srvc_given_by;
    }

    public String getResponse() {
        return response;
    }

    public String getResponse_time() {
        return response_time;
    }

    public void setDvid(String dvid) {
        this.dvid = dvid;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public void setProblem_id(String problem_id) {
        this.problem_id = problem_id;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setIssue_remark(String issue_remark) {
        this.issue_remark = issue_remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public void setSrvc_given_by(String srvc_given_by) {
        this.srvc_given_by = srvc_given_by;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * response_time is stored separately from response and from issue_date; setting it changes
     * neither.
     */
    public void setResponse_time(String response_time) {
        this.response_time = response_time;
    }
}
