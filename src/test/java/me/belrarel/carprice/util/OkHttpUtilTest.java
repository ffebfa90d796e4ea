/*
 * Sends five requests through OkHttpUtil.coreRequest to a MockWebServer and checks the wire format
 * of each and the callback it leads to. A form POST and a GET succeed; a non-JSON body and an
 * empty body each fail with EX0002, and a refused connection fails with EX0001.
 */
package me.belrarel.carprice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.belrarel.carprice.Await;
import me.belrarel.carprice.common.ServiceListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {

    /**
     * Records the ok field for each success and the error code for each failure, so the list shows
     * the order the callbacks ran in.
     */
    private final List<String> answers = new ArrayList<>();

    private final ServiceListener listener = new ServiceListener() {
        @Override
        public void onSuccess(JsonElement result) {
            // Success must arrive on the main looper, which runs only while Await idles it.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            answers.add(result.getAsJsonObject().get("ok").getAsString());
        }

        @Override
        public void onFailed(String errorCode, String errorMsg) {
            answers.add(errorCode);
        }
    };

    @Test
    public void sendsFormBodiesAndHandsAnswersToTheMainThread() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"ok\":\"posted\"}"));
        server.enqueue(new MockResponse().setBody("{\"ok\":\"got\"}"));
        Map<String, String> form = new LinkedHashMap<>();
        form.put("a", "1");
        // LinkedHashMap keeps a before b, so the expected body's order is fixed.
        form.put("b", "1+1=2&");

        new OkHttpUtil().coreRequest(server.url("/p").toString(), "post", new OkHttpUtil.RequestObject(form, listener));
        RecordedRequest post = server.takeRequest();
        assertEquals("POST", post.getMethod());
        // Every pair is followed by &, the last one too, and the value 1+1=2& is percent-encoded
        // so its +, = and & stay data.
        assertEquals("a=1&b=1%2B1%3D2%26&", post.getBody().readUtf8());
        assertTrue(post.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        Await.until(() -> answers.size() == 1);

        // "fetch" gives a GET, as "get" does below.
        new OkHttpUtil().coreRequest(server.url("/g").toString(), "fetch", new OkHttpUtil.RequestObject(null, listener));
        assertEquals("GET", server.takeRequest().getMethod());
        Await.until(() -> answers.size() == 2);
        assertEquals("[posted, got]", answers.toString());

        server.enqueue(new MockResponse().setBody("<html>Bad Gateway</html>"));
        server.enqueue(new MockResponse());
        new OkHttpUtil().coreRequest(server.url("/g").toString(), "get", new OkHttpUtil.RequestObject(null, listener));
        Await.until(() -> answers.size() == 3);
        new OkHttpUtil().coreRequest(server.url("/g").toString(), "get", new OkHttpUtil.RequestObject(null, listener));
        Await.until(() -> answers.size() == 4);

        server.shutdown();
        // server.url still builds a URL on the closed port, so the request meets a refused
        // connection.
        new OkHttpUtil().coreRequest(server.url("/g").toString(), "get", new OkHttpUtil.RequestObject(null, listener));
        Await.until(() -> answers.size() == 5);
        assertEquals("[posted, got, EX0002, EX0002, EX0001]", answers.toString());
    }
}
