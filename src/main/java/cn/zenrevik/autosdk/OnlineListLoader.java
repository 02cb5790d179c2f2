/*
 * Loads online library pages: the top list, the categories, the lists in a category and the songs
 * of a list. Set the request id and the listener of the matching kind before calling a load
 * method. Each load method captures the listener at call time, so a later setListener does not
 * redirect a pending request. load builds the URL for offset 0 and 100 entries and runs a
 * RequestTask on the ThreadPool with a main-thread handler. The result callback checks the code,
 * parses the XML, rejects a null or empty root and only then calls onPage.
 */
package cn.zenrevik.autosdk;

import android.os.Handler;
import android.os.Looper;

import cn.zenrevik.autosdk.api.OnGetBaseOnlineListListener;
import cn.zenrevik.autosdk.api.OnGetBaseOnlineListener;
import cn.zenrevik.autosdk.api.OnGetSongListListener;
import cn.zenrevik.autosdk.bean.notproguard.BaseOnlineSection;
import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;
import cn.zenrevik.autosdk.utils.ThreadPool;
import cn.zenrevik.base.bean.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线曲库加载：排行榜、分类、分类下的歌单、歌单的歌曲。Each load answers, on the main thread, the
 * listener of its kind that was set before it; a failed request, a parse failure or an empty
 * page goes to onError.
 */
public final class OnlineListLoader {
	/**
	 * Only offset 0 is ever requested, so entries past the first 100 are never loaded.
	 */
	private static final int PAGE_SIZE = 100;

	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Used as the id by loadTopList and loadClassifyList. The item-based loads use the item's own
	 * id instead.
	 */
	private int requestId;
	private OnGetBaseOnlineListener sectionListener;
	private OnGetBaseOnlineListListener sectionsListener;
	private OnGetSongListListener songListListener;

	public final void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public final void setListener(OnGetBaseOnlineListener listener) {
		this.sectionListener = listener;
	}

	public final void setListener(OnGetBaseOnlineListListener listener) {
		this.sectionsListener = listener;
	}

	public final void setListener(OnGetSongListListener listener) {
		this.songListListener = listener;
	}

	/**
	 * 排行榜：the billboard page, its first section.
	 */
	public final void loadTopList() {
		// firstSection runs now, so the current sectionListener is the one answered.
		load(OnlineExtra.create(requestId, null, OnlineType.RECOMMEND), firstSection(sectionListener));
	}

	/**
	 * 分类：the category page, all its sections.
	 */
	public final void loadClassifyList() {
		// Copied into a final local so the anonymous listener keeps the listener that is current
		// at call time.
		final OnGetBaseOnlineListListener listener = sectionsListener;
		load(OnlineExtra.create(requestId, null, OnlineType.LIBRARY_MAIN), new PageListener() {
			public void onPage(OnlineRootInfo root) {
				listener.onSuccess(root.getSections());
			}

			public void onError(String message) {
				listener.onError(message);
			}
		});
	}

	/**
	 * 分类下的歌单：the tag list of the item's id and digest, its first section.
	 */
	public final void loadCategoryList(BaseQukuItem item) {
		load(createExtra(item, OnlineType.TAG_LIST), firstSection(sectionListener));
	}

	/**
	 * 歌单的歌曲：the sub list of the item's id and digest, its music items as Music.
	 */
	public final void loadSongList(BaseQukuItem item) {
		final OnGetSongListListener listener = songListListener;
		OnlineExtra extra = createExtra(item, OnlineType.LIBRARY_SUBLIST);
		// Marks the request as coming from the library song list before the URL is built.
		extra.setFrom(OnlineDataFetcher.FROM_LIBRARY_SONGLIST);
		load(extra, new PageListener() {
			public void onPage(OnlineRootInfo root) {
				List<Music> musics = new ArrayList<Music>();
				for (BaseOnlineSection section : root.getSections()) {
					for (BaseQukuItem child : section.getOnlineInfos()) {
						// Children that are not MusicItem are skipped, and sections are
						// concatenated in order. A non-empty page with no songs therefore yields
						// onSuccess with an empty list.
						if (child instanceof MusicItem) {
							musics.add(((MusicItem) child).toMusic());
						}
					}
				}
				listener.onSuccess(musics);
			}

			public void onError(String message) {
				listener.onError(message);
			}
		});
	}

	private static OnlineExtra createExtra(BaseQukuItem item, OnlineType type) {
		// Only ListItem subclasses, such as SongListItem and CategoryListInfo, carry a digest; any
		// other item sends null.
		String digest = (item instanceof ListItem) ? ((ListItem) item).getDigest() : null;
		return OnlineExtra.create(item.getId(), digest, type);
	}

	private static PageListener firstSection(final OnGetBaseOnlineListener listener) {
		return new PageListener() {
			public void onPage(OnlineRootInfo root) {
				listener.onSuccess(root.getFirstSection());
			}

			public void onError(String message) {
				listener.onError(message);
			}
		};
	}

	private interface PageListener {
		void onPage(OnlineRootInfo root);

		void onError(String message);
	}

	private void load(OnlineExtra extra, final PageListener listener) {
		String url = OnlineUrlBuilder.buildUrl(extra, 0, PAGE_SIZE);
		ThreadPool.execute(new OnlineDataFetcher.RequestTask(url, extra, new OnlineDataFetcher.ResultListener() {
			public void onResult(int code, String body) {
				if (code != ResultCode.SUCCESS) {
					// For example, a code of 3 reaches onError as "result code 3".
					listener.onError("result code " + code);
					return;
				}
				OnlineRootInfo root;
				try {
					root = OnlineXmlParser.parse(body);
				} catch (Exception e) {
					listener.onError("parse failed: " + e.getMessage());
					return;
				}
				if (root == null || root.isEmpty()) {
					listener.onError("empty");
					return;
				}
				listener.onPage(root);
			}
		}, handler));
	}
}
