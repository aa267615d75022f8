package app.callbacks;

import com.vallerel.naturephotoeditor.photoframe.activities.Splash;

import com.android.volley.Response;

/**
 * The force-update request's listener: StringRequest.deliverResponse reads the Splash screen from it
 * and checks the answer there.
 */
public final class SplashCallbacks implements Response.Listener<String> {
    public final Splash splash;

    public SplashCallbacks(Splash splash, int type) {
        this.splash = splash;
    }

    @Override
    public void onResponse(String response) {
    }
}
