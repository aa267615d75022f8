/*
 * Acts either as a yc0 builder whose fields callers fill before calling d, or as a plain holder
 * filled by its other constructors. The setters f and h store the signal source and event sink and
 * return this for chaining. d then checks that context, adCallbacks, adSettings and adUnitId hold
 * their module types and passes them to a new g70, together with owner, signalSource, eventSink
 * and several freshly made fixed arguments. A static helper writes the newest qualifying timestamp
 * from a list of records into an SQLite statistics row.
 */
package app.screens;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.r_2;
import com.google.android.gms.internal.ads.zzcgz;

import photoframe.templates.q_2;

import ads.util.ad0;
import ads.util.b80;
import ads.util.cf_2;
import ads.util.dj0;
import ads.util.f70;
import ads.util.g70;
import ads.util.i11;
import ads.util.k20;
import ads.util.la0;
import ads.util.r01;
import ads.util.sg0;
import ads.util.t41;
import ads.util.yc0;
import ads.util.yg;
import ads.util.zi0;

import j8.o_2;

import java.util.ArrayList;
import java.util.HashMap;

import v1.k_2;

public final class ComponentBuilder implements yc0 {
    public Object context;
    public Object adSettings;
    public Object owner;
    public Object adCallbacks;
    public Object eventSink;
    public Object adUnitId;
    public Object signalSource;

    /**
     * Captures the ad collaborators, and the event sink is taken from o_2.B.g.f() at construction.
     * A later call to h replaces it.
     */
    public ComponentBuilder(Context context, zzcgz adSettings, cf_2 owner, k20 adCallbacks, String adUnitId2, t41 signalInput) {
        this.context = context;
        this.adSettings = adSettings;
        this.owner = owner;
        this.adCallbacks = adCallbacks;
        this.adUnitId = adUnitId2;
        this.signalSource = signalInput;
        this.eventSink = o_2.B.g.f();
    }

    /**
     * Only signalSource and eventSink get values here, fresh s.h_2 instances, and every other
     * field stays null.
     */
    public ComponentBuilder() {
        this.signalSource = new s.h_2<>();
        this.eventSink = new s.h_2<>();
    }

    public ComponentBuilder(ConstraintLayout owner, TextView isl3, TextView meminfo,  TextView slabinfo, LinearLayout top, RecyclerView result, LinearLayoutCompat stat) {
        this.owner = owner;
        this.context = isl3;
        this.adCallbacks = meminfo;
        this.adSettings = slabinfo;
        this.adUnitId = top;
        this.signalSource = result;
        this.eventSink = stat;
    }

    /**
     * adCallbacks starts as an empty list, adSettings as an empty map and adUnitId as an empty
     * string. The WebView goes into context and the action string into signalSource.
     */
    public ComponentBuilder(d1.a_2 merged, WebView tabId, String groupKey, String action, r_2 offlineIntegrity) {
        this.adCallbacks = new ArrayList();
        this.adSettings = new HashMap();
        this.owner = merged;
        this.context = tabId;
        this.eventSink = offlineIntegrity;
        this.signalSource = action;
        this.adUnitId = "";
    }

    /**
     * Sets only owner. The remaining modules must be assigned, and f and h called, before d can
     * build anything.
     */
    public ComponentBuilder(b80 owner) {
        this.owner = owner;
    }

    @Override
    public dj0 d() {
        // Each required module must have been set before the component is built.
        q_2.G((sg0) context, sg0.class);
        // Each cast runs before its check, so a field holding an unrelated type throws
        // ClassCastException here rather than failing the check.
        q_2.G((ad0) adCallbacks, ad0.class);
        q_2.G((zi0) adSettings, zi0.class);
        q_2.G((la0) adUnitId, la0.class);
        // owner must be a b80, signalSource an i11 and eventSink an r01. The constructors that
        // fill these fields with views or strings therefore cannot be used with d.
        return new g70((b80) owner, (la0) adUnitId, (zi0) adSettings, new k_2(6), new k_2(7), new com.google.android.gms.internal.ads.o_2(4), new u2.a_2(6), (sg0) this.context, (ad0) adCallbacks, new f70(4), null, (i11) signalSource, (r01) eventSink);
    }

    @Override
    public yc0 f(i11 signalSource) {
        // Overwrites any signal source set earlier, including the s.h_2 from the no-argument
        // constructor; returning this allows chaining with h.
        this.signalSource = signalSource;
        return this;
    }

    @Override
    public yc0 h(r01 eventSink) {
        this.eventSink = eventSink;
        return this;
    }

    /**
     * Takes the largest w() among records whose P() is 2, starting from 0, and writes it as the
     * value of the last_successful_request_time row. For example, records (P=2, w=100), (P=1,
     * w=500) and (P=2, w=300) write 300.
     */
    public static final void updateLastRequestTime(SQLiteDatabase writableDatabase, ArrayList<yg> list) {
        long lastRequestTime = 0;
        for (yg eventRecord : list) {
            if (eventRecord.P() == 2) {
                lastRequestTime = Math.max(lastRequestTime, eventRecord.w());
            }
        }

        // Zero means no qualifying record had a positive time, so nothing is written. The update
        // only changes an existing row and never inserts one.
        if (lastRequestTime != 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("value", Long.valueOf(lastRequestTime));

            writableDatabase.update("offline_signal_statistics", contentValues, "statistic_name = 'last_successful_request_time'", null);
        }
    }
}
