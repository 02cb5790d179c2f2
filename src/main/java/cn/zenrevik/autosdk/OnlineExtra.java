/*
 * Carries the parameters of one online request. Id, digest and online type are fixed at creation
 * through create, and the rest are set afterwards by setters.
 */
package cn.zenrevik.autosdk;

public final class OnlineExtra {
	private long id;
	private String title;
	/**
	 * Passed by OnlineUrlBuilder to the list URL as its extra argument.
	 */
	private String key;
	private String digest;
	private String desc;
	private String psrc;
	/**
	 * Decides both the URL shape in OnlineUrlBuilder and the decoding path in OnlineDataFetcher.
	 */
	private OnlineType onlineType;
	private String imageUrl;
	private String autoTagData;
	private String hasClassify;
	/**
	 * Stays 0 until setFrom is called; OnlineDataFetcher compares it with its FROM_ constants to
	 * tell an empty list from a failure.
	 */
	private int from;
	private String sourceTag = "";

	private OnlineExtra(long id, String digest, OnlineType onlineType) {
		this.id = id;
		this.digest = digest;
		this.onlineType = onlineType;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return this.title;
	}

	public final OnlineType getOnlineType() {
		return this.onlineType;
	}

	public final long getId() {
		return this.id;
	}

	public final String getDigest() {
		return this.digest;
	}

	public final void setPsrc(String psrc) {
		this.psrc = psrc;
	}

	public final int getFrom() {
		return this.from;
	}

	public final void setFrom(int from) {
		this.from = from;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getKey() {
		return this.key;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * The only way to construct an instance, since the constructor is private.
	 */
	public final static OnlineExtra create(long id, String digest,
			OnlineType onlineType) {
		return new OnlineExtra(id, digest, onlineType);
	}

	@Override
	public final String toString() {
		// Prints null for fields that were never set; sourceTag is not included.
		final StringBuilder sb = new StringBuilder("OnlineExtra{");
		sb.append("id=").append(this.id);
		sb.append(", digest='").append(this.digest).append('\'');
		sb.append(", onlineType=").append(this.onlineType);
		sb.append(", title='").append(this.title).append('\'');
		sb.append(", psrc='").append(this.psrc).append('\'');
		sb.append(", key='").append(this.key).append('\'');
		sb.append(", from=").append(this.from);
		sb.append(", desc='").append(this.desc).append('\'');
		sb.append(", imageUrl='").append(this.imageUrl).append('\'');
		sb.append(", hasClassify='").append(this.hasClassify).append('\'');
		sb.append(", autoTagData='").append(this.autoTagData).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
