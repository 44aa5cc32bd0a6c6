/*
 * Declares StatisticsUtil as an empty class with no fields or methods.
 */
package com.telrevo.wuhan.support.util;

public class StatisticsUtil {
}
