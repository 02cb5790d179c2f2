/*
 * A list node of type "tab" that the parser attaches to a billboard, adding only a content type
 * string to ListItem.
 */
package cn.zenrevik.autosdk;

/*
 * Tab属于Billboard内的子元素
 */
public final class TabItem extends ListItem {

	public static String TAB_TYPE_MUSIC = "music";
	public static String TAB_TYPE_ALBUM = "album";
	public static String TAB_TYPE_MV = "mv";
	public static String TAB_TYPE_ARTIST = "artist";
	private String type = null;

	
	public TabItem() {
		super("tab");
	}

	public final void setType(String type) {
		this.type = type;
	}

	private int sortIndex = 0;

}
