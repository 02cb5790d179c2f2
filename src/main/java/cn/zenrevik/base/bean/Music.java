/*
 * Holds one song's fields and carries them between processes. writeToParcel and CREATOR write and
 * read the same fields in the same order, so a field added to one must go into the other at the
 * same position. parseResourceStringFromQuku fills the transient resources list, which neither the
 * parcel nor Java serialization carries. A copy rebuilt through the parcel starts with the empty
 * list from its field initializer. A copy read back by Java serialization has resources null,
 * because deserialization does not run the field initializers of a Serializable class.
 */
package cn.zenrevik.base.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.zenrevik.autosdk.MusicFormat;
import cn.zenrevik.autosdk.bean.notproguard.MusicQuality;
import cn.zenrevik.autosdk.bean.notproguard.NetResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲。Crosses the binder as a Parcelable and travels in intents as a Serializable; the
 * resources parsed from a list's resource string stay on this side.
 */
public class Music implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * -1 marks a song with no online id; isLocalFile treats any rid <= 0 that way, so a new Music
	 * with only a file path counts as local.
	 */
	public long rid = -1;
	public String name;
	public String artist;
	public String album;
	public int duration;
	public long artistId;
	public String mvQuality;
	public boolean hasMv;
	public int chargeType;
	public String filePath;
	public String imageURL;
	public String fileFormat;
	public String tag;
	public int hasKalaok;
	public int hot;
	public String source;
	public String mvIconUrl;
	public int trend;
	public String audioId;
	public String floatAdId;
	/**
	 * Set directly or through setCollected; it crosses the parcel as an int, 1 for true.
	 */
	public boolean collected;
	/**
	 * 网络资源（音质、码率、格式、大小），由 parseResourceStringFromQuku 填充。
	 */
	public transient List<NetResource> resources = new ArrayList<NetResource>();

	public Music() {
	}

	/**
	 * 本地歌曲：有文件路径，没有在线id。
	 */
	public boolean isLocalFile() {
		// Both tests are needed: a path with rid 1001 is an online song (false), a path with rid
		// -1 is local (true), and an empty or null path is never local, whatever the rid.
		return !TextUtils.isEmpty(filePath) && rid <= 0;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}

	/**
	 * Reads a resource string such as
	 * "quality:perfect,bitrate:320,format:mp3,size:8534016;quality:high,bitrate:128,format:mp3,size:3413606":
	 * entries split by ';', fields by ','. An entry whose quality or format is unknown, or whose
	 * numbers do not parse, is skipped. Returns the number of resources read.
	 */
	public int parseResourceStringFromQuku(String minfo) {
		// The list is replaced before the empty check, so every call drops resources from an
		// earlier call, even one that returns 0.
		resources = new ArrayList<NetResource>();
		if (TextUtils.isEmpty(minfo)) {
			return 0;
		}
		// An empty entry, such as one between two ';', has no fields, so quality stays null and
		// nothing is added for it.
		for (String entry : minfo.split(";")) {
			MusicQuality quality = null;
			MusicFormat format = null;
			int bitrate = 0;
			int size = 0;
			try {
				for (String field : entry.split(",")) {
					int colon = field.indexOf(':');
					// A field with no colon is skipped on its own; the rest of the entry is still
					// read.
					if (colon < 0) {
						continue;
					}
					String key = field.substring(0, colon).trim();
					String value = field.substring(colon + 1).trim();
					if ("quality".equals(key)) {
						// toUpperCase maps "lossless" to LOSSLESS. An unknown name such as "ultra"
						// makes valueOf throw IllegalArgumentException, which drops the whole
						// entry.
						quality = MusicQuality.valueOf(value.toUpperCase());
					} else if ("bitrate".equals(key)) {
						// NumberFormatException is a subclass of IllegalArgumentException, so
						// "bitrate:x" lands in the same catch and drops the entry.
						bitrate = Integer.parseInt(value);
					} else if ("format".equals(key)) {
						format = MusicFormat.valueOf(value.toUpperCase());
					} else if ("size".equals(key)) {
						size = Integer.parseInt(value);
					}
				}
			} catch (IllegalArgumentException e) {
				// Only this entry is lost; resources added for earlier entries stay, and the loop
				// goes on to the next entry.
				continue;
			}
			// Only quality and format are required. A missing bitrate or size stays 0, and a key
			// that repeats within an entry keeps its last value.
			if (quality != null && format != null) {
				resources.add(new NetResource(quality, bitrate, format, size));
			}
		}
		return resources.size();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Booleans go out as ints. createFromParcel reads them back in this same order, and one
		// field out of place shifts every field after it.
		dest.writeLong(rid);
		dest.writeString(name);
		dest.writeString(artist);
		dest.writeString(album);
		dest.writeInt(duration);
		dest.writeLong(artistId);
		dest.writeString(mvQuality);
		dest.writeInt(hasMv ? 1 : 0);
		dest.writeInt(chargeType);
		dest.writeString(filePath);
		dest.writeString(imageURL);
		dest.writeString(fileFormat);
		dest.writeString(tag);
		dest.writeInt(hasKalaok);
		dest.writeInt(hot);
		dest.writeString(source);
		dest.writeString(mvIconUrl);
		dest.writeInt(trend);
		dest.writeString(audioId);
		dest.writeString(floatAdId);
		dest.writeInt(collected ? 1 : 0);
	}

	public static final Parcelable.Creator<Music> CREATOR = new Parcelable.Creator<Music>() {
		@Override
		public Music createFromParcel(Parcel in) {
			Music music = new Music();
			music.rid = in.readLong();
			music.name = in.readString();
			music.artist = in.readString();
			music.album = in.readString();
			music.duration = in.readInt();
			music.artistId = in.readLong();
			music.mvQuality = in.readString();
			// Any non-zero int reads back as true, not only the 1 that writeToParcel writes.
			music.hasMv = in.readInt() != 0;
			music.chargeType = in.readInt();
			music.filePath = in.readString();
			music.imageURL = in.readString();
			music.fileFormat = in.readString();
			music.tag = in.readString();
			music.hasKalaok = in.readInt();
			music.hot = in.readInt();
			music.source = in.readString();
			music.mvIconUrl = in.readString();
			music.trend = in.readInt();
			music.audioId = in.readString();
			music.floatAdId = in.readString();
			music.collected = in.readInt() != 0;
			return music;
		}

		@Override
		public Music[] newArray(int size) {
			return new Music[size];
		}
	};
}
