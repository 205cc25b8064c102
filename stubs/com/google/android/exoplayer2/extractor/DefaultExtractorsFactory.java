// Stand-in for ExoPlayer 2.10 (not served by any registry here): the default set of container parsers; nothing is parsed here.
package com.google.android.exoplayer2.extractor;

/**
 * Creates no extractors, unlike ExoPlayer's default factory.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
