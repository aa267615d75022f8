package app.callbacks;

import com.vallerel.naturephotoeditor.photoframe.activities.Splash;

import app.startup.SplashLoader;

public final class SplashCallbacks implements SplashLoader.OnCompleteListener, SplashLoader.OnFailureListener {
    public final Splash splash;

    public SplashCallbacks(Splash splash, int type) {
        this.splash = splash;
    }

}
