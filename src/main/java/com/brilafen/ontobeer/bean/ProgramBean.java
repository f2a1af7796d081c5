/*
 * Holds a named program entry with a picture URL, a download URL and a list of child entries of
 * the same type, forming a tree.
 */
package com.brilafen.ontobeer.bean;

import java.util.ArrayList;

public class ProgramBean extends DSBaseBean{

	String name;
	String picUrl;

	ArrayList<ProgramBean> subProgramList;

	String downLoadUrl;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ArrayList<ProgramBean> getSubProgramList() {
		return subProgramList;
	}
	public void setSubProgramList(ArrayList<ProgramBean> subProgramList) {
		this.subProgramList = subProgramList;
	}


}
