/*
 * Stores one list of ABTopOperatorList entries, with source, destination, user and type strings,
 * as a Sugar ORM record. The list field is marked @Ignore. save() writes it as JSON into
 * topOperatorListString and stamps storedTime before the row is written, and getReco_list rebuilds
 * it from that string the first time it is read after loading. setTopOperatorListString drops the
 * cached list so the next read parses the new text.
 */
package com.zensavel.mobile.datamodel;

import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ABTopOperatorResponse extends SugarRecord implements Serializable {
    private String user_id;
    private String destination;
    private String destination_id;
    private String rec_type;
    private String source_id;
    private String source;
    @Ignore
    private ArrayList<ABTopOperatorList> reco_list;
    private String topOperatorListString;
    private String storedTime;

    // The list is not stored by the ORM; it is rebuilt from its JSON copy.
    public ArrayList<ABTopOperatorList> getReco_list() {
        // The string is parsed only while reco_list is unset, so a list passed to setReco_list or
        // changed in place is kept until save() serialises it. With no string, the field is
        // returned as it is, possibly null.
        if(reco_list==null && topOperatorListString!=null)
        {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ABTopOperatorList objects instead of generic maps.
            Type listType = new TypeToken<ArrayList<ABTopOperatorList>>(){}.getType();
            reco_list = new Gson().fromJson(topOperatorListString, listType);
        }
        return reco_list;
    }

    /**
     * The timestamp and JSON string must be assigned before super.save() writes the row, because
     * only they, not reco_list, reach the database. A null reco_list, as on a freshly loaded
     * record before getReco_list runs, is written as the JSON text null, which getReco_list later
     * parses back to null. Returns the row id from SugarRecord.
     */
    @Override
    public long save() {
        storedTime = AppPreferences.getInstance().getFormattedCurrentDate();
        topOperatorListString =new Gson().toJson(reco_list);
        return super.save();
    }

    public String getDestination() {
        return destination;
    }

    public String getDestination_id() {
        return destination_id;
    }

    public String getRec_type() {
        return rec_type;
    }

    public String getSource() {
        return source;
    }

    public String getSource_id() {
        return source_id;
    }


    public String getStoredTime() {
        return storedTime;
    }

    public String getTopOperatorListString() {
        return topOperatorListString;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDestination_id(String destination_id) {
        this.destination_id = destination_id;
    }

    public void setRec_type(String rec_type) {
        this.rec_type = rec_type;
    }

    /**
     * Replaces the cached list; the JSON string keeps its old value until save() runs.
     */
    public void setReco_list(ArrayList<ABTopOperatorList> reco_list) {
        this.reco_list = reco_list;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setStoredTime(String storedTime) {
        this.storedTime = storedTime;
    }

    /**
     * Clearing reco_list makes the next getReco_list call parse the new string; otherwise the old
     * list would be returned and later serialised over this text by save().
     */
    public void setTopOperatorListString(String topOperatorListString) {
        this.topOperatorListString = topOperatorListString;
        this.reco_list = null;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
