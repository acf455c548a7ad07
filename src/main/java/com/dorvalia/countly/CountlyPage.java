/*
 * Page-visit record typed PAGE, with a path and a visit count. visitCount is a primitive, so it
 * serialises as 0 when unset, whereas an unset pagePath stays null and is left out of the JSON.
 */
package com.dorvalia.countly;

/**
 * 页面访问日志
 */
public class CountlyPage extends CountlyBase {

    /**
     * The path of current page
     */
    private String pagePath;

    private int visitCount;

    protected CountlyPage() {
        setType("PAGE");
    }

    public String getPagePath()
    {
        return pagePath;
    }

    public void setPagePath(String pagePath)
    {
        this.pagePath = pagePath;
    }

    public int getVisitCount()
    {
        return visitCount;
    }

    public void setVisitCount(int visitCount)
    {
        this.visitCount = visitCount;
    }
}
