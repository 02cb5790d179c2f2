/*
 * A ListItem fixed to BaseQukuItem.TYPE_SONGLIST, whose digest OnlineListLoader.createExtra reads.
 */
package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

/**
 * 歌单（Songlist标签）。
 */
public final class SongListItem extends ListItem {

	public SongListItem() {
		super(BaseQukuItem.TYPE_SONGLIST);
	}
}
