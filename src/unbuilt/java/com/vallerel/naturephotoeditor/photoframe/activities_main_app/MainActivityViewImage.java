/*
 * Shows one saved image file in a zoomable view and offers sharing, deletion and a full-screen
 * mode; the path arrives through the launching intent. onCreate reads that path and builds the
 * share text from the app name and package name. It then binds the views and attaches click
 * handlers that each send the same file and text through an ACTION_SEND intent. The fullScreen
 * flag is the state that the menu handler and onBackPressed share. The full-screen item hides the
 * bars, ads and share controls and sets the flag; back clears it and shows them again instead of
 * leaving.
 */
package com.vallerel.naturephotoeditor.photoframe.activities_main_app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import c.b.c.l;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.google.android.material.appbar.AppBarLayout;
import com.jsibbold.zoomage.ZoomageView;

import dauroi.photoeditor.PhotoEditorApp;

import java.io.File;

public class MainActivityViewImage extends l {
    /**
     * File URI built once in onCreate from imagePath, and loaded into the view again each time
     * full-screen mode is entered or left.
     */
    public Uri imageUri;
    /**
     * True only between choosing the full-screen menu item and the next back press; it decides
     * whether back restores the layout or falls through.
     */
    public boolean fullScreen=false;
    public String imagePath ;
    public AppBarLayout appBarLayout;
    public LinearLayout shareLayout,lldelete,shareOptionsLayout;
    public ConstraintLayout selectedAppLayout;
    public LinearLayout whatsappLayout,facebookLayout,twitterLayout,instagramLayout,shareButton,nativeAdView;
    /**
     * Built in onCreate as the app name, a newline, then a store listing address for this package
     * id; every share button sends it as EXTRA_TEXT.
     */
    public String shareMessage="";
    public ZoomageView imageView;
    public FrameLayout bannerAdView;

    @Override
    public boolean c0() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back in full screen undoes exactly the views the full-screen item hid and keeps the user
        // on this screen; it also makes the banner container visible, which onCreate left hidden.
        if(fullScreen){
            fullScreen=false;
            bannerAdView.setVisibility(View.VISIBLE);
            nativeAdView.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
            lldelete.setVisibility(View.VISIBLE);
            shareOptionsLayout.setVisibility(View.VISIBLE);
            imageView.setImageURI(imageUri);
            // Restores the white background that full-screen mode replaced with black.
            selectedAppLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }else {
            s.a();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_image_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        d0(toolbar);
        lldelete= (LinearLayout) findViewById(R.id.lldelete);
        shareOptionsLayout= (LinearLayout) findViewById(R.id.llshare);
        Handler handler = new Handler();



        boolean frommycreation = getIntent().getBooleanExtra("frommycreation", false);
        Intent i = getIntent();
         // The imagePath extra is required: new File(imagePath) below throws NullPointerException
         // if it is absent.
         imagePath = i.getStringExtra("imagePath");
        final String imageName = i.getStringExtra("imageName");
        // For example, an app name of "X" gives "Edit image using X" and a newline, followed by
        // the store address ending in this package's id.
        shareMessage= "Edit image using " + getResources().getString(R.string.app_name) +
                "\n";
        shareMessage= shareMessage+"http://play.google.com/store/apps/details?id="+getPackageName();
        // f is captured by the delete handler, which builds its file URI from this same path.
        File f = new File(imagePath);
        Y().r(f.getName());
        Y().n(true);
        Y().o(true);
        // getNavigationIcon returns null when no icon is set, so this tint step relies on the
        // toolbar already having one.
        final Drawable upArrow = toolbar.getNavigationIcon();
        upArrow.setColorFilter(getResources().getColor(R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);
        selectedAppLayout=findViewById(R.id.selectedApp);
        imageView=findViewById(R.id.zoomageView);

        appBarLayout=findViewById(R.id.appBarLayout);
        shareLayout=findViewById(R.id.shareLayout);
        whatsappLayout=findViewById(R.id.whatsapp);
        facebookLayout=findViewById(R.id.facebook);
        twitterLayout=findViewById(R.id.twitter);
        instagramLayout=findViewById(R.id.instagram);
        shareButton=findViewById(R.id.share);
        nativeAdView=findViewById(R.id.nativeAdView);
        // The native ad container is handed to the shared loader as soon as it is found.
        PhotoEditorApp.loadNativeAd(nativeAdView);
        bannerAdView=(FrameLayout)findViewById(R.id.bannerAdView);
        // The banner container starts hidden on this screen.
        bannerAdView.setVisibility(View.GONE);
        // The share handlers rebuild a file URI from the same path, so the image shown and the
        // image shared are the same file.
        imageUri=Uri.fromFile(new File(imagePath));
        imageView.setImageURI(imageUri);
        // Installs a VM policy built with no detections enabled, replacing any earlier one, before
        // the handlers below pass file URIs to other apps.
        final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Each targeted share button sends the image plus shareMessage and pins the intent to one
        // fixed app package with setPackage, so no chooser appears.
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri bmpUri = Uri.fromFile(new File(imagePath));

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                String shareBody = shareMessage;
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                share.setPackage("com.whatsapp");
                share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                startActivity(share);

            }
        });
        twitterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri bmpUri = Uri.fromFile(new File(imagePath));

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                String shareBody = shareMessage;
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                share.setPackage("com.twitter.android");
                share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                startActivity(share);

            }
        });
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri bmpUri = Uri.fromFile(new File(imagePath));

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                String shareBody = shareMessage;
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                share.setPackage("com.facebook.katana");
                share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                startActivity(share);

            }
        });
        instagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri bmpUri = Uri.fromFile(new File(imagePath));

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                String shareBody = shareMessage;
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                share.setPackage("com.instagram.android");
                share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                // This handler catches ActivityNotFoundException and shows a short toast when the
                // target app is not installed.
                try{
                startActivity(share);
                }catch (ActivityNotFoundException e){
                    Toast.makeText(MainActivityViewImage.this, "Unable to perform action please downlaod the app from playstore", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The generic share sets no package, so the system offers every app that accepts an image.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri bmpUri = Uri.fromFile(new File(imagePath));

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                String shareBody =shareMessage;
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                startActivity(share);
            }
        });

        // Tapping the share option only reveals the row of share buttons; it is hidden again only
        // by entering full-screen mode.
        shareOptionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLayout.setVisibility(View.VISIBLE);
            }
        });
        lldelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a file URI of the opened image, this activity and the image view to
                // PhotoEditorApp.openDialogDelete.
                PhotoEditorApp.openDialogDelete(Uri.fromFile(f),MainActivityViewImage.this,imageView);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.preview_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
         // The home item starts HomeActivity and finishes this one, so back from home does not
         // return here.
         if(item.getItemId() == R.id.iv_home){
            Intent intent = new Intent(MainActivityViewImage.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
         else if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
         else if(item.getItemId() == R.id.iv_full_screen){
            selectedAppLayout.setBackgroundColor(getResources().getColor(R.color.blackColor));
            fullScreen=true;
             nativeAdView.setVisibility(View.GONE);
             bannerAdView.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
             lldelete.setVisibility(View.GONE);
             shareOptionsLayout.setVisibility(View.GONE);
            imageView.setImageURI(imageUri);
        }
        // Returns true for every item, including ids not matched above.
        return true;
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
