/*
 * Search scopes that KeywordFetcher passes to UrlBuilder.buildSearchUrl.
 */
package cn.zenrevik.autosdk.api;

/**
 * 搜索模式：ALL 按歌名、歌手、专辑，LRC 按歌词，THEME 按主题。
 */
public enum SearchMode {
	ALL, LRC, THEME
}
