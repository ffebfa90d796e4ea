/*
 * Requests an access token with the client-credentials grant by sending a GET to the token
 * endpoint; the carprice.auth.url system property can override the base host. The reply arrives
 * asynchronously, through OkHttpUtil, as a ServiceListener callback on the main thread.
 */
package me.belrarel.carprice.api;

import me.belrarel.carprice.common.ServiceListener;
import me.belrarel.carprice.util.OkHttpUtil;

/**
 * Baidu AI Authorization Funtions
 *  - getBDAK
 */
public class Auth {

    private OkHttpUtil httpUtil;

    public Auth() {
        this.httpUtil = new OkHttpUtil();
    }

    /**
     * 获取百度需要使用的Access Key
     * @param listener 获取值后的回调函数
     */
    public void getBDAK(ServiceListener listener) {
        String url = System.getProperty("carprice.auth.url", "https://aip.baidubce.com") + "/oauth/2.0/token?" +
                "grant_type=client_credentials" +
                "&client_id=YOUR_CLIENT_ID" +
                "&client_secret=YOUR_CLIENT_SECRET";

        // A null parameter map gives an empty body, which a GET request leaves unused.
        this.httpUtil.coreRequest(
                url,
                "get",
                new OkHttpUtil.RequestObject(null, listener)
        );
    }
}
