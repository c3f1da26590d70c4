package com.solranex.refractory_of_window.beans;

/**
 * One page of a news category: the same rows as NewsList.
 */
public class AcriList extends NewsList {
}
