/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.solmerex.www.electriccloudapp.entity.maintence;

public class ImgInfo {
}
