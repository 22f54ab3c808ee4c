/*
 * Holds the two string fields Gson reads from the downloaded index.json.
 */
package com.game.buluolmz;

class indexData {
    /**
     * 这里写的成员属性，一定要与原json中的key一致，不能随便写，不然将无法匹配到
     */
    private String url;

    private String blzlm;

    public String url() {
        return url;
    }

    public String blzlm() {
        return blzlm;
    }
}
