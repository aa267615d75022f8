/*
 * Bottom sheet that collects save options: a file name, PNG or JPG, and a quality value from a
 * seek bar. C binds the host context as the SaveListener. G inflates the layout, fills in
 * defaultName, starts quality at 75, wires the format buttons, seek bar and save button, and
 * applies dark or light colours. The first release of the bar above 76 can be pushed back to 75
 * once, guarded by adShown and adFlag.
 */
package app.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.warkiz.widget.IndicatorSeekBar;

import app.billing.BillingPrefs;
import app.callbacks.ViewClickListener;
import app.editor2.TextViewUtils;
import le.f_2;
import le.h_2;

public class SaveBottomSheet extends com.google.android.material.bottomsheet.b_2 {
    // Constants

    public static final int INITIAL = 0;

    // Member variables
    public Boolean isPng = true;
    /**
     * Created in G from context. Its c() result decides whether the seek bar gets pushed back.
     */
    public BillingPrefs adHelper;
    /**
     * Set to true together with adShown the one time the bar is pushed back. After that, every
     * release is accepted.
     */
    public Boolean adFlag = false;
    public Boolean adShown = false;
    public Context context;
    public String defaultName;

    // UI components
    public Button cancelButton;
    public Button saveButton;
    public Button pngButton;
    public Button jpgButton;
    public TextView headlineView;
    public TextView subtitleView;
    public TextView hintView;

    public ConstraintLayout contentLayout;
    public IndicatorSeekBar seekBar;
    public EditText fileNameInput;
    public Boolean isDarkTheme;

    /**
     * The last accepted seek bar value. It is 75 from G until a release is accepted.
     */
    public int quality;
    /**
     * Interface for communication with parent activity
     */
    public interface SaveListener {
        /**
         * Receives the name, quality and format chosen in this sheet.
         */
        void onSaveRequested(String fileName, int quality, Boolean isPng);
    }

    public SaveListener listener;



    // Constructor
    public SaveBottomSheet(Context context, String defaultName, Boolean isDarkTheme) {
        // Only stores the values; the views are built later in G. isDarkTheme is unboxed there, so
        // it must not be null.
        this.context = context;
        this.defaultName = defaultName;
        this.isDarkTheme = isDarkTheme;
    }

    @Override
    public void C(Context context) {
        super.C(context);

        try {
            // Hosts that do not implement SaveListener fail here, and the ClassCastException is
            // rethrown with a message naming the context.
            listener = (SaveListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement BottomSheetListener");
        }
    }

    @Override
    public void D(@Nullable Bundle savedInstanceState) {
        super.D(savedInstanceState);
    }

    @Override
    public View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_bottom_sheet_for_save, container, false);

        adHelper = new BillingPrefs(context);

        headlineView = view.findViewById(R.id.headline);
        subtitleView = view.findViewById(R.id.textView2);
        hintView = view.findViewById(R.id.textView3);
        contentLayout = view.findViewById(R.id.mainBackgroundLayout);
        cancelButton = view.findViewById(R.id.button8);
        seekBar = view.findViewById(R.id.indicatorBar);
        fileNameInput = view.findViewById(R.id.ed_filename);
        saveButton = view.findViewById(R.id.button8);
        pngButton = view.findViewById(R.id.btn_png);
        jpgButton = view.findViewById(R.id.btn_jpg);


        jpgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects JPG and moves the highlight background from the PNG button to the JPG
                // button.
                isPng = false;
                jpgButton.setBackground(t().getDrawable(R.drawable.roundbg));
                pngButton.setBackground(t().getDrawable(R.drawable.roundbg_transparent));
            }
        });

        pngButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects PNG and moves the highlight back to the PNG button.
                isPng = true;
                jpgButton.setBackground(t().getDrawable(R.drawable.roundbg_transparent));
                pngButton.setBackground(t().getDrawable(R.drawable.roundbg));

            }
        });

        // The default name is filled in, and the user may edit it.
        fileNameInput.setText(defaultName);


        quality = 75;
        // The bar and quality are both set to 75, so they agree before any drag.
        seekBar.setProgress(75);
        seekBar.setOnSeekChangeListener(new f_2() {

            @Override
            public void b(IndicatorSeekBar seekBar) {
                // Example: with c() returning false and no earlier push-back, a release at 90 sets
                // both flags and moves the bar to 100 and then 75, and quality stays 75. The next
                // release at 90 skips this branch because the flags are set, so 90 is stored.
                if (seekBar.getProgress() > 76 && !adShown && !adFlag) {
                    if (adHelper != null && !adHelper.c()) {
                        adShown = true;
                        adFlag = true;
                        SaveBottomSheet.this.seekBar.setProgress(100);
                        SaveBottomSheet.this.seekBar.setProgress(75);
                    }
                } else {
                    // A release at 76 or below, or any release after the flags are set, stores the
                    // progress as quality.
                    quality = seekBar.getProgress();
                }
            }

            @Override
            public void a(IndicatorSeekBar seekBar) {

            }

            @Override
            public void c(h_2 seekParams) {

            }


        });

        // Save clicks go to a ViewClickListener built with this sheet.
        saveButton.setOnClickListener(new ViewClickListener(SaveBottomSheet.this));


        // The theme changes text, seek bar and content background colours.
        if (isDarkTheme) {
            // Dark theme: white text on a black content background, and gnt_white for the seek bar
            // colours.
            TextViewUtils.setTextColorRes(context, R.color.white, headlineView);
            fileNameInput.setTextColor(context.getResources().getColor(R.color.white));
            cancelButton.setTextColor(context.getResources().getColor(R.color.white));
            TextViewUtils.setTextColorRes(context, R.color.white, subtitleView);
            TextViewUtils.setTextColorRes(context, R.color.white, hintView);
            contentLayout.setBackgroundColor(context.getResources().getColor(R.color.black));
            // e0, d0 and f0 all get the same colour, and invalidate redraws the bar with it.
            seekBar.e0 = context.getResources().getColor(R.color.gnt_white);
            seekBar.d0 = context.getResources().getColor(R.color.gnt_white);
            seekBar.f0 = context.getResources().getColor(R.color.gnt_white);
            seekBar.invalidate();
        } else {
            // Light theme: black text on a white content background, and titleBar for the seek bar
            // colours.
            TextViewUtils.setTextColorRes(context, R.color.black, headlineView);
            fileNameInput.setTextColor(context.getResources().getColor(R.color.black));
            cancelButton.setTextColor(context.getResources().getColor(R.color.black));
            TextViewUtils.setTextColorRes(context, R.color.black, subtitleView);
            TextViewUtils.setTextColorRes(context, R.color.black, hintView);
            contentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            seekBar.e0 = context.getResources().getColor(R.color.titleBar);
            seekBar.d0 = context.getResources().getColor(R.color.titleBar);
            seekBar.f0 = context.getResources().getColor(R.color.titleBar);
            seekBar.invalidate();
        }

        // Returns the inflated view with its listeners and colours already applied.
        return view;
    }
}
