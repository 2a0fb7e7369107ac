/*
 * Stand-in for the Baidu search SDK's PoiIndoorResult (part of the listener's shape; the stand-in's
 * PoiSearch never sends one).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
