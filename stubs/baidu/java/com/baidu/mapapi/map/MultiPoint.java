// Stand-in for the Baidu map SDK's multi-point overlay: many points drawn with one icon.
package com.baidu.mapapi.map;

public class MultiPoint extends Overlay {
}
