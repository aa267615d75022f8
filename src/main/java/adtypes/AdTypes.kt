package adtypes

/** The ad networks; the Kotlin files name it AdNetwork, the Java handlers AdType. */
enum class AdType { H_ADMOB, H_FACEBOOK, H_MOPUP }

typealias AdNetwork = AdType

/** The placements of one network's unit-id map. */
enum class AdPlacementKey { H_NATIVE_ADVANCED, H_NATIVE_BANNER, H_BANNER, H_INTER }

/** Which network serves an ad kind (AdManager's priorities). */
enum class BannerPosition { H_AD_MOB, H_MOP_UP, H_FACEBOOK }
