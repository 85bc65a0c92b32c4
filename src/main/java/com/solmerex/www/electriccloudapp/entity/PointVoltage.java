package com.solmerex.www.electriccloudapp.entity;

/**
 * 电压测点，与电流测点 PointStream 同一形状（did、dt、name、u、v、w）
 */
public class PointVoltage extends PointStream {
}
