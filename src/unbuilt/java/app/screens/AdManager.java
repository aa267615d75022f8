/*
 * Serves as a general holder whose eight constructors fill the same Object slots with different
 * things, and kind records which constructor ran (0 to 6, or 8). Any reader must check kind before
 * casting a field. Some forms capture the views of a screen, and others capture collaborators for
 * ad loading or config fetching. The instance methods rely on particular forms. create builds the
 * kind 5 form and starts its work through runTask, which uses the Executor in secondary. loadAd
 * needs the kind 4 fields, and updateAdTypes reads fallback as a String.
 */
package app.screens;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.google.android.gms.internal.ads.j0_2;
import com.google.android.gms.internal.ads.o_2;
import com.google.android.gms.internal.ads.q0_2;
import com.google.android.gms.internal.ads.zzcgz;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;

import ads.util.ad1;
import ads.util.b11;
import ads.util.bj;
import ads.util.c22;
import ads.util.c71;
import ads.util.ce0;
import ads.util.cj;
import ads.util.cn;
import ads.util.d71;
import ads.util.e71;
import ads.util.f20;
import ads.util.fu;
import ads.util.g21;
import ads.util.gd0;
import ads.util.gu;
import ads.util.hq0;
import ads.util.if0;
import ads.util.iu;
import ads.util.jx;
import ads.util.k21;
import ads.util.ki;
import ads.util.l41;
import ads.util.la0;
import ads.util.lf0;
import ads.util.li;
import ads.util.me0;
import ads.util.n60;
import ads.util.oe0;
import ads.util.px;
import ads.util.rl;
import ads.util.rm;
import ads.util.uq;
import ads.util.v10;
import ads.util.v61;
import ads.util.vi;
import ads.util.vq;
import ads.util.w61;
import ads.util.yf0;
import ads.util.yu;
import ads.util.z11;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import l8.r0_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r8.q_2;

import u9.i_2;
import u9.l_2;

public final class AdManager {
    public final Object primary;
    public final Object secondary;
    /**
     * Not final because create assigns request and result after construction. The kind 5
     * constructor leaves both null until then, and kind 2 leaves result null.
     */
    public Object request;
    public Object result;
    public final Object tertiary;
    public final Object quaternary;
    public final Object executor;
    public final Object fallback;
    /**
     * Tags which constructor built this instance, so every other field's type depends on it. For
     * example, kind 4 puts the Context in secondary, while kind 5 puts an Executor there.
     */
    public final int kind;

    public AdManager(Context context) {
        this.kind = 6;
        // Reads the attributes of the style that pa.b_2.c resolves for materialCalendarStyle,
        // using the attribute array v9.a_2.p. Indices 1 to 4 and 6 to 9 below are positions in
        // that array, and each resource id falls back to 0 when absent.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(pa.b_2.c(context, R.attr.materialCalendarStyle, com.google.android.material.datepicker.c_2.class.getCanonicalName()), v9.a_2.p);
        this.primary = com.google.android.material.datepicker.a_2.a(context, obtainStyledAttributes.getResourceId(3, 0));
        this.request = com.google.android.material.datepicker.a_2.a(context, obtainStyledAttributes.getResourceId(1, 0));
        this.secondary = com.google.android.material.datepicker.a_2.a(context, obtainStyledAttributes.getResourceId(2, 0));
        this.tertiary = com.google.android.material.datepicker.a_2.a(context, obtainStyledAttributes.getResourceId(4, 0));
        // Index 6 is read as a colour list rather than a resource id. Its only use is to supply
        // the Paint's default colour below.
        ColorStateList colorStateList = pa.c_2.a(context, obtainStyledAttributes, 6);
        this.quaternary = com.google.android.material.datepicker.a_2.a(context, obtainStyledAttributes.getResourceId(8, 0));
        this.executor = com.google.android.material.datepicker.a_2.a(context, obtainStyledAttributes.getResourceId(7, 0));
        this.fallback = com.google.android.material.datepicker.a_2.a(context, obtainStyledAttributes.getResourceId(9, 0));
        Paint paint = new Paint();
        this.result = paint;
        paint.setColor(colorStateList.getDefaultColor());
        // Recycling must come after every read, because a recycled TypedArray must not be read
        // again.
        obtainStyledAttributes.recycle();
    }

    /**
     * Kind 0 is a plain view holder filled by position: primary gets the root layout and request
     * gets the RecyclerView, whatever the field names suggest.
     */
    public AdManager(ConstraintLayout root, TextView isl3, TextView meminfo,TextView slabinfo, TextView top, LinearLayout middle, RecyclerView result, LinearLayoutCompat stat) {
        this.kind = 0;
        this.primary = root;
        this.secondary = isl3;
        this.tertiary = meminfo;
        this.quaternary = slabinfo;
        this.executor = top;
        this.fallback = middle;
        this.request = result;
        this.result = stat;
    }

    /**
     * Kind 1 is another view holder: the HnativeBannerView lands in executor and the ViewPager in
     * result.
     */
    public AdManager(ConstraintLayout root, AppBarLayout loadingView, FrameLayout container, View retryButton, HnativeBannerView adView, TabLayout title, Toolbar message, ViewPager optionsSpinner) {
        this.kind = 1;
        this.primary = root;
        this.secondary = loadingView;
        this.tertiary = container;
        this.quaternary = retryButton;
        this.executor = adView;
        this.fallback = title;
        this.request = message;
        this.result = optionsSpinner;
    }

    /**
     * Kind 2 stores seven collaborators in declaration order and never sets result.
     */
    public AdManager(li context, ki adController, rl validation, uq processing, z6.h_2 emFuture, px services, vq activeConfig) {
        this.kind = 2;
        this.primary = context;
        this.secondary = adController;
        this.tertiary = validation;
        this.quaternary = processing;
        this.executor = emFuture;
        this.fallback = services;
        this.request = activeConfig;
    }

    /**
     * Kind 8 keeps an ordered copy of imageNames in tertiary and, in quaternary, a map from random
     * UUID strings to the same entries. It also stores cookie in request and userAgent in
     * fallback.
     */
    public AdManager(cn headerState, WebView contentView, String tagName, List imageNames, String cookie, String userAgent, zc.b_2 listener) {
        this.kind = 8;
        this.tertiary = new ArrayList<>();
        this.quaternary = new HashMap<>();
        this.primary = headerState;
        this.secondary = contentView;
        this.executor = tagName;
        this.result = listener;
        // A null list leaves both the list and the map empty. Otherwise every element must be a
        // zc.g_2, since the loop casts it. Equal entries still get separate keys, so two
        // duplicates yield two map pairs.
        if (imageNames != null) {
            ((ArrayList) this.tertiary).addAll(imageNames);
            // Each entry is stored under a freshly generated random key.
            for (zc.g_2 imageName : (List<zc.g_2>) imageNames) {
                String task = UUID.randomUUID().toString();
                ((Map) this.quaternary).put(task, imageName);
            }
        }
        this.request = cookie;
        this.fallback = userAgent;
    }

    /**
     * Kind 4 is the form loadAd needs: secondary must hold the Context, tertiary the zzcgz, and
     * executor the Executor that runs every stage.
     */
    public AdManager(n60 onSuccessExecutor, Context context, zzcgz thumbnail, k21 ngTokens, Executor backgroundExecutor, String clientId, if0 clientSignals, lf0 deviceConfig) {
        this.kind = 4;
        this.primary = onSuccessExecutor;
        this.secondary = context;
        this.tertiary = thumbnail;
        this.quaternary = ngTokens;
        this.executor = backgroundExecutor;
        this.fallback = clientId;
        this.request = clientSignals;
        this.result = deviceConfig;
    }

    /**
     * Kind 5 leaves request and result null; create fills them right after construction.
     */
    public AdManager(Context context, Executor executor, v61 defaultConfigsCache, w61 configCacheClient, d71 defaultConfigSource, e71 configSource) {
        this.kind = 5;
        this.primary = context;
        this.secondary = executor;
        this.tertiary = defaultConfigsCache;
        this.quaternary = configCacheClient;
        this.executor = defaultConfigSource;
        this.fallback = configSource;
    }

    /**
     * Kind 3 stores eight collaborators in declaration order.
     */
    public AdManager(g21 onSuccessExecutor, z11 onSuccessListener, ce0 context, me0 adChoices, b11 onFailureListener, gd0 skip, yf0 activity, oe0 button) {
        this.kind = 3;
        this.primary = onSuccessExecutor;
        this.secondary = onSuccessListener;
        this.tertiary = context;
        this.quaternary = adChoices;
        this.executor = onFailureListener;
        this.fallback = skip;
        this.request = activity;
        this.result = button;
    }

    /**
     * Builds the kind 5 form with fresh d71 and e71 instances, then starts its work. If
     * configCacheClient.b() is true, request becomes a runTask of c71 built with 0. Otherwise
     * request comes from l_2.d applied to the d71's zza(). result always becomes a runTask of c71
     * built with 1. Both tasks run on the given executor, which sits in secondary.
     */
    public static AdManager create(Context context, Executor executor, v61 defaultConfigsCache, w61 configCacheClient) {
        AdManager adManager = new AdManager(context, executor, defaultConfigsCache, configCacheClient, new d71(), new e71());
        // In this form the executor field holds the d71, hence the cast before zza.
        adManager.request = configCacheClient.b() ? adManager.runTask(new c71(adManager, 0)) : l_2.d(((d71)adManager.executor).zza());
        adManager.result = adManager.runTask(new c71(adManager, 1));
        return adManager;
    }

    /**
     * Sends a bundle with action no_ads_fallback and the given flow name to v10.j, together with
     * the identifier held in bj.f.d.q, the string gmob-apps and an o_2 built with 2.
     */
    public static void logNoAdsFallback(Context context, String flow) {
        android.os.Bundle bundle = new Bundle();
        bundle.putString("action", "no_ads_fallback");
        bundle.putString("flow", flow);
        bj holder = bj.f;
        v10 util = holder.a;
        String identifier = holder.d.q;
        // Throws NullPointerException before anything is sent if the a field of bj.f is null.
        Objects.requireNonNull(util);
        v10.j(context, identifier, "gmob-apps", bundle, new o_2(2));
    }

    /**
     * Returns the top-level request_id value, or an empty string when the input does not parse as
     * a JSON object or lacks that key. For example, {"request_id":"abc"} gives abc, and
     * unparseable text gives an empty string.
     */
    public static final String extractRequestId(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            return "";
        }

        return jsonObject.optString("request_id", "");
    }

    /**
     * Chains three asynchronous stages on the Executor in the executor field. The chain starts
     * from an already completed future holding an empty string. The first stage runs a q_2 built
     * from this, input and extra. The second runs an hq0 wrapping an iu named
     * google.afma.response.normalize, built on the gu that j8.o_2.B.p.n returns for the Context
     * and zzcgz in secondary and tertiary. The third runs an hq0 wrapping this.
     */
    public ad1<g21> loadAd(String input, String extra) {
        gu service = j8.o_2.B.p.n((Context) this.secondary, (zzcgz) this.tertiary);
        iu normalizer = new iu<>(service.a, "google.afma.response.normalize", fu.b, fu.b);
        Executor executor = (Executor) this.executor;
        ad1 future = q0_2.A(q0_2.A(q0_2.A(q0_2.a(""), new q_2(this, input, extra), executor), new hq0(normalizer), executor), new hq0(this), executor);
        // When the value read through cj.d.c.a(rm.I4) is true, a la0 listener is attached to the
        // chain and run on f20.f. The same future is returned either way, and the cast requires
        // the chain's result to be a j0_2.
        if (cj.d.c.a(rm.I4).booleanValue()) {
            la0 listener = new la0(this);
            j0_2 j0_2 = (j0_2) future;
            j0_2.b(new e1.k_2(future, listener), f20.f);
        }
        return future;
    }

    /**
     * Replaces an ad_types array whose first entry is unknown with a one-element array holding
     * fallback. For example, {"ad_types":["unknown","x"]} becomes {"ad_types":[fallback]},
     * dropping x. With any other first entry, the parsed object is serialised again and returned.
     * Invalid JSON, a missing ad_types key or an empty array throws JSONException, which is
     * logged, and the input is returned unchanged.
     */
    public String updateAdTypes(String baseATypes) {
        try {
            JSONObject json = new JSONObject(baseATypes);
            JSONArray jsonInner = json.getJSONArray("ad_types");
            if (jsonInner != null && "unknown".equals(jsonInner.getString(0))) {
                JSONArray jsonArray = new JSONArray().put((String) fallback);
                json.put("ad_types", jsonArray);
            }
            return json.toString();
        } catch (JSONException e) {
            r0_2.i("Failed to update the ad types for rendering. " + e.toString());
        }
        return baseATypes;
    }

    /**
     * Submits the callable via l_2.b on the Executor in secondary, then registers an l41 listener
     * on that same executor through c before returning the task. In the kind 5 form, secondary
     * holds the executor passed to create.
     */
    public i_2<c22> runTask(Callable<c22> callable) {
        i_2<c22> task = l_2.b((Executor) this.secondary, callable);
        task.c((java.util.concurrent.Executor) this.secondary, new l41(this));
        return task;
    }

    /**
     * Builds a vi from the context and adapter and casts the result of its d(context, false) to
     * jx. A result of any other type throws ClassCastException.
     */
    public jx createAdLoader(Context context, yu adapter) {
        return (jx) new vi(context, adapter).d(context, false);
    }
}
