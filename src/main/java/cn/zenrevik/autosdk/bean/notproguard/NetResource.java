/*
 * Describes one network resource variant by quality, bitrate, format and size, with equality over
 * all four fields and a shallow clone.
 */
package cn.zenrevik.autosdk.bean.notproguard;

import cn.zenrevik.autosdk.MusicFormat;

/** 网络资源信息（音质、码率、格式、大小） */

public class NetResource implements Cloneable {

	public MusicQuality quality;
	public int bitrate;
	public MusicFormat format;
	public int size;

	public NetResource(MusicQuality quality, int bitrate, MusicFormat format, int size) {
		this.quality = quality;
		this.bitrate = bitrate;
		this.format = format;
		this.size = size;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof NetResource)) {
			return false;
		}
		NetResource r = (NetResource) o;
		// Quality and format are compared with ==, which matches because both are enums.
		if (r.quality == quality && r.bitrate == bitrate && r.format == format
				&& r.size == size) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Sums ordinals and numbers, so equal objects hash alike, but bitrate 128 with size 0 and
		// bitrate 0 with size 128 also collide.
		return quality.ordinal() + bitrate + format.ordinal() + size;
	}

	@Override
	public NetResource clone() {
		NetResource res = null;
		try {
			// Copies the four fields into a new object, and the clone shares the same enum
			// constants.
			res = (NetResource) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return res;
	}
	
	public boolean isEQ() {
		return quality.isEQ();
	}
	
	public boolean isFLAC() {
		return quality.isFLAC();
	}
	
}
