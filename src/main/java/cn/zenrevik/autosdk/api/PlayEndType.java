/*
 * Reasons OnPlayEndListener reports: finished normally, stopped by the user, or failed.
 */
package cn.zenrevik.autosdk.api;

/**
 * 播放结束的原因：播放完成、用户操作、出错。
 */
public enum PlayEndType {
	END_COMPLETE, END_USER, END_ERROR
}
