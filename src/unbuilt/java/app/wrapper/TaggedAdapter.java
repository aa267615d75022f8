/*
 * Pairs two untyped values with an integer tag chosen by the constructor, and each interface
 * method casts first and second back to the types that constructor stored. The methods shared by
 * several roles (t, h, equals, hashCode, toString and disconnect) switch on the tag and send every
 * other tag to a default branch. The single-purpose methods never look at the tag, so they work
 * only on an object built by the matching constructor; a different pairing can throw
 * ClassCastException. Nothing ties first and second to the tag after construction, because both
 * fields are public and writable.
 */
package app.wrapper;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.internal.ads.q0_2;

import e1.k_2;

import ads.util.a11;
import ads.util.a6_2;
import ads.util.ac0;
import ads.util.ac_2;
import ads.util.ad1;
import ads.util.af_2;
import ads.util.au;
import ads.util.b3_2;
import ads.util.bc_2;
import ads.util.bd1;
import ads.util.c00;
import ads.util.c21;
import ads.util.d4_2;
import ads.util.dy;
import ads.util.e60;
import ads.util.ev;
import ads.util.f20;
import ads.util.f41;
import ads.util.gh0;
import ads.util.gn0;
import ads.util.h20;
import ads.util.h50;
import ads.util.hh0;
import ads.util.hq0;
import ads.util.i20;
import ads.util.j41;
import ads.util.jm0;
import ads.util.k50;
import ads.util.k9_2;
import ads.util.kd0;
import ads.util.l61;
import ads.util.lm;
import ads.util.n50;
import ads.util.ob0;
import ads.util.oc0;
import ads.util.oh0;
import ads.util.pb0;
import ads.util.pm;
import ads.util.py0;
import ads.util.r3_2;
import ads.util.r4_2;
import ads.util.rv;
import ads.util.s40;
import ads.util.s81;
import ads.util.uc0;
import ads.util.uc1;
import ads.util.ui0;
import ads.util.v30;
import ads.util.vc0;
import ads.util.vt;
import ads.util.w30;
import ads.util.x40;
import ads.util.z11;
import ads.util.zb0;
import ads.util.zn;

import j8.o_2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import l8.r0_2;
import l8.z0_2;

import m6.m_2;

import n8.e_2;
import n8.u_2;

import o8.b_2;

import org.json.JSONObject;

import r8.q_2;
import r8.r_2;

import app.tasks.l_2;

import z1.d_2;

// Adapter with a tag that selects how the two held values are used
public class TaggedAdapter implements b_2, uc1, s81, a6_2, i20, e_2, ac_2, d4_2, e60  {

    /**
     * Set once by each constructor and used as the switch key. The (int) constructor copies it
     * from its argument, so it can hold a value that no other constructor uses.
     */
    public final int tag;
    /**
     * The roles of first and second depend on the tag. The constructors for tags 7, 13, 18, 19, 24
     * and 25 store their second parameter in first, so read the constructor before casting.
     */
    public Object first;
    public Object second;

    public TaggedAdapter(x40 host, d4_2 source) {
        tag = 17;
        first = host;
        second = source;
    }

    /**
     * Tag 17 role. It builds an s40 from host fields s, F and G, the value from source.zza_2(),
     * the host itself and a new pb0 wrapping the host.
     */
    @Override
    public r4_2 zza_2() {
        x40 host = (x40) first;
        d4_2 source = (d4_2) second;
        return new s40(host.s,
                source.zza_2(),
                host.F, host.G, host, new pb0(host));
    }

    public TaggedAdapter(ac_2 a, byte[] b) {
        tag = 16;
        first = a;
        second = b;
    }

    /**
     * Tag 16 role. It wraps the held bytes in a k9_2 and passes the array length and the source's
     * own bc_2 to a w30. An empty array gives a length of 0.
     */
    @Override
    public bc_2 zza_5() {
        ac_2 source = (ac_2) first;
        byte[] bytes = (byte[]) second;
        int defaultBufferSize = v30.M;
        bc_2 base = source.zza_5();
        k9_2 buffer = new k9_2(bytes);
        return new w30(buffer, bytes.length, base);
    }

    public TaggedAdapter(oc0 owner, b3_2 source) {
        tag = 14;
        first = owner;
        second = source;
    }

    public TaggedAdapter(oc0 owner, r3_2 source) {
        tag = 15;
        first = owner;
        second = source;
    }

    /**
     * Tag 13 role. It logs the code, message and domain, then reports the error to the ev three
     * times: Z1 with error.a(), G3 with code and message, and j0 with the code alone.
     */
    @Override
    public void l(e8.a_2 error) {
        try {
            String clsName = ((rv) second).q.getClass().getCanonicalName();
            int errorCode = error.a;
            String errorMessage = error.b;
            String errorDomain = error.c;
            String message = "" + clsName + "failed to load mediation ad: ErrorCode = " + errorCode + ". " + "ErrorMessage = " + errorMessage + ". ErrorDomain = " + errorDomain;
            r0_2.d(message);
            ((ev) first).Z1(error.a());
            ((ev) first).G3(error.a, error.b);
            ((ev) first).j0(error.a);
        } catch (RemoteException e) {
            // If one remote call throws, the calls after it are skipped and only this log line
            // records the failure.
            r0_2.g("", e);
        }
    }

    @Override
    public void d_5(Object o) {
        // The result is only checked for its type
        uc0 result = (uc0) o;
    }

    /**
     * The default branch expects second to be an ob0 and first an f41, as the tag-25 constructor
     * stores them.
     */
    @Override
    public void t(Throwable throwable) {
        switch (tag) {
            case 7: {
                try {
                    dy ad = ((dy) first);
                    String str = String.valueOf(throwable.getMessage());
                    // If the throwable has no message, String.valueOf turns it into "null", which
                    // is not empty, so the text becomes "Internal error: null". The bare prefix is
                    // used only for an empty message.
                    ad.r((str.length() != 0) ? "Internal error: ".concat(str) : new String("Internal error: "));
                } catch (RemoteException e) {
                    r0_2.g("", e);
                }
                break;
            }
            case 19:
                ((uc1) first).t(throwable);
                ac0.a((ac0) second);
                break;
            case 22:
                break;
            default: {
                ((j41)((ob0)second).v).c.k((f41) first, throwable);
            }
        }
    }

    @Override
    public void h(Object o) {
        switch (tag) {
            case 7: {
                Object o1 = (ArrayList) o;
                try {
                    ((dy) first).z2((ArrayList<Uri>) o1);
                    // Each URI passes to z2 first. Only when the parent's F flag is set are the
                    // URIs that Z3 accepts rewritten with Y3, using parent.O and "1", and handed
                    // as strings to parent.E.b.
                    r_2 parent = (r_2) second;
                    if (parent.F) {
                        for (Uri arrayUri : (ArrayList<Uri>)o) {
                            if (r_2.Z3(arrayUri)) {
                                Uri parsed = r_2.Y3(arrayUri, parent.O, "1");
                                parent.E.b(parsed.toString());
                            }
                        }
                    }
                } catch (RemoteException e) {
                    r0_2.g("", e);
                }
                break;
            }
            case 19: {
                zb0 batch = (zb0) o;
                ac0 thisRef = (ac0) second;
                List<ad1> outFutures = batch.a;
                uc1 listener = (uc1) first;
                // A null or empty list skips the chain, and n50 runs with the listener directly on
                // the owner's executor.
                if (outFutures == null || outFutures.isEmpty()) {
                    ((ac0) thisRef).a.execute(new n50(listener));
                } else {
                    ad1 result = q0_2.a(null);
                    // Each pass wraps the current result so that a Throwable goes to hq0 with the
                    // listener, then links q_2 for the next future. With three futures the chain
                    // grows three links deep, built in list order.
                    for (ad1 future : outFutures) {
                        ad1 guarded = q0_2.v(
                                result, Throwable.class, new hq0(listener), (Executor) (thisRef).a);
                        result = q0_2.A(
                                guarded,
                                new q_2(thisRef, listener, future),
                                thisRef.a);
                    }
                    // The k_2 callback is attached to the final link only, after the whole chain
                    // is built.
                    result.b(
                            new k_2(result,
                                    new androidx.appcompat.widget.l_2(thisRef, listener)),
                            (Executor) thisRef.a);
                }
                break;
            }
            case 22:
                ((h50) o).Y((z11) first, (c21) second);
                break;
            default:
                ((j41)((ob0)second).v).c.h((f41) first);
        }
    }

    public TaggedAdapter(oc0 owner, af_2 source) {
        tag = 11;
        first = owner;
        second = source;
    }

    /**
     * Returns an immutable one-element set that pairs the argument with the shared executor f20.f.
     */
    public Set<oh0<kd0>> singletonKdSet(vc0 vc) {
        bd1 executor = f20.f;
        return Collections.singleton(new oh0<>(vc, executor));
    }

    public Set<oh0<gh0>> singletonGhSet(vc0 vc) {
        bd1 executor = f20.f;
        return Collections.singleton(new oh0<>(vc, executor));
    }

    /**
     * Tag 12 role. It reports an au error to the engine before calling D on the placeholder.
     */
    @Override
    public void zza_4() {
        ((h20) first).c(new au("Unable to obtain a JavascriptEngine."));
        ((vt) second).D();
    }

    /**
     * Returns lm.d applied to the request's e field. It needs pm in first and lm in second.
     */
    @Override
    public Object zza_3() {
        pm request = (pm) first;
        return ((lm) second).d(request.e);
    }

    @Override
    public boolean equals(Object o) {
        boolean varEqual = false;
        switch (tag) {
            // Two objects are equal only when o is an m0.b_2 whose a and b fields match first and
            // second, checked by identity or equals, so that two nulls count as a match.
            case 2: {
                if(o instanceof m0.b_2) {
                    m0.b_2 other = (m0.b_2) o;
                    if (other.a == first || (other.a != null && other.a.equals(first)))
                        if (other.b == second || (other.b != null && other.b.equals(second)))
                            varEqual = true;
                }

                break;
            }
            default: {
                varEqual = super.equals(o);
            }
        }
        return varEqual;
    }

    /**
     * Stores the u_2 in rv.x before calling i on the ev. The c00 wrapping the ev is returned even
     * when i throws RemoteException.
     */
    @Override
    public Object f(Object o) {
        u_2 result = (u_2) o;
        try {
            ((rv) second).x = result;
            ((ev) first).i();
        } catch (RemoteException e) {
            r0_2.g("", e);
        }
        return new c00((ev) first);
    }

    @Override
    public int hashCode() {
        int varHash = 0;
        switch (tag) {
            case 2: {
            int i = 0;
            int hc1;
            if (first==null) {
                hc1 = 0;
            } else {
                hc1 = first.hashCode();
            }

            if (second!=null) {i = second.hashCode();}

            // A null value hashes as 0. For example, hashes 6 and 3 give 6 XOR 3 = 5, and swapping
            // first and second gives the same hash.
            varHash = (hc1 ^ i);
            break;
        }
            default: {
                varHash = super.hashCode();
            }
        }
        return varHash;
    }

    @Override
    public String toString() {
        String varString = "";
        switch (tag) {
            case 2: {
                StringBuilder sb = new StringBuilder();
                // For example, the values "a" and null print as "Pair{a null}".
                sb.append("Pair{").append(String.valueOf(first)).append(" ").append(String.valueOf(second)).append("}");
                varString = sb.toString();
                break;
            }
            default: {
                varString = super.toString();
            }
        }
        return varString;
    }

    public TaggedAdapter(JSONObject json, jm0 handler) {
        tag = 21;
        first = json;
        second = handler;
    }

    public TaggedAdapter(ui0 owner, h50 target) {
        tag = 20;
        first = owner;
        second = target;
    }

    /**
     * The argument is ignored. It casts first to gn0, which matches the tag-23 constructor rather
     * than the tag-20 one, whose first is a ui0.
     */
    @Override
    public void g(boolean z) {
        gn0 owner = (gn0) first;
        h50 target = (h50) second;
        // Runs in a fixed order: owner.a, then target.e0, then t on the k50 that target.Q()
        // returns.
        owner.a();
        target.e0();
        ((k50) target.Q()).t();
    }

    public TaggedAdapter(ac0 owner, uc1 listener) {
        tag = 19;
        second = owner;
        first = listener;
    }

    public TaggedAdapter(h20 engine, vt placeholder) {
        tag = 12;
        first = engine;
        second = placeholder;
    }

    public TaggedAdapter(z11 subject, c21 details) {
        tag = 22;
        first = subject;
        second = details;
    }

    public TaggedAdapter(ob0 event, f41 request) {
        tag = 25;
        second = event;
        first = request;
    }

    public TaggedAdapter(a11 owner) {
        tag = 27;
        second = owner;
    }

    public TaggedAdapter(Context context, y3.e_2 listener) {
        tag = 3;
        first = context;
        // The l_2 gets this object before the constructor returns. first is already set by then,
        // but tag 3 code reads second, so it is usable only after the assignment finishes.
        second = new l_2(this, listener);
    }

    public void disconnect() {
        switch (tag) {
            case 3: {
                l_2 manager = (l_2) second;
                Context context = (Context) first;
                // The b flag keeps unregisterReceiver from being called on a receiver that is not
                // registered, which Android rejects with IllegalArgumentException. Clearing the
                // flag lets a second call only log.
                if (manager.b) {
                    context.unregisterReceiver((l_2) manager.c.second);
                    manager.b = false;
                } else {
                    n9.a_2.f("BillingBroadcastManager", "Receiver is not registered.");
                }
                break;
            }
            default: {
                // Any tag other than 3 reaches this branch, which expects second to be an a11 (tag
                // 27) and hands it an l61 built around this object.
                a11 connection = (a11) this.second;
                connection.l(new l61(this));
            }
        }
    }

    public TaggedAdapter(CustomEventAdapter adapter, n8.k_2 listener) {
        tag = 6;
        first = adapter;
        second = listener;
    }

    public TaggedAdapter(gn0 owner, h50 target) {
        tag = 23;
        first = owner;
        second = target;
    }

    public TaggedAdapter(Executor executor, Set set) {
        tag = 24;
        second = executor;
        first = set;
    }

    public TaggedAdapter(r_2 parent, dy callback) {
        tag = 7;
        second = parent;
        first = callback;
    }

    public TaggedAdapter(rv rvVar, ev ev_) {
        tag = 13;
        second = rvVar;
        first = ev_;
    }

    public TaggedAdapter(d_2 item, z1.e_2 view) {
        tag = 1;
        first = item;
        second = view;
    }

    public TaggedAdapter(String str, String str2) {
        tag = 26;
        first = str;
        second = str2;
    }

    public TaggedAdapter(oc0 owner, String name) {
        tag = 18;
        second = owner;
        first = name;
    }

    public TaggedAdapter(LinearLayout layout, RecyclerView recycler) {
        tag = 4;
        first = layout;
        second = recycler;
    }

    /**
     * Tag 24 role. It calls zza on each py0 in the held set and collects the futures, in the set's
     * iteration order, into a list sized to the set.
     */
    public ad1 combineFutures(Object obj) {
        List<ad1> arrayList = new ArrayList<>(((Set) first).size());
        for (py0 source : (Set<py0>) first) {
            ad1 future = source.zza();
            // When the zn.a flag is on, the start time is taken just after zza returns, and hh0
            // gets it together with the source on f20.f.
            if (((Boolean) zn.a.o()).booleanValue()) {
                long startTime = o_2.B.j.a();
                future.b(new hh0(source, startTime), f20.f);
            }
            arrayList.add(future);
        }
        // The combined future and the z0_2 step run on the executor stored in second. z0_2 gets
        // the full list of futures and the caller's argument.
        return q0_2.H(arrayList).b(new z0_2(arrayList, obj),
                (Executor) second);
    }

    public TaggedAdapter(long[] a, long[] b) {
        tag = 29;
        first = a;
        second = b;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. The name is checked first, so create("",
     * "") fails with the name message and create("n", null) fails with the version message.
     */
    public static TaggedAdapter create(final String str, final String str2) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Name is null or empty");
        } else if (!TextUtils.isEmpty(str2)) {
            return new TaggedAdapter(str, str2);
        } else {
            throw new IllegalArgumentException("Version is null or empty");
        }
    }

    /**
     * Only tags 5 and 8 fill the fields. Every other value leaves first and second null.
     */
    public TaggedAdapter(int type) {
        tag = type;
        switch (type) {
            case 5:
            {
                first = new HashMap();
                second = new HashMap();
                break;
            }
            case 8:
            {
                // The byte buffer starts with a capacity of 512 and grows as needed. The
                // DataOutputStream writes into that same buffer, so its bytes are read from first.
                first = new ByteArrayOutputStream(512);
                second = new DataOutputStream((ByteArrayOutputStream) first);
            }
            default:
                break;
        }
    }

    /**
     * true picks second and false picks first. Under tag 5 these are the two HashMaps, but other
     * tags can give a ClassCastException or null.
     */
    public Map<k6.b_2, m_2<?>> selectMap(boolean isT) {
        return isT ? (Map<k6.b_2, m_2<?>>) second : (Map<k6.b_2, m_2<?>>) first;
    }

}
