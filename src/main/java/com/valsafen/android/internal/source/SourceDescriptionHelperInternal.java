package com.valsafen.android.internal.source;

import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.addescription.AdDescription;

import java.util.List;

/**
 * Collection of "package-protected" methods to "externally" deal with an {@link SourceDescription} instance,
 * which is public and "already seen".
 */
abstract class SourceDescriptionHelperInternal extends SourceDescription {

    /**
     * This class is abstract and exists only to reach SourceDescription's inherited helpers. The
     * constructor only satisfies the superclass.
     */
    public SourceDescriptionHelperInternal(String jsRef) {
        super(jsRef);
    }

    /**
     * Creates a new instance of the supplied {@link SourceDescription} with the supplied list of {@link AdDescription}
     * <i>instead</i> the currently set {@link AdDescription} of the source.
     *
     * @param sourceDescription The {@link SourceDescription} to create the new copy of.
     * @param adDescriptions    The list of {@link AdDescription} to set on the new copy.
     * @return A new copy of the supplied {@link SourceDescription}, with other {@link AdDescription}.
     */
    static SourceDescription createCopyWithOtherAdDescriptions(final SourceDescription sourceDescription,
                                                               final List<AdDescription> adDescriptions) {
        // Delegates to replaceAds, which this class inherits from SourceDescription. The static
        // wrapper makes it callable from this package.
        return replaceAds(sourceDescription, adDescriptions);
    }


    /**
     * Same as above, but replaces the typed sources and delegates to the inherited replaceSources.
     */
    static SourceDescription createCopyWithOtherSources(final SourceDescription sourceDescription,
                                                               final List<TypedSource> sources) {
        return replaceSources(sourceDescription, sources);
    }


}
