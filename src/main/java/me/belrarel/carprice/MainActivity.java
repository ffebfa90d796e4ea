/*
 * Builds the main screen from three independent pieces: saved Car rows loaded through LitePal into
 * a RecyclerView, an access-token request started on every creation, and a feedback box sent on
 * each tap of send. Row taps show the car's name and Baike description in a dialog, and long
 * presses toast its Baike URL. A token answer becomes an AccessToken kept in CarPriceApplication's
 * static field, and each error path, like the feedback reply, ends in a long toast.
 */
package me.belrarel.carprice;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.litepal.LitePal;

import java.util.List;

import me.belrarel.carprice.adapter.HistoryListAdapter;
import me.belrarel.carprice.api.Auth;
import me.belrarel.carprice.api.Feedback;
import me.belrarel.carprice.common.ServiceListener;
import me.belrarel.carprice.model.AccessToken;
import me.belrarel.carprice.model.Car;

/**
 * 主界面：历史记录、建议与反馈
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The adapter and both click handlers share this one list, so an adapter position indexes
        // straight into it; rows saved later appear only on the next onCreate.
        final List<Car> cars = LitePal.findAll(Car.class);
        HistoryListAdapter adapter = new HistoryListAdapter(cars);
        adapter.setItemClickListener(new HistoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Car car = cars.get(position);
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(car.getName())
                        .setMessage(car.getBaikeDesp())
                        .show();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                toast(cars.get(position).getBaikeUrl());
            }
        });
        RecyclerView history = findViewById(R.id.history);
        history.setLayoutManager(new LinearLayoutManager(this));
        history.setAdapter(adapter);

        // 获取百度的Access Token
        new Auth().getBDAK(new ServiceListener() {
            @Override
            public void onSuccess(JsonElement result) {
                JsonObject res = result.getAsJsonObject();
                // A successful call can still carry an error body: without access_token the
                // service's error_description is shown and no token is stored.
                if (!res.has("access_token")) {
                    toast(res.get("error_description").getAsString());
                    return;
                }
                AccessToken token = new AccessToken();
                token.setAk(res.get("access_token").getAsString());
                // expires_in is in seconds and read as a long, so the product is long arithmetic:
                // 2592000 s gives 2,592,000,000 ms, an expiry 30 days after now.
                token.setExpire(System.currentTimeMillis() + res.get("expires_in").getAsLong() * 1000);
                CarPriceApplication.setAccessToken(token);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                toast(errorMsg);
            }
        });

        final EditText feedback = findViewById(R.id.feedback);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when the button is tapped, so each tap sends what the box holds
                // then, even if it is empty.
                new Feedback().submitFeedback(feedback.getText().toString(), new ServiceListener() {
                    @Override
                    public void onSuccess(JsonElement result) {
                        toast(result.getAsJsonObject().get("errmsg").getAsString());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        toast(errorMsg);
                    }
                });
            }
        });
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
