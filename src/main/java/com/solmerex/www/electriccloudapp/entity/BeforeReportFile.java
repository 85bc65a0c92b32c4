package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class BeforeReportFile implements Serializable {
}
