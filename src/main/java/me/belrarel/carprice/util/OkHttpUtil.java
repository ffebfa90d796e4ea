/*
 * Sends HTTP requests with OkHttp and turns each reply into a ServiceListener callback on the
 * Android main thread. A caller wraps its form parameters and listener in a RequestObject and
 * passes it to coreRequest. coreRequest chooses the method and enqueues the call, and the
 * RequestObject's Callback parses the body as JSON. Transport failures become onFailed with code
 * EX0001 and unparseable bodies become onFailed with EX0002. Any parsed JSON goes to onSuccess,
 * whatever the HTTP status.
 */
package me.belrarel.carprice.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import me.belrarel.carprice.common.ServiceListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求底层工具类
 * 使用OkHttp以及自定义回调接口实现
 */
public class OkHttpUtil {

    private String TAG = "OkHttpUtil";
    /**
     * One client per OkHttpUtil instance; Auth and Feedback each build their own.
     */
    private OkHttpClient mClient;

    public OkHttpUtil() {
        this.mClient = new OkHttpClient();
    }

    /**
     * 核心的请求方法，所有的请求都必须经过这一步
     * @param url 请求的地址
     * @param method 请求的方式，POST/PUT/DELETE之外的方式均按GET处理
     * @param requestObject 包装了请求的基本数据
     */
    public void coreRequest(String url, String method, RequestObject requestObject) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);

        // Any other method string adds no body, so the builder's default GET is sent; POST, PUT
        // and DELETE each build a fresh form body from the RequestObject.
        switch (method.toUpperCase()) {
            case "POST":
                builder.post(requestObject.getRequestBody());
                break;
            case "PUT":
                builder.put(requestObject.getRequestBody());
                break;
            case "DELETE":
                builder.delete(requestObject.getRequestBody());
                break;
        }

        Request request = builder.build();
        // enqueue returns at once; the Callback runs later on an OkHttp worker thread.
        mClient.newCall(request).enqueue(requestObject.getCallback());
    }

    /**
     * 请求的基本数据的包装类
     */
    public static class RequestObject {

        /**
         * Bound to the main looper, so every listener call this object makes runs on the UI
         * thread, whichever thread enqueued the request.
         */
        private Handler mHandler;
        private String requestBody;
        private MediaType mediaType;
        private Callback callback;

        public RequestObject(Map<String, String> param, ServiceListener listener) {
            this(param2url(param), listener);
        }

        /**
         * Passes the encoded parameter string on with the application/x-www-form-urlencoded media
         * type.
         */
        private RequestObject(String requestBody, final ServiceListener listener) {
            this(MediaType.parse("application/x-www-form-urlencoded"), requestBody, listener);
        }

        private RequestObject(MediaType mediaType, String requestBody, final ServiceListener listener) {
            this.mHandler = new Handler(Looper.getMainLooper());
            this.mediaType = mediaType;
            this.requestBody = requestBody;
            this.callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport failures, such as no connection, reach onFailed with code EX0001.
                    e.printStackTrace();
                    // 失败回调
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed("EX0001", "网络访问异常");
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 将JSON字符串解析为JsonElement对象; an empty or non-JSON body leaves it null
                    JsonElement parsed = null;
                    try {
                        // string() reads the whole body into memory; an empty body makes Gson
                        // return null, which is handled like a parse error.
                        parsed = new Gson().fromJson(response.body().string(), JsonElement.class);
                    } catch (JsonParseException e) {
                        // reported below as EX0002
                    }
                    // Copied into a final local so the posted Runnable can capture it.
                    final JsonElement res = parsed;
                    // 回调给主线程中的系统
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (res == null) {
                                listener.onFailed("EX0002", "数据解析异常");
                            } else {
                                listener.onSuccess(res);
                            }
                        }
                    });
                }
            };
        }

        /**
         * 将map类型的请求参数转换为String类型的请求体
         * @param param 请求参数
         * @return 请求主体以K=V&的字符串形式存储，若无参数，返回空串
         */
        private static String param2url(Map<String, String> param) {
            // Builds key=value& pairs in map iteration order, with values URL-encoded and a
            // trailing & kept. For example, {a=1, b=2} gives "a=1&b=2&".
            String query = "";
            if(param == null) return query;
            Set<String> keys = param.keySet();
            for(String key : keys) {
                // Only values are encoded; keys are appended as given.
                query += key + "=" + Uri.encode(param.get(key)) + "&";
            }
            return query;
        }

        // Getters of private access properties
        public RequestBody getRequestBody() {
            // Builds a new RequestBody on every call from the stored string and media type.
            return RequestBody.create(mediaType, requestBody);
        }

        public Callback getCallback() {
            return callback;
        }
    }
}
