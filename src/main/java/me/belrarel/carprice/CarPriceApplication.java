package me.belrarel.carprice;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

import me.belrarel.carprice.model.AccessToken;

/**
 * Keeps the application Context and the Baidu access token for the rest of the app.
 */
public class CarPriceApplication extends Application {

    private static Context context;
    private static AccessToken accessToken;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        LitePal.initialize(context);
    }

    public static Context getContext() {
        return context;
    }

    public static AccessToken getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(AccessToken token) {
        accessToken = token;
    }
}
