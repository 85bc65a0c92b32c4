/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.solmerex.www.electriccloudapp.entity;

public class MapBean {
}
