/*
 * Robolectric tests of the main screen: launch counting, the first-launch notice and tutorial, the
 * video picker leading to ArActivity, drawer items and back handling, buying premium through
 * BillingManager, the rewarded video that hides the banner for an hour, and the review request
 * from the seventh launch. State lives in the VideoAR shared preferences, which the tests seed and
 * read back, and in static holders that setUp clears. Analytics events are checked as messages
 * logged under the FirebaseAnalytics tag.
 */
package software.caltalix.videoar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.permission.Prefs;
import app.review.AnalyticsLogger;
import app.review.BillingManager;
import app.review.ReviewManagerHolder;
import app.review.RewardedAdController;
import software.caltalix.videoar.R;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.play.core.review",
        shadows = MainActivityTest.GrantingReviewManagerFactory.class)
public class MainActivityTest {
    /**
     * One hour in milliseconds, 60 × 60 × 1000.
     */
    private static final long HOUR = 3600000L;

    /** The store's review manager, as a device with the store would hand it over. */
    @Implements(ReviewManagerFactory.class)
    public static class GrantingReviewManagerFactory {
        @Implementation
        protected static ReviewManager create(Context context) {
            // FakeReviewManager answers the review request and flow locally, so the review path
            // finishes without the store.
            return new FakeReviewManager(context);
        }
    }

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // These static holders outlive a test in the same process; nulling them keeps one test's
        // managers and preferences out of the next.
        BillingManager.instance = null;
        RewardedAdController.instance = null;
        AnalyticsLogger.instance = null;
        ReviewManagerHolder.instance = null;
        Prefs.preferences = null;
        // Mode 0 is MODE_PRIVATE; this is the file whose launch count, premium flag and reward
        // time the tests seed and check.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("VideoAR", 0);
    }

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private MainActivity laterLaunch() {
        // commit writes synchronously, so the activity built next already sees one earlier launch
        // and skips the notice and tutorial.
        prefs.edit().putInt("launches_count", 1).commit();
        return launch();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the drawer's slide as the frames drawn on a device would. */
    private static void settle(DrawerLayout drawer) {
        // 120 frames of 16 ms, about 1.9 s of looper time, each advancing the drawer's slide
        // through computeScroll.
        for (int frame = 0; frame < 120; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void select(Activity activity, int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Runs the item as if tapped, reaching the activity's navigation handling.
        nav.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private static String snackbar(Activity activity) {
        idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static String events() {
        StringBuilder text = new StringBuilder();
        // All messages logged under the tag, one per line, so a test can check them with contains.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    private static int bannerVisibility(Activity activity) {
        return activity.findViewById(R.id.adView).getVisibility();
    }

    @Test
    public void mainScreenShowsToolbarPictureStartButtonCheckBoxAndBanner() {
        MainActivity activity = laterLaunch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertNotNull(toolbar.getNavigationIcon());
        assertNotNull(activity.findViewById(R.id.mainImage));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startPlanningButton).getVisibility());
        assertFalse(((CheckBox) activity.findViewById(R.id.chromaKeyCheckBox)).isChecked());
        assertEquals(View.VISIBLE, bannerVisibility(activity));
    }

    @Test
    public void firstLaunchShowsNoticeThenTutorialAndLaterLaunchesDoNot() {
        // With no stored count this is the first launch: the notice dialog shows and
        // PagerActivity, the tutorial, is started at once.
        MainActivity activity = launch();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.notice_about_ar), shadowOf(notice).getMessage().toString());
        assertEquals(activity.getString(R.string.attention), shadowOf(notice).getTitle().toString());
        assertEquals(PagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(notice.isShowing());

        // Forgets the first dialog, so any dialog found after the second launch could only come
        // from it.
        ShadowAlertDialog.reset();
        MainActivity second = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(second).getNextStartedActivity());
        // Each launch adds one to launches_count, so two launches leave 2.
        assertEquals(2, prefs.getInt("launches_count", 0));
    }

    @Test
    public void pickedVideoOpensArScreenAndCancelledPickOpensNothing() {
        MainActivity activity = laterLaunch();
        activity.findViewById(R.id.startPlanningButton).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent picker = started.intent;
        assertEquals(123, started.requestCode);
        // Also drains the picker from the plain started-activity queue, so the check after the
        // cancel sees only what the cancel started.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("video/*", picker.getType());
        assertTrue(picker.hasCategory(Intent.CATEGORY_OPENABLE));

        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Ticking the checkbox before the result makes the ArActivity intent carry is_chroma_key
        // true.
        activity.findViewById(R.id.chromaKeyCheckBox).performClick();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://videos/7")));
        Intent ar = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArActivity.class.getName(), ar.getComponent().getClassName());
        assertEquals("content://videos/7", ar.getStringExtra("video_path"));
        assertTrue(ar.getBooleanExtra("is_chroma_key", false));
    }

    @Test
    public void drawerItemsOpenTheirPagesLogTheirEventsAndCloseTheDrawer() {
        MainActivity activity = laterLaunch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, while closing after an item slides, which settle runs to the
        // end.
        drawer.openDrawer(android.view.Gravity.START, false);
        select(activity, R.id.nav_share);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.START));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=software.caltalix.videoar"));
        assertTrue(events().contains("share item_id=software.caltalix.videoar"));

        select(activity, R.id.nav_rate);
        assertEquals("https://play.google.com/store/apps/details?id=software.caltalix.videoar",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Rating logs both generate_lead and an App rating event.
        assertTrue(events().contains("generate_lead") && events().contains("App rating"));

        select(activity, R.id.nav_other_apps);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("/store/apps/dev?id="));
        assertTrue(events().contains("Developer's page visited."));

        select(activity, R.id.nav_privacy_policy);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://docs.google.com/document/"));
        assertTrue(events().contains("tutorial_complete"));
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        MainActivity activity = laterLaunch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(android.view.Gravity.START, false);
        // The first back only closes the open drawer; the second finishes the activity.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buyStartsNothingWithoutStoreAndABoughtPremiumHidesTheBanner() throws Exception {
        MainActivity activity = laterLaunch();
        select(activity, R.id.nav_buy);
        // Under Robolectric the billing client is not ready, so buying changes nothing: no premium
        // flag, banner still shown and no add_to_cart event.
        assertFalse(BillingManager.instance.billingClient.isReady());
        assertFalse(prefs.getBoolean("is_premium_purchased", false));
        assertEquals(View.VISIBLE, bannerVisibility(activity));
        assertFalse(events().contains("add_to_cart"));

        // A purchase built from store JSON for productId premium with a token; calling
        // onPurchasesUpdated directly plays the store's answer to a purchase.
        Purchase premium = new Purchase("{\"productId\":\"premium\",\"purchaseState\":1,\"purchaseToken\":\"t\"}", "s");
        BillingManager.instance.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(premium));
        // The activity's callback stored the premium flag, hid the banner and logged
        // begin_checkout and purchase.
        assertTrue(prefs.getBoolean("is_premium_purchased", false));
        assertEquals(View.GONE, bannerVisibility(activity));
        assertTrue(events().contains("begin_checkout") && events().contains("purchase"));

        select(activity, R.id.nav_buy);
        // With premium owned, buying again only shows the premium_purchased snackbar.
        assertEquals(activity.getString(R.string.premium_purchased), snackbar(activity));
    }

    @Test
    public void failedOrForeignPurchaseShowsFailureToast() throws Exception {
        MainActivity activity = laterLaunch();
        // A purchase of another product gets the failure toast, as does a cancelled purchase with
        // a null list; the premium flag stays false.
        Purchase other = new Purchase("{\"productId\":\"coins\",\"purchaseState\":1,\"purchaseToken\":\"t\"}", "s");
        BillingManager.instance.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(other));
        assertEquals(activity.getString(R.string.failed_to_purchase), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        BillingManager.instance.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        assertEquals(activity.getString(R.string.failed_to_purchase), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("is_premium_purchased", false));
    }

    @Test
    public void watchedVideoHidesTheBannerForAnHour() {
        MainActivity activity = laterLaunch();
        // The ad here is loaded, as checked below, so selecting the item grants the reward at
        // once: the banner hides, the watch time is about now and earn_virtual_currency is logged.
        select(activity, R.id.nav_watch_video);
        assertEquals(View.GONE, bannerVisibility(activity));
        long watched = prefs.getLong("rewarded_video_watch_time", 0L);
        assertTrue(System.currentTimeMillis() - watched < 5000);
        assertTrue(events().contains("earn_virtual_currency"));
        assertTrue(RewardedAdController.instance.rewardedVideoAd.isLoaded());

        select(activity, R.id.nav_watch_video);
        // Within the hour, asking again only says the reward is active.
        assertEquals(activity.getString(R.string.reward_is_active), snackbar(activity));
    }

    @Test
    public void watchVideoSaysWhenNoAdIsLoadedOrPremiumIsOwned() {
        MainActivity activity = laterLaunch();
        // A fresh RewardedAd that was never loaded replaces the controller's ad, so the item only
        // says no video is loaded and the banner stays.
        RewardedAdController.instance.rewardedVideoAd = new RewardedAd(activity, "unit");
        select(activity, R.id.nav_watch_video);
        assertEquals(activity.getString(R.string.reward_video_isnt_loaded), snackbar(activity));
        assertEquals(View.VISIBLE, bannerVisibility(activity));
        activity.finish();

        // With premium stored before launch, the item answers premium_purchased instead of
        // offering an ad.
        prefs.edit().putBoolean("is_premium_purchased", true).commit();
        MainActivity premium = launch();
        select(premium, R.id.nav_watch_video);
        assertEquals(premium.getString(R.string.premium_purchased), snackbar(premium));
    }

    @Test
    public void bannerOnResumeFollowsPremiumAndTheRewardHour() {
        // Watched 59 minutes ago, one minute inside the hour, so the banner starts hidden.
        prefs.edit().putLong("rewarded_video_watch_time", System.currentTimeMillis() - HOUR + 60000).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(View.GONE, bannerVisibility(activity));

        // 61 minutes ago is past the hour, so after resume the banner shows again.
        prefs.edit().putLong("rewarded_video_watch_time", System.currentTimeMillis() - HOUR - 60000).commit();
        controller.pause().resume();
        assertEquals(View.VISIBLE, bannerVisibility(activity));

        // Premium hides the banner on resume whatever the reward time.
        prefs.edit().putBoolean("is_premium_purchased", true).commit();
        controller.pause().resume();
        assertEquals(View.GONE, bannerVisibility(activity));
    }

    @Test
    public void reviewIsRequestedFromTheSeventhLaunchAndItsEndStopsIt() {
        // From a stored 5 this launch is the sixth, below the default threshold of 7; each idleFor
        // of 2 s lets delayed work run before the check.
        prefs.edit().putInt("launches_count", 5).commit();
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ReviewManagerHolder.instance);

        // The seventh launch reaches the threshold, creates the review manager and logs an App
        // rating event.
        launch();
        assertEquals(7, prefs.getInt("launches_count", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(ReviewManagerHolder.instance.reviewManager);
        // Afterwards the threshold is Integer.MAX_VALUE, so the eighth launch below makes no
        // request.
        assertEquals(Integer.MAX_VALUE, prefs.getInt("launches_count_threshold", 7));
        assertTrue(events().contains("App rating"));

        ReviewManagerHolder.instance = null;
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ReviewManagerHolder.instance);
    }
}
