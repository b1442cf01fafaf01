/*
 * Describes a SpotX ad as an immutable value built through a fluent Builder, which starts empty,
 * starts from a spot ID, or copies every field of an existing description. Extra targeting data
 * lives in SpotXData, a key-to-value map filled through its own builder, and in
 * SpotXDataQueryParameter, which also accepts lists of doubles, Geo points and nested SpotXData.
 * Nested SpotXData values are stored as their underlying maps and rebuilt into new SpotXData
 * objects when read back. Equality and hashing of a description cover all nine fields.
 */
package com.valsafen.android.api.source.addescription;

import android.support.annotation.Nullable;

import com.valsafen.android.api.source.AdIntegration;
import com.valsafen.android.internal.util.ReadOnlyHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SpotXAdDescription extends AdDescription {

    /**
     * Builder for {@link SpotXAdDescription}.
     */
    public static class Builder {

        /**
         * Returns a new builder instance for {@link SpotXAdDescription}.
         */
        public static Builder spotxAdDescription() {
            return new Builder();
        }

        /**
         * Returns a new builder instance for {@link SpotXAdDescription}
         * with all properties set to the corresponding properties of the given spotXAdDescription.
         */
        public static Builder spotxAdDescription(SpotXAdDescription spotxAdDescription) {
            return new Builder(spotxAdDescription);
        }

        /**
         * Returns a new builder instance for {@link SpotXAdDescription} with the ID property set to the given id.
         */
        public static Builder spotxAdDescription(String id) {
            // Shorthand for the empty builder followed by id(id); every other field keeps its
            // default.
            return spotxAdDescription().id(id);
        }

        /**
         * These fields mirror the description's; until set, references stay null and cacheBuster
         * stays false, and build passes them on unchanged.
         */
        private String id;
        private String maximumAdDuration;
        private String ipAddress;
        private boolean cacheBuster;
        private SpotXData custom;
        private SpotXData app;
        private SpotXData device;
        private SpotXData user;
        private SpotXDataQueryParameter queryParameters;

        private Builder() {
        }

        /**
         * Copies field by field, so the new builder shares the very same SpotXData and
         * SpotXDataQueryParameter objects with the source description; reassigning a builder field
         * later does not touch the source.
         */
        private Builder(SpotXAdDescription spotXAdDescription) {
            this.id = spotXAdDescription.id;
            this.maximumAdDuration = spotXAdDescription.maximumAdDuration;
            this.ipAddress = spotXAdDescription.ipAddress;
            this.cacheBuster = spotXAdDescription.cacheBuster;
            this.custom = spotXAdDescription.custom;
            this.app = spotXAdDescription.app;
            this.device = spotXAdDescription.device;
            this.user = spotXAdDescription.user;
            this.queryParameters = spotXAdDescription.queryParameters;
        }

        /**
         * id The spot ID this ad is mapped to.
         */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        /**
         * maximumAdDuration The maximum number of seconds supported for the duration of the ad returned.
         */
        public Builder maximumAdDuration(String maximumAdDuration) {
            this.maximumAdDuration = maximumAdDuration;
            return this;
        }

        /**
         * ipAddress The IP address of the visitor that will see the ad.
         */
        public Builder ipAddress(String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        /**
         * cacheBuster Whether a cache buster value is used for the ad tag.
         */
        public Builder cacheBuster(boolean cacheBuster) {
            this.cacheBuster = cacheBuster;
            return this;
        }

        /**
         * Deprecated, yet the value is still stored, passed on by build and compared in equals and
         * hashCode.
         */
        @Deprecated
        public Builder custom(SpotXData custom) {
            this.custom = custom;
            return this;
        }

        @Deprecated
        public Builder app(SpotXData app) {
            this.app = app;
            return this;
        }

        @Deprecated
        public Builder device(SpotXData device) {
            this.device = device;
            return this;
        }

        @Deprecated
        public Builder user(SpotXData user) {
            this.user = user;
            return this;
        }

        /**
         * Holds the map-based query parameters; stays null unless set.
         */
        public Builder queryParameters(SpotXDataQueryParameter queryParameters) {
            this.queryParameters = queryParameters;
            return this;
        }

        /**
         * Builds a new instance of {@link SpotXAdDescription} with all given values set.
         */
        public SpotXAdDescription build() {
            // Arguments follow the order of the nine-argument constructor; the three String
            // parameters sit next to each other, so swapping two of them would still compile, and
            // any reordering there must be matched here.
            return new SpotXAdDescription(id, maximumAdDuration, ipAddress, cacheBuster, custom, app, device, user, queryParameters);
        }
    }

    /**
     * All fields are final and set once by the nine-argument constructor, so a built description
     * never changes which objects it refers to.
     */
    private final String id;
    private final String maximumAdDuration;
    private final String ipAddress;
    private final boolean cacheBuster;
    private final SpotXData custom;
    private final SpotXData app;
    private final SpotXData device;
    private final SpotXData user;
    private final SpotXDataQueryParameter queryParameters;

    /**
     * Delegates to the full constructor with every field of the given description, giving a
     * field-for-field copy that shares the nested data objects.
     */
    private SpotXAdDescription(SpotXAdDescription spotXAdDescription) {
        this(spotXAdDescription.id, spotXAdDescription.maximumAdDuration, spotXAdDescription.ipAddress, spotXAdDescription.cacheBuster, spotXAdDescription.custom, spotXAdDescription.app, spotXAdDescription.device, spotXAdDescription.user, spotXAdDescription.queryParameters);
    }

    private SpotXAdDescription(String id, @Nullable String maximumAdDuration, @Nullable String ipAddress, boolean cacheBuster, @Nullable SpotXData custom, @Nullable SpotXData app, @Nullable SpotXData device, @Nullable SpotXData user, @Nullable SpotXDataQueryParameter queryParameters) {
        // Fixes the ad integration to SPOTX for every description of this class.
        super(AdIntegration.SPOTX);
        this.id = id;
        this.maximumAdDuration = maximumAdDuration;
        this.ipAddress = ipAddress;
        this.cacheBuster = cacheBuster;
        this.custom = custom;
        this.app = app;
        this.device = device;
        this.user = user;
        this.queryParameters = queryParameters;
    }

    /**
     * @return The spot ID this ad is mapped to.
     */
    public String getId() {
        return id;
    }

    /**
     * @return The maximum number of seconds supported for the duration of the ad returned.
     */
    public String getMaximumAdDuration() {
        return maximumAdDuration;
    }

    /**
     * @return The IP address of the visitor that will see the ad.
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * @return {@code true} if the cacheBuster property is set and {@code false} otherwise
     */
    public boolean isCacheBuster() {
        return cacheBuster;
    }

    /**
     * Returns the stored object itself, the same SpotXData that was handed to the builder.
     */
    public SpotXData getCustom() {
        return custom;
    }

    public SpotXData getApp() {
        return app;
    }

    public SpotXData getDevice() {
        return device;
    }

    public SpotXData getUser() {
        return user;
    }

    public SpotXDataQueryParameter getQueryParameters() {
        return queryParameters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact runtime classes, so an instance of a subclass never equals a plain
        // SpotXAdDescription even when all fields match.
        if (o == null || getClass() != o.getClass()) return false;
        SpotXAdDescription that = (SpotXAdDescription) o;
        // Checks the primitive flag first, then each reference field through Objects.equals, which
        // counts two nulls as equal.
        return cacheBuster == that.cacheBuster &&
                Objects.equals(id, that.id) &&
                Objects.equals(maximumAdDuration, that.maximumAdDuration) &&
                Objects.equals(ipAddress, that.ipAddress) &&
                Objects.equals(custom, that.custom) &&
                Objects.equals(app, that.app) &&
                Objects.equals(device, that.device) &&
                Objects.equals(user, that.user) &&
                Objects.equals(queryParameters, that.queryParameters);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal descriptions get equal hash
        // codes; cacheBuster is boxed to Boolean for Objects.hash.
        return Objects.hash(id, maximumAdDuration, ipAddress, cacheBuster, custom, app, device, user, queryParameters);
    }

    /**
     * Every constructor is private, so instances come only from the builders below or from the
     * readers of SpotXDataQueryParameter.
     */
    public static class SpotXData extends ReadOnlyHashMap {

        /**
         * Builder for {@link SpotXData}.
         */
        public static class Builder {

            /**
             * Returns a new builder instance for {@link SpotXData}.
             */
            public static Builder spotxData() {
                return new Builder();
            }

            /**
             * Returns a new builder instance for {@link SpotXData} with all values of the given data set.
             */
            public static Builder spotxData(SpotXData data) {
                return new Builder(data);
            }

            /**
             * Working map that the param methods write into; build hands out a copy, never this
             * object.
             */
            private final SpotXData data;

            private Builder(SpotXData data) {
                // Copies the given data, so params added here leave the original untouched.
                this.data = new SpotXData(data);
            }

            private Builder() {
                this.data = new SpotXData();
            }

            /**
             * Appends or replaces the given key-value pair.
             */
            public Builder param(String key, String value) {
                // A later call with the same key overwrites the earlier value, whatever its type.
                data.put(key, value);
                return this;
            }

            /**
             * Appends or replaces the given key-value pair.
             */
            public Builder param(String key, double value) {
                // The double is boxed to Double here; getDouble unboxes it again.
                data.put(key, value);
                return this;
            }

            /**
             * Appends or replaces the given key-value pair.
             */
            public Builder param(String key, List<String> values) {
                data.put(key, values);
                return this;
            }

            /**
             * Appends or replaces the given key-value pair.
             */
            public Builder param(String key, Geo geo) {
                data.put(key, geo);
                return this;
            }

            /**
             * Returns the {@link SpotXData} holding all given key-value pairs.
             */
            public SpotXData build() {
                // Returns a copy, so later param calls on this builder leave it unchanged.
                return new SpotXData(data);
            }
        }

        private SpotXData() {
            super();
        }

        private SpotXData(SpotXData data) {
            // Copies the top-level entries into a new HashMap; list and nested map values are the
            // same objects in both.
            super(new HashMap<>(data.getData()));
        }

        private SpotXData(Map<String, Object> data) {
            super(data);
        }

        /**
         * Casts the stored value; a value of another type throws ClassCastException.
         */
        public String getString(String name) throws NullPointerException, ClassCastException {
            return (String) get(name);
        }

        public double getDouble(String name) throws NullPointerException, ClassCastException {
            // The cast unboxes a Double, so a null value throws NullPointerException and a value
            // of another type ClassCastException.
            return (double) get(name);
        }

        public List<String> getStringList(String name) throws NullPointerException, ClassCastException {
            List<String> stringList = (List<String>) get(name);
            // Wraps the stored list in a read-only view; a null value makes unmodifiableList throw
            // NullPointerException.
            return Collections.unmodifiableList(stringList);
        }

        public Geo getGeo(String name) throws NullPointerException, ClassCastException {
            return (Geo) get(name);
        }

    }

    /**
     * Extends SpotXData with lists of doubles, lists of Geo points and nested data; nested
     * SpotXData entries are kept as plain maps rather than SpotXData objects.
     */
    public static class SpotXDataQueryParameter extends SpotXData {

        public static class Builder {

            public static Builder spotxDataQueryParameters() {
                return new Builder();
            }

            public static Builder spotxDataQueryParameters(SpotXDataQueryParameter params) {
                return new Builder(params);
            }

            private final SpotXDataQueryParameter data;

            private Builder(SpotXDataQueryParameter params) {
                // Copies through SpotXData's copy constructor, leaving the given parameters
                // unchanged.
                this.data = new SpotXDataQueryParameter(params);
            }

            private Builder() {
                this.data = new SpotXDataQueryParameter();
            }

            public Builder param(String key, String value) {
                data.put(key, value);
                return this;
            }

            public Builder param(String key, double value) {
                data.put(key, value);
                return this;
            }

            /**
             * Needs its own name because List<Double> and List<String> erase to the same type, so
             * a second param(String, List) overload could not compile.
             */
            public Builder paramDoubleList(String key, List<Double> values) {
                data.put(key, values);
                return this;
            }

            public Builder param(String key, List<String> values) {
                data.put(key, values);
                return this;
            }

            public Builder param(String key, Geo geo) {
                data.put(key, geo);
                return this;
            }

            /**
             * Named separately for the same erasure reason as paramDoubleList.
             */
            public Builder paramGeoList(String key, List<Geo> geo) {
                data.put(key, geo);
                return this;
            }

            public Builder param(String key, SpotXData spotXData) {
                if (spotXData != null) {
                    // Stores the map behind the SpotXData, not the object; getSpotXData wraps it
                    // into a new SpotXData on the way out.
                    data.put(key, spotXData.getData());
                } else {
                    // A null argument still adds the key, mapped to null.
                    data.put(key, null);
                }

                return this;
            }

            public Builder paramSpotXDataList(String key, List<SpotXData> spotXDataList) {
                if (spotXDataList != null) {
                    // This local list hides the builder's data field, which is why the put below
                    // has to go through this.data.
                    List<Map<String, Object>> data = new ArrayList<>();
                    for (SpotXData spotXData : spotXDataList) {
                        // Null elements are dropped: a list of a, null, b stores two maps.
                        if (spotXData != null) {
                            data.add(spotXData.getData());
                        }
                    }
                    this.data.put(key, data);
                } else {
                    this.data.put(key, null);
                }

                return this;
            }

            public SpotXDataQueryParameter build() {
                // A copy, as SpotXData.Builder.build gives.
                return new SpotXDataQueryParameter(data);
            }
        }

        private SpotXDataQueryParameter() {
            super();
        }

        private SpotXDataQueryParameter(SpotXDataQueryParameter params) {
            // Routes through SpotXData's copy constructor, which copies the entries into a new
            // HashMap.
            super(params);
        }

        public List<Double> getDoubleList(String name) throws NullPointerException, ClassCastException {
            // Same read-only wrapping as getStringList; the cast is unchecked, so a wrong element
            // type shows up as ClassCastException only when an element is used.
            List<Double> doubleList = (List<Double>) get(name);
            return Collections.unmodifiableList(doubleList);
        }

        public List<Geo> getGeoList(String name) throws NullPointerException, ClassCastException {
            List<Geo> geoList = (List<Geo>) get(name);
            return Collections.unmodifiableList(geoList);
        }

        public SpotXData getSpotXData(String name) throws NullPointerException, ClassCastException {
            // Reads back a value written by param(String, SpotXData) as a raw map; a null value
            // makes the HashMap copy below throw NullPointerException.
            Map<String, Object> value = (Map<String, Object>) get(name);
            // Wraps a copy of the map, so the returned SpotXData has its own top-level map,
            // separate from this parameter set.
            return new SpotXData(new HashMap<>(value));
        }

        public List<SpotXData> getSpotXDataList(String name) throws NullPointerException, ClassCastException {
            List<SpotXData> spotXDataList = null;
            // Each map here was written by paramSpotXDataList, which already left out null
            // elements.
            List<Map<String, Object>> maps = (List<Map<String, Object>>) get(name);
            if (maps != null) {
                spotXDataList = new ArrayList<>();
                for (Map<String, Object> data : maps) {
                    spotXDataList.add(new SpotXData(new HashMap<>(data)));
                }
            }
            // When the key holds null, spotXDataList stays null and unmodifiableList throws the
            // declared NullPointerException.
            return Collections.unmodifiableList(spotXDataList);
        }


    }

    /**
     * Immutable latitude and longitude pair; no range is checked, so any double, NaN included, is
     * kept as given.
     */
    public static class Geo {
        private final double lat;
        private final double lon;

        public Geo(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
