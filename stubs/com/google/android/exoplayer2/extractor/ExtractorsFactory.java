// Stand-in for ExoPlayer 2.10 (not served by any registry here): the factory of container parsers a progressive source uses; nothing is parsed here.
package com.google.android.exoplayer2.extractor;

/**
 * Declares no createExtractors, unlike ExoPlayer's interface.
 */
public interface ExtractorsFactory {
}
