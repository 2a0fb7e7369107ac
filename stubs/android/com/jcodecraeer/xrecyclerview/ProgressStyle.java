/*
 * Stand-in for jcodecraeer's XRecyclerView ProgressStyle (not served by Maven Central): the
 * styles this app names. The stand-in draws one plain spinner for all of them.
 */
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int BallSpinFadeLoader = 22;
    public static final int BallRotate = 25;
}
