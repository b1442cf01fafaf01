package com.valsafen.android.internal.source;

import com.valsafen.android.api.source.TypedSource;

/**
 * Helper class to "externally" deal with an {@link TypedSource} instance,
 * which is public and "already seen".
 */
abstract class TypedSourceHelperInternal extends TypedSource {

    public TypedSourceHelperInternal(String jsRef) {
        super(jsRef);
    }

    /**
     * Creates a new instance of the supplied {@link TypedSource} with the supplied source <i>instead</i>
     * the currently set source of the supplied {@link TypedSource}.
     *
     * @param typedSource The {@link TypedSource} to create the new copy of.
     * @param source      The newly source to use.
     * @return A new copy of the supplied {@link TypedSource}, with the new source value.
     */
    public static TypedSource createCopyWithOtherSource(final TypedSource typedSource,
                                                        final String source) {
        // Delegates to the inherited replaceSource. The method is public, but the class is
        // package-private, so it can only be called from this package.
        return replaceSource(typedSource, source);
    }
}
