package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request options: the app sets none, so it holds nothing.
 */
public class LocationClientOption {
}
