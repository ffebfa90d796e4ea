/*
 * Submits user feedback by URL-encoding a fixed title and the given text as query parameters and
 * sending a GET through OkHttpUtil; the carprice.feedback.url system property can override the
 * base host. The listener gets the outcome on the main thread.
 */
package me.belrarel.carprice.api;

import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.belrarel.carprice.CarPriceApplication;
import me.belrarel.carprice.common.ServiceListener;
import me.belrarel.carprice.util.OkHttpUtil;

public class Feedback {

    private OkHttpUtil httpUtil;

    public Feedback() {
        this.httpUtil = new OkHttpUtil();
    }

    /**
     * 提交用户的建议与反馈
     * @param content 建议与反馈的内容
     * @param listener 回调方法
     */
    public void submitFeedback(String content, ServiceListener listener) {
        try {
            String url = System.getProperty("carprice.feedback.url", "https://sc.ftqq.com") + "/YOUR_SCKEY.send?" +
                    "text=" + URLEncoder.encode("[CarPrice]建议与反馈", "utf8") + "&" +
                    "desp=" + URLEncoder.encode(content, "utf8");

            this.httpUtil.coreRequest(url, "get", new OkHttpUtil.RequestObject(null, listener));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Toast.makeText(CarPriceApplication.getContext(), "输入内容不合法，请重新输入", Toast.LENGTH_LONG).show();
        }
    }

}
