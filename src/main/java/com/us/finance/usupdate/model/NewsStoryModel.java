/*
 * A model type with no fields or methods of its own.
 */
package com.us.finance.usupdate.model;

public class NewsStoryModel {
}
