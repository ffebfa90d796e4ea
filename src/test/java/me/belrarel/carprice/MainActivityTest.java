/*
 * Drives MainActivity under Robolectric with the token and feedback services both pointed, through
 * the carprice.auth.url and carprice.feedback.url system properties, at one local MockWebServer.
 * Every activity start sends a token request first, so tests enqueue responses in the order the
 * activity asks: the token answer, then the feedback answer. The tests cover the history list and
 * its row clicks, the stored token and its expiry, the two token error paths, and the feedback
 * request's query.
 */
package me.belrarel.carprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import me.belrarel.carprice.model.AccessToken;
import me.belrarel.carprice.model.Car;
import me.belrarel.carprice.util.TimeUtil;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointServicesAtLocalServer() throws Exception {
        server.start();
        String url = "http://127.0.0.1:" + server.getPort();
        System.setProperty("carprice.auth.url", url);
        System.setProperty("carprice.feedback.url", url);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void startShowsSavedCarsAndActsOnRows() throws Exception {
        // The first start comes before any save, so the table is empty and the adapter counts
        // zero.
        assertEquals(0, startedActivity().<RecyclerView>findViewById(R.id.history).getAdapter().getItemCount());
        assertEquals(RuntimeEnvironment.getApplication(), CarPriceApplication.getContext());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 8×8 PNG, Base64-encoded, gives the row's avatar decodable image data; the wait
        // below passes once a drawable is set.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Car car = new Car();
        car.setName("宝马3系");
        car.setYear("2019");
        car.setColor("白色");
        car.setRegTime(System.currentTimeMillis());
        car.setImgB64(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        car.setBaikeUrl("http://baike.baidu.com/item/bmw3");
        car.setBaikeDesp("中型车");
        car.save();

        // Started again after save(), because onCreate reads the table only once.
        RecyclerView history = startedActivity().findViewById(R.id.history);
        final View row = history.getChildAt(0);
        assertEquals("宝马3系", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("白色 2019", ((TextView) row.findViewById(R.id.summary)).getText().toString());
        assertEquals(TimeUtil.format(car.getRegTime()), ((TextView) row.findViewById(R.id.time)).getText().toString());
        Await.until(() -> ((ImageView) row.findViewById(R.id.avatar)).getDrawable() != null);

        // The long click reports false, not consumed, yet still toasts the saved URL.
        assertFalse(row.performLongClick());
        assertEquals("http://baike.baidu.com/item/bmw3", ShadowToast.getTextOfLatestToast());
        row.performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("宝马3系", dialog.getTitle());
        assertEquals("中型车", dialog.getMessage());
        assertEquals(1, history.getAdapter().getItemCount());
    }

    @Test
    public void keepsTheIssuedAccessToken() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"24.abc\",\"expires_in\":2592000}"));
        long before = System.currentTimeMillis();
        startedActivity();
        RecordedRequest request = server.takeRequest();
        assertEquals("client_credentials", request.getRequestUrl().queryParameter("grant_type"));
        assertTrue(request.getPath().startsWith("/oauth/2.0/token?"));
        Await.until(() -> CarPriceApplication.getAccessToken() != null);
        AccessToken token = CarPriceApplication.getAccessToken();
        assertEquals("24.abc", token.getAk());
        // The activity computes the expiry from its own clock between these two readings, so it
        // must fall 2,592,000,000 ms (30 days) after a time between them.
        assertTrue(token.getExpire() >= before + 2592000000L && token.getExpire() <= System.currentTimeMillis() + 2592000000L);
    }

    @Test
    public void tokenErrorsShowTheirReason() throws Exception {
        // Even with a 401 the expected toast is the body's error_description, the text
        // MainActivity shows for a token answer without access_token.
        server.enqueue(new MockResponse().setResponseCode(401)
                .setBody("{\"error\":\"invalid_client\",\"error_description\":\"unknown client id\"}"));
        startedActivity();
        Await.until(() -> "unknown client id".equals(ShadowToast.getTextOfLatestToast()));

        // With the server down the connection is refused and the failure callback's message is
        // toasted instead.
        server.shutdown();
        startedActivity();
        Await.until(() -> "网络访问异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendsFeedbackAndShowsTheAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"t\",\"expires_in\":1}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"success\"}"));
        MainActivity activity = startedActivity();
        // Consumes the token request that start-up sent, so the next takeRequest returns the
        // feedback one.
        server.takeRequest();
        ((EditText) activity.findViewById(R.id.feedback)).setText("识别很准 & 快");
        activity.findViewById(R.id.send).performClick();

        RecordedRequest request = server.takeRequest();
        assertEquals("/YOUR_SCKEY.send", request.getRequestUrl().encodedPath());
        assertEquals("[CarPrice]建议与反馈", request.getRequestUrl().queryParameter("text"));
        // The typed ampersand comes back whole from the decoded desp parameter, so the client
        // percent-encodes it rather than letting it split the query.
        assertEquals("识别很准 & 快", request.getRequestUrl().queryParameter("desp"));
        Await.until(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static MainActivity startedActivity() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
