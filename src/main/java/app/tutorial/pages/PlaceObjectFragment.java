package app.tutorial.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import software.caltalix.videoar.R;
import software.caltalix.videoar.ui.PagerActivity;

/**
 * Last tutorial page. It has a Done button instead of Next, and Done ends the whole tutorial.
 */
public final class PlaceObjectFragment extends Fragment {
   /**
    * Passed to the click listener. It is null in a page the system rebuilt, which uses its host
    * activity instead.
    */
   public final PagerActivity activity;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_place_object_page, container, false);
      return view;
   }


   // Closes the tutorial.
   private static final class DoneClickListener implements View.OnClickListener {
      private final PagerActivity activity;

      @Override
      public final void onClick(View it) {
         // With a null activity the click does nothing instead of throwing.
         if (activity != null) {
            // Closes the pager activity instead of moving to another page.
            activity.finish();
         }

      }

      public DoneClickListener(PagerActivity activity) {
         this.activity = activity;
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      view.findViewById(R.id.doneButton).setOnClickListener(new DoneClickListener(this.activity != null ? this.activity : (PagerActivity) getActivity()));
   }

   // The system rebuilds a page after rotation or process death through this constructor.
   public PlaceObjectFragment() {
      this(null);
   }

   public PlaceObjectFragment(PagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public  void onDestroyView() {
      super.onDestroyView();
   }

}
