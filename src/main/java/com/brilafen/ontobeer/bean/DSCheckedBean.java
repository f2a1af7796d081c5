/*
 * Pairs one item of a pick list with its ticked state; FriendSelectAdapter reads both.
 */
package com.brilafen.ontobeer.bean;

/**
 * Wraps one item of a pick list together with whether it is ticked.
 */
public class DSCheckedBean<T> {

	/**
	 * False until setChecked is called, so every item starts unticked.
	 */
	boolean checked;
	T data;

	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public T getData() {
		return data;
	}
	public void setData(T data) {
		this.data = data;
	}

}
