/*
 * Runs the app's home screen: a navigation drawer, a video picker that hands the chosen file to
 * ArActivity, and the billing, ads and analytics around them. onCreate must run first, because it
 * stores the shared preferences in Prefs.preferences, which grantPremium, the drawer handler and
 * onResume all read. For users without the premium flag, onCreate also wires BillingManager, the
 * banner and a rewarded ad. Two stored values drive the screen: "is_premium_purchased", set by
 * grantPremium, and "rewarded_video_watch_time", set after a rewarded video; onResume and the
 * drawer handler read both to decide banner visibility and what each item does. A launch counter
 * kept in onCreate triggers the first-run notice and the in-app review request.
 */
package software.caltalix.videoar.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoLogger;
import org.jetbrains.anko.internals.AnkoInternals;

import app.util.Extensions;
import app.dialog.permission.Prefs;
import app.review.AnalyticsLogger;
import app.review.BillingManager;
import app.review.ReviewFlowHolder;
import app.review.ReviewManagerHolder;
import app.review.ReviewRequestListener;
import app.review.RewardedAdCallback;
import app.review.RewardedAdController;

public final class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AnkoLogger {
    /**
     * Backs findCachedViewById; it is created on the first lookup, keyed by view id, and lives as
     * long as this activity instance.
     */
    public HashMap<Integer, View> viewCache;

    /**
     * Called from the purchase callback set in onCreate when billing reports Success. The banner
     * is hidden on every call, but the flag write and both analytics events happen only on a call
     * that finds the flag unset, so a repeated success does not log a second purchase.
     */
    public static final void grantPremium(MainActivity activity) {
        if (RewardedAdController.instance == null) {
            RewardedAdController.instance = new RewardedAdController(null);
        }
        RewardedAdController rewardedAdController = RewardedAdController.instance;
        rewardedAdController.hideBanner();
        if (!Prefs.preferences.getBoolean("is_premium_purchased", false)) {
            SharedPreferences preferences = Prefs.preferences;
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("is_premium_purchased", true);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so later reads in this process already see the premium flag.
                editor.apply();
            }
            if (AnalyticsLogger.instance == null) {
                AnalyticsLogger.instance = new AnalyticsLogger(null);
            }
            AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
            FirebaseAnalytics firebaseAnalytics = analyticsLogger.firebaseAnalytics;
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "premium");
            bundle.putString("item_name", "Premium");
            bundle.putString("content_type", "iap");
            bundle.putString("currency", "USD");
            bundle.putDouble("price", 1.0);
            // begin_checkout carries a price of 1.0, while the purchase event below uses the
            // derived price.
            firebaseAnalytics.logEvent("begin_checkout", bundle);
            if (AnalyticsLogger.instance == null) {
                AnalyticsLogger.instance = new AnalyticsLogger(null);
            }
            AnalyticsLogger analyticsLogger2 = AnalyticsLogger.instance;
            // Evaluates to 0.7: 70 × 1.0 gives 70.0, and dividing by 100.0 gives 0.7, the value
            // reported as the purchase price.
            double price = 70 * 1.0 / 100.0;
            FirebaseAnalytics firebaseAnalytics2 = analyticsLogger2.firebaseAnalytics;
            Bundle bundle2 = new Bundle();
            bundle2.putString("item_id", "premium");
            bundle2.putString("item_name", "Premium");
            bundle2.putString("content_type", "iap");
            bundle2.putString("currency", "USD");
            bundle2.putDouble("price", price);
            // success is sent as the long value 1 alongside the purchase details.
            bundle2.putLong("success", 1L);
            firebaseAnalytics2.logEvent("purchase", bundle2);
        }
    }

    /**
     * Handles drawer taps by item id. Every branch ends in a break, so the drawer is closed
     * afterward and true is returned, marking the tap as handled. view starts null and is only set
     * from the first child of the content root, so each snackbar is skipped when that child cannot
     * be found.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        View view = null;
        int itemId = menuItem.getItemId();
        switch (itemId) {
            case software.caltalix.videoar.R.id.nav_buy: {
                // Non-premium users go to the billing flow; premium users skip to the
                // premium_purchased snackbar below.
                if (!Prefs.preferences.getBoolean("is_premium_purchased", false)) {
                    if (BillingManager.instance == null) {
                        BillingManager.instance = new BillingManager(null);
                    }
                    BillingManager billingManager = BillingManager.instance;
                    // While the billing client is not ready, the tap does nothing: no flow, no
                    // event and no message.
                    if (billingManager.billingClient.isReady()) {
                        if (BillingManager.instance == null) {
                            BillingManager.instance = new BillingManager(null);
                        }
                        BillingManager billingManager2 = BillingManager.instance;
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(billingManager2.premium)
                                .build();
                        BillingResult result = billingManager2.billingClient.launchBillingFlow(this, flowParams);
                        // Any response code other than 0 (BillingClient's OK) is passed to the
                        // callback as Failure; with the handler set in onCreate, that shows the
                        // failed_to_purchase toast.
                        if (result.getResponseCode() != 0) {
                            billingManager2.callback.invoke(BillingManager.Result.Failure.INSTANCE);
                        }
                        // add_to_cart is logged once the flow has been launched, whatever its
                        // response code.
                        if (AnalyticsLogger.instance == null) {
                            AnalyticsLogger.instance = new AnalyticsLogger(null);
                        }
                        AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
                        FirebaseAnalytics firebaseAnalytics = analyticsLogger.firebaseAnalytics;
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", "premium");
                        bundle.putString("item_name", "Premium");
                        bundle.putString("content_type", "iap");
                        bundle.putString("currency", "USD");
                        bundle.putDouble("price", 1.0);
                        firebaseAnalytics.logEvent("add_to_cart", bundle);
                    }
                    break;
                }
                // Premium users get only a confirmation snackbar, anchored to the first child of
                // the content root.
                View findViewById = findViewById(android.R.id.content);
                ViewGroup viewGroup = findViewById instanceof ViewGroup ? (ViewGroup) findViewById : null;
                if (viewGroup != null) {
                    view = viewGroup.getChildAt(0);
                }
                if (view != null) {
                    String string = getString(software.caltalix.videoar.R.string.premium_purchased);
                    Snackbar snackbar = Snackbar.make(view, string, Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
                break;
            }
            case software.caltalix.videoar.R.id.nav_other_apps: {
                if (ReviewFlowHolder.instance == null) {
                    ReviewFlowHolder.instance = new ReviewFlowHolder(null);
                }
                // Opens the developer page in a browser; the visit is logged as a generate_lead
                // event.
                Extensions.browse(this, "https://play.google.com/store/apps/dev?id=1234567890123456789", false);
                if (AnalyticsLogger.instance == null) {
                    AnalyticsLogger.instance = new AnalyticsLogger(null);
                }
                AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
                FirebaseAnalytics firebaseAnalytics = analyticsLogger.firebaseAnalytics;
                Bundle bundle = new Bundle();
                bundle.putString("item_name", "Developer's page visited.");
                firebaseAnalytics.logEvent("generate_lead", bundle);
                break;
            }
            case software.caltalix.videoar.R.id.nav_privacy_policy: {
                if (ReviewFlowHolder.instance == null) {
                    ReviewFlowHolder.instance = new ReviewFlowHolder(null);
                }
                // Opens the privacy policy document; the visit is logged under the
                // tutorial_complete event name.
                Extensions.browse(this, "https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/edit?usp=sharing", false);
                if (AnalyticsLogger.instance == null) {
                    AnalyticsLogger.instance = new AnalyticsLogger(null);
                }
                AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
                FirebaseAnalytics firebaseAnalytics = analyticsLogger.firebaseAnalytics;
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "privacy_policy");
                bundle.putString("item_name", "Privacy policy");
                bundle.putString("content_type", "privacy");
                firebaseAnalytics.logEvent("tutorial_complete", bundle);
                break;
            }
            case software.caltalix.videoar.R.id.nav_rate: {
                if (ReviewFlowHolder.instance == null) {
                    ReviewFlowHolder.instance = new ReviewFlowHolder(null);
                }
                String packageName = getPackageName();
                // The store listing URL is built from this app's own package name, which is also
                // passed to logLead below.
                Extensions.browse(this, "https://play.google.com/store/apps/details?id=" + packageName, false);
                if (AnalyticsLogger.instance == null) {
                    AnalyticsLogger.instance = new AnalyticsLogger(null);
                }
                AnalyticsLogger.instance.logLead(packageName);
                break;
            }
            case software.caltalix.videoar.R.id.nav_share: {
                if (ReviewFlowHolder.instance == null) {
                    ReviewFlowHolder.instance = new ReviewFlowHolder(null);
                }
                String packageName = getPackageName();
                String text = "Google Play: https://play.google.com/store/apps/details?id=" + packageName;
                String string = getString(software.caltalix.videoar.R.string.app_name);
                // If no activity can handle the share chooser, the exception is only printed and
                // the share event below is still logged.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, string);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(Intent.createChooser(intent, null));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                if (AnalyticsLogger.instance == null) {
                    AnalyticsLogger.instance = new AnalyticsLogger(null);
                }
                AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
                FirebaseAnalytics firebaseAnalytics = analyticsLogger.firebaseAnalytics;
                Bundle bundle = new Bundle();
                bundle.putString("item_id", packageName);
                bundle.putString("item_name", "App share");
                bundle.putString("content_type", "share");
                firebaseAnalytics.logEvent("share", bundle);
                break;
            }
            case software.caltalix.videoar.R.id.nav_watch_video: {
                // Non-premium users get one of three outcomes: an active reward shows
                // reward_is_active, a loaded ad is played, and otherwise reward_video_isnt_loaded
                // is shown. Premium users get the premium_purchased snackbar instead.
                if (!Prefs.preferences.getBoolean("is_premium_purchased", false)) {
                    String string2;
                    // A watched rewarded video stays active for one hour.
                    if (System.currentTimeMillis() - Prefs.preferences.getLong("rewarded_video_watch_time", 0L) < 3600000L) {
                        View findViewById = findViewById(android.R.id.content);
                        ViewGroup viewGroup = findViewById instanceof ViewGroup ? (ViewGroup) findViewById : null;
                        if (viewGroup != null) {
                            view = viewGroup.getChildAt(0);
                        }
                        // This break leaves the switch, so the drawer still closes, just without a
                        // snackbar.
                        if (view == null) {
                            break;
                        }
                        string2 = getString(software.caltalix.videoar.R.string.reward_is_active);
                    } else {
                        if (RewardedAdController.instance == null) {
                            RewardedAdController.instance = new RewardedAdController(null);
                        }
                        RewardedAdController rewardedAdController = RewardedAdController.instance;
                        RewardedAd rewardedAd = rewardedAdController.rewardedVideoAd;
                        if (rewardedAd.isLoaded()) {
                            if (RewardedAdController.instance == null) {
                                RewardedAdController.instance = new RewardedAdController(null);
                            }
                            RewardedAdController rewardedAdController2 = RewardedAdController.instance;
                            // RewardEarnedCallback is wrapped with the controller and this
                            // activity. Its invoke hides the banner and records the watch time
                            // that starts the one-hour window.
                            RewardedAdCallback rewardCallback = new RewardedAdCallback(rewardedAdController2, this, RewardEarnedCallback.INSTANCE);
                            rewardedAdController2.rewardedVideoAd.show(this, rewardCallback);
                            // No snackbar here; the ad that is shown is the only feedback.
                            break;
                        }
                        View findViewById2 = findViewById(android.R.id.content);
                        ViewGroup viewGroup2 = findViewById2 instanceof ViewGroup ? (ViewGroup) findViewById2 : null;
                        if (viewGroup2 != null) {
                            view = viewGroup2.getChildAt(0);
                        }
                        if (view == null) {
                            break;
                        }
                        string2 = getString(software.caltalix.videoar.R.string.reward_video_isnt_loaded);
                    }
                    Snackbar snackbar2 = Snackbar.make(view, string2, Snackbar.LENGTH_SHORT);
                    snackbar2.show();
                    break;
                }
                View findViewById3 = findViewById(android.R.id.content);
                ViewGroup viewGroup3 = findViewById3 instanceof ViewGroup ? (ViewGroup) findViewById3 : null;
                if (viewGroup3 != null) {
                    view = viewGroup3.getChildAt(0);
                }
                if (view != null) {
                    String string4 = getString(software.caltalix.videoar.R.string.premium_purchased);
                    Snackbar snackbar4 = Snackbar.make(view, string4, Snackbar.LENGTH_SHORT);
                    snackbar4.show();
                }
                break;
            }
            default:
                break;
        }
        ((DrawerLayout) findCachedViewById(software.caltalix.videoar.R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful pick (RESULT_OK) from the video picker request (123) opens the AR
        // screen. A cancelled pick or a null result is ignored.
        if (resultCode == RESULT_OK && requestCode == 123 && intent != null) {
            // video_path holds the picked document Uri as a string, or null when the result has no
            // data. is_chroma_key is read from the checkbox when the result returns, not when the
            // picker was opened.
            Pair[] extras = new Pair[2];
            Uri data = intent.getData();
            extras[0] = new Pair<>("video_path", data != null ? data.toString() : null);
            CheckBox checkBox = (CheckBox) findCachedViewById(software.caltalix.videoar.R.id.chromaKeyCheckBox);
            extras[1] = new Pair<>("is_chroma_key", Boolean.valueOf(checkBox.isChecked()));
            // Anko starts ArActivity with both pairs as intent extras.
            AnkoInternals.internalStartActivity(this, ArActivity.class, extras);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; the default back handling runs only when the drawer is
        // already closed.
        if (((DrawerLayout) findCachedViewById(software.caltalix.videoar.R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout) findCachedViewById(software.caltalix.videoar.R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters here. Prefs.preferences is set before the premium check and everything after
     * it reads it. The purchase callback is assigned before the billing client is built and
     * connected, so it is in place before the connection starts.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(software.caltalix.videoar.R.layout.activity_main);
        setSupportActionBar((Toolbar) findCachedViewById(software.caltalix.videoar.R.id.toolbar));
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, (DrawerLayout) findCachedViewById(software.caltalix.videoar.R.id.drawer_layout), (Toolbar) findCachedViewById(software.caltalix.videoar.R.id.toolbar), software.caltalix.videoar.R.string.navigation_drawer_open, software.caltalix.videoar.R.string.navigation_drawer_close);
        DrawerLayout drawerLayout = (DrawerLayout) findCachedViewById(software.caltalix.videoar.R.id.drawer_layout);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
        // state.
        drawerToggle.syncState();
        ((NavigationView) findCachedViewById(software.caltalix.videoar.R.id.nav_view)).setNavigationItemSelectedListener(this);
        ImageView imageView = (ImageView) findCachedViewById(software.caltalix.videoar.R.id.mainImage);
        RequestManager requestManager = Glide.with(this);
        // circleCrop becomes the default for this request manager, so the main picture is drawn
        // cropped to a circle.
        requestManager.setDefaultRequestOptions(new RequestOptions().circleCrop());
        requestManager.load(software.caltalix.videoar.R.drawable.main_picture).into(imageView);
        findCachedViewById(software.caltalix.videoar.R.id.startPlanningButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to openable video
                // documents; the result returns to onActivityResult under request code 123.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
                MainActivity.this.startActivityForResult(intent, 123);
            }
        });
        // Mode 0 is MODE_PRIVATE. The "VideoAR" preferences are published through
        // Prefs.preferences for the other methods here and for RewardEarnedCallback.
        SharedPreferences sharedPreferences = getSharedPreferences("VideoAR", 0);
        Prefs.preferences = sharedPreferences;
        // Billing and ads are set up only for users without the premium flag, so for premium users
        // this activity never loads the banner or the rewarded ad.
        if (!sharedPreferences.getBoolean("is_premium_purchased", false)) {
            if (BillingManager.instance == null) {
                BillingManager.instance = new BillingManager(null);
            }
            BillingManager billingManager = BillingManager.instance;

            final class PurchaseResultHandler extends Lambda<Unit> implements Function1<BillingManager.Result, Unit> {
                public PurchaseResultHandler() {
                    super(1);
                }

                @Override
                public Unit invoke(BillingManager.Result result) {
                    // Any result other than Success, including Failure, is reported with the
                    // failed_to_purchase toast.
                    if (Intrinsics.areEqual(BillingManager.Result.Success.INSTANCE, result)) {
                        MainActivity.grantPremium(MainActivity.this);
                    } else {
                        Extensions.toast(MainActivity.this, software.caltalix.videoar.R.string.failed_to_purchase);
                    }
                    return Unit.INSTANCE;
                }
            }

            billingManager.callback = new PurchaseResultHandler();
            // The BillingManager itself is registered as the purchases listener, and
            // enablePendingPurchases is applied before build.
            BillingClient billingClient = BillingClient.newBuilder(this)
                    .setListener(billingManager)
                    .enablePendingPurchases()
                    .build();
            billingManager.billingClient = billingClient;
            billingManager.startConnection();
            if (BillingManager.instance == null) {
                BillingManager.instance = new BillingManager(null);
            }
            BillingManager billingManager3 = BillingManager.instance;
            // Ownership is checked right after startConnection; onResume repeats the check for
            // non-premium users on each return to the screen.
            billingManager3.checkPremiumOwned();
            if (RewardedAdController.instance == null) {
                RewardedAdController.instance = new RewardedAdController(null);
            }
            RewardedAdController rewardedAdController = RewardedAdController.instance;
            AdView adView = (AdView) findCachedViewById(software.caltalix.videoar.R.id.adView);
            // The Mobile Ads SDK is initialized before the banner requests its first ad.
            MobileAds.initialize(this);
            adView.loadAd(new AdRequest.Builder().build());
            // The banner is stored on the controller so hideBanner and onResume can change its
            // visibility later.
            rewardedAdController.bannerView = adView;
            if (RewardedAdController.instance == null) {
                RewardedAdController.instance = new RewardedAdController(null);
            }
            RewardedAdController rewardedAdController2 = RewardedAdController.instance;
            String string = getString(software.caltalix.videoar.R.string.banner_rewarded_video_id);
            // The rewarded ad starts loading now so the watch_video drawer item can find it
            // loaded; its ad unit id comes from a string resource.
            rewardedAdController2.loadRewardedAd(string, this);
        }
        if (AnalyticsLogger.instance == null) {
            AnalyticsLogger.instance = new AnalyticsLogger(null);
        }
        AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
        // The Firebase instance is assigned on every launch, premium or not, so the analytics
        // calls made by the drawer handler and the review callback have an instance.
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
        analyticsLogger.firebaseAnalytics = instance;
        // Counts this launch. Example: a stored 6 becomes 7; apply updates memory at once, so the
        // re-reads below already see 7.
        int launchesCount = Prefs.preferences.getInt("launches_count", 0) + 1;
        SharedPreferences preferences = Prefs.preferences;
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("launches_count", launchesCount);
            editor.apply();
        }
        // With the default threshold of 7, the review request starts on the seventh launch and
        // repeats on each later launch until the threshold is raised. Example: a count of 7 ≥ 7
        // triggers it, while a count of 6 does not.
        if (Prefs.preferences.getInt("launches_count", 0) >= Prefs.preferences.getInt("launches_count_threshold", 7)) {
            // A Handler created here posts to the main thread with a 1000 ms delay, so the request
            // runs after onCreate has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (ReviewManagerHolder.instance == null) {
                        ReviewManagerHolder.instance = new ReviewManagerHolder(null);
                    }
                    ReviewManagerHolder reviewManagerHolder = ReviewManagerHolder.instance;
                    MainActivity activity = MainActivity.this;

                    // Once the review flow has run, the prompt is not requested again.
                    final class ReviewCompletedHandler extends Lambda<Unit> implements Function0<Unit> {
                        public ReviewCompletedHandler() {
                            super(0);
                        }

                        @Override
                        public Unit invoke() {
                            SharedPreferences preferences = Prefs.preferences;
                            if (preferences != null) {
                                SharedPreferences.Editor editor = preferences.edit();
                                // With Integer.MAX_VALUE as the threshold, launches_count ≥
                                // threshold is unreachable in practice.
                                editor.putInt("launches_count_threshold", Integer.MAX_VALUE);
                                editor.apply();
                            }
                            if (AnalyticsLogger.instance == null) {
                                AnalyticsLogger.instance = new AnalyticsLogger(null);
                            }
                            AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
                            String packageName = MainActivity.this.getPackageName();
                            // The package name goes through logLead, the same call the rate drawer
                            // item uses.
                            analyticsLogger.logLead(packageName);
                            return Unit.INSTANCE;
                        }
                    }

                    ReviewCompletedHandler reviewCompletedHandler = new ReviewCompletedHandler();
                    ReviewManager reviewManager = ReviewManagerFactory.create(activity);
                    reviewManagerHolder.reviewManager = reviewManager;
                    Task<ReviewInfo> request = reviewManager.requestReviewFlow();
                    // The holder, the activity and the completion handler go to
                    // ReviewRequestListener, which is attached to requestReviewFlow's task.
                    request.addOnCompleteListener(new ReviewRequestListener(reviewManagerHolder, activity, reviewCompletedHandler));
                }
            }, 1000L);
        }
        // This tests for exactly 1, so only the first counted launch shows the AR notice alert and
        // opens PagerActivity. Example: a stored 0 becomes 1 and matches; every later launch does
        // not.
        if (Prefs.preferences.getInt("launches_count", 0) == 1) {
            String string = getString(software.caltalix.videoar.R.string.notice_about_ar);
            Extensions.alert(this, string,
                    getString(software.caltalix.videoar.R.string.attention), ArRequiredDialog.INSTANCE).show();
            AnkoInternals.internalStartActivity(this, PagerActivity.class, new Pair[0]);
        }
    }

    /**
     * Sets banner visibility each time the screen returns. Premium users, and users whose reward
     * is under an hour old, get the banner hidden; all others get it made visible. Non-premium
     * users also get a fresh ownership check.
     */
    @Override
    public void onResume() {
        super.onResume();
        RewardedAdController rewardedAdController;
        if (Prefs.preferences.getBoolean("is_premium_purchased", false)) {
            if (RewardedAdController.instance == null) {
                RewardedAdController.instance = new RewardedAdController(null);
            }
            rewardedAdController = RewardedAdController.instance;
        } else {
            if (BillingManager.instance == null) {
                BillingManager.instance = new BillingManager(null);
            }
            BillingManager billingManager = BillingManager.instance;
            billingManager.checkPremiumOwned();
            // Example: if no video was ever watched, the default 0 makes the difference the whole
            // current epoch time, far over 3600000 ms, so the banner is shown.
            if (!(System.currentTimeMillis() - Prefs.preferences.getLong("rewarded_video_watch_time", 0L) < 3600000L)) {
                if (RewardedAdController.instance == null) {
                    RewardedAdController.instance = new RewardedAdController(null);
                }
                RewardedAdController rewardedAdController2 = RewardedAdController.instance;
                View bannerView = rewardedAdController2.bannerView;
                // The null check covers a controller whose banner was never assigned; in that case
                // nothing is made visible.
                if (bannerView != null) {
                    bannerView.setVisibility(View.VISIBLE);
                }
                return;
            }
            if (RewardedAdController.instance == null) {
                RewardedAdController.instance = new RewardedAdController(null);
            }
            rewardedAdController = RewardedAdController.instance;
        }
        rewardedAdController.hideBanner();
    }

    @Override
    public String getLoggerTag() {
        return Extensions.loggerTag(this);
    }

    /**
     * Looks a view up once and caches it by id. A lookup that returns null is stored as null; get
     * then returns null again, so that id is looked up afresh on every call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
