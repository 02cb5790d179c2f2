/*
 * Lists the online request kinds, each with the path name it returns and whether its response is
 * classified.
 */
package cn.zenrevik.autosdk;

public enum OnlineType {
	RECOMMEND {
		@Override
		public final String getPath() {
			return "recommend";
		}
	},
	MUSIC_LIBRARY {
		@Override
		public final String getPath() {
			return "musiclib";
		}
	},
	LIBRARY_MAIN {
		@Override
		public final boolean supportsClassify() {
			return false;
		}

		@Override
		public final String getPath() {
			return "xh_newquku";
		}
	},
	LIBRARY_SUBLIST {
		@Override
		public final String getPath() {
			return "sub_list";
		}
	},
	LIBRARY_ARTIST_MUSIC_LIST {
		@Override
		public final String getPath() {
			return "music_list";
		}
	},
	TAG_LIST {
		@Override
		public final boolean supportsClassify() {
			return false;
		}

		@Override
		public final String getPath() {
			return "taglist";
		}
	};

	public abstract String getPath();

	/**
	 * True by default. Only LIBRARY_MAIN and TAG_LIST return false, so their bodies are read as
	 * plain UTF-8 text instead of as the compressed payload.
	 */
	public boolean supportsClassify() {
		return true;
	}
}
