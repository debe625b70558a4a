/*
 * Holds the SessionCode value that Gson reads from one element of the reply's Data array.
 */
package com.bralavo.eprocurement.models.InchargeModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InchargeAUARespData {

@SerializedName("SessionCode")
@Expose
private String sessionCode;

public String getSessionCode() {
return sessionCode;
}

public void setSessionCode(String sessionCode) {
this.sessionCode = sessionCode;
}

}
