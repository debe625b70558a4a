/*
 * Bundles a response code, a message and a Data list of LoginDataNumModel entries, all bound by
 * Gson under the keys given in the annotations.
 */
package com.bralavo.eprocurement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponseModel {

    @SerializedName("respCode")
    @Expose
    private String respCode;
    @SerializedName("respMessage")
    @Expose
    private String respMessage;
    /**
     * Starts as null, so getData returns null rather than an empty list when the key is absent,
     * and callers must check before iterating.
     */
    @SerializedName("Data")
    @Expose
    private List<LoginDataNumModel> data = null;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMessage() {
        return respMessage;
    }

    public void setRespMessage(String respMessage) {
        this.respMessage = respMessage;
    }

    public List<LoginDataNumModel> getData() {
        return data;
    }

    public void setData(List<LoginDataNumModel> data) {
        this.data = data;
    }

    /**
     * Entries in data print through each LoginDataNumModel toString inside the list's bracketed
     * format.
     */
    @Override
    public String toString() {
        return "LoginResponseModel{" +
                "respCode='" + respCode + '\'' +
                ", respMessage='" + respMessage + '\'' +
                ", data=" + data +
                '}';
    }
}
