/*
 * Shows saved images in a two-column grid and handles selecting, deleting and sharing them. Each
 * time loadImages runs, it takes images from ImagesViewModel's static LiveData; the observer
 * copies them into items, sorts them with DateComparator and refreshes the FileAdapter built from
 * that list. Taps and long presses call selectItem, which starts an action mode driven by
 * ActionModeCallback. Its trash item and the bottom-bar buttons (ImageActionClickListener) lead to
 * deleteSelected, and ending the mode clears the selection. actionMode, selectionMode and
 * allSelected are shared between these paths and the listener classes.
 */
package app.folders.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.media2.player.j0_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogClickListener;

import app.folder.FileAdapter;

import app.screens.FragmentRecentFileBinding;

import appdata.ImagesViewModel;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityMyCreation;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityViewImage;

import listeners.RecyclerTouchListener;

import models.TextStyle;

import photoframe.templates.ViewBinder2;

import viewmodel.CreationsViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MyCreationFragment extends Fragment {

   /**
    * Null while no action mode runs; selectItem creates it and onDestroyActionMode sets it back to
    * null.
    */
   public ActionMode actionMode;
   public ActionModeCallback actionCallback;
   public FileAdapter adapter;
   public CreationsViewModel viewModel;
   /**
    * Once true, a plain tap toggles selection instead of opening the viewer; onDestroyActionMode
    * resets it.
    */
   public boolean selectionMode = false;
   /**
    * Filled by the loadImages observer and edited by deleteSelected; the adapter is notified after
    * each change.
    */
   public List<TextStyle> items;
   public static final int defaultValue = 0;
   public FragmentRecentFileBinding binding;
   /**
    * True while the select-all control should select everything; selectItem sets it from the
    * selected count, and the select-all click flips it.
    */
   public boolean allSelected = true;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Needed so that onCreateOptionsMenu is called and can hide the create item.
      setHasOptionsMenu(true);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View inflate = inflater.inflate(R.layout.fragment_recent_file, container, false);
      // i always holds the id of the view being looked up, so the exception at the end names the
      // first missing one; a missing rename view, for example, yields the actionrename resource
      // name.
      int i = R.id.actiondelete;
      TextView textView = (TextView) ViewBinder2.findChildViewById(inflate, R.id.actiondelete);
      if (textView != null) {
         i = R.id.actionrename;
         TextView textView2 = (TextView) ViewBinder2.findChildViewById(inflate, R.id.actionrename);
         if (textView2 != null) {
            i = R.id.actionselect_all;
            TextView textView3 = (TextView) ViewBinder2.findChildViewById(inflate, R.id.actionselect_all);
            if (textView3 != null) {
               i = R.id.actionshare;
               TextView textView4 = (TextView) ViewBinder2.findChildViewById(inflate, R.id.actionshare);
               if (textView4 != null) {
                  i = R.id.bottomoptionbar;
                  LinearLayout linearLayout = (LinearLayout) ViewBinder2.findChildViewById(inflate, R.id.bottomoptionbar);
                  if (linearLayout != null) {
                     i = R.id.myFileRecyclerview;
                     RecyclerView recyclerView = (RecyclerView) ViewBinder2.findChildViewById(inflate, R.id.myFileRecyclerview);
                     if (recyclerView != null) {
                        i = R.id.tv_no_recent_img;
                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBinder2.findChildViewById(inflate, R.id.tv_no_recent_img);
                        if (linearLayoutCompat != null) {
                           // The binding is built only when all seven child views exist; every
                           // other path reaches the throw below.
                           binding = new FragmentRecentFileBinding((ConstraintLayout) inflate, textView, textView2, textView3, textView4, linearLayout, recyclerView, linearLayoutCompat);
                           actionCallback = new ActionModeCallback();
                           items = new ArrayList<>();
                           // The grid, its touch handling and the three bottom-bar listeners
                           // (ImageActionClickListener kinds 0 delete, 1 select all, 2 share) are
                           // set up only after items and the adapter exist, because all of their
                           // handlers read both.
                           adapter = new FileAdapter((ArrayList) items, getActivity());
                           ((RecyclerView) binding.request).setLayoutManager(new GridLayoutManager(getActivity(), 2));
                           ((RecyclerView) binding.request).setItemAnimator(new DefaultItemAnimator());
                           ((RecyclerView) binding.request).setAdapter(adapter);
                           ((RecyclerView) binding.request).addOnItemTouchListener(new RecyclerTouchListener(getActivity(), (RecyclerView) binding.request, new RecyclerTouchListener.ItemClickListener() {
                              @Override
                              public void onItemClick(View view, int position) {
                                 // Only a null entry fails this check, and such an entry is
                                 // ignored.
                                 if (items.get(position) instanceof TextStyle) {
                                    // While any selection exists, a tap extends the selection
                                    // instead of opening an image.
                                    if (adapter.getSelectedCount() > 0) {
                                       selectionMode = true;
                                       selectItem(position);
                                    } else {
                                       if (!selectionMode) {
                                          File file = new File(items.get(position).fontPath);
                                          if (file.exists()) {
                                             Intent intent = new Intent(getActivity(), MainActivityViewImage.class);
                                             intent.putExtra("imagePath", items.get(position).fontPath);
                                             intent.putExtra("imageName", items.get(position).fontPath);
                                             intent.putExtra("frommycreation", true);
                                             // Request code 102 lets onActivityResult finish the
                                             // host activity when the viewer returns RESULT_OK.
                                             startActivityForResult(intent, 102);
                                          } else {
                                             Toast.makeText(getActivity(), "Image not exist", Toast.LENGTH_SHORT).show();
                                          }
                                       } else {
                                          selectItem(position);
                                       }
                                    }
                                 }
                              }

                              @Override
                              public void onItemLongClick(View view, int position) {
                                 try {
                                    // Out-of-range positions are ignored, and any exception during
                                    // selection is swallowed so that a long press cannot crash the
                                    // list.
                                    if (position > -1 && position < items.size()) {
                                       if (items.get(position) instanceof TextStyle) {
                                          selectItem(position);
                                          selectionMode = true;
                                          ((LinearLayout) binding.fallback).setVisibility(View.VISIBLE);
                                       }
                                    }
                                 } catch (Exception unused) {

                                 }
                              }
                           }
                           ));
                           ((TextView) binding.secondary).setOnClickListener(new ImageActionClickListener(this, 0));
                           ((TextView) binding.quaternary).setOnClickListener(new ImageActionClickListener(this, 1));
                           ((TextView) binding.executor).setOnClickListener(new ImageActionClickListener(this, 2));
                           ((ActivityMyCreation) requireActivity()).selectionListener = new j0_2(this);
                           return binding.getRoot();
                        }
                     }
                  }
               }
            }
         }
      }
      // Reached when any required view is missing; getResourceName turns the id left in i into a
      // readable name for the message.
      String resourceName = inflate.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent i) {
      // Code 101 with RESULT_OK reloads the images. Code 102 with RESULT_OK finishes the host
      // activity with RESULT_OK.
      if (requestCode == 101) {
         if (resultCode == Activity.RESULT_OK) {
            loadImages();
            adapter.notifyDataSetChanged();
         }
      } else if (resultCode == Activity.RESULT_OK && requestCode == 102) {
         Intent intent = new Intent();
         requireActivity().setResult(Activity.RESULT_OK, intent);
         requireActivity().finish();
      }
      // Runs for every request code, including those that neither branch handles.
      super.onActivityResult(requestCode, resultCode, i);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
      // Precondition: the menu already holds action_create, inflated elsewhere; this fragment only
      // hides it.
      menu.findItem(R.id.action_create).setVisible(false);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      item.getItemId();
      // Returning false leaves every item to the activity or to other handlers.
      return false;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Reloads on every resume, so images added or removed while the user was away appear.
      loadImages();
   }

   /**
    * Deletes the files of the selected images and drops their entries, then resets the selection
    * state and signals the shared view model. DeleteConfirmListener calls it and then calls
    * loadImages.
    */
   public final void deleteSelected() {
      try {
         ArrayList positions = (ArrayList) adapter.getSelectedPositions();
         // Goes from the last selected position to the first; with ascending positions such as [1,
         // 3], item 3 is removed before item 1, so index 1 still names the right item.
         for (int i = positions.size() - 1; i >= 0; i--) {
            int position = (Integer) positions.get(i);
            File file = new File(items.get(((Integer) positions.get(i)).intValue()).fontPath);
            // A missing file still has its entry removed; only a failed delete of an existing file
            // keeps the entry and shows a toast.
            if (file.exists() && !file.delete()) {
               Toast.makeText(getActivity(), "Failed to delete image!", Toast.LENGTH_SHORT).show();
            } else {
               items.remove(position);
            }
         }

         adapter.clearSelection();
         ((TextView) binding.quaternary).setText("Select All");
         // Needs an active action mode; if actionMode is null, the catch below skips the remaining
         // reset steps and the deleted signal.
         actionMode.setTitle("0 items selected");
         actionMode.invalidate();
         allSelected = true;
         adapter.notifyDataSetChanged();
         // Sets deleted on the activity-scoped view model so that its observers learn of the
         // deletion.
         viewModel.deleted.setValue(Boolean.TRUE);
      } catch (Exception ignored) {

      }
   }

   /**
    * Toggles one position, first starting the action mode if none is running, then updates the
    * title and the select-all label. With 5 items, a third selection gives "3 items selected",
    * "Select All" and allSelected true; a fifth gives "Deselect All" and allSelected false.
    */
   public final void selectItem(int position) {
      if (actionMode == null) {
         actionMode = ((AppCompatActivity) requireActivity()).startSupportActionMode(actionCallback);
      }
      adapter.toggleSelection(position);

      int selectedCount = adapter.getSelectedCount();
      actionMode.setTitle(selectedCount + " items selected");
      actionMode.invalidate();
      if (adapter.getSelectedCount() < items.size()) {
         ((TextView) binding.quaternary).setText("Select All");
         allSelected = true;
      } else {
         ((TextView) binding.quaternary).setText("Deselect All");
         allSelected = false;
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Scoped to the activity, so fragments of that activity share this instance with its
      // finishActionMode and deleted values; deleteSelected needs it set.
      viewModel = new ViewModelProvider(requireActivity()).get(CreationsViewModel.class);
      viewModel.finishActionMode.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
         @Override
         public void onChanged(Boolean flag) {

            // Posting to finishActionMode from elsewhere ends any running selection mode here.
            if (actionMode != null) {
               actionMode.finish();
            }
         }
      });
   }

   /**
    * Each call replaces the static images LiveData and starts a new load task, then observes it
    * with the view lifecycle as owner.
    */
   public void loadImages() {
      ImagesViewModel imagesViewModel = new ViewModelProvider(this).get(ImagesViewModel.class);
      getActivity();
      Objects.requireNonNull(imagesViewModel);
      if (ImagesViewModel.images != null) {
         // Detaches this view's earlier observer so that only the new LiveData drives the grid.
         ImagesViewModel.images.removeObservers(getViewLifecycleOwner());
      }
      ImagesViewModel.images = new MutableLiveData<>();
      imagesViewModel.items = new ArrayList<>();
      // The load starts only after the fresh LiveData and items list are in place; LiveData hands
      // its latest value to the observer added below even if the value was set first.
      imagesViewModel.new LoadTask().execute(new Void[0]);
      new ImagesViewModel();
      // getViewLifecycleOwner throws IllegalStateException when the fragment has no view, so
      // loadImages needs the view to exist.
      ImagesViewModel.images.observe(getViewLifecycleOwner(), new Observer<List<TextStyle>>() {
         @Override
         public void onChanged(List<TextStyle> list) {
            // A null or empty result shows the empty-state view and leaves items unchanged.
            if (list != null && list.size() > 0) {
               ((LinearLayoutCompat) binding.result).setVisibility(View.GONE);
               items.clear();
               items.addAll(list);
               // Sorted in descending text order by DateComparator.
               Collections.sort(items, DateComparator.INSTANCE);
               adapter.notifyDataSetChanged();
            } else {
               ((LinearLayoutCompat) binding.result).setVisibility(View.VISIBLE);
            }
         }
      });
   }

   /**
    * Drives the contextual action bar for image selection; owner gives outside listeners such as
    * DeleteConfirmListener access to the fragment.
    */
   public class ActionModeCallback implements ActionMode.Callback {
      final MyCreationFragment owner;

      public ActionModeCallback() {
         owner = MyCreationFragment.this;
      }

      @Override
      public boolean onCreateActionMode(ActionMode mode, Menu menu) {
         mode.getMenuInflater().inflate(R.menu.menu_delete_for_output, menu);
         // Returning true lets the action mode start.
         return true;
      }

      @Override
      public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
         // False tells the framework the menu needs no update on invalidate.
         return false;
      }

      @Override
      public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
         if (item.getItemId() == R.id.action_trash) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setMessage("Are you sure want to delete this file?");
            // Yes deletes through DeleteConfirmListener with this mode; No goes to
            // DialogClickListener with the mode.
            DeleteConfirmListener yesListener = new DeleteConfirmListener(this, mode);

            builder.setPositiveButton("Yes", yesListener);
            DialogClickListener noListener = new DialogClickListener(mode);

            builder.setNegativeButton("No", noListener);
            builder.create().show();
            return true;
        }

         // Other items are not handled here.
         return false;
      }

      @Override
      public void onDestroyActionMode(ActionMode mode) {
         adapter.clearSelection();
         // Cleared so that the next selectItem starts a new mode instead of reusing the finished
         // one.
         actionMode = null;
         selectionMode = false;
         ((LinearLayout) binding.fallback).setVisibility(View.GONE);
      }

   }
}
