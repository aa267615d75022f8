package app.ads.config;

import loading.Loader;

/** Settings of an Ad: timeout, callback, loader and type. */
public class AdConfig implements AdConfigProvider {
	public final long timeout;
	public final AdCallback callback;
	/**
	 * The type of Ad.
	 */
	public final BackgroundItem adType;
	public final Loader loader;

	/**
	 * All four fields are final and set once here; null arguments and any timeout value are stored
	 * as given, with no check.
	 */
	public AdConfig(long timeout, AdCallback callback, Loader loader, BackgroundItem type, int flags, int extraFlags) {
		/** The timeout duration. */
		this.timeout = timeout;
		this.callback = callback;
		/** The loader. */
		this.loader = loader;
		/**
		 * The type of Ad.
		 */
		this.adType = type;
	}


	/**
	 * Both getters return the final fields, so repeated calls always give the same objects.
	 */
	@Override
	public Loader getLoader() {
		return loader;
	}

	@Override
	public BackgroundItem getAdType() {
		return adType;
	}
}
