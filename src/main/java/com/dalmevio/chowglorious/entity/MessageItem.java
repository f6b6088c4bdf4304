/*
 * Groups one item's DetailDataEntity rows, a FindDataEntity, a map of loose values and the
 * SlideView tied to it. The fields are public and also have getters and setters, so code may use
 * either route.
 */
package com.dalmevio.chowglorious.entity;

import com.dalmevio.chowglorious.view.SlideView;

import java.util.List;
import java.util.Map;

public class MessageItem{
	public List<DetailDataEntity> detail;
	public FindDataEntity findEntity;
	/**
	 * Values are typed Object, so each reader must cast to the type it expects. A wrong cast fails
	 * at run time with ClassCastException.
	 */
	public Map<String,Object> itemmap;
	public SlideView slideView;
	public List<DetailDataEntity> getDetail() {
		return detail;
	}
	public void setDetail(List<DetailDataEntity> detail) {
		this.detail = detail;
	}
	public FindDataEntity getFindEntity() {
		return findEntity;
	}
	public void setFindEntity(FindDataEntity findEntity) {
		this.findEntity = findEntity;
	}
	public Map<String, Object> getItemmap() {
		return itemmap;
	}
	public void setItemmap(Map<String, Object> itemmap) {
		this.itemmap = itemmap;
	}
	public SlideView getSlideView() {
		return slideView;
	}
	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}
	

}
