/*
 * Bottom sheet that edits a text sticker's look in place: text and background colour, opacity,
 * font and alignment. The constructor takes a TextStyleEntry and its target overlay, and
 * onCreateView wires listeners that change that overlay's auto-fit text view directly as the user
 * works, so nothing is copied or buffered. Taps on the two colour cards go to the hosting activity
 * through BottomSheetListener, which onAttach obtains before any view exists. The swatch list
 * lives in the static ColorStore.colors, which is rebuilt each time the view is created. The apply
 * button writes the overlay back into the entry and closes the sheet.
 */
package app.editor2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;

public class TextEditorSheet extends BottomSheetDialogFragment {

    /**
     * Overlay being edited; every control below changes its text view right away rather than on
     * apply.
     */
    public StickerView textOverlay;
    public Context context;
    public Slider backgroundSlider;
    public Slider textSlider;
    public ConstraintLayout mainLayout;
    public CardView textColorCard, backgroundColorCard;
    public RecyclerView textColorRecycler, backgroundColorRecycler, fontRecycler;
    public LinearLayout colorPanel;
    public ColorAdapter backgroundColorAdapter, textColorAdapter;
    public CoordinatorLayout fontPanel;
    /**
     * Neutral tint for the theme, white in dark mode and black otherwise; it is reapplied to
     * whichever of the font and edit buttons is not active.
     */
    public int textColor;
    public ImageView editButton, applyButton, fontButton, alignButton, backgroundSelector, textSelector;
    public Boolean darkMode = false;
    /**
     * After view creation this holds the same list object as ColorStore.colors, not a copy of it.
     */
    public ArrayList<StickerOptions> swatches = new ArrayList<>();
    public TextView textView1, textView2, textView3, textView4;
    /**
     * Index of the next alignment to apply (0 left, 1 center, 2 right); it starts at 0 whatever
     * the overlay's current gravity is.
     */
    public int alignIndex = 0;
    /**
     * Set only by the argument constructor; null means the framework recreated the sheet without
     * an overlay.
     */
    public TextStyleEntry editState;

    /**
     * Keeps both the entry and its target overlay, so later edits reach the same overlay object
     * the caller holds.
     */
    public TextEditorSheet(Context context, TextStyleEntry entry, Boolean darkMode) {
        this.context = context;
        this.darkMode = darkMode;
        editState = entry;
        textOverlay = entry.target;
    }

    /**
     * The framework's constructor, for a shown sheet that it recreates after a rotation or a process
     * restore. Such a sheet has no overlay to edit, so onCreate closes it.
     */
    public TextEditorSheet() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an entry the sheet has no overlay to work on, so it closes straight away.
        if (editState == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.editor_bottom_sheet_text, container, false);
        mainLayout = v.findViewById(R.id.mainBackgroundLayout);
        textView1 = v.findViewById(R.id.tf1);
        textView2 = v.findViewById(R.id.tf2);
        textView3 = v.findViewById(R.id.tf3);
        textView4 = v.findViewById(R.id.tf4);
        textSelector = v.findViewById(R.id.selectortff);
        backgroundSelector = v.findViewById(R.id.selectorbgg);
        backgroundSelector.setVisibility(View.VISIBLE);
        textSelector.setVisibility(View.VISIBLE);
        backgroundSlider = v.findViewById(R.id.slider_bg);
        textSlider = v.findViewById(R.id.slider_tf);
        // Material Slider throws if a value lies outside its range or off its step, so the stored
        // alphas must suit the layout's slider bounds.
        textSlider.setValue(editState.textAlpha);
        backgroundSlider.setValue(editState.backgroundAlpha);

        // Picks label colours, the neutral tint and the panel background for the theme. A MULTIPLY
        // filter with black turns the selector images black, while white leaves their colours
        // unchanged.
        if (darkMode) {
            TextViewUtils.setTextColorRes(context, R.color.white, textView1);
            TextViewUtils.setTextColorRes(context, R.color.white, textView2);
            TextViewUtils.setTextColorRes(context, R.color.white, textView3);
            TextViewUtils.setTextColorRes(context, R.color.white, textView4);
            textColor = context.getResources().getColor(R.color.white);
            mainLayout.setBackgroundColor(context.getResources().getColor(R.color.black));
            textSelector.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
            backgroundSelector.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
        } else {
            TextViewUtils.setTextColorRes(context, R.color.black, textView1);
            TextViewUtils.setTextColorRes(context, R.color.black, textView2);
            TextViewUtils.setTextColorRes(context, R.color.black, textView3);
            TextViewUtils.setTextColorRes(context, R.color.black, textView4);
            textColor = context.getResources().getColor(R.color.black);
            mainLayout.setBackgroundColor(context.getResources().getColor(R.color.whiteColor));
            textSelector.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
            backgroundSelector.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        }
        backgroundColorRecycler = v.findViewById(R.id.recyclerviewTfBg);
        textColorRecycler = v.findViewById(R.id.recyclerviewTfColor);
        textColorCard = v.findViewById(R.id.colorlltf);
        backgroundColorCard = v.findViewById(R.id.colorllbg);
        colorPanel = v.findViewById(R.id.linearLayout3);
        fontRecycler = v.findViewById(R.id.fontRecyclerView);
        alignButton = v.findViewById(R.id.align_btn);
        fontButton = v.findViewById(R.id.font_btn);
        editButton = v.findViewById(R.id.edit_btn);
        applyButton = v.findViewById(R.id.apply_btn);
        fontPanel = v.findViewById(R.id.fontLayout);

        // Keeps touches on the font grid from being taken by the bottom sheet
        fontRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Passes the event on to the recycler itself and reports it handled, so the grid
                // still scrolls after the parent has been told not to intercept.
                v.onTouchEvent(event);
                return true;
            }
        });

        // Colour choice is handled by the host; the sheet only forwards the tap through the
        // listener set in onAttach.
        backgroundColorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackgroundColorClick();
            }
        });

        textColorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTextColorClick();
            }
        });

        // Starts the text colour card at the overlay's current text colour, so the card reflects
        // the sticker as it is now.
        textColorCard.setCardBackgroundColor(textOverlay.gethAutoFitTextView().getCurrentTextColor());

        // Only a plain ColorDrawable has a single colour to show; any other background leaves the
        // card at its layout colour.
        if (textOverlay.gethAutoFitTextView().getBackground() instanceof ColorDrawable) {
            int overlayParam = ((ColorDrawable) textOverlay.gethAutoFitTextView().getBackground()).getColor();
            backgroundColorCard.setCardBackgroundColor(overlayParam);
        }

        // This listener only logs its scroll values and never changes the overlay.
        textSlider.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int i, int i2, int i3, int i4) {
                Log.e("BottomSheetTextEditor", "onScrollChange: i " + i);
                Log.e("BottomSheetTextEditor", "onScrollChange:i2 " + i3);
                Log.e("BottomSheetTextEditor", "onScrollChange:i3 " + i4);
                Log.e("BottomSheetTextEditor", "onScrollChange: " + "end");
            }
        });
        // Runs each time the slider needs a label, and as a side effect it sets the text colour's
        // alpha to the mapped value.
        textSlider.setLabelFormatter(new LabelFormatter() {
            @NonNull
            @Override
            public String getFormattedValue(float value) {
                int midpoint = 25;
                int outputMaxium = 250;
                int inputMaxium = 100;
                int outputMinimum = 50;
                // Above 50, the range [50, 100] maps onto [25, 250]; for example 75 gives (75 −
                // 50) × 4.5 + 25 = 137.5, shown as 137, and 100 gives 250.
                if (value > 50) {
                    value = mapRange(outputMinimum, inputMaxium, midpoint, outputMaxium, (int) value);
                    Log.e("TextFieldEditorBottomSheet", "fun: bg val" + value);
                } else {
                    // At 50 or below, the range [0, 50] maps onto [0, 25], so 40 gives 20 and 50
                    // gives 25.
                    outputMinimum = 0;
                    inputMaxium = 50;
                    midpoint = 0;
                    outputMaxium = 25;
                    value = mapRange(outputMinimum, inputMaxium, midpoint, outputMaxium, (int) value);
                    Log.e("TextFieldEditorBottomSheet", "fun: mapped to txt val" + value);
                }
                // The alpha is replaced on the current text colour, so the red, green and blue
                // parts stay as they are.
                textOverlay.gethAutoFitTextView().setTextColor(ColorUtils.setAlphaComponent(textOverlay.gethAutoFitTextView().getCurrentTextColor(), (int) value));
                return String.valueOf((int) value);
            }
        });
        // Like the text formatter, this sets the overlay background's alpha each time a label is
        // formatted.
        backgroundSlider.setLabelFormatter(new LabelFormatter() {
            @NonNull
            @Override
            public String getFormattedValue(float value) {
                // The default mapping takes [25, 250] onto [0, 50]; for example 250 gives 50 and
                // 137 gives 112 × 50 / 225 ≈ 24.9, applied as 24.
                int midpoint = 0, outputMaxium = 50;
                int inputMaxium = 250;
                int outputMinimum = 25;
                // Above 300 the mapping switches to taking [50, 100] onto [50, 250], using the
                // same linear formula.
                if (value > 300) {
                    outputMinimum = 50;
                    inputMaxium = 100;
                    midpoint = 50;
                    outputMaxium = 250;
                }
                value = mapRange(outputMinimum, inputMaxium, midpoint, outputMaxium, (int) value);
                Log.e("TextFieldEditorBottomSheet", "fun: bg val" + value);
                // Acts on whatever drawable the text view has as its background, not only on a
                // ColorDrawable.
                textOverlay.gethAutoFitTextView().getBackground().setAlpha((int) value);
                return String.valueOf((int) value);
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay was changed in place, so this stores the same object back into the
                // entry before the sheet closes.
                editState.target = textOverlay;
                TextEditorSheet.this.dismiss();
                AdHelper.showInterstitialOrPremium(requireActivity());
            }
        });
        // Shows the font grid and hides the colour panel, tints this button with the title bar
        // colour and returns the edit button to the neutral tint.
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontButton.setColorFilter(ContextCompat.getColor(context, R.color.titleBar), PorterDuff.Mode.MULTIPLY);
                editButton.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
                fontPanel.setVisibility(View.VISIBLE);
                colorPanel.setVisibility(View.INVISIBLE);
            }
        });
        // Opposite of the font button: shows the colour panel, hides the font grid and moves the
        // highlight to this button.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editButton.setColorFilter(ContextCompat.getColor(context, R.color.titleBar), PorterDuff.Mode.MULTIPLY);
                fontButton.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
                fontPanel.setVisibility(View.INVISIBLE);
                colorPanel.setVisibility(View.VISIBLE);
            }
        });
        // Cycles the text alignment: left, center, right
        alignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the gravity for the current index and then advances it, so the first tap
                // always gives left alignment.
                if (alignIndex == 0) {
                    textOverlay.gethAutoFitTextView().setGravity(Gravity.LEFT);
                } else if (alignIndex == 1) {
                    textOverlay.gethAutoFitTextView().setGravity(Gravity.CENTER);
                } else if (alignIndex == 2) {
                    textOverlay.gethAutoFitTextView().setGravity(Gravity.RIGHT);
                }
                alignIndex++;

                // Wraps after right so that the fourth tap gives left again.
                if (alignIndex == 3) {
                    alignIndex = 0;
                }
            }
        });
        // Twelve font entries shown in a three-column grid, which makes four rows.
        ArrayList<FontItem> fontItems = new ArrayList<>();
        fontItems.add(new FontItem(R.font.urdu_font1, "SAMPLE TEXT"));
        fontItems.add(new FontItem(R.font.urdu_font2, "SAMPLE TEXT"));
        fontItems.add(new FontItem(R.font.urdu_font3, "SAMPLE TEXT"));
        fontItems.add(new FontItem(R.font.urdufont14, "SAMPLE TEXT"));
        fontItems.add(new FontItem(R.font.urdufont15, "SAMPLE TEXT"));
        fontItems.add(new FontItem(R.font.urdufont16, "SAMPLE TEXT"));
        fontItems.add(new FontItem(R.font.urdufont6, "SAMPLE TEXT"));
        fontItems.add(new FontItem(R.font.urdufont7, "SAMPLE TEXT"));
        fontItems.add(new FontItem(R.font.urdufont11, "SAMPLE TEXT"));
        fontItems.add(new FontItem(R.font.urdufont12, "SAMPLE TEXT"));
        fontItems.add(new FontItem(R.font.urdufont8, "SAMPLE TEXT"));
        fontItems.add(new FontItem(R.font.urdufont17, "SAMPLE TEXT"));
        FontAdapter fontAdapter = new FontAdapter(context, fontItems, false);
        fontRecycler.setAdapter(fontAdapter);
        fontRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        fontAdapter.notifyDataSetChanged();
        // The list is static and is refilled on each view creation, so clearing it first keeps it
        // at the 29 swatches added below instead of growing on each open.
        ColorStore.colors.clear();
        ColorStore.colors.add(new StickerOptions(false, context.getResources().getColor(R.color.white), true));
        ColorStore.colors.add(new StickerOptions(false, context.getResources().getColor(R.color.black), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#b21f35"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#d82735"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#ff7435"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#ffa135"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#ffcb35"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#00753a"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#009e47"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#16dd36"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#0052a5"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#0079e7"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#06a9fc"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#681e7e"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#7d3cb5"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#bd7af6"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#0047bd"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#0288d9"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#009543"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#00ab38"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#9af000"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#ffb300"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#ffce00"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#ffe63b"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#fd4703"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#ff822a"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#8200ac"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#b610bf"), true));
        ColorStore.colors.add(new StickerOptions(false, Color.parseColor("#cc72f5"), true));
        swatches = ColorStore.colors;
        // Both adapters are given the same list, so the text and background pickers offer
        // identical swatches.
        backgroundColorAdapter = new ColorAdapter(context, swatches, 2, true);
        textColorAdapter = new ColorAdapter(context, swatches, 1, true);
        backgroundColorRecycler.setAdapter(backgroundColorAdapter);
        textColorRecycler.setAdapter(textColorAdapter);
        textColorRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        backgroundColorRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        textColorAdapter.notifyDataSetChanged();
        backgroundColorAdapter.notifyDataSetChanged();
        // The sheet opens on the colour panel, with the font grid hidden until the font button is
        // tapped.
        fontPanel.setVisibility(View.INVISIBLE);
        colorPanel.setVisibility(View.VISIBLE);
        // Clears the selection in the background color list
        StickerOptions clearItem = new StickerOptions(true, 11, true);
        // Adding and then removing the same object leaves the list as it was; the selection is
        // cleared by the position reset that follows.
        backgroundColorAdapter.colors.add(clearItem);
        backgroundColorAdapter.colors.remove(clearItem);
        backgroundColorAdapter.notifyDataSetChanged();
        backgroundColorAdapter.notifyItemChanged(-1);
        // A position of −1 matches no item, so no background swatch starts out highlighted.
        backgroundColorAdapter.selectedPosition = -1;
        backgroundColorAdapter.notifyDataSetChanged();

        // Only the background selector stays visible at first; the text selector is hidden.
        backgroundSelector.setVisibility(View.VISIBLE);
        textSelector.setVisibility(View.INVISIBLE);
        // The edit button is not tinted here, so at the start it alone keeps its original colours
        // among the toolbar buttons.
        fontButton.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
        alignButton.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
        applyButton.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is non-null here because the dialog is created before onStart runs.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The dim flag stays set but with zero strength, so the sticker canvas behind the sheet
        // remains fully visible while the user edits it.
        windowParams.dimAmount = 0;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
    }

    // Linearly maps x from the range [a, b] onto the range [d, e]
    public static float mapRange(int a, int b, int d, int e, int x) {
        // The slope is computed in float, so fractional ratios survive; for example mapRange(0,
        // 50, 0, 25, 40) = 40 × 0.5 + 0 = 20. The result is not clamped, so an x outside [a, b]
        // extrapolates, as in mapRange(50, 100, 25, 250, 40) = −20. When a equals b the float
        // division gives infinity or NaN.
        return (x - a) * ((float) (e - d) / (b - a)) + d;
    }

    /**
     * Implemented by the host activity, which owns colour picking for the text and for the
     * background.
     */
    public interface BottomSheetListener {
        void onTextColorClick();

        void onBackgroundColorClick();
    }

    /**
     * Assigned in onAttach, which the framework calls before onCreateView, so the card click
     * handlers always find it set.
     */
    public BottomSheetListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host must implement the interface. Otherwise the cast fails and is rethrown with
            // a message naming the context, which stops the sheet from attaching.
            listener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }
}
