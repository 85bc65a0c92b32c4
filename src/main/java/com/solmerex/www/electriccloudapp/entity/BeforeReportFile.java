package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

/** 申报附件：PictureView 显示的图片（名称、路径、上传时间、备注） */
public class BeforeReportFile extends MediaBean implements Serializable {
}
