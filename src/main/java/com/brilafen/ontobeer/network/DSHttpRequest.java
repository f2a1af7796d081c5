package com.brilafen.ontobeer.network;

/**
 * A queued HTTP request; XHttpUtil's request pool holds these, and nothing fills it yet.
 */
public class DSHttpRequest {

}
