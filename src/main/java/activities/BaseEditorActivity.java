/*
 * Base for editor screens that keeps three ad and data flags across activity recreation, creates
 * an AdManager unless the app runs under one hard-coded package name, and registers itself in the
 * shared BackgroundItem.items list for its lifetime. onCreate restores the flags from the saved
 * Bundle before it calls the onPrepare hook, so subclasses see the restored values there.
 * onSaveInstanceState writes the same three keys that onCreate reads, so the key strings must stay
 * in step. The activity is added to BackgroundItem.items in onCreate and removed in onDestroy.
 */
package activities;

import android.content.Context;
import android.os.Bundle;

import com.vallerel.naturephotoeditor.photoframe.MyApplication;

import ads.AdManager;
import util.BackgroundItem;

import java.util.ArrayList;
import java.util.Objects;

public abstract class BaseEditorActivity extends BaseActivity implements AdManager.AdListener {
  /**
   * Null when the package check selects the pro build; onPause and onResume test for null before
   * touching it.
   */
  public AdManager adHelper;
  public boolean loadedAds = false;
  public boolean loadedData = false;
  public boolean shownAds = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The Bundle is null on first launch, so the flags keep their false defaults.
    if (savedInstanceState != null) {
      loadedAds = savedInstanceState.getBoolean("mLoadedAds");
      loadedData = savedInstanceState.getBoolean("mLoadedData");
      shownAds = savedInstanceState.getBoolean("mShownAds");
    }
    // Runs after the flags are restored but before ad setup, so an override sees the restored
    // flags while adHelper is still null.
    onPrepare();

    MyApplication.Companion companion = MyApplication.Companion;
    Context appContext = MyApplication.appContext;
    // Becomes true only when the application context exists and its package name equals the fixed
    // pro name; a null context or name leaves it false, so ads are created.
    boolean isProVersion = false;
    if (appContext != null) {
      String packageName = appContext.getPackageName();
      if (packageName != null && packageName.equals("com.vallerel.naturephotoeditor.photoframepro")) {
        isProVersion = true;
      }
    }
    if (!isProVersion) {
      // The activity is passed both as the context and as the AdManager.AdListener.
      this.adHelper = new AdManager(this, this);
    }
    ((ArrayList) BackgroundItem.items).add(this);
  }

  @Override
  public void onDestroy() {
    ((ArrayList) BackgroundItem.items).remove(this);
    super.onDestroy();
  }

  /**
   * Empty hook for subclasses, called once per onCreate.
   */
  public void onPrepare() {
  }

  @Override
  public void onPause() {
    if (this.adHelper != null) {
      Objects.requireNonNull(this.adHelper);
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (this.adHelper != null) {
      Objects.requireNonNull(this.adHelper);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("mLoadedAds", loadedAds);
    outState.putBoolean("mLoadedData", loadedData);
    outState.putBoolean("mShownAds", shownAds);
  }

}
