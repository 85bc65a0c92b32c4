/*
 * Builds one abnormal-declaration record as a JSON string whose company, facility and time fields
 * are fixed and whose declareId and verifyStatus vary. It also parses that same string with Gson
 * into an AbnormalInformationBean, so a test can stub the server and hold the matching entity.
 */
package com.solmerex.www.electriccloudapp.acty;

import com.google.gson.Gson;
import com.solmerex.www.electriccloudapp.entity.AbnormalInformationBean;

/** Records for the declaration screens' tests: one abnormal record as the server sends it. */
final class Declarations {

    private Declarations() {
    }

    /**
     * verifyStatusName stays 已核实 whichever verifyStatus is passed.
     */
    static String record(String declareId, String verifyStatus) {
        return "{\"logId\":\"L5\",\"orgId\":\"o3\",\"orgName\":\"东区\",\"compId\":\"c9\",\"compName\":\"华东化工\","
                + "\"pollConFac\":\"1号除尘器\",\"abnormalType\":\"2\",\"abnormalTypeName\":\"治污设施停运\","
                + "\"happenTime\":\"2024-03-05 08:00\",\"recoveryTime\":\"2024-03-05 10:00\",\"declareId\":\"" + declareId + "\","
                + "\"overdueStatus\":\"未逾期\",\"declareTime\":\"2024-03-05 09:00\",\"declareHours\":\"1\","
                + "\"verifyStatus\":\"" + verifyStatus + "\",\"verifyStatusName\":\"已核实\",\"desc\":\"设备检修\"}";
    }

    static AbnormalInformationBean bean(String declareId, String verifyStatus) {
        return new Gson().fromJson(record(declareId, verifyStatus), AbnormalInformationBean.class);
    }
}
