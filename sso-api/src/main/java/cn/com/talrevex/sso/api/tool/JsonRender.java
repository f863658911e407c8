/*
 * Builds the JSON reply bodies: successResult puts code 0 and success true, and failResult puts
 * code -1, success false and the throwable's message under desc.
 */
package cn.com.talrevex.sso.api.tool;

import com.alibaba.fastjson.JSONObject;

/**
 * 统一的json应答
 */
public class JsonRender extends JSONObject {

    public static JsonRender successResult() {
        JsonRender render = new JsonRender();
        render.put("code", 0);
        render.put("success", true);
        return render;
    }

    public static JsonRender failResult(Throwable e) {
        JsonRender render = new JsonRender();
        render.put("code", -1);
        render.put("success", false);
        render.put("desc", e.getMessage());
        return render;
    }
}
