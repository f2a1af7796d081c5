package com.brilafen.ontobeer.bean;

/**
 * Common base of the beans that extend it; holds nothing itself.
 */
public class DSBaseBean {

}
