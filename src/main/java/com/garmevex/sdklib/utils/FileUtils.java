/*
 * Static file helpers: resolve the external storage root, render a View into a bitmap, copy a
 * stream to a file, read a UTF-8 text file, save a bitmap as PNG, and format byte counts.
 * getSDCardPath relies on sdCardIsMounted, which skips the media-state check on API 29 and above.
 * I/O failures are printed and swallowed, so callers see only empty or partial results.
 */
package com.garmevex.sdklib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

/**
 * 文件操作
 */
public class FileUtils {
	
	//获取文件资源的路径
	public static String getSDCardPath(){ 		
		// On API 29+ sdCardIsMounted is always true, so the path is always returned there;
		// otherwise an unmounted card gives "".
		if (sdCardIsMounted()){
			//Environment.getExternalStorageDirectory() -获取Android 当前外部存储设备的目录。
			//getAbsolutePath() -获得抽象路径名的绝对路径字符串。
			return Environment.getExternalStorageDirectory().getAbsolutePath(); 
		}else
			return "";
	}
		
	/**
	 * 通过View 进行截屏处理 
	 * @param view
	 * @return 生成的Bitmap
	 */
	public static Bitmap screenshotsView(View view){
		if(view==null) return null;
		Bitmap bmp=Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bmp);
		// Offsets the canvas by the view's scroll position, so the scrolled-to content fills the
		// bitmap rather than the content origin.
		canvas.translate(-view.getScrollX(), -view.getScrollY());
		view.draw(canvas);
		return bmp;
	}
	
	/**
	 * 判断sd卡是否存在，Android Q 及以上直接返回 true
	 */
	public static boolean sdCardIsMounted(){
		boolean sdCardIsMounted = true;
		if(!OSUtils.isAndroidQ29()){
			sdCardIsMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        }
        return sdCardIsMounted;
		
	}
	
	/**
	 * Copies in 1024-byte chunks, replacing any existing file content, then closes both streams,
	 * including the caller's input stream.
	 */
	public static void writeBytesToFile(InputStream is, File file) {
		FileOutputStream fos = null;
		try {
			byte[] data = new byte[1024];
			int len = 0;
			fos = new FileOutputStream(file);
			while ((len = is.read(data)) != -1) {
				fos.write(data, 0, len);
				fos.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Appends CRLF after every line whatever the original terminator, so a file without a trailing
	 * newline still ends with one. A missing or unreadable file yields an empty or partial
	 * builder.
	 */
	public static StringBuilder readFileContent(File file) {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			br = new BufferedReader(inputStreamReader);
			String line = "";
			while ((line = br.readLine()) != null) {
				sb.append(line);
				sb.append("\r\n");
			}

		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			try {
				if (br != null) {
					br.close();
				}
				if (inputStreamReader != null) {
					inputStreamReader.close();
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb;
	}
	
	/** 保存方法
	 * @param file
	 */
	public static void saveBitmap(Bitmap bm, File file) {
		if(null==bm){
			return;
		}
		try {
			ZLog.e("bitmapFile:" + file.getAbsolutePath());
			// Returns false without error when the file already exists, and the stream below then
			// overwrites it. A missing parent directory raises IOException, caught below.
			file.createNewFile();
			ZLog.e("bitmapFile save success");
			FileOutputStream fOut = new FileOutputStream(file);
			// PNG is lossless, so the quality value 90 has no effect.
			try {
				// 把位图输出到指定的文件中
				bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);
				fOut.flush();
			} finally {
				fOut.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	/***
     * 计算文件字节大小，转换为B K M G 单位
     * @param size
     * @return String
     */
	public static String FormatFileSizeSuffix(long size)
    {    
        // Units are binary: 1024 bytes per K, 1048576 per M, 1073741824 per G. For example 500
        // gives "500B", 1536 gives "1.5K", and 3670016 gives "3.50M". Rounding can reach the next
        // threshold, so 1048575 prints as "1024.0K".
        String strSuffix = "B";
		DecimalFormat mFormat = new java.text.DecimalFormat("#.00");
        if(size < 1024)
        {
			double fileSize = size;
            strSuffix = new java.text.DecimalFormat("#").format(fileSize) + "B";
        }    
        else if( size < 1048576)
        {
			DecimalFormat df = new java.text.DecimalFormat("#.0");

			double fileSize = size;

			strSuffix = df.format(fileSize / 1024) + "K";
        }   
        else if( size < 1073741824)
        {
			double fileSize = size;

            strSuffix = mFormat.format(fileSize / 1048576) + "M";
        }
        else
        {
			double fileSize = size;

			strSuffix = mFormat.format(fileSize / 1073741824) + "G";
        }

        return strSuffix;
    }  

}
