/*
 * Wraps a reply whose Data array carries session-code entries; Gson fills the code, the message
 * and the list from matching keys.
 */
package com.bralavo.eprocurement.models.InchargeModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InchargeAUARespModel {

@SerializedName("respCode")
@Expose
private String respCode;
@SerializedName("respMessage")
@Expose
private String respMessage;
/**
 * Null until Gson finds a Data key, and the session code sits inside the list's elements, so
 * reading it needs a null and emptiness check on the list first.
 */
@SerializedName("Data")
@Expose
private List<InchargeAUARespData> data = null;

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

public List<InchargeAUARespData> getData() {
return data;
}

public void setData(List<InchargeAUARespData> data) {
this.data = data;
}
@Override
public String toString() {
    return "LoginResponseModel{" +
            "respCode='" + respCode + '\'' +
            ", respMessage='" + respMessage + '\'' +
            ", data=" + data +
            '}';
}
}
