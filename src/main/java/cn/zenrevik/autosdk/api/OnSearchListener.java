/*
 * Receives search results. KwapiExample treats musics as possibly null and counts zero songs in
 * that case.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

import java.util.List;

/**
 * Search result: first is true for the first page, timeout for a network failure.
 */
public interface OnSearchListener {
	public void searchFinshed(SearchStatus status, boolean first, List<Music> musics, boolean timeout);
}
