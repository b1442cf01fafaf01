// Stand-in for the support library's MediaRouteSelector (mediarouter-v7).
package android.support.v7.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The control categories a route must offer to be chosen.
 */
public final class MediaRouteSelector {

    private final List<String> controlCategories;

    private MediaRouteSelector(List<String> controlCategories) {
        this.controlCategories = Collections.unmodifiableList(controlCategories);
    }

    public boolean hasControlCategory(String category) {
        return controlCategories.contains(category);
    }

    public static final class Builder {
        private final List<String> controlCategories = new ArrayList<>();

        /**
         * The support library throws IllegalArgumentException for a null category; this stub adds
         * null like any other string.
         */
        public Builder addControlCategory(String category) {
            if (!controlCategories.contains(category)) {
                controlCategories.add(category);
            }
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector(new ArrayList<>(controlCategories));
        }
    }
}
