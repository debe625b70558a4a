/*
 * Holds a RejectionMaster reply: respCode, respMessage and a Data list of reasons, each with a
 * numeric ID and a NAME. Each reason also keeps a checked flag that lives only in memory.
 */
package com.bralavo.eprocurement.models.RejectionMaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * RejectionMaster response.
 */
public class RejectionMasterResponseModel {
    @SerializedName("respCode")
    @Expose
    private String respCode;
    @SerializedName("respMessage")
    @Expose
    private String respMessage;
    /**
     * Null when the reply has no Data key, so callers must check it before iterating.
     */
    @SerializedName("Data")
    @Expose
    private List<RejectionDataModel> data = null;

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

    public List<RejectionDataModel> getData() {
        return data;
    }

    public void setData(List<RejectionDataModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RejectionMasterResponseModel{" +
                "respCode='" + respCode + '\'' +
                ", respMessage='" + respMessage + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One rejection reason. checked is the row's local UI state, not JSON.
     */
    public static class RejectionDataModel {
        /**
         * Boxed, so a missing ID gives null. Comparing two ids with == compares references once
         * values fall outside Integer's small cache, so use equals.
         */
        @SerializedName("ID")
        @Expose
        private Integer iD;
        @SerializedName("NAME")
        @Expose
        private String nAME;
        /**
         * transient makes Gson skip this field when reading and writing, so every freshly parsed
         * reason starts unchecked.
         */
        private transient boolean checked;

        /**
         * The accessor names follow the field names iD and nAME as they stand; the JSON keys come
         * from SerializedName, so renaming these methods leaves the JSON unchanged.
         */
        public Integer getiD() {
            return iD;
        }

        public void setiD(Integer iD) {
            this.iD = iD;
        }

        public String getnAME() {
            return nAME;
        }

        public void setnAME(String nAME) {
            this.nAME = nAME;
        }

        /**
         * Leaves out checked, so the printed form never shows the selection.
         */
        @Override
        public String toString() {
            return "RejectionDataModel{" +
                    "iD=" + iD +
                    ", nAME='" + nAME + '\'' +
                    '}';
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
