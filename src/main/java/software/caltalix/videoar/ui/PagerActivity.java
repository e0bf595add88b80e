/*
 * Shows a three-page tutorial in a ViewPager2 and keeps the window fullscreen. onCreate inflates
 * the layout, finds the pager and installs the adapter. The adapter builds each page and hands it
 * this activity. A page's button then either moves the public viewPager forward or finishes the
 * activity. Back steps one page backward until the first page, where it leaves the tutorial.
 */
package software.caltalix.videoar.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.tutorial.pages.FindSurfaceFragment;
import app.tutorial.pages.OpenVideoFragment;
import app.tutorial.pages.PlaceObjectFragment;
import software.caltalix.videoar.R;

/**
 * A pager activity that shows the tutorial pages in a {@link ViewPager2}.
 */
public final class PagerActivity extends FragmentActivity {

   /**
    * Set in onCreate, so it is null before then; the page click listeners read it to change pages.
    */
   public ViewPager2 viewPager;

   @Override
   public void onCreate(Bundle savedInstancesState) {
      super.onCreate(savedInstancesState);
      setContentView(R.layout.activity_pager);

      // This assumes the view with id pager in the layout is a ViewPager2.
      viewPager = findViewById(R.id.pager);

      PagerActivity.PagerAdapter pagerAdapter = new PagerActivity.PagerAdapter(this);
      viewPager.setAdapter(pagerAdapter);
   }

   @Override
   public void onResume() {
      super.onResume();
      Window window = this.getWindow();
      View decorView = window.getDecorView();
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
   }

   @Override
   public void onBackPressed() {
      // On the first page, back leaves the tutorial. On any later page it moves back one page.
      if (viewPager.getCurrentItem() == 0) {
         super.onBackPressed();
      } else {
         viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
      }
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      Window window = this.getWindow();
      View decorView = window.getDecorView();
      // The fullscreen flag is applied again here as well as in onResume, so it is restored each
      // time the window's focus changes.
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
   }

   public final class PagerAdapter extends FragmentStateAdapter {
      public final FragmentActivity activity;

      @Override
      public int getItemCount() {
         return 3;
      }

      @Override
      public Fragment createFragment(int position) {
         // Positions run 0 to 2 because getItemCount returns 3; position 2, or any other value,
         // falls to the last page.
         switch (position) {
            case 0:
               return new OpenVideoFragment(PagerActivity.this);
            case 1:
               return new FindSurfaceFragment(PagerActivity.this);
            default:
               return new PlaceObjectFragment(PagerActivity.this);
         }
      }

      public PagerAdapter(FragmentActivity activity) {
         super(activity);
         this.activity = activity;
      }
   }
}
