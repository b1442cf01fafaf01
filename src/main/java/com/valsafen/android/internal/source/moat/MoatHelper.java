/*
 * Bridges to an analytics SDK reached only through reflection, looking up each SDK class by name
 * under a namespace fixed at construction. start must run first: it builds the SDK's options
 * object from the player's MoatOptions, starts the SDK's singleton analytics with the application,
 * and keeps an SDK factory. trackVideoAd then uses that factory and the stored options to build a
 * new video tracker, and stopTracking, setPlayerVolume and dispatchEvent all act on that latest
 * tracker. A ReflectionException is caught in every public method, and dispatchEvent also catches
 * constructor errors. The failure is logged only when the debug tag is loggable, and the call then
 * returns false or does nothing.
 */
package com.valsafen.android.internal.source.moat;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.valsafen.android.api.source.analytics.MoatOptions;
import com.valsafen.android.internal.source.moat.reflection.MoatAdEventTypeEnum;
import com.valsafen.android.internal.util.reflection.ReflectionException;
import com.valsafen.android.internal.util.reflection.ReflectionUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class MoatHelper implements MoatInterface {

    /**
     * Used both as the log tag and in the isLoggable checks, so failure output appears only when
     * this tag is enabled at DEBUG level.
     */
    final static String MOAT_DEBUG_TAG = "MOAT_DEBUG_TAG";

    /**
     * Inserted between the fixed SDK package prefix and the simple class name, so namespace "abc"
     * with "MoatFactory" gives "com.moat.analytics.mobile.abc.MoatFactory".
     */
    private final String namespace;

    /**
     * Null until a start call gets through options creation and analytics start; a later failed
     * start leaves the previous value in place.
     */
    private Object moatFactory;

    /**
     * Replaced whenever trackVideoAd manages to create a tracker, even if the tracker's own
     * trackVideoAd call then fails.
     */
    private Object videoTracker;

    /**
     * Stored before any reflective step, so it is set even when start fails; trackVideoAd later
     * reads the partner code from it.
     */
    private MoatOptions theoMoatOptions;

    MoatHelper(String namespace) {
        this.namespace = namespace;
    }

    /**
     * The order matters: the SDK options object must exist before the analytics singleton is
     * started with it, and the factory is created only after that start succeeds. If any step
     * throws, the remaining steps are skipped and false is returned.
     */
    @Override
    public boolean start(@NonNull MoatOptions options, Application valsafenApplication) {
        this.theoMoatOptions = options;
        try {
            Object moatOptions = createMoatOptions(options);
            startMoatAnalytics(moatOptions, valsafenApplication);
            this.moatFactory = createMoatFactory();
            return true;
        } catch (ReflectionException e) {
            if (Log.isLoggable(MOAT_DEBUG_TAG, Log.DEBUG)) {
                Log.d(MOAT_DEBUG_TAG, "Calling start() failed!", e);
            }
            return false;
        }
    }

    /**
     * A fresh tracker and plugin are built on every call. The declared types in the pairs (Map,
     * Integer, View) describe the arguments for the SDK method lookup, and the SDK's boolean
     * result is returned as is.
     */
    @Override
    public boolean trackVideoAd(Map<String, String> metadata, int totalDuration, View pseudoVideoView) {
        try {
            videoTracker = createVideoTrackerWithMoatFactory(moatFactory, theoMoatOptions);
            return (boolean) ReflectionUtil.callMethod(videoTracker, "trackVideoAd",
                    new Pair<>(Map.class, metadata),
                    new Pair<>(Integer.class, totalDuration),
                    new Pair<>(View.class, pseudoVideoView));
        } catch (ReflectionException e) {
            if (Log.isLoggable(MOAT_DEBUG_TAG, Log.DEBUG)) {
                Log.d(MOAT_DEBUG_TAG, "Calling trackVideoAd() failed!", e);
            }
            return false;
        }
    }

    @Override
    public void stopTracking() {
        try {
            ReflectionUtil.callMethod(videoTracker, "stopTracking", null);
        } catch (ReflectionException e) {
            if (Log.isLoggable(MOAT_DEBUG_TAG, Log.DEBUG)) {
                Log.d(MOAT_DEBUG_TAG, "Calling stopTracking() failed!", e);
            }
        }
    }

    @Override
    public void setPlayerVolume(double volume) {
        try {
            ReflectionUtil.callMethod(videoTracker, "setPlayerVolume", volume);
        } catch (ReflectionException e) {
            if (Log.isLoggable(MOAT_DEBUG_TAG, Log.DEBUG)) {
                Log.d(MOAT_DEBUG_TAG, "Calling setPlayerVolume() failed!", e);
            }
        }
    }

    /**
     * Translates the player's event enum into the SDK's event type through its static fromString,
     * using the enum's string value. It then wraps that type and the duration in an SDK ad event
     * and hands it to the current tracker.
     */
    @Override
    public void dispatchEvent(MoatAdEventTypeEnum eventType, int totalDuration) {
        try {
            Class<?> adEventClass = ReflectionUtil.getClassForName(getFullMoatClassName("MoatAdEvent"));
            Class<?> adEventTypeClass = ReflectionUtil.getClassForName(getFullMoatClassName("MoatAdEventType"));

            Object moatAdEventType = ReflectionUtil.callStaticMethod(adEventTypeClass, "fromString", eventType.getValue());

            // getConstructor needs the exact parameter types, hence Integer.class; totalDuration
            // is autoboxed to match.
            Object adEvent = adEventClass.getConstructor(adEventTypeClass, Integer.class).newInstance(moatAdEventType, totalDuration);

            ReflectionUtil.callMethod(videoTracker, "dispatchEvent", adEvent);
        } catch (ReflectionException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            if (Log.isLoggable(MOAT_DEBUG_TAG, Log.DEBUG)) {
                Log.d(MOAT_DEBUG_TAG, "Calling dispatchEvent() failed!", e);
            }
        }
    }

    /**
     * Creates MoatOptions instance from ValsaFen MoatOptions.
     */
    private Object createMoatOptions(@NonNull MoatOptions valsafenOptions) throws ReflectionException {
        // Class lookup failures propagate as ReflectionException straight to start's catch.
        Class<?> moatOptionsClass = ReflectionUtil.getClassForName(getFullMoatClassName("MoatOptions"));
        try {
            // Needs an accessible no-argument constructor. Instantiation and access errors are
            // rewrapped below as ReflectionException so start handles every failure the same way.
            Object moatOptions = moatOptionsClass.newInstance();
            // The three privacy and logging flags are copied by field name onto the SDK object.
            ReflectionUtil.setFieldValue(moatOptions, "disableAdIdCollection", valsafenOptions.isAdIdCollectionDisabled());
            ReflectionUtil.setFieldValue(moatOptions, "disableLocationServices", valsafenOptions.isLocationServicesDisabled());
            ReflectionUtil.setFieldValue(moatOptions, "loggingEnabled", valsafenOptions.isLoggingEnabled());
            return moatOptions;
        } catch (InstantiationException | IllegalAccessException exception) {
            throw new ReflectionException("Cannot create MoatOptions", exception);
        }
    }

    private void startMoatAnalytics(Object moatOptions, Application valsafenApplication) throws ReflectionException {
        // Gets the SDK's analytics singleton through its static getInstance, then calls its start
        // with the options object and the application.
        Object moatAnalytics = ReflectionUtil.callStaticMethod(getFullMoatClassName("MoatAnalytics"), "getInstance", null);
        ReflectionUtil.callMethod(moatAnalytics, "start", moatOptions, valsafenApplication);
    }

    private Object createMoatFactory() throws ReflectionException {
        // The SDK's static create method supplies the factory that every later tracker is built
        // from.
        return ReflectionUtil.callStaticMethod(getFullMoatClassName("MoatFactory"), "create", null);
    }

    private Object createVideoTrackerWithMoatFactory(Object moatFactory,
                                                     MoatOptions moatOptions) throws ReflectionException {
        // Asks the factory's createCustomTracker for a tracker, passing a plugin built just for
        // this call from the stored options.
        return ReflectionUtil.callFirstMethod(
                moatFactory, "createCustomTracker", createReactiveVideoTrackerPlugin(moatOptions)
        );
    }

    private Object createReactiveVideoTrackerPlugin(MoatOptions moatOptions) throws ReflectionException {
        Class<?> reactiveVideoTrackerPluginClass =
                ReflectionUtil.getClassForName(getFullMoatClassName("ReactiveVideoTrackerPlugin"));
        try {
            // Looks up the public constructor that takes a single String, which receives the
            // partner code. The checked reflection errors are rewrapped as ReflectionException.
            Constructor<?> constructor = reactiveVideoTrackerPluginClass.getConstructor(String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(moatOptions.getPartnerCode());
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException |
                InvocationTargetException exception) {
            throw new ReflectionException("Cannot create ReactiveVideoTrackerPlugin", exception);
        }
    }

    private String getFullMoatClassName(String className) {
        // For example, namespace "abc" and "MoatAdEvent" give
        // "com.moat.analytics.mobile.abc.MoatAdEvent".
        return "com.moat.analytics.mobile." + namespace + "." + className;
    }
}
