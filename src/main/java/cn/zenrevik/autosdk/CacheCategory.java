/*
 * Six cache categories each fix a lifetime in seconds and an integer limit through
 * constant-specific method bodies, paired with string names kept as separate constants.
 */
package cn.zenrevik.autosdk;

public enum CacheCategory {
	CATEGORY_QUKU_TYPE {
		@Override
		public final int lifetimeSeconds() {
			// 24 * 60 * 60 = 86400 seconds, one day; small pictures use the same product.
			return 24 * 60 * 60;
		}

		@Override
		public final int limit() {
			return 1;
		}
	},
	CATEGORY_LYRICS_TYPE {
		@Override
		public final int lifetimeSeconds() {
			// 30 days, or 30 * 86400 = 2592000 seconds, a lifetime shared with artist and MV
			// pictures.
			return 30 * 24 * 60 * 60;
		}

		@Override
		public final int limit() {
			return 2;
		}
	},
	CATEGORY_ARTISTPIC_TYPE {
		@Override
		public final int lifetimeSeconds() {
			return 30 * 24 * 60 * 60;
		}

		@Override
		public final int limit() {
			return 2;
		}
	},
	CATEGORY_CONFIG_TYPE {
		@Override
		public final int lifetimeSeconds() {
			// 60 * 60 = 3600 seconds is the shortest lifetime of the six, and it comes with the
			// largest limit, 24.
			return 60 * 60;
		}

		@Override
		public final int limit() {
			return 24;
		}
	},
	CATEGORY_SMALLPIC_TYPE {
		@Override
		public final int lifetimeSeconds() {
			return 24 * 60 * 60;
		}

		@Override
		public final int limit() {
			return 7;
		}
	},
	CATEGORY_MVPIC_TYPE {
		@Override
		public final int lifetimeSeconds() {
			return 30 * 24 * 60 * 60;
		}

		@Override
		public final int limit() {
			return 6;
		}
	};

	public final static String CATEGORY_QUKU = "QUKU_CACHE";
	public final static String CATEGORY_LYRICS = "LYRICS_CACHE";
	public final static String CATEGORY_ARTISTPIC = "ARTISTPIC_CACHE";
	public final static String CATEGORY_CONFIG = "CONFIG_CACHE";
	public final static String CATEGORY_SMALLPIC = "SMALLPIC_CACHE";
	public final static String CATEGORY_MVPIC = "MVPIC_CACHE";

	public abstract int lifetimeSeconds();

	public abstract int limit();
}
