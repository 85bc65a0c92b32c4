/*
 * Record with a file list, a description, an operate time and a verify state that can all be set,
 * plus read-only dictionary entries, a files string and a list of file paths. Files appear in
 * three fields (fileList, files, filePathList); the setters touch only fileList, so the other two
 * keep whatever was filled in from outside.
 */
package com.solmerex.www.electriccondition.entity;

import java.util.List;

public class SignValue {
    private List<SignFile> fileList;
    private String description;
    private String operateTime;
    private String verifyState;
    private List<SignBean> dictVoList;
    private String files;
    private List<String> filePathList;

    public List<SignFile> getFileList() {
        return fileList;
    }

    public void setFileList(List<SignFile> fileList) {
        this.fileList = fileList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getVerifyState() {
        return verifyState;
    }

    public void setVerifyState(String verifyState) {
        this.verifyState = verifyState;
    }

    public List<SignBean> getDictVoList() {
        return dictVoList;
    }

    public String getFiles() {
        return files;
    }

    public List<String> getFilePathList() {
        return filePathList;
    }
}
