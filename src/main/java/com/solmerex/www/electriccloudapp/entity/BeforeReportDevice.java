package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class BeforeReportDevice implements Serializable {
}
