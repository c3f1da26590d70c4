/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.solranex.refractory_of_window.beans;

public class GetFeedBackList {
}
