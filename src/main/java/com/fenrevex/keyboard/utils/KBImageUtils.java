/*
 * Decodes bitmaps from raw resources or files with memory-saving options and, for the drawable
 * loaders, wraps them in a BitmapDrawable. Each loader opens a stream, decodes with RGB_565 unless
 * another config is given, then closes the stream. A missing source or a failed decode gives null.
 */
package com.fenrevex.keyboard.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class KBImageUtils {

	/**
	 * Both Context overloads delegate to the Resources version; a null config keeps RGB_565.
	 */
	public static BitmapDrawable readDrawable(final Context context, final int resId) {
		return readDrawable(context.getResources(), resId, null);
	}
	
	public static BitmapDrawable readDrawable(final Context context, final int resId, Bitmap.Config config) {
		return readDrawable(context.getResources(), resId, config);
	}
	
	public static BitmapDrawable readDrawable(final Resources resources, final int resId, Bitmap.Config config) {
		BitmapDrawable drawable = null;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel and has no alpha channel, so transparency is lost
		// unless a config such as ARGB_8888 is passed.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		if(config != null){
			options.inPreferredConfig = config;			
		}
		// The purgeable and input-shareable options let the system reclaim pixel memory and decode
		// again from the kept input.
		options.inPurgeable = true;
		options.inInputShareable = true;
		try{
			final InputStream is = resources.openRawResource(resId);
			Bitmap bitmap = null;
			if(is != null){
				bitmap = BitmapFactory.decodeStream(is, null, options);				
				closeQuietly(is);
			}
			if(bitmap != null){
				drawable = new BitmapDrawable(resources, bitmap);				
			}
		}catch(Resources.NotFoundException err){
			err.printStackTrace();
		}
		return drawable;
	}

	public static BitmapDrawable readDrawable(final Resources resources, final File file) {
		BitmapDrawable drawable = null;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		try{
			final InputStream is = new FileInputStream(file);
			Bitmap bitmap = null;
			if(is != null){
				bitmap = BitmapFactory.decodeStream(is, null, options);				
				closeQuietly(is);
			}
			if(bitmap != null){
				drawable = new BitmapDrawable(resources, bitmap);				
			}
		}catch(FileNotFoundException err){
			err.printStackTrace();
		}
		return drawable;
	}

	public static Bitmap readBitmap(final Context context, final int resId) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		Bitmap bitmap = null;
		try{
			final InputStream is = context.getResources().openRawResource(resId);
			bitmap = BitmapFactory.decodeStream(is, null, options);
			closeQuietly(is);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		 return bitmap;
	}
	
	/**
	 * A failure to close is logged and swallowed, so the decoded bitmap is still returned.
	 */
	private static void closeQuietly(final InputStream is) {
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The private constructor stops the class from being instantiated.
	 */
	private KBImageUtils() {
	}
}
