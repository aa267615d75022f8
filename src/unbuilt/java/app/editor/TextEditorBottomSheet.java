/*
 * Builds a bottom-sheet text editor for one slot's ClipArtTextView, taken from the SlotData passed
 * to the constructor. onCreateView inflates the layout and seeds the two sliders from the slot's
 * start and end values. It also fills a three-column font grid and two horizontal color lists, and
 * wires the buttons to listener objects that receive this sheet. Both color lists read the static
 * FrameRegistry.items list, which each view creation clears and refills, so any other reader of
 * that list sees the same entries. Taps on the two color cards go to the hosting Context, which
 * onAttach requires to implement BottomSheetListener, and Apply writes the view back into the
 * slot.
 */
package app.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;

import app.ads.AdHelper;
import app.editor2.TextViewUtils;

/**
 * Holds the edited ClipArtTextView as style and the SlotData as state; most fields are views
 * looked up in onCreateView and stay null until it runs.
 */
public class TextEditorBottomSheet extends BottomSheetDialogFragment {

    public BottomSheetListener listener;
    public ClipArtTextView style;
    public TextView textField1;
    public TextView textField2;
    public TextView textField3;
    public TextView textField4;
    public ImageView textSelector;
    public ImageView bgSelector;
    public RecyclerView bgRecycler;
    public RecyclerView colorRecycler;
    public CardView textColorCard;
    public CardView bgColorCard;
    public Slider textSlider;
    public Slider bgSlider;
    public LinearLayout optionsLayout;
    public CoordinatorLayout fontLayout;
    public RecyclerView fontRecycler;
    public ImageView alignButton;
    public ImageView fontButton;
    public ImageView editButton;
    public ImageView applyButton;
    public ConstraintLayout mainLayout;
    public int iconTint;
    public Context context;
    public ColorAdapter colorAdapter;
    public ColorAdapter bgAdapter;
    /**
     * Boxed flag passed through unchanged to FontAdapter; the constructor overwrites this default.
     */
    public Boolean enabled = false;

    public SlotData state;

    /**
     * Expects a non-null model, because its item is read here and a null model throws. After this,
     * style and state.item refer to the same ClipArtTextView object.
     */
    public TextEditorBottomSheet(Context context, SlotData model, Boolean enabled) {
        this.context = context;
        this.enabled = enabled;
        this.state = model;
        ClipArtTextView item = model.item;
        this.style = item;
    }

    /**
     * The framework's constructor, for a shown sheet that it recreates after a rotation or a process
     * restore. Such a sheet has no text to edit, so onCreate closes it.
     */
    public TextEditorBottomSheet() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the no-argument path leaves state null, since the other constructor assigns model.
        if (state == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // itself.
        View v = inflater.inflate(R.layout.text_editor_bottom_sheet, container, false);
        mainLayout=v.findViewById(R.id.mainBackgroundLayout);
        textField1=v.findViewById(R.id.tf1);
        textField2=v.findViewById(R.id.tf2);
        textField3=v.findViewById(R.id.tf3);
        textField4=v.findViewById(R.id.tf4);
        textSelector=v.findViewById(R.id.selectortff);
        bgSelector=v.findViewById(R.id.selectorbgg);
        bgSelector.setVisibility(View.VISIBLE);
        textSelector.setVisibility(View.VISIBLE);
        bgSlider=v.findViewById(R.id.slider_bg);
        textSlider=v.findViewById(R.id.slider_tf);
        // Slider positions come from the slot's stored start and end values, so each opening shows
        // what the slot holds.
        textSlider.setValue(state.start);
        bgSlider.setValue(state.end);
        TextViewUtils.setTextColorRes(context,R.color.black,textField1);
        TextViewUtils.setTextColorRes(context,R.color.black,textField2);
        TextViewUtils.setTextColorRes(context,R.color.black,textField3);
        TextViewUtils.setTextColorRes(context,R.color.black,textField4);
        // Black tint later applied with MULTIPLY to the font, align and apply icons.
        iconTint =context.getResources().getColor(R.color.black);
        mainLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        // MULTIPLY by white multiplies every channel by 1, so both selector images keep their own
        // colors.
        textSelector.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        bgSelector.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        bgRecycler=v.findViewById(R.id.recyclerviewTfBg);
        colorRecycler=v.findViewById(R.id.recyclerviewTfColor);
        textColorCard=v.findViewById(R.id.colorlltf);
        bgColorCard=v.findViewById(R.id.colorllbg);
        optionsLayout=v.findViewById(R.id.linearLayout3);
        fontRecycler=v.findViewById(R.id.fontRecyclerView);
        alignButton=v.findViewById(R.id.align_btn);
        fontButton=v.findViewById(R.id.font_btn);
        editButton=v.findViewById(R.id.edit_btn);
        applyButton=v.findViewById(R.id.apply_btn);
        fontLayout=v.findViewById(R.id.fontLayout);
        // Keep the parent sheet from stealing scroll gestures of the font grid
        fontRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Because this listener returns true, the RecyclerView would not get the event
                // otherwise, so it is passed to onTouchEvent by hand after the parent is told not
                // to intercept.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                view.onTouchEvent(event);
                return true;
            }
        });

        bgColorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the host set in onAttach; nothing on this sheet changes on the tap
                // itself.
                listener.onBgColorPick();
            }
        });
        textColorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTextColorPick();
            }
        });
        // The text card mirrors the view's current text color. The background card is recolored
        // only when the background is a plain ColorDrawable, and otherwise keeps its layout color.
        textColorCard.setCardBackgroundColor(style.getTextView().getCurrentTextColor());
        if (style.getTextView().getBackground() instanceof ColorDrawable) {
            int bgColor = ((ColorDrawable) style.getTextView().getBackground()).getColor();
            bgColorCard.setCardBackgroundColor(bgColor);
        }



        textSlider.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                Log.e("TextEditorBottomSheet", "onScrollChange: i " + i);
                Log.e("TextEditorBottomSheet", "onScrollChange:i2 " + i2);
                Log.e("TextEditorBottomSheet", "onScrollChange:i3 " + i3);
                Log.e("TextEditorBottomSheet", "onScrollChange: end");
            }
        });

        // Both sliders use the same formatter class, told apart only by the index passed: 0 for
        // the text slider and 1 for the background slider.
        textSlider.setLabelFormatter(new ProgressLabelFormatter(this, 0));
        bgSlider.setLabelFormatter(new ProgressLabelFormatter(this, 1));

        applyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Stores the edited view back into the slot before the two follow-up calls run.
                state.item = style;
                o0();
                AdHelper.showInterstitialOrPremium(Y());

            }
        });

        // One listener class serves all three buttons, given this sheet and an index: 0 for font,
        // 1 for edit, 2 for align.
        fontButton.setOnClickListener(new AlignmentClickListener(this, 0));
        editButton.setOnClickListener(new AlignmentClickListener(this, 1));
        alignButton.setOnClickListener(new AlignmentClickListener(this, 2));
        // Every entry pairs a different font resource with the same sample line, so the grid
        // previews each font on identical text.
        ArrayList<FontItem> fonts = new ArrayList<>();
        fonts.add(new FontItem(R.font.urdu_font1,"चाहे जितने जख्म मिले "));
        fonts.add(new FontItem(R.font.urdu_font2,"चाहे जितने जख्म मिले "));
        fonts.add(new FontItem(R.font.urdu_font3,"चाहे जितने जख्म मिले "));

        fonts.add(new FontItem(R.font.urdufont14,"चाहे जितने जख्म मिले "));
        fonts.add(new FontItem(R.font.urdufont15,"चाहे जितने जख्म मिले "));
        fonts.add(new FontItem(R.font.urdufont16,"चाहे जितने जख्म मिले "));
        fonts.add(new FontItem(R.font.urdufont6,"चाहे जितने जख्म मिले "));
        fonts.add(new FontItem(R.font.urdufont7,"चाहे जितने जख्म मिले "));
        fonts.add(new FontItem(R.font.urdufont11,"चाहे जितने जख्म मिले "));
        fonts.add(new FontItem(R.font.urdufont12,"चाहे जितने जख्म मिले "));
        fonts.add(new FontItem(R.font.urdufont8,"चाहे जितने जख्म मिले "));
        fonts.add(new FontItem(R.font.urdufont17,"चाहे जितने जख्म मिले "));
        FontAdapter fontAdapter = new FontAdapter(context, fonts,enabled);
        fontRecycler.setAdapter(fontAdapter);
        // Three columns, so the twelve fonts make four full rows.
        fontRecycler.setLayoutManager(new GridLayoutManager(context,3));

        // Refills the shared FrameRegistry.items list with 29 entries every time this view is created.
        // The first two are white and black.
        FrameRegistry.items.clear();
        FrameRegistry.items.add(
                new FrameItem(false,
                        context.getResources().getColor(R.color.white),
                        true));
        FrameRegistry.items.add(
                new FrameItem(false,
                        context.getResources().getColor(R.color.black),
                        true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#b21f35"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#d82735"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#ff7435"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#ffa135"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#ffcb35"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#00753a"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#009e47"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#16dd36"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#0052a5"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#0079e7"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#06a9fc"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#681e7e"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#7d3cb5"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#bd7af6"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#0047bd"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#0288d9"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#009543"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#00ab38"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#9af000"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#ffb300"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#ffce00"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#ffe63b"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#fd4703"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#ff822a"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#8200ac"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#b610bf"), true));
        FrameRegistry.items.add(new FrameItem(false, Color.parseColor("#cc72f5"), true));
        // colors now aliases the static list rather than a copy, so both adapters and every other
        // holder of FrameRegistry.items share one list.
        this.colors = FrameRegistry.items;
        // Both adapters get the same list; the third argument is 2 for the background list and 1
        // for the text list.
        bgAdapter=new ColorAdapter(context, this.colors,2, false);
        colorAdapter=new ColorAdapter(context, this.colors,1, false);
        bgRecycler.setAdapter(bgAdapter);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        bgRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        colorAdapter.notifyDataSetChanged();
        bgAdapter.notifyDataSetChanged();
        // Starting layout: options shown, font grid hidden, and only the background selector
        // visible, overriding the earlier setVisibility calls.
        fontLayout.setVisibility(View.INVISIBLE);
        optionsLayout.setVisibility(View.VISIBLE);
        bgAdapter.clearSelection(-1);
        bgAdapter.notifyDataSetChanged();
        bgSelector.setVisibility(View.VISIBLE);
        textSelector.setVisibility(View.INVISIBLE);
        fontButton.setColorFilter(iconTint, PorterDuff.Mode.MULTIPLY);
        alignButton.setColorFilter(iconTint, PorterDuff.Mode.MULTIPLY);
        applyButton.setColorFilter(iconTint, PorterDuff.Mode.MULTIPLY);
        return v;

    }

    @Override
    public void Q() {
        super.Q();
        // Runs after super.Q(). The window's attributes are changed and then written back, since
        // edits to the params object take effect only through setAttributes.
        Window window = x0.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Keep the dim-behind flag but with zero dimming
        params.dimAmount = 0.0f;
        params.flags |= 2;
        window.setAttributes(params);
    }

    /**
     * Callbacks for the two color cards; the host Context must implement it or onAttach throws.
     */
    public interface BottomSheetListener {
        void onTextColorPick();

        void onBgColorPick();
    }

    /**
     * This initial empty list is replaced in onCreateView by FrameRegistry.items.
     */
    public ArrayList<FrameItem> colors = new ArrayList<>();

    public int selectedPosition = 0;


    // Linearly maps s from the range [a1, a2] onto [b1, b2]
    public static float mapRange(int a1, int a2, int b1, int b2, int s){
        // Casting to float before dividing keeps the fraction: mapRange(0, 100, 0, 255, 50) gives
        // 50 * 2.55 + 0 = 127.5, where integer division would give 255/100 = 2 and a result of
        // 100. If a1 equals a2 the divisor is zero, so the float result is infinite or NaN instead
        // of an exception.
        return (s - a1) * ((float) (b2 - b1) / (a2 - a1)) + b1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails at attach time when the host does not implement the interface, and
            // the rethrown exception names the context in its message.
            listener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }
}
