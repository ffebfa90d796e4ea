package me.belrarel.carprice.common;

import com.google.gson.JsonElement;

/**
 * Service Listener
 */
public interface ServiceListener {

    /**
     * 当请求服务成功时调用
     * @param result 服务器响应的JSON对象
     */
    void onSuccess(JsonElement result);

    /**
     * 当请求服务失败时调用
     * @param errorCode 错误码（EX开头表示内部自定义异常）
     * @param errorMsg 错误描述
     */
    void onFailed(String errorCode, String errorMsg);
}
