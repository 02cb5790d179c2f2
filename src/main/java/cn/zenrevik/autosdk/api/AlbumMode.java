/*
 * Names three home-page sections (music library, radio and audio content), and getOnlineId on each
 * returns its own online id: 70, 71 and 72, held in the public constants below.
 */
package cn.zenrevik.autosdk.api;

/**
 * 首页（包含音乐库，电台，有声内容）
 *
 */
public enum AlbumMode {
	/**
	 * 音乐库
	 */
	PAGE_MUSIC_LIB
	{
		public final long getOnlineId()
		{
			return ID_MUEIC_LIB;
		}
	},
	/**
	 * 电台
	 */
	PAGE_RADIO
	{
		public final long getOnlineId()
		{
			return ID_RADIO;
		}
	},
	/**
	 * 有声内容
	 */
	PAGE_AUDIO_CONTENT
	{
		public final long getOnlineId()
		{
			return ID_AUDIO_CONTENT;
		}
	};
	public final static long ID_MUEIC_LIB = 70;
	
	public final static long ID_RADIO = 71;
	
	public final static long ID_AUDIO_CONTENT = 72;
	
	public abstract long getOnlineId();
}
