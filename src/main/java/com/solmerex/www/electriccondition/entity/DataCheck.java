package com.solmerex.www.electriccondition.entity;

/**
 * 巡检数据项，与 DataIndustry 同一形状（name、value）
 */
public class DataCheck extends DataIndustry {
}
