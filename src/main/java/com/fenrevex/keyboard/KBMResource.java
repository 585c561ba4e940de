/*
 * Looks up Android resource identifiers by name, using reflection over the generated R class of a
 * given package. Both methods load packageName + ".R", pick the nested class whose name after '$'
 * matches the resource type, and read the named static field. getIdByName returns that field as an
 * int and getIdsByName returns it as an int array. Lookup failures are printed and give 0 or null
 * instead of an exception.
 */
package com.fenrevex.keyboard;

import android.util.Log;

/**
 * @description 通过名字反射资源ID ,用于外部使用，使用范围：库 、全局、单例
 */
public class KBMResource {
	
	/**
	 * 通过资源名获取资源ID <br>
	 * <code>KBMResource.getIdByName(MyApp.this.getPackageName(), "mipmap", "ic_launcher")
	 * @param packageName 包名，如com.example.app，可通过context.getPackageName()获取到该值
	 * @param className String资源类型,如mipmap、id、layout、drawable、string、color、anim等
	 * @param resourceName 资源名
	 * @return 获取到的资源ID
	 */
	public static int getIdByName(String packageName, String className, String resourceName) {
		int id = 0;
		try {
			Class<?>[] classes = Class.forName(packageName + ".R").getClasses();
			Class<?> desireClass = null;
			for (int i = 0; i < classes.length; i++) {
				// Member class names have the form pkg.R$type, so element 1 of the split is the
				// type name, such as "drawable".
				if (classes[i].getName().split("\\$")[1].equals(className)) {
					desireClass = classes[i];
					break;
				}
			}
			// When no nested class matches the type, id stays 0, the same value returned for every
			// caught failure.
			if (desireClass != null)
				id = desireClass.getField(resourceName).getInt(desireClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			Log.e("kblog", "canot find Resource by name: "+resourceName+" in "+packageName);
			e.printStackTrace();
		}
		return id;
	}
	
	/**
	 * 通过数组资源名获取资源ID <br>
	 * <code>KBMResource.getIdsByName(MyApp.this.getPackageName(), "mipmap", "ic_launcher")
	 * @param packageName 包名，如com.example.app，可通过context.getPackageName()获取到该值
	 * @param className String资源类型,如mipmap、id、layout、drawable、string、color、anim等
	 * @param resourceName 资源名
	 * @return 获取到的资源ID
	 */
	public static int[] getIdsByName(String packageName, String className, String resourceName) {
		int[] ids = null;
		try {
			Class<?>[] classes = Class.forName(packageName + ".R").getClasses();
			Class<?> desireClass = null;
			for (int i = 0; i < classes.length; i++) {
				if (classes[i].getName().split("\\$")[1].equals(className)) {
					desireClass = classes[i];
					break;
				}
			}
			// The field is read up to three times to check that it is non-null and an array before
			// the cast. A non-array field leaves ids null.
			if (desireClass != null&&desireClass.getField(resourceName).get(desireClass)!=null&&desireClass.getField(resourceName).get(desireClass).getClass().isArray())
				ids = (int[])desireClass.getField(resourceName).get(desireClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return ids;
	}
}
