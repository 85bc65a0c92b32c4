package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class ProduceStatus implements Serializable {
}
