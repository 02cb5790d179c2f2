/*
 * Receives Music lists from showSongList and showArtistSongList, or error text.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

import java.util.List;

public interface OnGetSongListListener {

	public void onSuccess(List<Music> list);

	public void onError(String result);

}
