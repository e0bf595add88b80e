package app.review;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.AdView;

import g.c.c.b.c.n.o;
import g.c.c.b.f.a.bk2;
import g.c.c.b.f.a.dh2;
import g.c.c.b.f.a.ei;
import g.c.c.b.f.a.wh;
import g.c.c.c.f0.i_2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.AnkoLogger;

/**
 * Loads a rewarded ad and controls banner visibility; load failures are only logged.
 */
public final class RewardedAdController implements AnkoLogger {
    public g.c.c.b.a.c0.b rewardedAd;
    public String adUnitId;
    public AdView bannerView;

    public RewardedAdController(DefaultConstructorMarker marker) {
    }

    public final void loadRewardedAd(String adUnitId, Context context) {
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        
        // A fresh ad object replaces any earlier one on each load call.
        rewardedAd = new g.c.c.b.a.c0.b(context, adUnitId);
        g.c.c.b.a.c0.d_2 callback = new g.c.c.b.a.c0.d_2() {
            @Override
            public void a(int errorCode) {
                // Load failure is logged with its error code and not rethrown, so callers see no
                // error.
                i_2.U(RewardedAdController.this, "failed to load the rewarded video: error code is " + errorCode, null, 2);
            }

            // Successful load needs no action here.
            @Override
            public void b() {
            }
        };

        g.c.c.b.a.c0.b ad = rewardedAd;
        if (ad == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rewardedVideoAd");
            throw null;
        }
        g.c.c.b.a.e_2 request = new g.c.c.b.a.e_2.a().a();
        wh loader = ad.a;
        bk2 requestParcel = request.a;
        if (loader == null) {
            throw null;
        }
        // A remote call failure is logged and swallowed, so the load silently does nothing.
        try {
            loader.a.d4(dh2.a(loader.b, requestParcel), new ei(callback));
        } catch (RemoteException e) {
            o.f4("#007 Could not call remote method.", e);
        }

        // The unit id is stored only after the request was sent or its failure was logged.
        this.adUnitId = adUnitId;
    }

    /**
     * Does nothing when no banner has been set.
     */
    public final void hideBanner() {
        AdView adView = bannerView;
        if (adView != null) {
            adView.setVisibility( View.GONE );
        }
    }

    /**
     * @return tag
     */
    @Override
    public String getLoggerTag() {
        return i_2.a0(this);
    }

    public static RewardedAdController instance;
}
