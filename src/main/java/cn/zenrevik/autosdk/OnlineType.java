package cn.zenrevik.autosdk;

public enum OnlineType {
	RECOMMEND((byte) 0) {
		@Override
		public final String getPath() {
			return "recommend";
		}
	},
	MUSIC_LIBRARY((byte) 0) {
		@Override
		public final String getPath() {
			return "musiclib";
		}
	},
	LIBRARY_MAIN((byte) 0) {
		@Override
		public final boolean supportsClassify() {
			return false;
		}

		@Override
		public final String getPath() {
			return "xh_newquku";
		}
	},
	LIBRARY_SUBLIST((byte) 0) {
		@Override
		public final String getPath() {
			return "sub_list";
		}
	},
	LIBRARY_ARTIST_MUSIC_LIST((byte) 0) {
		@Override
		public final String getPath() {
			return "music_list";
		}
	},
	TAG_LIST((byte) 0) {
		@Override
		public final boolean supportsClassify() {
			return false;
		}

		@Override
		public final String getPath() {
			return "taglist";
		}
	};

	private OnlineType(){}

	private OnlineType(byte b) {
		this();
	}

	public abstract String getPath();

	public boolean supportsClassify() {
		return true;
	}
}
