package com.valsafen.android.api.source;

import com.valsafen.android.api.source.ssai.SsaiDescription;

/**
 * One source of a SourceDescription: the URL of a stream and how to play it.
 */
public class TypedSource {

    private final String src;
    private SsaiDescription ssai;
    private boolean experimentalRendering;

    public TypedSource(String src) {
        this.src = src;
    }

    /**
     * A copy of the given source with another URL; every other field is kept.
     */
    protected static TypedSource replaceSource(TypedSource typedSource, String source) {
        TypedSource copy = new TypedSource(source);
        copy.ssai = typedSource.ssai;
        copy.experimentalRendering = typedSource.experimentalRendering;
        return copy;
    }

    public String getSrc() {
        return src;
    }

    /**
     * @return The server-side ad insertion description, or null.
     */
    public SsaiDescription getSsai() {
        return ssai;
    }

    public boolean isExperimentalRenderingEnabled() {
        return experimentalRendering;
    }
}
