/*
 * Result states of a search, given first to the search listeners.
 */
package cn.zenrevik.autosdk.api;

/**
 * 搜索结果状态。
 */
public enum SearchStatus {
	SUCCESS, FAILED, CANCLE, NONE
}
