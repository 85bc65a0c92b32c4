/*
 * Describes one file by its name, its path and two fields named fileweb and fileWebId, all stored
 * as strings with plain accessors. The class neither checks that the path exists nor links the two
 * web fields.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;

public class SignFile implements Serializable{
    private String fileweb;
    private String fileName;
    private String filePath;
    private String fileWebId;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileweb() {
        return fileweb;
    }

    public void setFileweb(String fileweb) {
        this.fileweb = fileweb;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileWebId() {
        return fileWebId;
    }

    public void setFileWebId(String fileWebId) {
        this.fileWebId = fileWebId;
    }
}
