/*
 * One stored drawing: its database id, a creation ID and two file paths.
 */
package com.lin.xhscutouticon.Bean.SQL;

public class DrawBean {
    /**
     * Null until DrawBeanSqlUtil.add stores the id returned by the insert.
     */
    Long id;
    String createID;
    String imgPath;
    String srcPath;

    public DrawBean(Long id, String createID, String imgPath, String srcPath) {
        this.id = id;
        this.createID = createID;
        this.imgPath = imgPath;
        this.srcPath = srcPath;
    }

    public String getImgPath() {
        return imgPath;
    }
}
