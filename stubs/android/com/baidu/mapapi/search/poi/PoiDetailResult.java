/*
 * Stand-in for the Baidu search SDK's PoiDetailResult (part of the listener's shape; the stand-in's
 * PoiSearch never sends one).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
