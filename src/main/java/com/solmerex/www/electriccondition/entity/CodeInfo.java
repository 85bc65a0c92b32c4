/*
 * One dictionary entry: DeviceReportActivity fills these from queryDictionary through Gson, shows
 * dictName in the picker and stores dictCode as the declaration type.
 */
package com.solmerex.www.electriccondition.entity;

public class CodeInfo {
    private String dictCode;
    private String dictName;

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }
}
