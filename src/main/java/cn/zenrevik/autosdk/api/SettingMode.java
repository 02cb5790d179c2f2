/*
 * Defines four settings and their allowed values: each Mode constant returns its stored key string
 * from getName, and four nested enums named like the Mode constants implement ISetting and list
 * the options, each giving its integer code from getValue.
 */
package cn.zenrevik.autosdk.api;

/**
 * 音乐设置相关的枚举定义。
 */
public class SettingMode {

	/**
	 * 设置项，getName()返回对应的设置键名。
	 */
	public enum Mode {
		/**
		 * Sound effect setting; its options are the constants of the SOUND_EFFECT enum below.
		 */
		SOUND_EFFECT {
			@Override
			public final String getName() {
				return "key_sound_effect";
			}
		},
		/**
		 * 音乐播放时的音质。
		 */
		LISTEN_QUALITY {
			@Override
			public final String getName() {
				return "music_quality_when_play";
			}
		},
		/**
		 * 资源下载时的音质。
		 */
		DOWNLOAD_QUALITY {
			@Override
			public final String getName() {
				return "new_music_quality_when_download";
			}
		},
		/**
		 * 播放的时候下载这首音乐
		 */
		DOWNLOAD_WHEN_PLAY {
			@Override
			public final String getName() {
				return "download_when_play_setting_enable";
			}
		};
		/**
		 * Each key string differs from the constant name, so it must be read from here and not
		 * derived from name().
		 */
		public abstract String getName();
	}
	
	/**
	 * Enums that implement this get name() from Enum, which returns the constant name, for example
	 * QUALITY_H.
	 */
	public interface ISetting {
		public abstract int getValue();
		public String name();
	}
	
	/**
	 * 音效设置。NULL为无音效。
	 */
	public enum SOUND_EFFECT implements ISetting{
		NULL {
			@Override
			public final int getValue() {
				return 0;
			}
		},
		AET_BEAUTY_SOUND {
			@Override
			public final int getValue() {
				return 1;
			}
		},
		AET_BASS {
			@Override
			public final int getValue() {
				return 2;
			}
		},
		AET_CLEAR_VOICE {
			@Override
			public final int getValue() {
				return 3;
			}
		}
	}

	/**
	 * 播放时的音质设置。QUALITY_XXX对应不同的音质。
	 */
	public enum LISTEN_QUALITY implements ISetting{
		/**
		 * Codes are hard-coded as 0, 1, 2 in declaration order, so reordering the constants does
		 * not change them.
		 */
		QUALITY_AUTO {
			@Override
			public final int getValue() {
				return 0;
			}
		},
		QUALITY_S {
			@Override
			public final int getValue() {
				return 1;
			}
		},
		QUALITY_H {
			@Override
			public final int getValue() {
				return 2;
			}
		}
	}

	/**
	 * 下载时的音质设置。QUALITY_XXX对应不同的音质。
	 */
	public enum DOWNLOAD_QUALITY implements ISetting{
		QUALITY_AUTO {
			@Override
			public final int getValue() {
				return 0;
			}
		},
		QUALITY_S {
			@Override
			public final int getValue() {
				return 1;
			}
		},
		QUALITY_H {
			@Override
			public final int getValue() {
				return 2;
			}
		},
		/**
		 * DOWNLOAD_QUALITY shares codes 0 to 2 with LISTEN_QUALITY and adds P as 3 and FF as 4.
		 */
		QUALITY_P {
			@Override
			public final int getValue() {
				return 3;
			}
		},
		QUALITY_FF {
			@Override
			public final int getValue() {
				return 4;
			}
		}
	}
	/**
	 * 播放时下载设置。
	 */
	public enum DOWNLOAD_WHEN_PLAY implements ISetting{
		/**
		 * Works as a boolean switch: 0 for off, 1 for on.
		 */
		IS_CLOSE {
			@Override
			public final int getValue() {
				return 0;
			}
		},
		IS_OPEN {
			@Override
			public final int getValue() {
				return 1;
			}
		}
	}
}
