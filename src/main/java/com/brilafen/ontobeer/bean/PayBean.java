/*
 * Carries payment details for an order as a serializable bean: seller, order id, product,
 * description, fees, notify URL and key strings. Only some of these fields have accessors.
 */
package com.brilafen.ontobeer.bean;

import java.io.Serializable;

public class PayBean implements Serializable{

	String seller;
	String orderId;
	String productName;
	String description;
	double totalFee;
	String notifyUrl;
	String privateKey;
	String publicKey;
	String coperationId;
	String recommendAccount;
	double recommendFee;
	
	public String getNotifyUrl() {
		return notifyUrl;
	}
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**
	 * The flow id accessors read and write the orderId field.
	 */
	public String getFlowId() {
		return orderId;
	}
	public void setFlowId(String flowId) {
		this.orderId = flowId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRecommendAccount() {
		return recommendAccount;
	}
	public void setRecommendAccount(String recommendAccount) {
		this.recommendAccount = recommendAccount;
	}
	public double getRecommendFee() {
		return recommendFee;
	}
	public void setRecommendFee(double recommendFee) {
		this.recommendFee = recommendFee;
	}
	/**
	 * The fee is stored as given and divided by 100 on each read, so setTotalFee(1250) makes this
	 * return 12.5.
	 */
	public double getTotalFee() {
		return totalFee/100.0;
	}
	public void setTotalFee(double totalFee) {
		this.totalFee = totalFee;
	}
	
	
}
