/*
 * Part of the Baidu search stand-ins (the map server can't be had here): the small place list the
 * searches work over, places in Shanghai around the location stand-in's default point, and the
 * distance between two points.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Places {
    private static final Object[][] PLACES = {
            {"人民广场", "上海市黄浦区人民大道120号", 31.2304, 121.4737},
            {"上海博物馆", "上海市黄浦区人民大道201号", 31.2283, 121.4755},
            {"来福士广场", "上海市黄浦区西藏中路268号", 31.2328, 121.4757},
            {"上海大剧院", "上海市黄浦区人民大道300号", 31.2297, 121.4700},
            {"南京东路步行街", "上海市黄浦区南京东路", 31.2366, 121.4800},
            {"新天地", "上海市黄浦区太仓路181弄", 31.2190, 121.4747},
            {"豫园", "上海市黄浦区安仁街218号", 31.2272, 121.4921},
            {"外滩", "上海市黄浦区中山东一路", 31.2400, 121.4900},
            {"静安寺", "上海市静安区南京西路1686号", 31.2236, 121.4456},
            {"徐家汇公园", "上海市徐汇区肇嘉浜路889号", 31.1990, 121.4420},
            {"陆家嘴中心绿地", "上海市浦东新区陆家嘴环路", 31.2397, 121.4998},
            {"五角场万达广场", "上海市杨浦区邯郸路600号", 31.3010, 121.5140},
    };

    /** The places within radius metres of the point whose name or address holds the keyword ("" for all), nearest first. */
    public static List<PoiInfo> near(LatLng point, int radius, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            LatLng location = new LatLng((Double) place[2], (Double) place[3]);
            int distance = distance(point, location);
            if (distance <= radius && (((String) place[0]).contains(keyword) || ((String) place[1]).contains(keyword))) {
                found.add(new PoiInfo((String) place[0], (String) place[1], location, distance));
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return a.getDistance() - b.getDistance();
            }
        });
        return found;
    }

    /** Metres between two points along the earth's surface. */
    public static int distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
