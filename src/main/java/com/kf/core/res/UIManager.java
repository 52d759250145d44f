/*
 * Looks up resource ids at runtime by name and type inside the app's own package, and converts
 * between pixels and density-independent pixels. Every typed getter passes a fixed type such as
 * "layout" or "id" to the one private lookup, which yields 0 when nothing matches or the framework
 * call throws.
 */
package com.kf.core.res;

import android.content.Context;

import com.kf.core.utils.LogUtil;

public class UIManager {

	public static int getAttr(Context context,String resName){
		return getIdentifier(context, resName, "attr", context.getPackageName());
	}
	
	public static int getColor(Context context,String resName){
		return getIdentifier(context, resName, "color", context.getPackageName());
	}
	
	public static int getDimen(Context context,String resName){
		return getIdentifier(context, resName, "dimen", context.getPackageName());
	}
	
	public static int getDrawable(Context context,String resName){
		return getIdentifier(context, resName, "drawable", context.getPackageName());
	}
	
	public static int getID(Context context,String resName){
		return getIdentifier(context, resName, "id", context.getPackageName());
	}

	public static int getAnimId(Context context, String resName) {
		return getIdentifier(context, resName, "anim", context.getPackageName());
	}
	
	public static int getLayout(Context context,String resName){
		return getIdentifier(context, resName, "layout", context.getPackageName());
	}
	
	public static int getMenu(Context context,String resName){
		return getIdentifier(context, resName, "menu", context.getPackageName());
	}
	
	public static int getString(Context context,String resName){
		return getIdentifier(context, resName, "string", context.getPackageName());
	}
	
	public static int getStyle(Context context,String resName){
		return getIdentifier(context, resName, "style", context.getPackageName());
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp(设备独立像素)
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for positive values: 45 px at density
		// 2.0 gives 22.5 + 0.5 = 23.0, so 23 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 dp(设备独立像素)   的单位 转成为 px(像素) 
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding the other way: 10 dp at density 1.5 gives 15.0 + 0.5 = 15.5, cast to 15
		// px.
		return (int) (dpValue * scale + 0.5f);
	}

	private static int getIdentifier(Context context,String name, String defType, String defPackage){
		int identifier;
		try {
			identifier = context.getResources().getIdentifier(name, defType, defPackage);
		} catch (Exception e) {
			LogUtil.e("get resource identifier is failure -> "+e.toString());
			// 0 is also what the framework returns for an unknown name, so callers cannot tell a
			// failed lookup from a missing resource.
			identifier = 0;
			e.printStackTrace();
		}
		return identifier;
	}
}
