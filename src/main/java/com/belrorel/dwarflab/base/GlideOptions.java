package com.belrorel.dwarflab.base;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's own request-options type (Glide's generated API names it GlideOptions): GlideRequests
 * keeps its default options in one.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
