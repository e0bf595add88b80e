package app.tutorial.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import software.caltalix.videoar.R;
import software.caltalix.videoar.ui.PagerActivity;

/**
 * First tutorial page. Its Next button moves the pager to index 1, the "find surface" page.
 */
public final class OpenVideoFragment extends Fragment {
   /**
    * Passed to the click listener so it can reach the pager. It is null in a page the system rebuilt,
    * which uses its host activity instead.
    */
   public final PagerActivity activity;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_open_video_page, container, false);
      return view;
   }

   // Moves the pager on to the "find surface" page.
   private static final class NextClickListener implements View.OnClickListener {
      private final PagerActivity activity;

      @Override
      public final void onClick(View it) {
         // With a null activity the click does nothing instead of throwing.
         if (activity != null) {
            // Index 1 is the second page. Changing the page order in PagerAdapter would break
            // this.
            activity.viewPager.setCurrentItem(1);
         }
      }

      public NextClickListener(PagerActivity activity) {
         this.activity = activity;
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      view.findViewById(R.id.nextButton).setOnClickListener(new NextClickListener(this.activity != null ? this.activity : (PagerActivity) getActivity()));
   }

   // The system rebuilds a page after rotation or process death through this constructor.
   public OpenVideoFragment() {
      this(null);
   }

   public OpenVideoFragment(PagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public  void onDestroyView() {
      super.onDestroyView();
   }
}
