/*
 * Holds one of three things, and kind records which: the views of a screen (kinds 0 and 1), a
 * chain of lazily wrapped factories wired from a b80 component (kind 2), or a working request
 * queue (kind 3). In the queue form, add tags each request with this queue and a rising sequence
 * number, records it in currentRequests, notifies the finished listeners and puts it on
 * cacheQueue. Dispatcher threads are created only in restart: one rz1 over cacheQueue and
 * networkQueue, and four wz1 over networkQueue, all sharing cache and delivery.
 */
package app.screens;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import bindings.IncludedLayoutBinding;

import com.google.android.gms.internal.ads.zzcgz;
import com.google.android.material.appbar.AppBarLayout;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;

import ads.util.b02;
import ads.util.b80;
import ads.util.c02;
import ads.util.cq1;
import ads.util.f11;
import ads.util.fa0;
import ads.util.g01;
import ads.util.g11;
import ads.util.hj0;
import ads.util.l21;
import ads.util.m31;
import ads.util.n60;
import ads.util.om0;
import ads.util.p01;
import ads.util.qz1;
import ads.util.rz1;
import ads.util.sp1;
import ads.util.vp1;
import ads.util.vz1;
import ads.util.wz1;
import ads.util.z21;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestQueue {
    public final Object waitingRequests;
    /**
     * Not final because restart replaces the cache dispatcher on every call. In the queue form it
     * stays null until the first restart.
     */
    public Object cacheDispatcher;
    public final Object currentRequests;
    public final Object cacheQueue;
    public final Object networkQueue;
    public final Object dispatchers;
    public final Object delivery;
    public final Object finishedListeners;
    public final Object cache;
    public final Object network;
    public final Object sequenceGenerator;
    /**
     * Records which constructor built the instance; the casts in restart, add and finish hold only
     * for kind 3.
     */
    public final int kind;

    /**
     * Kind 1 is a view holder filled by position: sequenceGenerator gets the root layout and
     * network gets the banner view, whatever the names suggest.
     */
    public RequestQueue(ConstraintLayout root, Guideline guideline, IncludedLayoutBinding includedLayout, FragmentContainerView firstContainer, FrameLayout frameLayout, LinearLayout linearLayout, TextView firstTextView, FragmentContainerView secondContainer, RecyclerView recyclerView, HnativeBannerView bannerView, TextView secondTextView) {
        this.kind = 1;
        this.sequenceGenerator = root;
        this.currentRequests = guideline;
        this.cache = includedLayout;
        this.waitingRequests = firstContainer;
        this.cacheQueue = frameLayout;
        this.networkQueue = linearLayout;
        this.dispatchers = firstTextView;
        this.delivery = secondContainer;
        this.finishedListeners = recyclerView;
        this.network = bannerView;
        this.cacheDispatcher = secondTextView;
    }

    /**
     * Kind 0 is another view holder, this time with the toolbar in delivery and the progress bar
     * in waitingRequests.
     */
    public RequestQueue(ConstraintLayout root, AppBarLayout appBar, FrameLayout frameLayout, LinearLayout firstLinearLayout, HnativeBannerView bannerView, TextView firstTextView, TextView secondTextView, LinearLayout secondLinearLayout, ProgressBar progressBar, RecyclerView recyclerView, Toolbar toolbar) {
        this.kind = 0;
        this.sequenceGenerator = root;
        this.currentRequests = appBar;
        this.cacheQueue = frameLayout;
        this.networkQueue = firstLinearLayout;
        this.network = bannerView;
        this.dispatchers = firstTextView;
        this.cacheDispatcher = secondTextView;
        this.cache = secondLinearLayout;
        this.waitingRequests = progressBar;
        this.finishedListeners = recyclerView;
        this.delivery = toolbar;
    }

    /**
     * Kind 2 stores itself in currentRequests and the component in sequenceGenerator. It then
     * builds each factory from the component's providers and the earlier factories.
     */
    public RequestQueue(b80 component, Context context, String contextName) {
        this.kind = 2;
        this.currentRequests = this;
        this.sequenceGenerator = component;
        // A null context or contextName throws NullPointerException with the message "instance
        // cannot be null" before any factory is built.
        Objects.requireNonNull(context, "instance cannot be null");
        cacheQueue = new vp1<>(context);
        Objects.requireNonNull(contextName, "instance cannot be null");
        networkQueue = new vp1<>(contextName);
        cq1<z21> t0Provider = component.t0;
        cq1<m31> u0Provider = component.u0;
        cache = new g11((cq1) cacheQueue, t0Provider, u0Provider);
        g01 lazyFactory = new g01(t0Provider, 0);
        Object scopeToken = sp1.c;
        // Each factory is wrapped in sp1 unless it already is one, so a wrapper is never wrapped
        // twice.
        network = ((Object) lazyFactory instanceof sp1) ? lazyFactory : new sp1<>(lazyFactory);
        cq1<Executor> executorProvider = component.q;
        cq1<n60> oProvider = component.O;
        fa0 sharedProvider = l21.a;
        om0 dispatcherFactory = new om0((cq1) cacheQueue, executorProvider, oProvider, (cq1) cache, (cq1) network, sharedProvider, 6);
        // Order matters: dispatchers takes network and cache as inputs, so both must already be
        // set.
        dispatchers = ((Object) dispatcherFactory instanceof sp1) ? dispatcherFactory : new sp1<>(dispatcherFactory);
        cq1<n60> oProvider2 = component.O;
        cq1<zzcgz> jProvider = component.j;
        cq1 deliveryFactory = new om0(oProvider2, (cq1) cacheQueue, (cq1) networkQueue, (cq1) dispatchers, (cq1) network, jProvider, 7);
        // cacheDispatcher depends on dispatchers and network, so it must come after both.
        cacheDispatcher = (deliveryFactory instanceof sp1) ? deliveryFactory : new sp1<>(deliveryFactory);
        cq1<z21> t0Provider2 = component.t0;
        cq1<m31> u0Provider2 = component.u0;
        waitingRequests = new f11((cq1) cacheQueue, t0Provider2, u0Provider2);
        cq1<Executor> executorProvider2 = component.q;
        cq1<n60> oProvider3 = component.O;
        om0 listenerFactory = new om0((cq1) cacheQueue, executorProvider2, oProvider3, (cq1) waitingRequests, (cq1) network, sharedProvider, 8);
        // finishedListeners reuses sharedProvider and network, with waitingRequests in the place
        // cache takes above.
        finishedListeners = ((Object) listenerFactory instanceof sp1) ? listenerFactory : new sp1<>(listenerFactory);
        cq1<n60> oProvider4 = component.O;
        cq1 moduleFactory = new hj0(oProvider4, (cq1) cacheQueue, (cq1) networkQueue, (cq1) finishedListeners, (cq1) network, 13);
        // delivery takes finishedListeners as an input, so it is built last.
        delivery = moduleFactory instanceof sp1 ? moduleFactory : new sp1<>(moduleFactory);
    }

    /**
     * Kind 3 is the working queue. dispatchers has four slots, matching the fixed count of 4 in
     * restart. Delivery goes through a p01 built on a Handler for the main looper. Both queues are
     * PriorityBlockingQueues with no comparator, so every request added must be Comparable.
     */
    public RequestQueue(qz1 cache, vz1 network, int threadPoolSize) {
        this.kind = 3;
        p01 responseDelivery = new p01<>(new Handler(Looper.getMainLooper()));
        this.sequenceGenerator = new AtomicInteger();
        this.currentRequests = new HashSet();
        this.cacheQueue = new PriorityBlockingQueue();
        this.networkQueue = new PriorityBlockingQueue();
        this.waitingRequests = new ArrayList();
        this.finishedListeners = new ArrayList();
        this.cache = cache;
        this.network = network;
        this.dispatchers = new wz1[4];
        this.delivery = responseDelivery;
    }

   public void restart() {
        // Stop any running dispatchers before starting new ones.
        rz1 currentCacheDispatcher = (rz1) this.cacheDispatcher;
        if (currentCacheDispatcher != null) {
            // The flag is set before the interrupt, so it is already true by the time the thread
            // is interrupted.
            currentCacheDispatcher.t = true;
            currentCacheDispatcher.interrupt();
        }

        wz1[] networkDispatchers = ((wz1[])this.dispatchers);

        // On the first call every slot is still null, so nothing is stopped.
        for(int i = 0; i < 4; ++i) {
            if (networkDispatchers[i] != null) {
                networkDispatchers[i].t = true;
                networkDispatchers[i].interrupt();
            }
        }
        
        // The new cache dispatcher shares both queues, the cache and the delivery with the network
        // dispatchers below.
        rz1 cacheDispatcher = new rz1((PriorityBlockingQueue)this.cacheQueue, (PriorityBlockingQueue)this.networkQueue, (qz1)this.cache, (p01)this.delivery);
        this.cacheDispatcher = cacheDispatcher;
        cacheDispatcher.start();

        // Old threads are interrupted but not joined, so they may still be finishing while the
        // four new network dispatchers start.
        for(int i = 0; i < 4; ++i) {
            wz1 networkDispatcher = new wz1((PriorityBlockingQueue)this.networkQueue, (vz1)this.network, (qz1)this.cache, (p01)this.delivery);
            ((wz1[])this.dispatchers)[i] = networkDispatcher;
            networkDispatcher.start();
        } 
    }

    public <T> b02<T> add(b02<T> request) {
        // Records the owning queue on the request before it becomes visible in currentRequests.
        request.x = this;
        // The set itself is the lock, so any other code touching currentRequests must synchronize
        // on it too.
        synchronized (this.currentRequests) {
            ((Set)this.currentRequests).add(request);
        } 
        // Sequence numbers start at 1 and rise by one per add, so the third request added gets 3.
        request.w = ((AtomicInteger)this.sequenceGenerator).incrementAndGet();
        request.b("add-to-queue");
        // Listeners are notified on the caller's thread before the request reaches cacheQueue.
        finish((b02<?>)request, 0);
        ((PriorityBlockingQueue)this.cacheQueue).add(request);
        return request;
    }

    /**
     * Calls zza on every listener in finishedListeners while holding that list's lock; neither the
     * request nor the event is passed on, and an empty list does nothing. Changing the list
     * without that lock, or from inside zza, can throw ConcurrentModificationException.
     */
    public void finish(b02<?> request, int event) {
        synchronized (this.finishedListeners) {
            for (c02 requestFinishedListener : (List<c02>)this.finishedListeners)
                    requestFinishedListener.zza();
        } 
    }
}
