/*
 * Wraps the list of ZikrInfo entries held under the JSON key "zikr".
 */
package com.garvavan.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ZikrInfoList {
    @Expose
    @SerializedName("zikr")
    public List<ZikrInfo> zikrInfoList;
}
