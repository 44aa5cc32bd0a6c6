/*
 * Declares an empty public class with no fields or methods.
 */
package com.telrevo.wuhan.business.category;

public class Category {
}
