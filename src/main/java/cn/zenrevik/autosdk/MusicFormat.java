package cn.zenrevik.autosdk;

/**
 * 音乐文件格式。
 */
public enum MusicFormat {
	AAC, MP3, FLAC
}
