// Stand-in for the Baidu location SDK (com.baidu.location), written from the project's callers.
package com.baidu.location;

/**
 * A point of interest near a location. This stand-in has no POI service, so
 * {@link BDLocation#getPoiList()} never holds any; the class exists for the callers' types.
 */
public class Poi {

    private final String id;
    private final String name;
    private final double rank;

    Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }
}
