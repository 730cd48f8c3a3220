/*
 * Result of the pause or exit page: page_type names the page with a COSDK_PAGE_TYPE constant and
 * page_ret the outcome with a COSDK_PAGE_RET constant. A new instance defaults to the pause page
 * with continue game, while the inherited ret still starts as FAIL.
 */
package com.tencent.cosdk.api;

public class PageRet extends CallbackRet {

    public final static int COSDK_PAGE_TYPE_PAUSE = 0;
    public final static int COSDK_PAGE_TYPE_EXIT = 1;

    public final static int COSDK_PAGE_RET_PAGE_SHOWN = 0;
    public final static int COSDK_PAGE_RET_NOT_SUPPORT = 1;
    public final static int COSDK_PAGE_RET_CONTINUE_GAME = 2;
    public final static int COSDK_PAGE_RET_EXIT_GAME = 3;
    public final static int COSDK_PAGE_RET_EXIT_PROCESS = 4;
    public final static int COSDK_PAGE_RET_RESTART_GAME = 5;

    public int page_type;
    public int page_ret;

    public PageRet() {
        this.page_type = COSDK_PAGE_TYPE_PAUSE;
        this.page_ret = COSDK_PAGE_RET_CONTINUE_GAME;
    }

}
