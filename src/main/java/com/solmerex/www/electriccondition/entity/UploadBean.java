/*
 * Holds a file's path, file name and id, each settable, plus a name with only a getter, so name
 * stays null unless filled from outside the class.
 */
package com.solmerex.www.electriccondition.entity;

public class UploadBean {
    private String filePath;
    private String fileName;
    private String fileId;
    private String name;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getName() {
        return name;
    }
}
