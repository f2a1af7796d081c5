/*
 * Declares a bean subclass of DSBaseBean that adds no members.
 */
package com.brilafen.ontobeer.bean;

public class RecommandBean extends DSBaseBean {

}
