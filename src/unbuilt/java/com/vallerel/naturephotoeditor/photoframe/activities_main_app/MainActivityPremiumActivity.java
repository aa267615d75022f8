/*
 * Shows a subscription screen with three plan cards and a subscribe button that starts a purchase
 * through BillingManager for the chosen plan. selectedPlan holds the choice as "plan1", "plan2" or
 * "plan3", and the subscribe handler maps these to the one-year, six-month and one-month product
 * ids from string resources. The chosen card is drawn larger than the others, using base sizes
 * measured after the first layout pass, and "plan2" is chosen by default. Cancel and free leave
 * the screen the same way, opening HomeActivity first unless the screen was opened with "from" set
 * to "main".
 */
package com.vallerel.naturephotoeditor.photoframe.activities_main_app;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import dauroi.photoeditor.PhotoEditorApp;

import photo.frame.app.core.billing.BillingManager;

public class MainActivityPremiumActivity extends AppCompatActivity implements BillingManager.BillingListener {
    
    public BillingManager billingManager;
    /**
     * Holds "plan1" (one year), "plan2" (six months) or "plan3" (one month); the subscribe handler
     * does nothing for any other value.
     */
    public String selectedPlan = "plan2";
    
    public RelativeLayout subscribeButton;
    public RelativeLayout freeButton;
    
    public ConstraintLayout oneMonthCard;
    public ConstraintLayout sixMonthsCard;
    public ConstraintLayout oneYearCard;
    public ImageView cancelButton;
    
    /**
     * Stays empty unless the "from" extra is present, and only the value "main" stops cancel and
     * free from opening HomeActivity.
     */
    public String source = "";
    
    /**
     * Base card size, measured from oneMonthCard once it has been laid out; until then both values
     * are 0.
     */
    public int cardWidth = 0;
    public int cardHeight = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.premium_activity);
        
        ImageView bg = (ImageView) findViewById(R.id.bg);
        RequestBuilder<Drawable> premiumBgRequest = Glide.with(this)
            .load(R.drawable.premium_bg).b();
        premiumBgRequest.into(bg);
        
        getSharedPreferences("connectPrefs", Context.MODE_PRIVATE).edit().apply();
        
        subscribeButton = (RelativeLayout) findViewById(R.id.subscribe);
        freeButton = (RelativeLayout) findViewById(R.id.free);
        oneMonthCard = (ConstraintLayout) findViewById(R.id.oneMonth);
        sixMonthsCard = (ConstraintLayout) findViewById(R.id.sixMonths);
        oneYearCard = (ConstraintLayout) findViewById(R.id.oneYear);
        cancelButton = (ImageView) findViewById(R.id.cancel);
        ImageView headerImage = (ImageView) findViewById(R.id.headerImage);
        
        // Get intent to know from where this screen opens
        Intent intent = getIntent();
        if (intent.hasExtra("from")) {
            source = intent.getStringExtra("from");
        }
        
        // Initialize billing manager
        billingManager = new BillingManager(this, this,false);
        
        // Card selection listeners
        oneYearCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every card is first set back to the base size, so only the one just tapped ends
                // up enlarged. With a 300 by 400 base it becomes 315 by 450.
                resetCardSizes();
                ViewGroup.LayoutParams params = oneYearCard.getLayoutParams();
                params.height = cardHeight + 50;
                params.width = cardWidth + 15;
                oneYearCard.setLayoutParams(params);
                selectedPlan = "plan1";
            }
        });
        
        sixMonthsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetCardSizes();
                enlargeSixMonthsCard();
                selectedPlan = "plan2";
            }
        });
        
        oneMonthCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetCardSizes();
                ViewGroup.LayoutParams params = oneMonthCard.getLayoutParams();
                params.height = cardHeight + 50;
                params.width = cardWidth + 15;
                oneMonthCard.setLayoutParams(params);
                selectedPlan = "plan3";
            }
        });
        
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened from "main", the screen just finishes; from anywhere else it opens
                // HomeActivity before finishing. When PhotoEditorApp.a() returns true,
                // AdPleaseWaitActivity is started after that.
                if (!source.equals("main")) {
                    Intent intent = new Intent(MainActivityPremiumActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
                finish();
                
                if (PhotoEditorApp.a()) {
                    startActivity(new Intent(MainActivityPremiumActivity.this, AdPleaseWaitActivity.class));
                }
            }
        });
        
        // Subscribe button handler
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each plan key maps to a product id string resource passed to launchPurchase
                // together with its own label.
                switch (selectedPlan) {
                    case "plan1":
                        billingManager.launchPurchase(MainActivityPremiumActivity.this, "oneYear", getString(R.string.one_year_id));
                        break;
                    case "plan2":
                        billingManager.launchPurchase(MainActivityPremiumActivity.this, "sixMonth", getString(R.string.six_month_id));
                        break;
                    case "plan3":
                        billingManager.launchPurchase(MainActivityPremiumActivity.this, "oneMonth", getString(R.string.one_month_id));
                        break;
                }
            }
        });
        
        // Free button handler
        freeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!source.equals("main")) {
                    Intent intent = new Intent(MainActivityPremiumActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
                finish();
                
                if (PhotoEditorApp.a()) {
                    startActivity(new Intent(MainActivityPremiumActivity.this, AdPleaseWaitActivity.class));
                }
            }
        });
        
        // Measure the card dimensions once the layout has been done
        oneMonthCard.post(new Runnable() {
            // Posting the measurement defers it until after layout, when getWidth and getHeight
            // return real sizes instead of 0. The six-month card is then enlarged to match the
            // default plan.
            public void run() {
                cardWidth = oneMonthCard.getWidth();
                cardHeight = oneMonthCard.getHeight();
                
                // Initial setup: reset all card sizes and select 6 months plan by default
                resetCardSizes();
                enlargeSixMonthsCard();
            }
        });
        
        // Initial selection
        selectedPlan = "plan2";
    }
    
    @Override
    public void onBillingReady() {
    }
    
    /**
     * Sets all three cards to the measured base size; each selection handler calls this before
     * enlarging its own card.
     */
    public void resetCardSizes() {
        ViewGroup.LayoutParams params = oneMonthCard.getLayoutParams();
        params.height = cardHeight;
        params.width = cardWidth;
        oneMonthCard.setLayoutParams(params);
        
        params = sixMonthsCard.getLayoutParams();
        params.height = cardHeight;
        params.width = cardWidth;
        sixMonthsCard.setLayoutParams(params);
        
        params = oneYearCard.getLayoutParams();
        params.height = cardHeight;
        params.width = cardWidth;
        oneYearCard.setLayoutParams(params);
    }
    
    /**
     * Adds 50 to the height and 15 to the width of the base size, the same growth the other two
     * cards get when chosen.
     */
    public void enlargeSixMonthsCard() {
        ViewGroup.LayoutParams params = sixMonthsCard.getLayoutParams();
        params.height = cardHeight + 50;
        params.width = cardWidth + 15;
        sixMonthsCard.setLayoutParams(params);
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onBackPressed() {
        // Back navigation is ignored on this screen
    }
}
