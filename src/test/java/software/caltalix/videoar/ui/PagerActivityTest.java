/*
 * Robolectric tests that walk PagerActivity's three-page tutorial through its buttons, back
 * presses and activity recreation. Each test builds a fresh activity and reads pages through
 * page(), which lets queued main-looper work run before it looks up a page's fragment. The tests
 * check that each page has the expected fragment type and pager position, and that the activity
 * finishes only from the last page's done button or from a back press on the first page.
 */
package software.caltalix.videoar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.tutorial.pages.FindSurfaceFragment;
import app.tutorial.pages.OpenVideoFragment;
import app.tutorial.pages.PlaceObjectFragment;
import software.caltalix.videoar.R;

@RunWith(RobolectricTestRunner.class)
public class PagerActivityTest {
    private static Fragment page(PagerActivity activity, int position) {
        // Runs main-looper tasks due within one second of fake time, so page changes and fragment
        // commits are done before the lookup; without this, the new page's fragment might not be
        // found yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void nextNextDoneWalksThePagesAndClosesTheTutorial() {
        PagerActivity activity = Robolectric.buildActivity(PagerActivity.class).setup().get();
        Fragment first = page(activity, 0);
        assertTrue(first instanceof OpenVideoFragment);
        first.requireView().findViewById(R.id.nextButton).performClick();
        Fragment second = page(activity, 1);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(second instanceof FindSurfaceFragment);
        second.requireView().findViewById(R.id.nextButton).performClick();
        Fragment third = page(activity, 2);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertTrue(third instanceof PlaceObjectFragment);
        assertFalse(activity.isFinishing());
        third.requireView().findViewById(R.id.doneButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backStepsBackAPageAndLeavesFromTheFirst() {
        PagerActivity activity = Robolectric.buildActivity(PagerActivity.class).setup().get();
        // Passing false jumps straight to the last page with no scroll, and the page() call below
        // lets that move settle.
        activity.viewPager.setCurrentItem(2, false);
        page(activity, 2);
        activity.onBackPressed();
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.onBackPressed();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertFalse(activity.isFinishing());
        // On page 0, a back press finishes the activity instead of moving the pager.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagesRebuiltAfterRotationStillMoveOnAndClose() {
        ActivityController<PagerActivity> controller = Robolectric.buildActivity(PagerActivity.class).setup();
        page(controller.get(), 0);
        // recreate() acts like a rotation, building a new activity and fragments, so later lookups
        // go through controller.get() again.
        controller.recreate();
        page(controller.get(), 0).requireView().findViewById(R.id.nextButton).performClick();
        page(controller.get(), 1).requireView().findViewById(R.id.nextButton).performClick();
        page(controller.get(), 2);
        controller.recreate();
        // The pager position must survive recreation, so the rebuilt activity reopens on the last
        // page.
        assertEquals(2, controller.get().viewPager.getCurrentItem());
        page(controller.get(), 2).requireView().findViewById(R.id.doneButton).performClick();
        assertTrue(controller.get().isFinishing());
    }
}
