package app.ads.config;

import loading.Loader;

/**
 * Exposes only the loader and ad type of an ad's settings.
 */
public interface AdConfigProvider {
	/**
	 * Returns the loader.
	 *
	 * @return The loader.
	 */
	Loader getLoader();

	/**
	 * Returns the type of the Ad.
	 *
	 * @return The type of the Ad.
	 */
	BackgroundItem getAdType();
}
