/*
 * Bundles several unrelated roles behind six Object fields whose meaning is fixed by the
 * constructor used: turning event fields into a script call, a one-shot impression and click
 * tracker, an ad-request loader choosing between a primary and a fallback loader, a component
 * builder, an immutable chain of future steps, and a map from media period keys to timelines. Each
 * instance method casts the fields to the types its role's constructor stored, so it must be
 * called only on an instance built for that role. The chaining methods leave this instance
 * untouched and copy its fields into a new builder around a derived future. The two
 * period-matching helpers are static and read no fields.
 */
package ads.util;

import android.view.View;

import com.google.android.gms.internal.ads.q0_2;
import com.google.android.gms.internal.ads.zzbdg;
import com.google.android.gms.internal.ads.zzbdr;

import cache.StepCache;
import callbacks.CompletionCallback;
import modules.IdModule;
import providers.IdProvider;
import tasks.ChainStartTask;
import photoframe.templates.ViewBinder2;
import app.wrapper.TaggedAdapter;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class H5AdsEventBuilder implements AdRequestStep, adsinternal.AdInteractionListener, AdStepLoader {
    public Object objectId;
    public Object eventCategory;
    public Object event;
    public Object errorCode;
    public Object rewardAmount;
    public Object rewardType;

    /**
     * Period-matching role: objectId holds the period, eventCategory an empty key list and event
     * an empty key-to-timeline map that putMatch reads.
     */
    public H5AdsEventBuilder(TimelinePeriod period) {
        this.objectId = period;
        ReadOnlyListIterator<Object> emptyIterator = FixedList.EMPTY_ITERATOR;
        this.eventCategory = ArrayFixedList.EMPTY;
        event = HashedImmutableMap.EMPTY;
    }

    /**
     * Returns a call of the flag-supplied function name with "h5adsEvent" and a JSON object, and
     * putOpt leaves out null fields. For prefix p with only eventCategory "x" set, the result is
     * p("h5adsEvent",{"eventCategory":"x"});.
     */
    public static String toEventScript(H5AdsEventBuilder adRequest) {
        String prefix = FlagContext.instance.flagStore.get(Flags.h5AdsEventHandler);

        JSONObject json = new JSONObject();
        try {
            json.putOpt("objectId", (Long) adRequest.objectId);
            json.put("eventCategory", (String) adRequest.eventCategory);
            json.putOpt("event", (String) adRequest.event);
            json.putOpt("errorCode", (Integer) adRequest.errorCode);
            json.putOpt("rewardType", (String) adRequest.rewardType);
            json.putOpt("rewardAmount", (Integer) adRequest.rewardAmount);
        } catch (JSONException e) {
            logging.AdLog.info("Could not convert parameters to JSON.");
        }
        String jsString = json.toString();
        // The extra capacity of 16 is the length of the fixed text: 14 for ("h5adsEvent", and 2
        // for );.
        return new StringBuilder(String.valueOf(prefix).length() + 16 + String.valueOf(jsString).length())
                        .append(prefix)
                        .append("(\"h5adsEvent\",")
                        .append(jsString)
                        .append(");")
                        .toString();
    }


    @Override
    public void notifyClick() {
        // Clicks are forwarded only after trackImpression has set the flag, so a click before the
        // first impression is dropped.
        if (((AtomicBoolean) rewardAmount).get()) {
            ((AdView2) this.objectId).dispatch(AdClickListener::onAdClicked);
        }
    }

    @Override
    public final Object getTarget() {
        // Returns the last response stored in rewardType by loadAd's fallback branch or by
        // handleResult.
        synchronized (this) {
            return (AdResponse) this.rewardType;
        }
    }

    @Override
    public final AdFuture loadAd(
            AdRequestContext adRequestCA,
            AdRequestFactory adRequestFM,
            Object adRequest) {
        synchronized (this) {
            // Builds a fresh step for the context's key, tags it with the tag string given to the
            // loader constructor, and takes its AdResponse.
            AdRequestStep adRequestStep =
                    adRequestFM.createStep(
                            (AdRequestKey) adRequestCA.stepKey);
            adRequestStep.setTag(new RequestTag((String) this.errorCode));

            AdResponse adResponse = (AdResponse) adRequestStep.build();
            adResponse.getConfiguration();
            adResponse.getConfiguration();

            zzbdg request = adResponse.getConfiguration().request;
            if (request.I != null || request.N != null) {
                this.rewardType = adResponse;
                return ((FallbackLoader) this.objectId).load(adRequestCA, adRequestFM, adResponse);
            } else {
                AdConfiguration configuration = adResponse.getConfiguration();
                zzbdr adSize = configuration.adSize;
                LoadAttempt attempt =
                        new LoadAttempt<>(
                                adRequestFM,
                                adRequestCA,
                                configuration.request,
                                configuration.adUnitId,
                                (Executor) this.rewardAmount,
                                adSize,
                                null);
                // The primary loader's future is combined with a LoadContinuation that holds this
                // builder, the attempt and the response, and runs on the executor given at
                // construction.
                AdFuture adFuture =
                        ((PrimaryLoader) this.eventCategory).load(adRequestCA, adRequestFM, adResponse);
                return q0_2.A(
                        FluentAdFuture.from(adFuture),
                        new LoadContinuation(
                                this, adRequestCA, attempt, adRequestFM, adResponse),
                        (Executor) this.rewardAmount);
            }
        }
    }

    @Override
    public synchronized void trackImpression(View view) {
        // compareAndSet lets only the first call record the impression and notify the view
        // listeners, and every later call returns here. The flag set here also gates notifyClick
        // and dispose.
        if (!((AtomicBoolean) this.rewardAmount).compareAndSet(false, true)) {
            return;
        }
        ((ImpressionCounter) this.rewardType).record();
        ((ViewImpressionListeners) this.errorCode).notifyView(view);
    }

    @Override
    public void dispose() {
        // Nothing is recorded before the first impression, so both recorders are left alone until
        // trackImpression has run.
        if (!((AtomicBoolean) this.rewardAmount).get()) {
            return;
        }
        ((AdImpressionRecorder) this.eventCategory).zza();
        ((AdMetricsRecorder) this.event).zza();
    }

    public final H5AdsEventBuilder withExecutorFrom(StepTransform executorSelector) {
        // The selector is adapted into a FutureTransform and runs on the chain's executor.
        return transformWith(new TransformAdapter(executorSelector, 0), ((StepChain) rewardAmount).executor);
    }

    public final H5AdsEventBuilder transform(FutureTransform function) {
        return transformWith(function, ((StepChain) rewardAmount).executor);
    }

    public final H5AdsEventBuilder catching(Class exceptionType, FutureTransform function) {
        // The exception type, function and chain executor go to q0_2.v to derive the next future,
        // and every other field is copied unchanged.
        return new H5AdsEventBuilder(
                (StepChain) rewardAmount,
                this.objectId,
                (String) this.eventCategory,
                (AdFuture) this.event,
                (List) this.errorCode,
                q0_2.v(
                        (AdFuture) this.rewardType,
                        exceptionType,
                        function,
                          ((StepChain) rewardAmount).executor));
    }

    /**
     * Stores the response for getTarget before branching. On failure, the response's tracker, if
     * any, is attached to the failure's listener, and the failure is passed to q0_2.a. On success,
     * the load info is copied into the response's request state before the fallback loader runs
     * with no factory.
     */
    public final AdFuture handleResult(
            AdLoadResult adLoadResult,
            AdRequestContext adRequestAdRequestCA) {
        this.rewardType = adLoadResult.response;
        if (adLoadResult.failure != null) {
            if (adLoadResult.response.getTracker() != null) {
                adLoadResult.failure.listener.attach(
                        adLoadResult.response.getTracker());
            }
            return q0_2.a(adLoadResult.failure);
        } else {
            adLoadResult.response.getRequestState().loadInfo = adLoadResult.loadInfo;
            return ((FallbackLoader) this.objectId)
                    .load(adRequestAdRequestCA, null, adLoadResult.response);
        }
    }

    @Override
    public AdRequestStep setTag(RequestTag object) {
        // In the component-builder role, rewardAmount holds the tag and rewardType the underlying
        // config. Both are read by build, and both setters return this for chaining.
        this.rewardAmount = object;
        return this;
    }

    @Override
    public AdRequestStep setUnderlying(UnderlyingConfig object) {
        this.rewardType = object;
        return this;
    }

    @Override
    public AdComponent build() {
        // The three caller-supplied modules go through checkRequirement. The remaining modules are
        // created here with fixed arguments, and one slot is passed null.
        ViewBinder2.checkRequirement((EventModule) this.eventCategory, EventModule.class);
        ViewBinder2.checkRequirement((ContextModule) this.event, ContextModule.class);
        ViewBinder2.checkRequirement((RequestModule) this.errorCode, RequestModule.class);
        return new AdComponentImpl(
                (AppComponent) this.objectId,
                new IdModule(6),
                new IdModule(7),
                  new com.google.android.gms.internal.ads.o_2(4),
                  new IdProvider(6),
                (EventModule) this.eventCategory,
                (ContextModule) this.event,
                new StubModule(4),
                (RequestModule) this.errorCode,
                null,
                (UnderlyingConfig) this.rewardType,
                (RequestTag) this.rewardAmount);
    }

    /**
     * Component-builder role: only the app component is set here, and build also reads the tag and
     * config stored by setTag and setUnderlying.
     */
    public H5AdsEventBuilder(AppComponent appComponent) {
        this.objectId = appComponent;
    }

    public H5AdsEventBuilder(AdView2 objectId, AdImpressionRecorder eventCategory, AdMetricsRecorder event, ViewImpressionListeners errorCode, ImpressionCounter rewardType) {
        // The impression flag starts false, so clicks and dispose do nothing until trackImpression
        // runs.
        rewardAmount = new AtomicBoolean(false);
        this.objectId = objectId;
        this.eventCategory = eventCategory;
        this.event = event;
        this.errorCode = errorCode;
        this.rewardType = rewardType;
    }

    /**
     * Loader role: objectId is the fallback, eventCategory the primary, errorCode the step tag and
     * rewardAmount the executor that loadAd uses.
     */
    public H5AdsEventBuilder(AdStepLoader fallbackLoader, AdStepLoader primaryLoader, StepCache stepCache, String tag, Executor executor) {
        this.objectId = fallbackLoader;
        this.eventCategory = primaryLoader;
        this.event = stepCache;
        this.errorCode = tag;
        this.rewardAmount = executor;
    }

    public H5AdsEventBuilder(StepChain adRequestFactory, Object parent, AdFuture previousResult, List options, AdFuture next) {
        // Delegates with a null description, so buildFuture takes the description from the target
        // instead.
        this(adRequestFactory, parent, null, previousResult, options, next);
    }

    public H5AdsEventBuilder(String url) {
        this.eventCategory = url;
    }

    /**
     * Chain-step role: the field each argument lands in is what the chaining methods and
     * buildFuture cast back.
     */
    public H5AdsEventBuilder(
        StepChain factory,
        Object callbackState,
      String url,
        AdFuture previousResult,
        List options,
        AdFuture next) {
        this.rewardAmount = factory;
        this.objectId = callbackState;
        this.eventCategory = url;
        this.event = previousResult;
        this.errorCode = options;
        this.rewardType = next;
        }

    /**
     * Returns a new builder whose next future is derived from this one's. This instance keeps its
     * own future, so two calls on it give two independent branches.
     */
    public H5AdsEventBuilder transformWith(FutureTransform function, Executor executor) {
        return new H5AdsEventBuilder(
                (StepChain) rewardAmount,
                this.objectId,
                (String) this.eventCategory,
                (AdFuture) this.event,
                (List) this.errorCode,
                q0_2.A(
                        (AdFuture) this.rewardType,
                        function,
                        executor));
    }


    public final <O2> H5AdsEventBuilder transformAsync(
            AdFuture<O2> function) {
        // Unlike transform, this runs on AdExecutors.defaultExecutor rather than on the chain's
        // own executor.
        return transformWith(new ChainedFunction(function, 3), AdExecutors.defaultExecutor);
    }

    public static MediaPeriodKey findMatchingPeriod(
            com.google.android.gms.internal.ads.a_2 player,
            FixedList<MediaPeriodKey> periodSet,
            MediaPeriodKey period,
            TimelinePeriod window) {
        // The uid compared against the keys is the timeline's at index J(). An empty timeline
        // leaves it null, which no key's uid equals.
        MediaTimeline timeline = player.e();
        int windowIndex = player.J();

        Object periodUid;
        if (timeline.isEmpty()) {
            periodUid = null;
        } else {
            periodUid = timeline.getPeriodUid(windowIndex);
        }
        if (!player.a() && !timeline.isEmpty()) {
            TimelinePeriod currentPeriod = timeline.getPeriod(windowIndex, window, false);
            TimeConversions.toMicros(player.L());
            Objects.requireNonNull(currentPeriod);
        }

        // Returns the first key in the set that matches the player's current position. Because -1
        // is passed as the last ad group index, only keys with adGroupIndex -1 and
        // nextAdGroupIndex -1 match when a() is false.
        for (int i = 0; i < periodSet.size(); i++) {
            MediaPeriodKey currentMediaPeriodId = periodSet.get(i);

            if (isMatchingPeriod(
                    currentMediaPeriodId,
                    periodUid,
                    player.a(),
                    player.b(),
                    player.c(),
                    -1)) {
                return currentMediaPeriodId;
            }
        }
        // The given period is tried only when the set is empty. A non-empty set with no match
        // returns null even if the period would match.
        if (periodSet.isEmpty()
                && period != null
                && isMatchingPeriod(
                        period,
                        periodUid,
                        player.a(),
                        player.b(),
                        player.c(),
                        -1)) {
            return period;
        }
        return null;
    }

    public static boolean isMatchingPeriod(
            MediaPeriodKey periodKey,
            Object windowUid,
            boolean inAdvertisedPeriod,
            int adGroupIndex,
            int adIndexInAdGroup,
            int lastAdGroupIndex) {
        // A key from another period never matches, whatever its ad indices.
        if (!periodKey.periodUid.equals(windowUid)) {
            return false;
        }
        // When in an ad, the group and index must both equal the player's. Otherwise the key must
        // have adGroupIndex -1 and the expected next group. For example, with lastAdGroupIndex -1,
        // a key with next group 3 fails and a key with both indices at -1 passes.
        return (inAdvertisedPeriod
                        && periodKey.adGroupIndex == adGroupIndex
                        && periodKey.adIndexInAdGroup == adIndexInAdGroup)
                || (!inAdvertisedPeriod
                        && periodKey.adGroupIndex == -1
                        && periodKey.nextAdGroupIndex == lastAdGroupIndex);
    }

    public final H5AdsEventBuilder withTimeout(
            long duration, TimeUnit unit) {
        // Uses the chain's scheduler, not its executor, for the timeout, and every other field
        // carries over.
        return new H5AdsEventBuilder(
                (StepChain) rewardAmount,
                this.objectId,
                (String) this.eventCategory,
                (AdFuture) this.event,
                (List) this.errorCode,
                q0_2.z((AdFuture) rewardType,
                                duration,
                                unit,
                                 ((StepChain) rewardAmount).scheduler));
    }

    public final ChainStep buildFuture() {
        Object target = objectId;
        String stepDescription = (String) this.eventCategory;
        // Without a description from the constructor, the target's q field is used, so the target
        // must then be of that type.
        if (stepDescription == null) {
            Objects.requireNonNull((NamedStepChain) rewardAmount);
            stepDescription = ((com.google.android.gms.internal.ads.q_2) target).q;
        }
        AdFuture next = (AdFuture) this.rewardType;
        // The chain listener is told about the step before any listener is attached to it.
        ChainStep step = new ChainStep<>(target, stepDescription, next);
        ((StepChain) this.rewardAmount).listener.onStepCreated(step);
        AdFuture liveStep = (AdFuture) this.event;
        ChainStartTask callback = new ChainStartTask(this, step);
        ListeningExecutor executor = AdExecutors.defaultExecutor;
        // ChainStartTask is registered on the previous result and CompletionCallback on the new
        // step, both on the default executor.
        liveStep.addListener(callback, executor);
        TaggedAdapter listener = new TaggedAdapter(this, step);
        step.addListener(new CompletionCallback(step, listener), executor);
        return step;
    }

    public void computeMatches(MediaTimeline timeline) {
        // Rebuilds the key-to-timeline map for the given timeline. With no listed keys, up to
        // three single keys are added, each extra one only when q0_2.e returns false against those
        // already added. Otherwise all listed keys are added, plus errorCode if it is not in the
        // list.
        FixedMapBuilder<MediaPeriodKey, MediaTimeline> i = new FixedMapBuilder<>(4);
        FixedList mediaPeriodId = (FixedList) this.eventCategory;
        if (mediaPeriodId.isEmpty()) {
            putMatch(i, (MediaPeriodKey) this.rewardType, timeline);
            if (!q0_2.e(
                    (MediaPeriodKey) this.rewardAmount,
                    (MediaPeriodKey) this.rewardType)) {
                putMatch(i, (MediaPeriodKey) this.rewardAmount, timeline);
            }
            if (!q0_2.e(
                    (MediaPeriodKey) this.errorCode,
                    (MediaPeriodKey) this.rewardType)
                    && !q0_2.e(
                    (MediaPeriodKey) this.errorCode,
                    (MediaPeriodKey) this.rewardAmount)) {
                putMatch(i, (MediaPeriodKey) this.errorCode, timeline);
            }
        } else {
            for (int i1 = 0; i1 < mediaPeriodId.size(); i1++) {
                putMatch(i, (MediaPeriodKey) mediaPeriodId.get(i1), timeline);
            }
            if (!mediaPeriodId.contains((MediaPeriodKey) this.errorCode)) {
                putMatch(i, (MediaPeriodKey) this.errorCode, timeline);
            }
        }
        // The old map is replaced only now, so every fallback lookup in putMatch during the
        // rebuild reads the previous map.
        this.event = i.build();
    }

    public final
    void putMatch(
            FixedMapBuilder<MediaPeriodKey, MediaTimeline> builder,
            MediaPeriodKey periodKey, MediaTimeline timeline) {
        // Unset keys are skipped, so fields still null add nothing.
        if (periodKey == null) {
            return;
        }

        // A key whose period uid is found in the new timeline maps to that timeline. A key found
        // neither there nor in the old map is left out of the new map.
        if (timeline.getPeriodIndex(periodKey.periodUid) != -1) {
            builder.put(periodKey, timeline);
            return;
        }

        // Fall back to the timeline recorded for this period earlier.
        MediaTimeline timelineFromMap = (MediaTimeline) ((FixedMap) this.event).get(periodKey);
        if (timelineFromMap != null) {
            builder.put(periodKey, timelineFromMap);
        }
    }
}
