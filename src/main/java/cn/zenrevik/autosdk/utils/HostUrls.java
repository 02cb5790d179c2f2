/*
 * Holds the fixed server endpoints as enum constants. Each constant stores a protocol, host, path
 * and configuration key name, and buildUrl joins the first three into a URL string on request.
 */
package cn.zenrevik.autosdk.utils;

/**
 * 
 * 请求地址
 * 
 */
public final class HostUrls {

    /**
     * 请求地址参数
     * 
     */
    public static enum HostUrl {
    	/**
    	 * 接口地址
    	 */
        HOST_URL_SUB_LIST("http://", "nmsublist.musicco.example", "/mobi.s?f=musicco&q=",
                "safe_host_url_sub_list"),
        HOST_URL_N("http://", "nmobi.musicco.example", "/mobi.s?f=musicco&q=",
                "safe_host_url_n"),
        HOST_URL_SEARCH("http://", "search.musicco.example",
                "/r.s?client=kt", "safe_host_url_search"),
        SONGLIST_TAG_URL("http://", "st.musicco.example", "/mobicase/", "songlist_tag");

        private String protocol;
        private String host;
        private String path;
        private String configKey;

        HostUrl(String protocol, String host, String path, String config) {
            this.protocol = protocol;
            this.host = host;
            this.path = path;
            this.configKey = config;
        }

        public final String buildUrl() {
            return new StringBuilder(protocol).append(host).append(path).toString();
        }
    }
}
