package com.alnotor.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class JSONUtil {

    /**
     * The members of a JSON object. Null for empty text, or text that is not a JSON object.
     */
    public static HashMap<String, Object> parseJSON2Map(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = JSON.parseObject(json);
            return object == null ? null : new HashMap<>(object);
        } catch (JSONException e) {
            LogUtil.e("not a JSON object: " + json);
            return null;
        }
    }
}
