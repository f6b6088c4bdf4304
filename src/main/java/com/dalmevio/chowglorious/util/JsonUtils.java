/*
 * Turns a string into a DistrictEntity or a DepartmentUserEntity, first by parsing it as JSON with
 * fastjson and, if that throws, by URL-decoding it and reading it as a serialized Java object.
 * Each result is kept in a static field: once it is set, later calls return it and do not read
 * their argument. If both ways fail, the stack traces are printed and null is returned, so the
 * next call tries again.
 */
package com.dalmevio.chowglorious.util;

import com.alibaba.fastjson.JSON;
import com.dalmevio.chowglorious.entity.DepartmentUserEntity;
import com.dalmevio.chowglorious.entity.DistrictEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URLDecoder;

/**
 * json数据处理
 */
public class JsonUtils {
	private static DistrictEntity districtEntity;
	private static DepartmentUserEntity departmentUserEntity;

	public static DepartmentUserEntity getDepartmentUserEntity(String json) {
		if (departmentUserEntity == null) {
			try {
				departmentUserEntity = JSON.parseObject(json,
						DepartmentUserEntity.class);
			} catch (Exception e) {
				try {
					departmentUserEntity = deSerialization_department(json);
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				}
			}
		}
		return departmentUserEntity;
	}

	public static DepartmentUserEntity deSerialization_department(String str)
			throws IOException, ClassNotFoundException {
		str = URLDecoder.decode(str, "UTF-8"); // 关键
		// ISO-8859-1 maps each character from 0 to 255 to exactly one byte, so the decoded text
		// turns back into the byte stream one to one.
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				str.getBytes("ISO-8859-1"));
		ObjectInputStream objectInputStream = new ObjectInputStream(
				byteArrayInputStream);
		// A stream holding another type throws ClassCastException here, which is not among the
		// exceptions the getter catches, so it reaches the getter's caller.
		DepartmentUserEntity person = (DepartmentUserEntity) objectInputStream
				.readObject();
		objectInputStream.close();
		byteArrayInputStream.close();
		return person;
	}

	public static DistrictEntity getDistrictEntity(String json) {
		if (districtEntity == null) {
			try {
				districtEntity = JSON.parseObject(json, DistrictEntity.class);
			} catch (Exception e) {
				try {
					districtEntity = deSerialization(json);
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				}
			}
		}
		return districtEntity;
	}

	private static DistrictEntity deSerialization(String str)
			throws IOException, ClassNotFoundException {
		str = URLDecoder.decode(str, "UTF-8"); // 关键
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				str.getBytes("ISO-8859-1"));
		ObjectInputStream objectInputStream = new ObjectInputStream(
				byteArrayInputStream);
		// Same cast rule as the department reader; only the target type differs.
		DistrictEntity person = (DistrictEntity) objectInputStream
				.readObject();
		objectInputStream.close();
		byteArrayInputStream.close();
		return person;
	}

}
