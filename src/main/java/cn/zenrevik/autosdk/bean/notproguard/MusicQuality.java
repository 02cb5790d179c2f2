/*
 * Quality levels, where isFLAC is true only for LOSSLESS and isEQ only for EQ.
 */
package cn.zenrevik.autosdk.bean.notproguard;

/** 音质：流畅、高品、完美、无损（FLAC），以及音效版（EQ）。 */
public enum MusicQuality {
	FLUENT, HIGH, PERFECT, LOSSLESS, EQ;

	public boolean isEQ() {
		return this == EQ;
	}

	public boolean isFLAC() {
		return this == LOSSLESS;
	}
}
