/*
 * Stand-in for the Baidu search SDK's GeoCodeResult (part of the listener's shape; the stand-in's
 * GeoCoder only reverse-geocodes).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
