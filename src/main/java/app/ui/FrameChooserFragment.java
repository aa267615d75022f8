/*
 * Shows nine frame thumbnails and opens a CollageFrameFragment for the one tapped. The width and
 * height come from this fragment's own arguments in onAttach and are passed on unchanged with the
 * frame index. The collage screen therefore gets the same size this screen was given. The new
 * screen replaces the chooser in frame_container, and a back stack entry makes Back return here.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallerel.naturephotoeditor.photoframe.R;

public class FrameChooserFragment extends EditorFragment {

    /**
     * Stays 0 when no arguments were supplied, and that 0 is then passed to the collage screen as
     * is.
     */
    public int frameWidth = 0;

    public int frameHeight = 0;

    public void showCreateFrame(int frame) {
        // Returns without navigating when isReady() is false, so no transaction is started and the
        // title is unchanged.
        if (!isReady()) {
            return;
        }
        Fragment fragment = new CollageFrameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("frame", frame);
        bundle.putInt("width", frameWidth);
        bundle.putInt("height", frameHeight);
        fragment.setArguments(bundle);
        FragmentTransaction beginTransaction = getActivity().getFragmentManager().beginTransaction();
        // The "CREATE_FRAME_FRAGMENT" tag lets the FragmentManager find the new fragment by that
        // name, and addToBackStack makes Back return to the chooser.
        beginTransaction.replace(R.id.frame_container, fragment, "CREATE_FRAME_FRAGMENT");
        beginTransaction.addToBackStack(null);
        beginTransaction.commit();
        // The title is set right after commit, which only schedules the transaction, so the title
        // can change before the new fragment appears.
        getActivity().setTitle(R.string.create_frame);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
            // getInt returns 0 for a missing key, so a missing width or height is passed on as 0.
            frameWidth = getArguments().getInt("width");
            frameHeight = getArguments().getInt("height");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_frames_fragment_fragment_choose, container, false);
        ((ImageView) view.findViewById(R.id.frame1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is fixed by this listener, not by layout position: frame1 passes 0,
                // each later view passes one more, and frame9 passes 8.
                FrameChooserFragment.this.showCreateFrame(0);
            }
        });
        ((ImageView) view.findViewById(R.id.frame2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrameChooserFragment.this.showCreateFrame(1);
            }
        });
        ((ImageView) view.findViewById(R.id.frame3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrameChooserFragment.this.showCreateFrame(2);
            }
        });
        ((ImageView) view.findViewById(R.id.frame4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrameChooserFragment.this.showCreateFrame(3);
            }
        });
        ((ImageView) view.findViewById(R.id.frame5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrameChooserFragment.this.showCreateFrame(4);
            }
        });
        ((ImageView) view.findViewById(R.id.frame6)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrameChooserFragment.this.showCreateFrame(5);
            }
        });
        ((ImageView) view.findViewById(R.id.frame7)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrameChooserFragment.this.showCreateFrame(6);
            }
        });
        ((ImageView) view.findViewById(R.id.frame8)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrameChooserFragment.this.showCreateFrame(7);
            }
        });
        ((ImageView) view.findViewById(R.id.frame9)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrameChooserFragment.this.showCreateFrame(8);
            }
        });
        return view;
    }
}
